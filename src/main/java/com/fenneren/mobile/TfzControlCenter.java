/*
 * Acts as the singleton entry point for account and payment flows. initial copies app parameters
 * into the TfzBaseInfo globals. login either starts a silent login with the last saved account or
 * shows the account dialog. Other calls store a listener in TfzCallBackListener and then start a
 * TfzLoginControl task or open a view through TfzChangeCenterView. Results come back through those
 * static listeners, or through LoginHandler for silent login. mContext, set by login, and mDialog,
 * set by setmDialog, are shared across calls.
 */
package com.fenneren.mobile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.mobile.TfzCallBackListener.OnCallbackListener;
import com.fenneren.mobile.TfzCallBackListener.OnExitPlatformListener;
import com.fenneren.mobile.TfzCallBackListener.OnLoginProcessListener;
import com.fenneren.mobile.TfzCallBackListener.OnPayProcessListener;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.base.TfzAppInfo;
import com.fenneren.mobile.floatView.TfzFloatView;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.view.TfzViewID;
import com.fenneren.sdk.net.model.LoginInfo;
import com.fenneren.statistics.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class TfzControlCenter {

	private Context mContext;
	private static final String TAG = "TwControlCenter";
	private static TfzControlCenter instance;

	/**
	 * Progress dialog shown by autoLogin; closing it cancels the running auto-login.
	 */
	private Dialog mDialog;
	/**
	 * Saved accounts loaded by login and shown by createLoginDialog.
	 */
	private List<LoginInfo> mList;
	/**
	 * Defaults to true; changed only through setContinue.
	 */
	private boolean isContinue = true;

	public static TfzControlCenter getInstance() {
		if (instance == null) {
			instance = new TfzControlCenter();
		}
		return instance;
	}

	/**
	 * Maps 0 to portrait and 1 to landscape. 2 or any other value gives sensor-driven rotation.
	 */
	public void setScreenOrientation(int orientation) {
		int value = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		switch (orientation) {
			case 0: // 竖屏
				value = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case 1: // 横屏
				value = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case 2: // 支持横竖屏自适应
				value = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
				break;
		}
		TfzBaseInfo.screenOrientation = value;
	}

	public void initial(TfzAppInfo param) {

		/* Check parameters */
		if (param == null || param.getCtx() == null ||
				param.getAppId() == null || param.getAppKey() == null) {
			return;
		}
		TfzBaseInfo.gAppId = param.getAppId();
		TfzBaseInfo.gAppKey = param.getAppKey();
		TfzBaseInfo.gContext = param.getCtx();
		TfzBaseInfo.gChannelId = param.getChannelId();

		TfzPlatformApplication.getApp();
		// Clears any previous session, so getUserID and getSessionId return null until a session
		// object is stored again.
		TfzBaseInfo.gSessionObj = null;

		R3.init(param.getCtx());

		/*
		 * 用户信息是否上传
		 */
		boolean isUpload = ImageUtils.getStringKeyForBoolValue(param.getCtx(), "TFZ_is_upload");
		// Uploads only when the stored "TFZ_is_upload" flag is true.
		if (isUpload) {
			/*
			 * 初始化的时候上传用户的信息
			 */
			TfzLoginControl.getInstance().uploadInfo(param.getCtx());
		}
	}

	/**
	 * The stored dialog is shown later by autoLogin and cancelled when the auto-login result
	 * arrives.
	 */
	public void setmDialog(Dialog dialog) {
		CommonFunctionUtils.cancelDialog(dialog);
		mDialog = dialog;
	}

	public void setRegisterListener(OnCallbackListener listener) {
		// A null listener is ignored and the previous one kept.
		if (listener != null)
			TfzCallBackListener.mRegisterListener = listener;
	}

	public void setOnExitPlatform(OnExitPlatformListener listener) {
		if (listener != null)
			TfzCallBackListener.mExitPlatformListener = listener;
	}

	/**
	 * 进入注册界面
	 * 
	 * @param context
	 */
	public void register(Context context) {
		TfzChangeCenterView.toShowView(context, -1, TfzViewID.REGISTER_VIEW_ID);
	}

	public int enterAppPromotion(Context context) {
		// Returns -1 for every call.
		return -1;
	}

	/**
	 * 注册成功后的统一服
	 * 
	 * @param context
	 * @param user
	 * @param pwd
	 */
	public void registerSuccess(Context context, String user, String pwd, boolean isLogin) {
		// the login's activity keeps the ball on the game; with no login, the given one
		autoLogin(mContext != null ? mContext : context, user, pwd, isLogin);
	}

	/**
	 * 自动登录
	 * 
	 * @param context
	 * @param username
	 * @param password
	 */
	public void autoLogin(final Context context, final String username, final String password, final boolean isLogin) {
		// startAutoLogin runs off the main thread. onPostExecute runs on the main thread, closes
		// mDialog and forwards the returned code.
		final AsyncTask<Void, Integer, Integer> asyncTask = new AsyncTask<Void, Integer, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				return TfzLoginControl.getInstance().startAutoLogin(context, username, password, isLogin);
			}

			@Override
			protected void onPostExecute(Integer responseCode) {
				CommonFunctionUtils.cancelDialog(mDialog);
				if (TfzCallBackListener.mOnLoginProcessListener != null) {
					// sendEmptyMessage routes the code through the listener's own Handler, so the
					// finish method runs on the thread that created the listener.
					TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(responseCode);
				} else {
					Log.d(TAG, "TanWanCallBackListener.mOnLoginProcessListener = null");
				}
				super.onPostExecute(responseCode);
			}
		};
		if (mDialog != null) {
			// The listener is set before show. Any dismissal cancels the task with interruption
			// and steps the view back. A cancelled AsyncTask skips onPostExecute, so no login code
			// is reported then.
			mDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					Log.d(TAG, "autoLogin: autoLogin dialog onDismiss listener");
					if (asyncTask != null) {
						asyncTask.cancel(true);
					}
					// 取消登录
					TfzChangeCenterView.back(context);
				}
			});
			mDialog.show();
		}
		// With mDialog null the task still runs, but there is no progress UI and no way to cancel
		// it.
		asyncTask.execute();
	}

	/**
	 * 登录接口
	 *
	 */
	public void login(final Context context, boolean isChangePlatform,
			String promotionXML
	) {
		TfzFloatView.getInstance().onDestroyFloatView();
		mList = new ArrayList<LoginInfo>();
		mContext = context;
		CommonFunctionUtils.cancelDialog(mDialog);
		String accounts = ImageUtils.getStringKeyForValue(mContext, "TFZ_info");
		mList = ImageUtils.getLoginInfo(mContext, accounts);
		LoginInfo loginInfo = TfzLoginControl.getLastLoginInfo(context, mList);
		// A silent login happens only when a last account exists and the "tfz_login" flag is true;
		// otherwise the account dialog opens.
		if (loginInfo != null && ImageUtils.getStringKeyForBoolValue(mContext, "tfz_login")) {
			// new LoginHandler() binds to the calling thread's Looper, so login must be called on
			// a thread that has one.
			TfzLoginControl.setmHandler(new LoginHandler());
			TfzLoginControl.getInstance().startLoginThread(mContext, loginInfo.getU(), loginInfo.getP(),
					true);
		} else {
			createLoginDialog();
		}
	}

	private void createLoginDialog() {
		// The reversal is in place, so mList keeps the reversed order afterwards. A null or empty
		// list passes null to the dialog.
		if ((mList != null && mList.size() != 0)) {
			Collections.reverse(mList);
			TfzLoginControl.createLoginDialog(mContext, mList, false).show();
		} else {
			TfzLoginControl.createLoginDialog(mContext, null, false).show();
		}
	}

	/**
	 * 获取登录信息,返回json字符串
	 */
	private String getTanwanLoginParam(String openid, String sessionId, String uuid, String channelId, String siteId,
			String platFlag) {
		// In org.json, putting a null value removes the key, so null arguments leave those keys
		// out. On an exception the partly filled object is still returned.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("openid", openid);
			jsonObj.put("sessionid", sessionId);
			jsonObj.put("uuid", uuid);
			jsonObj.put("agent_id", channelId);
			jsonObj.put("site_id", siteId);
			jsonObj.put("platflag", platFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObj.toString();
	}

	/**
	 * 切换账号
	 * 
	 * @param context
	 * @param listener
	 *            登录回调接口
	 */
	public void switchAccount(Context context, OnLoginProcessListener listener) {

		if (listener != null)
			TfzCallBackListener.mOnLoginProcessListener = listener;
		// Stores the listener only when non-null, then runs the full login flow again.
		login(context, false, "");
	}

	/**
	 * 退出登录
	 * 
	 * @param context
	 * @param listener
	 *            注销回调接口
	 */
	public void logout(Context context, OnCallbackListener listener) {

		if (listener != null)
			TfzCallBackListener.mLogoutListener = listener;
		// The logout result reaches mLogoutListener, which keeps the previous listener when null
		// is passed.
		TfzLoginControl.getInstance().startLogoutThread(context);
	}

	public void changePassword(Context context, String username, String oldpass, String newpass,
			OnCallbackListener listener) {
		if (listener != null)
			TfzCallBackListener.mChangePasswordListener = listener;
		TfzLoginControl.getInstance().startChangePasswordThread(context, username, oldpass, newpass);
	}

	/**
	 * 支付接口
	 * 
	 */
	public void pay(Context context, OnPayProcessListener payProcessListener) {
		// When not logged in, only a toast is shown; the listener is not stored and the pay view
		// does not open.
		if (!this.isLogin(context)) {
			Toast.makeText(context, context.getString(R3.string.tfz_not_logged_in), Toast.LENGTH_SHORT)
					.show();
		} else {
			if (payProcessListener != null)
				TfzCallBackListener.mOnPayProcessListener = payProcessListener;
			TfzChangeCenterView.toShowView(context, -1, TfzViewID.PAY_FOR_COIN_VIEW_ID);
		}
	}

	/**
	 * 进入忘记密码界面
	 * 
	 * @param context
	 */
	public void enterForgetPwdCenter(Context context) {
		TfzChangeCenterView.toShowView(context, -1,
				TfzViewID.FORGET_PASSWORD_VIEW_ID);
	}

	/**
	 * 个人中心
	 * 
	 * @param context
	 */
	public void enterPersonalCenter(Context context) {
		ImageUtils.setSharePreferences(context, "TFZ_personcenter_radiobutton_number", 10009);
		TfzChangeCenterView.toShowView(context, -1, TfzViewID.PERSONAL_CENTER_VIEW_ID);
	}

	public void setContinue(boolean isContinue) {
		this.isContinue = isContinue;
	}

	/**
	 * 判断用户是否已经登录
	 * 
	 * @param context
	 * @return
	 */
	public boolean isLogin(Context context) {

		// Being logged in means TfzSDK holds a token whose user ID is nonzero;
		// TfzBaseInfo.gSessionObj is not checked here.
		if (TfzSDK.getInstance().getUToken() != null && TfzSDK.getInstance().getUToken().getUserID() != 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取登录用户id
	 * 
	 * @return
	 */
	public String getUserID() {
		// Unlike getSessionId, this skips the isLogin check and only needs a session object.
		if (TfzBaseInfo.gSessionObj != null) {
			return TfzBaseInfo.gSessionObj.getUid();
		} else {
			return null;
		}
	}//end getUserID()
	/**
	 * 获取sessionid
	 * 
	 * @param context
	 * @return
	 */
	public String getSessionId(Context context) {

		if (isLogin(context) && TfzBaseInfo.gSessionObj != null) {
			return TfzBaseInfo.gSessionObj.getSessionid();
		} else {
			return null;
		}
	}

	/**
	 * 获取当前用户登录的账号
	 * 
	 * @param context
	 * @return
	 */
	public String getAccount(Context context) {
		// Read from stored preferences, not from the session object.
		return ImageUtils.getStringKeyForValue(context, "TFZ_account");
	}

	public boolean isContinue() {
		return isContinue;
	}

	/**
	 * Receives the silent-login result. Code -96 leads to onLoginResult with parameters built from
	 * the session; any other code opens the account dialog.
	 */
	private class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != -96) {
				createLoginDialog();
			} else {
				// TfzBaseInfo.gSessionObj must be set when -96 arrives, or this line throws a
				// NullPointerException.
				String loginParams = getTanwanLoginParam(TfzBaseInfo.gSessionObj.getUname(),
						TfzBaseInfo.gSessionObj.getSessionid(), Util.getDeviceParams(mContext),
						CommonFunctionUtils.getAgentId(mContext), CommonFunctionUtils.getSiteId(mContext), "1");
				TfzSDK.getInstance().onLoginResult(loginParams);
			}
			// Unregisters after the first message, so TfzLoginControl holds this handler for one
			// result only.
			TfzLoginControl.setmHandler(null);
		}
	}

}
