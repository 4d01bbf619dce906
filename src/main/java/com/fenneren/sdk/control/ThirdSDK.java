/*
 * Concrete adapter that binds the BaseSDK flow to SwlAPI. getParams stores the screen orientation
 * and channel id. init routes back presses to exit, configures and starts SwlAPI, marks the state
 * inited and reports result code 1. login collects the agent, site and device ids, and on code 1
 * sends TfzSDK a session JSON; the later token callback hides the progress dialog. pay maps SwlAPI
 * code 0 to result 10 and any other code to 11.
 */
package com.fenneren.sdk.control;

import android.util.Log;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.floatView.SwlFloatView;
import com.fenrelia.gamesdk.fragmentdialog.SwlExitDiglogFragment;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenneren.game.sdk.TfzActivityCallbackAdapter;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.TfzSDKParams;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.sdk.BaseSDK;
import com.fenneren.statistics.util.Util;

import org.json.JSONObject;

public class ThirdSDK extends BaseSDK {

	/**
	 * Lazily created single instance, shared by SDKUser, SDKPay and the back-press callback.
	 */
	private static ThirdSDK mInstance;
	private int mScreen_orientation;
	private int mChannelId;

	/**
	 * Filled in login before swlLogin runs, so the success callback can put them into the login
	 * JSON.
	 */
	private String mAgentId;
	private String mSiteId;
	private String mDeviceId;

	public static ThirdSDK getInstance() {
		if (mInstance == null) {
			mInstance = new ThirdSDK();
		}
		return mInstance;
	}

	@Override
	protected void getParams(TfzSDKParams params) {
		Log.i("Tfz", "s get params");
		mScreen_orientation = params.getInt("SCREEN_ORIENTATION");
		mChannelId = params.getInt("TFZ_CHANNELID");
		Log.i("Tfz", "mScreen_orientation : " + mScreen_orientation);
		Log.i("Tfz", "mChannelId : " + mChannelId);
	}

	@Override
	protected void init() {
		Log.i("Tfz", "s init sdk");
		TfzSDK.getInstance().setActivityCallback(new TfzActivityCallbackAdapter() {
			@Override
			public void onBackPressed() {
				exit();
			}

			@Override
			public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

			}
		});

        // The orientation must already be set here, which holds because BaseSDK.initSDK runs
        // getParams before init.
        SwlAPI.getInstance().swlSetScreenOrientation(mScreen_orientation);
		Log.i("Tfz", "s init sdk 1");

        SwlAPI.getInstance().swlInitSDK(TfzSDK.getInstance().getContext());
		Log.i("Tfz", "s init success");
		// This is set once swlInitSDK returns, which lets BaseSDK run a deferred login.
		state = SDKState.StateInited;
		TfzSDK.getInstance().onResult(1, "init success");
	}

	@Override
	protected void getTokenSuccess() {
		hideProgressDialog(TfzSDK.getInstance().getContext());
	}

	@Override
	protected void login() {
		Log.i("Tfz", "s login sdk");

		mAgentId = CommonFunctionUtils.getAgentId(TfzSDK.getInstance().getContext());
		mSiteId = CommonFunctionUtils.getSiteId(TfzSDK.getInstance().getContext());
		mDeviceId = Util.getDeviceParams(TfzSDK.getInstance().getContext());

		SwlAPI.getInstance().swlLogin(TfzSDK.getInstance().getContext(), new SanWuLingCallBackListener.OnLoginProcessListener() {
			@Override
			public void finishLogoutProcess(int code) {
				// A logout that SwlAPI reports during login is passed straight on to TfzSDK.
				TfzSDK.getInstance().onLogout();
			}

			@Override
			public void finishLoginProcess(int code) {
				// Any other code leaves the state at StateLogin and sends no result.
				if (code == 1) {
					state = SDKState.StateLogined;

					String json = getTanwanLoginParam(SwlBaseInfo.gSessionObj.getUname(), SwlBaseInfo.gSessionObj.getSessionid(), mDeviceId,
                            mAgentId, mSiteId, "1");

					Log.i("nof", "gettoken string ready");
					TfzSDK.getInstance().onLoginResult(json);

				}
			}


		});
	}

	@Override
	protected void pay(TfzPayParams params) {
		SwlAPI.getInstance().swlPay(TfzSDK.getInstance().getContext(), new SanWuLingCallBackListener.OnPayProcessListener() {

			@Override
			public void finishPayProcess(int code) {
				if (code == 0) {

					TfzSDK.getInstance().onResult(10, "pay success");
				} else {

					TfzSDK.getInstance().onResult(11, "pay fail");
				}
			}


		});

	}

    /**
     * 生成用于验证SDK登录的JSON参数
     * @param userName
     * @param sessionId
     * @param deviceid
     * @param agentId
     * @param siteId
     * @param tanwanFlag
     * @return
     */
	private String getTanwanLoginParam(String userName, String sessionId, String deviceid, String agentId, String siteId,
			String tanwanFlag) {
		// Builds six keys: openid, sessionid, uuid, agent_id, site_id and platflag; if a put
		// fails, the error is printed and the partly filled object is still returned.
		JSONObject ext = new JSONObject();
		try {
			ext.put("openid", userName);
			ext.put("sessionid", sessionId);
			ext.put("uuid", deviceid);
			ext.put("agent_id", agentId);
			ext.put("site_id", siteId);
			ext.put("platflag", tanwanFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ext.toString();
	}

	@Override
	protected void logout() {
		Log.i("Tfz", "s logout sdk");
		// Order: the float view is removed, the game is told of the logout, and then SwlAPI is
		// logged out.
		SwlFloatView.getInstance().onDestroyFloatView();
		TfzSDK.getInstance().onLogout();
        SwlAPI.getInstance().swlSetLogout();
	}

	public void exit() {
        SwlAPI.getInstance().swlExit(TfzSDK.getInstance().getContext(), new SwlExitDiglogFragment.SwlExitListener() {
            @Override
            public void exitSuccess(int exitCode) {
                // On a confirmed exit, the activity finishes and then the process ends with status
                // 0.
                TfzSDK.getInstance().getContext().finish();
                System.exit(0);
            }
        });
        }
}
