/*
 * Connects a game to two login and payment paths. initSDK stores the game's TfzSDKCallBack,
 * registers a TfzSDK listener that turns status codes into calls on that callback, reads ids from
 * manifest metadata, and asks the server in the background which platform to use. The answer "1"
 * sends login, logout, exit and pay through TfzPlatform/TfzControlCenter; any other non-failure
 * answer sends them through the ThreeFiveZero plugins. Payment runs sdkPay → getOrderId → doPay.
 * All state sits in one lazily created instance, and the Activity lifecycle methods just forward
 * to TfzSDK.
 */
package com.fenneren.game.sdk.connect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.fenneren.game.sdk.TfzInitResult;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzPayResult;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.TfzSDKListener;
import com.fenneren.game.sdk.TfzUserExtraData;
import com.fenneren.game.sdk.order.TfzOrder;
import com.fenneren.game.sdk.plugin.ThreeFiveZeroPay;
import com.fenneren.game.sdk.plugin.ThreeFiveZeroUser;
import com.fenneren.game.sdk.utils.TfzHttpUtils;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.base.TfzAppInfo;
import com.fenneren.mobile.dialogfragment.TfzExitDiglogFragment;
import com.fenneren.mobile.floatView.TfzFloatView;
import com.fenneren.mobile.gamenotice.TfzShowGameNotice;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.service.TfzAppInfoService;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.service.PayService;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.TfzManage;
import com.fenneren.statistics.util.ToastUtils;
import com.fenneren.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class TfzConnectSDK {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static TfzConnectSDK mInstance;
	/**
	 * Static and set by initSDK; the listener installed in setCallBackListener sends every
	 * game-facing event through it.
	 */
	private static TfzSDKCallBack mSDKCallBack;
	/**
	 * doPay rejects any price above this with a toast, so 10000 is accepted and 10001 is refused.
	 */
	private final int mMaxPrice = 10000;
	/**
	 * Server answers are compared to these strings: "1" selects the own platform, "-1" means the
	 * lookup failed, and getLoginType treats any other answer as the third platform.
	 */
	private final String TWPLATFORM = "1";
	private final static String FAILPLATFORM = "-1";
	private final static String THIRDPLATFORM = "0";

	/**
	 * Stays THIRDPLATFORM until getLoginType gets an answer; it decides how login, logout, exit
	 * and extra data are routed.
	 */
	private String mLoginPlatformFlag = THIRDPLATFORM;
	/**
	 * setGameInfo fills these three; getLoginType and the own-platform login JSON read them.
	 */
	private String mDeviceId;
	private String mAgentId;
	private String mSiteId;

	private AsyncTask<String, Void, String> getOrderTask;
	private AsyncTask<String, Integer, String> loginAsyncTask;
	private AsyncTask<String, Integer, String> payAsyncTask;
	/**
	 * This class only ever resets isGetOrder to false.
	 */
	private boolean isGetOrder = false;
	/**
	 * Becomes true once the platform lookup returns a non-failure answer; sdkLogin checks it
	 * before logging in.
	 */
	private boolean isGetLoginType = false;
	/**
	 * Set by sdkLogin when login is asked for before the platform is known, so getLoginType can
	 * run the login once the answer arrives.
	 */
	private boolean isLoginAfter = false;

	/**
	 * The last params handed to doPay, returned by getPayParams.
	 */
	private TfzPayParams mPayParams;
	private String orderid = "";
	private String ext = "";
	/**
	 * At most one dialog at a time; showProgressDialog does nothing while one exists.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * Looks up the payment platform in the background using the token's user name, agent id and
	 * site id, then picks the payment path on the main thread.
	 */
	private void doPay(final Activity activity, final TfzPayParams params) {
		mPayParams = params;
		payAsyncTask = new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... args) {
				Log.i("915", "ch : " + TfzBaseInfo.gChannelId);
				return new PayService().getChargePlatformFlag(TfzBaseInfo.gAppId, TfzBaseInfo.gChannelId,
						TfzSDK.getInstance().getUToken().getUsername(), CommonFunctionUtils.getAgentId(activity), CommonFunctionUtils.getSiteId(activity));
			}

			@Override
			protected void onPostExecute(String result) {
				isGetOrder = false;
				Log.i("915", "sumitpay " + result);
				// The price cap is checked only after a non-failure answer, so a failed lookup
				// shows the network toast even for an oversized price.
				if (!result.equals(FAILPLATFORM)) {
					if (params.getPrice() > mMaxPrice) {
						Toast.makeText(activity, activity.getString(R3.string.tfz_recharge_amount_is_too_large), Toast.LENGTH_SHORT).show();
						return;
					}
					// Own platform: the control center runs the payment, and its status goes back
					// through TfzSDK.onResult to the listener, which forwards 10 or 11 to the
					// game.
					if (result.equals(TWPLATFORM)) {
						TfzControlCenter.getInstance().pay(activity, new TfzCallBackListener.OnPayProcessListener() {
							@Override
							public void finishPayProcess(int status) {
								// Status 0 reaches the game as onResult 10, any other as 11.
								switch (status) {
								case 0:
									TfzSDK.getInstance().onResult(
											10, "pay success");
									break;
								
								default:
									TfzSDK.getInstance().onResult(11, "pay fail");
									break;
								}
								
							}
						});
					} else {
						// Any other answer hands the params, with the order id and extension
						// already set, to the third-party pay plugin.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Log.i("915", "t pay : ");
								ThreeFiveZeroPay.getInstance().pay(params);
							}
						});

					}

				} else {
					ToastUtils.toastShow(activity, activity.getString(R3.string.tfz_network_anomaly));
				}
				super.onPostExecute(result);
			}
		};
		payAsyncTask.execute("");
	}

	public static TfzConnectSDK getInstance() {
		if (mInstance == null) {
			mInstance = new TfzConnectSDK();
		}
		return mInstance;
	}

	/**
	 * Runs the login-platform lookup with the game id from TFZ_GAME_ID metadata, the channel, and
	 * the agent and site ids cached by setGameInfo.
	 */
	private void getLoginType(final Activity activity) {
		loginAsyncTask = new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				String result = new PayService().getLoginPlatformFlag(String.valueOf(TfzHttpUtils.getIntFromMetaData(activity, "TFZ_GAME_ID")),
						TfzBaseInfo.gChannelId, mAgentId, mSiteId);
				// After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so a
				// cancelled lookup leaves the flags untouched.
				return isCancelled() ? null : result;
			}

			@Override
			protected void onPostExecute(String result) {
				android.util.Log.i("tfz", "login result : " + result);
				// A null result gives the network toast. "-1" leaves isGetLoginType false, so the
				// next sdkLogin starts a new lookup.
				if (result != null) {
					if (!result.equals(FAILPLATFORM)) {
						isGetLoginType = true;
						Log.i("915", "isGetLoginType : " + isGetLoginType);
						// TfzSDK.init runs for both platform answers, but only the "1" answer
						// reports onResult(1) here, which the listener passes to the game as
						// onInitResult(0).
						TfzSDK.getInstance().init(activity);
						if (result.equals(TWPLATFORM)) {
							mLoginPlatformFlag = TWPLATFORM;
							TfzSDK.getInstance().onResult(
									1, "init success");
						} else {
							mLoginPlatformFlag = THIRDPLATFORM;
						}
						TfzSDK.getInstance().setIsTwplatfrom(mLoginPlatformFlag);
						
						// Replays a login that sdkLogin asked for before the answer came, then
						// clears the request.
						if (isLoginAfter) {
							sdkLogin(activity);
							isLoginAfter = false;
						}
						
					} else {
						isGetLoginType = false;
					}
					
				} else {
					ToastUtils.toastShow(activity, activity.getString(R3.string.tfz_network_anomaly));
				}
				super.onPostExecute(result);
			}

			
		};
		loginAsyncTask.execute("");
	}

	/**
	 * Fetches an order for params. The dialog appears in onPreExecute. The background step posts
	 * the getThirdPayParam JSON and returns the response's "data" string, or "-1" on failure. The
	 * main-thread step stores orderID and ext in params and continues with doPay.
	 */
	private void getOrderId(final Activity activity,
			final TfzPayParams params) {
		getOrderTask = new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... args) {
				Log.i("tfz" ," getThirdOrderId...doInBackground : ");
				String json = PayService
						.getInstance()
						.getThirdOrderId(TfzBaseInfo.gAppId,
								TfzBaseInfo.gAppKey,
								TfzBaseInfo.gChannelId,
								getThirdPayParam(activity, params));

				Log.i("tfz", "json : " + json);
				// Only a body starting with "{" is parsed, so null, empty or non-JSON responses
				// all give "-1".
				if (json != null && json.startsWith("{")) {
					// 有返回
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// optString returns "" for a missing key, so a response without "ret" counts
					// as failure; for example {"ret":"1","data":"{...}"} returns the inner data
					// string.
					if (jsonObject != null && jsonObject.optString("ret").equals("1")) {
						return jsonObject.optString("data");
					}
				}

				return FAILPLATFORM;
			}

			@Override
			protected void onPostExecute(String data) {
				Log.i("tfz", "data : " +data);
				hideProgressDialog(activity);
				// The dialog is hidden and the global order status is marked ended before the
				// result is checked, so both outcomes clear them.
				TfzPlatform.GETORDER_STATU = TfzPlatform.GETORDER_END;
				if (!data.equals(FAILPLATFORM)) {
					// 订单信息
					try {
						JSONObject json = new JSONObject(data);
						orderid = json.optString("orderID");
						ext = json.optString("ext");
						params.setOrderID(orderid);
						params.setExtension(ext);
						Log.i("zantai", "orderid : " +orderid);
						Log.i("zantai", "ext : " +ext);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							doPay(activity, params);
						}
					});
					
				} else {
					Toast.makeText(activity, activity.getString(R3.string.tfz_failed_to_get_order_number),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void onPreExecute() {
				showProgressDialog(activity, activity.getString(R3.string.tfz_getting_order_number));
			}

		};
		getOrderTask.execute();
	}

	/**
	 * Builds the JSON string that sdkLogin passes to TfzSDK.onLoginResult after an own-platform
	 * login; with org.json, a null value makes put drop that key.
	 */
	private String getTanwanLoginParam(String openid, String sessionid,
			String deviceid, String agentId,
			String siteId, String platFlag) {
		JSONObject json = new JSONObject();
		try {
			json.put("openid", openid);
			json.put("sessionid", sessionid);
			json.put("uuid", deviceid);
			json.put("agent_id", agentId);
			json.put("site_id", siteId);
			// The key "platflag" carries the platFlag argument. The caller in sdkLogin passes "1"
			// there.
			json.put("platflag", platFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Builds the order request body from the current token (sdkUserID as openid, userID), the
	 * device params and the role, server, price and extension in params; price and extension are
	 * sent as strings.
	 */
	private String getThirdPayParam(Activity activity,
			TfzPayParams params) {
		JSONObject json = new JSONObject();
		try {
			json.put("openid", TfzSDK.getInstance().getUToken()
					.getSdkUserID());
			json.put("uuid", Util.getDeviceParams(activity));
			json.put("userID", TfzSDK.getInstance().getUToken()
					.getUserID());
			json.put("roleName", params.getRoleName());
			json.put("serverID", params.getServerId());
			json.put("money", String.valueOf(params.getPrice()));
			json.put("ext", String.valueOf(params.getExtension()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Setting the field to null lets the next showProgressDialog create a new dialog.
	 */
	private void hideProgressDialog(final Activity activity) {
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Only the third platform asks its plugin whether it supports "exit"; the own platform always
	 * returns false, so sdkExit shows the built-in exit dialog.
	 */
	private boolean isSupportExit() {
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			return ThreeFiveZeroUser.getInstance().isSupport(
			"exit");
		}
		return false;

	}

	/**
	 * Turns TfzSDK events into game callbacks. onResult maps 1 to onInitResult(0), passes 10, 11
	 * and 33 on as pay results and -82 as the logout result, and only logs 2 and 5. onAuthResult
	 * forwards only successful tokens.
	 */
	private void setCallBackListener(final Activity activity) {
		TfzSDK.getInstance().setSDKListener(new TfzSDKListener() {
			
			@Override
			public void onLogout() {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("915", "logout sdk inner");
						mSDKCallBack
								.onLogoutResult(-82);
					}
				});
				
			}
			
			@Override
			public void onInitResult(TfzInitResult result) {
			}
			
			@Override
			public void onExitResult(boolean isExit) {
				mSDKCallBack
						.onExit();
			}
			
			@Override
			public void onAuthResult(TfzToken token) {
				if (token.isSuc()) {
					mSDKCallBack.onLoginResult(token);
				} else {
					Log.i("915", "get Token fail !");
				}
			}

			@Override
			public void onPayResult(final TfzPayResult result) {
				// The posted runnable is empty, so pay outcomes reach the game only through
				// onResult 10, 11 and 33.
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}

			@Override
			public void onResult(int status, String msg) {
				switch (status) {
				case 1:
					mSDKCallBack
							.onInitResult(0);
					Log.i("915", "onResult:init success");
					break;
				case 2:
					Log.i("915", "onResult:init fail");
					break;
				case 10:
					Log.i("915", "onResult:pay success");
						mSDKCallBack
							.onPayResult(10);
					break;
				case 11:
					Log.i("915", "onResult:pay fail");
					mSDKCallBack
							.onPayResult(11);
					break;
				case 33:
					Log.i("915", "onResult:pay cancel");
					mSDKCallBack
							.onPayResult(33);
					break;

				case 5:
					Log.i("915", "onResult:login fail");
					break;
				case -82:
					mSDKCallBack
							.onLogoutResult(status);
					break;
				default:
					Log.i("915", "code :" + status);
					break;
				}
			}

		});

	}

	/**
	 * Registers the app id, key and channel with the control center and activates the game in
	 * statistics. It also caches the agent, site and device ids that getLoginType and the login
	 * JSON read, so it must run before getLoginType.
	 */
	private void setGameInfo(Activity activity) {
		final TfzAppInfo appInfo = new TfzAppInfo();
		appInfo.setCtx(activity);
		appInfo.setAppId(String.valueOf(TfzHttpUtils.getIntFromMetaData(activity, "TFZ_GAME_ID")));
		appInfo.setAppKey(TfzHttpUtils.getStringFromMetaData(activity, "TFZ_APP_KEY"));
		// getIntFromMetaData is called twice. A result of 0 becomes channel "67"; for example, 12
		// becomes "12".
		appInfo.setChannelId(String.valueOf(TfzHttpUtils.getIntFromMetaData(activity, "TFZ_CHANNELID") == 0? 67:TfzHttpUtils.getIntFromMetaData(activity, "TFZ_CHANNELID")));
		TfzControlCenter.getInstance().initial(appInfo);
		TfzManage.getInstance().activateGame(activity);

		mAgentId = CommonFunctionUtils.getAgentId(activity);
		
		mSiteId = CommonFunctionUtils.getSiteId(activity);
		
		mDeviceId = Util.getDeviceParams(activity);
	}

	private void showProgressDialog(final Activity activity, final String str) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			// The dialog can't be cancelled, so it stays until hideProgressDialog dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
						}
					});
			progressDialog.setMessage(str);
			progressDialog.show();
		}
	}

	public TfzPayParams getPayParams() {
		return mPayParams;
	}

	/**
	 * Missing application or developInfo only produces a warning toast, and setup continues. The
	 * callback is stored before the listener is registered so forwarded events have a target.
	 * setGameInfo runs before getLoginType because the lookup reads the ids it caches.
	 */
	public void initSDK(Activity activity, Bundle savedInstanceState,
			TfzSDKCallBack callBack) {
		if (TfzSDK.getInstance().application == null) {
			Log.e("915", "don't have onAppCreate");
			Toast.makeText(activity, activity.getString(R3.string.tfz_access_method_prompt0),
					Toast.LENGTH_SHORT).show();
		}
		if (TfzSDK.getInstance().developInfo == null) {
			Log.e("915", "don't have onAppAttachBaseContext");
			Toast.makeText(activity, activity.getString(R3.string.tfz_access_method_prompt1), Toast.LENGTH_SHORT).show();
		}
		Log.e("915", "application is already");
		TfzPlatform.getInstance().tfzPrintVersion();
		mSDKCallBack = callBack;
		setCallBackListener(activity);
		setGameInfo(activity);
		new TfzAppInfoService(activity).getAppInfoThread();
		getLoginType(activity);
		TfzPlatform.getInstance().tfzOnCreate(savedInstanceState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		TfzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		TfzSDK.getInstance().onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		TfzSDK.getInstance().onCreate(savedInstanceState);
	}

	public void onDestroy() {
		TfzSDK.getInstance().onDestroy();
	}

	public void onGotOrder(final Activity activity,
						   final TfzPayParams params, TfzOrder order) {
		Log.i("915", "Get Order Success");
		// A null order starts no payment and only resets isGetOrder.
		if (order != null) {
			Log.d("915", "orderid:" + order.getOrder());
			params.setOrderID(order.getOrder());
			params.setExtension(order.getExtension());
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					doPay(activity, params);
				}
			});
		} else {
			isGetOrder = false;
		}
	}

	public void onNewIntent(Intent intent) {
		TfzSDK.getInstance().onNewIntent(intent);
	}

	public void onPause() {
		Log.i("915", "onPause -- mLoginPlatformFlag : "+mLoginPlatformFlag);
		TfzSDK.getInstance().onPause();
	}

	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		TfzSDK.getInstance().onRequestPermissionsResult(requestCode,
				permissions, grantResults);
	}

	public void onRestart() {
		TfzSDK.getInstance().onRestart();
	}

	public void onResume() {
		Log.i("915", "onResume -- mLoginPlatformFlag : "+mLoginPlatformFlag);
		TfzSDK.getInstance().onResume();

	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		TfzSDK.getInstance().onSaveInstanceState(savedInstanceState);

	}

	public void onStart() {
		Log.i("915", "onStart -- mLoginPlatformFlag : "+mLoginPlatformFlag);
		TfzSDK.getInstance().onStart();
	}

	public void onStop() {
		TfzSDK.getInstance().onStop();

	}

	/**
	 * On the third platform with exit support, the plugin handles exit. Otherwise a confirmation
	 * dialog is shown, and confirming it calls TfzSDK.onExitResult(true), which reaches the game's
	 * onExit through the listener.
	 */
	public void sdkExit(final Activity activity) {
		Log.i("915", "exit");
		if (isSupportExit()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ThreeFiveZeroUser.getInstance().exit();
				}
			});
		} else {

			TfzExitDiglogFragment dialog = new TfzExitDiglogFragment(
					new TfzExitDiglogFragment.TwExitListener() {

						@Override
						public void exitSuccess(int status) {
							TfzSDK.getInstance().onExitResult(true);
						}
					});
			dialog.show(activity.getFragmentManager(),
					activity.getString(R3.string.tfz_exit_confirmation));
		}

	}

	/**
	 * If the platform is not known yet, the login is marked pending, any running lookup is
	 * cancelled and a new one is started; that lookup calls sdkLogin again when it succeeds.
	 */
	public void sdkLogin(final Activity activity) {
		if (!isGetLoginType) {
			Log.i("915", "getlogin type fail");
			isLoginAfter = true;
			loginAsyncTask.cancel(true);
			getLoginType(activity);
		} else {
			Log.i("350" , "350 login:" + mLoginPlatformFlag);
			if (mLoginPlatformFlag == THIRDPLATFORM) {
				
				// Third platform: the plugin login runs on the UI thread, and its token reaches
				// the game through onAuthResult.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						ThreeFiveZeroUser.getInstance().login();

					}
				});
				
			} else {
				// Own platform: the game notice leads into login. Status 0 builds the login JSON
				// from the global session, and other statuses are ignored.
				TfzShowGameNotice.getInstance().show(activity, new TfzCallBackListener.OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int status) {
						switch (status) {
						case 0:
							String result = getTanwanLoginParam(
									TfzBaseInfo.gSessionObj.getUname(),
									TfzBaseInfo.gSessionObj.getSessionid(), mDeviceId,
									mAgentId, mSiteId, "1");
							android.util.Log.i("tfz", "result = " + result);
							TfzSDK.getInstance().onLoginResult(result);
							break;
						default:
							break;
						}
					}
					@Override
					public void finishLogoutProcess(int code) {
						// Clears every token field before onLogout, which the listener passes to
						// the game as onLogoutResult(-82).
						if (TfzSDK.getInstance().getUToken() != null) {
							TfzSDK.getInstance().getUToken().setExtension(null);
							TfzSDK.getInstance().getUToken().setSdkUserID(null);
							TfzSDK.getInstance().getUToken().setSdkUsername(null);
							TfzSDK.getInstance().getUToken().setSuc(false);
							TfzSDK.getInstance().getUToken().setToken(null);
							TfzSDK.getInstance().getUToken().setUserID(0);
							TfzSDK.getInstance().getUToken().setUsername(null);
						}
						TfzSDK.getInstance().onLogout();
					}
				});
				
			}
		}

	}

	/**
	 * Third platform: logout is left to the plugin. Own platform: after tfzLogout, the float view
	 * is removed and the token is cleared. onResult(-82) is sent only when a token exists.
	 */
	public void sdkLogout(final Activity activity) {
		Log.i("915", "logout");
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			
			ThreeFiveZeroUser.getInstance().logout();
			
		} else {
			
			TfzPlatform.getInstance().tfzLogout(activity, new TfzCallBackListener.OnCallbackListener() {

				@Override
				public void callback(int status) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							TfzFloatView.getInstance().onDestroyFloatView();
							if (TfzSDK.getInstance().getUToken() != null) {
								TfzSDK.getInstance().getUToken().setExtension(null);
								TfzSDK.getInstance().getUToken().setSdkUserID(null);
								TfzSDK.getInstance().getUToken().setSdkUsername(null);
								TfzSDK.getInstance().getUToken().setSuc(false);
								TfzSDK.getInstance().getUToken().setToken(null);
								TfzSDK.getInstance().getUToken().setUserID(0);
								TfzSDK.getInstance().getUToken().setUsername(null);
								Log.i("915", "logout game inner");
								TfzSDK.getInstance().onResult(
										-82,
										"logout success");
							}

						}
					});
					
				}
			});
			
		}

	}

	/**
	 * Payment always begins with the order fetch; doPay runs only after an order is returned.
	 */
	public void sdkPay(final Activity activity,
			final TfzPayParams params) {

		getOrderId(activity, params);
		
	}

	/**
	 * The third platform also forwards the data to its plugin. The switch only logs data types 1
	 * to 5, while every call uploads the data, with user id "nologin" when there is no token.
	 */
	public void submitExtendData(final Activity activity, TfzUserExtraData data) {
		if (mLoginPlatformFlag.equals(THIRDPLATFORM)) {
			ThreeFiveZeroUser.getInstance().submitExtraData(data);
		}
		switch (data.getDataType()) {
		case 1:
			android.util.Log.i("915", "proxy");
			break;
		case 2:
			android.util.Log.i("915", "create role");
			break;
		case 3:
			android.util.Log.i("915", "enter game");
			break;
		case 4:
			android.util.Log.i("915", "leavel up");
			break;
		case 5:
			android.util.Log.i("915", "exit");
			break;
		default:
			break;
		}
		
		android.util.Log.i("915", "createroletime : " + data.getRoleCreateTime());
		
		SystemService.getInstance().upDataToServer(data.getDataType(),
				String.valueOf(TfzHttpUtils.getIntFromMetaData(activity, "TFZ_GAME_ID")),
				TfzBaseInfo.gChannelId, data.getServerID(),
				data.getServerName(),
				TfzSDK.getInstance().getUToken() == null ? "nologin" : String.valueOf(TfzSDK.getInstance().getUToken().getUserID()),
				data.getRoleID(), data.getRoleName(),
				data.getRoleLevel(), data.getMoneyNum());

	}

	/**
	 * Status values sent by this class: init 0, pay 10, 11 and 33, logout -82.
	 */
	public interface TfzSDKCallBack {
		void onInitResult(int status);

		void onLoginResult(TfzToken token);

		void onPayResult(int status);

		void onExit();

		void onLogoutResult(int status);
	}
}
