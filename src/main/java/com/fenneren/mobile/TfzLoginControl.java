/*
 * Runs account login, registration, password change and recovery, phone binding and logout against
 * remote login and system services, and keeps the saved account list in shared preferences. A
 * lazily created singleton builds the two service objects, so getInstance must run before any
 * instance method is used. Most network paths call init first, which fills in the key and UDID
 * only while either is missing. A successful login stores the session in TfzBaseInfo.gSessionObj,
 * and the password, binding and upload calls later read its session id. Results are int codes that
 * are either returned or posted from background threads to a Handler or to TfzCallBackListener
 * listeners.
 */
package com.fenneren.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.PhoneBaseInfoHelper;
import com.fenneren.mobile.dialog.TfzLoginDialog;
import com.fenneren.mobile.floatView.TfzFloatView;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.context.ApplicationContext;
import com.fenneren.sdk.net.model.CommenHttpResult;
import com.fenneren.sdk.net.model.EncryptType;
import com.fenneren.sdk.net.model.FastRegResult;
import com.fenneren.sdk.net.model.LoginInfo;
import com.fenneren.sdk.net.model.LoginReturn;
import com.fenneren.sdk.net.model.RegisterModel;
import com.fenneren.sdk.net.service.LoginService;
import com.fenneren.sdk.net.service.SystemService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TfzLoginControl {

	private static final String TAG = "TwLoginControl";
	/**
	 * Static, but assigned only in the private constructor, so these stay null until getInstance
	 * has run once.
	 */
	private static SystemService mSystemService;
	private static LoginService mLoginService;
	private static TfzLoginControl mLoginControl = null;
	/**
	 * Shared by the create, get and clear methods; each create call replaces it without dismissing
	 * the dialog it held before.
	 */
	private static TfzLoginDialog mLoginDialog = null;
	/**
	 * When set, LoginThread sends its raw status here instead of calling the login listener.
	 */
	private static Handler mHandler;
	
	private TfzLoginControl() {
		mSystemService = new SystemService();
		mLoginService = new LoginService();
	}

	/**
	 * Only when the pair differs from the stored current account and password does it overwrite
	 * them and append a new entry to the JSON list under TFZ_info. No existing entry is checked
	 * here, so the same account can be listed more than once. u and p must be non-null because
	 * equals is called on them.
	 */
	public static void addInfoToSharePreferences(Context context, String u, String p) {
		if (!(u.equals(TfzPlatform.getInstance().tfzGetAccount(context)) && p
				.equals(ImageUtils.getStringKeyForValue(context,
						"TFZ_password")))) {
			ImageUtils.setSharePreferences(context, "TFZ_account", u);
			ImageUtils.setSharePreferences(context, "TFZ_password", p);

			List<LoginInfo> savedList = null;
			String savedJson = ImageUtils.getStringKeyForValue(context,
					"TFZ_info");
			// With nothing stored yet, the new entry starts a fresh list.
			if (savedJson != null) {
				savedList = ImageUtils.getLoginInfo(context, savedJson);
			} else {
				savedList = new ArrayList<LoginInfo>();
			}
			List<LoginInfo> addedList = new ArrayList<LoginInfo>();
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setU(u);
			loginInfo.setP(p);
			addedList.add(loginInfo);
			savedList.addAll(addedList);
			String accountsJson = ImageUtils.saveLoginInfo(context,
					"TFZ_info", savedList);
			ImageUtils.setSharePreferences(context, "TFZ_info",
					accountsJson);
		}

	}

	/**
	 * Uses the same guard as addInfoToSharePreferences, but it hands the entry to checkRepeatList,
	 * which updates or appends it.
	 */
	public static void addLoginInfoToSharePreferences(Context context, String u, String p) {
		if (!(u.equals(TfzPlatform.getInstance().tfzGetAccount(context)) && p
				.equals(ImageUtils.getStringKeyForValue(context,
						"TFZ_password")))) {
			ImageUtils.setSharePreferences(context, "TFZ_account", u);
			ImageUtils.setSharePreferences(context, "TFZ_password", p);
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.setU(u);
			loginInfo.setP(p);
			checkRepeatList(context,loginInfo);
		}
	}
	
	/**
	 * Replaces the first entry with the same account in place and keeps its position; otherwise it
	 * appends at the end. For example, [a, b] becomes [a, b'] after b logs in with a new password,
	 * and [a, b, c] after c logs in. If nothing is stored under TFZ_info yet, the list is left
	 * unwritten.
	 */
	private static void checkRepeatList(Context context, LoginInfo loginInfo){
		String savedJson = ImageUtils.getStringKeyForValue(context,
				"TFZ_info");
		List<LoginInfo> addedList = new ArrayList<LoginInfo>();
		if (savedJson != null) {
			List<LoginInfo> savedList = ImageUtils
					.getLoginInfo(context, savedJson);
			for (int i = 0; i < savedList.size(); i++) {
				if (savedList.get(i).getU().equals(loginInfo.getU())) {
					// Removing and re-inserting at i keeps the order, which matters because
					// getLastLoginInfo falls back to the list's last entry.
					savedList.remove(i);
					savedList.add(i, loginInfo);
					String accountsJson = ImageUtils.saveLoginInfo(context,
							"TFZ_info", savedList);
					ImageUtils.setSharePreferences(context,
							"TFZ_info", accountsJson);
					return;
				}
			}
			addedList.add(loginInfo);
			savedList.addAll(addedList);

			String accountsJson = ImageUtils.saveLoginInfo(context,
					"TFZ_info", savedList);
			ImageUtils.setSharePreferences(context,
					"TFZ_info", accountsJson);

		}
	}

	/**
	 * Dropping the reference makes the next getmLoginDialog call build a new blank dialog.
	 */
	public static void clearAllDialog() {

		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
			mLoginDialog = null;

		}
	}

	/**
	 * The context is cast to Activity, so it must be one. In landscape the dialog width is set to
	 * the screen height, so a 1920x1080 screen gives a 1080-wide dialog. In portrait, -1
	 * (MATCH_PARENT) fills the width.
	 */
	public static TfzLoginDialog createLoginDialog(Context context, String account, String password,
			boolean isInput) {

		mLoginDialog = new TfzLoginDialog(context);

		WindowManager w = ((Activity) context).getWindowManager();
		int width = w.getDefaultDisplay().getWidth();
		int height = w.getDefaultDisplay().getHeight();

		if (width > height) {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(height,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(-1,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		mLoginDialog.setAccountText(account);
		mLoginDialog.setPasswordText(password);
		mLoginDialog.setIsInput(isInput);
		return mLoginDialog;
	}
	
	/**
	 * Prefills the dialog from getLastLoginInfo and passes the whole list to TfzLoginDialog's
	 * static setList.
	 */
	public static TfzLoginDialog createLoginDialog(Context context, List<LoginInfo> info,
			boolean isInput) {

		mLoginDialog = new TfzLoginDialog(context);

		WindowManager w = ((Activity) context).getWindowManager();
		int width = w.getDefaultDisplay().getWidth();
		int height = w.getDefaultDisplay().getHeight();

		LoginInfo lastLoginInfo = getLastLoginInfo(context,info);
		if (width > height) {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(height,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(-1,
					RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		mLoginDialog.setAccountText(lastLoginInfo.getU());
		mLoginDialog.setPasswordText(lastLoginInfo.getP());
		mLoginDialog.setIsInput(isInput);
		TfzLoginDialog.setList(info);
		return mLoginDialog;
	}

	/**
	 * Lazy singleton. The constructor also creates the services that every instance method depends
	 * on.
	 */
	public static TfzLoginControl getInstance() {

		if (mLoginControl == null)
			mLoginControl = new TfzLoginControl();
		return mLoginControl;
	}

	/**
	 * The stored current account and password win when both are non-empty. Otherwise it falls back
	 * to the last list entry and returns that same object. It returns a new empty LoginInfo when
	 * the list is null or empty.
	 */
	public static LoginInfo getLastLoginInfo(Context context,
			List<LoginInfo> info) {
		LoginInfo login = new LoginInfo();
		String u = ImageUtils.getStringKeyForValue(context, "TFZ_account");
		String p = ImageUtils
				.getStringKeyForValue(context, "TFZ_password");
		if (TextUtils.isEmpty(u) || TextUtils.isEmpty(p)) {
			if (info != null && info.size() > 0) {
				login = info.get(info.size() - 1);
				Log.d(TAG, "u:" + login.getU() + ", ");
			}
		}else {
			login.setU(u);
			login.setP(p);
		}
		return login;
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	/**
	 * Creates a blank dialog that accepts input only when none is held.
	 */
	public static TfzLoginDialog getmLoginDialog(Context context) {
	
		if (mLoginDialog == null) {
			mLoginDialog = createLoginDialog(context,"","",true);
		}
		
		return mLoginDialog;
	}

	/**
	 * Runs only when UDID or privateKey is null. It fetches a key by app id and passes it to
	 * constructPrivateKey, then sets UDID to ANDROID_ID plus "-" plus the telephony device id.
	 * Exceptions propagate, and each caller catches them.
	 */
	private void init(Context context) throws Exception {
		if (null == ApplicationContext.shareContext().UDID
				|| null == ApplicationContext.shareContext().privateKey) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String publicKey = mSystemService.getPrivateKey(TfzBaseInfo.gAppId);
			ApplicationContext.shareContext().constructPrivateKey(publicKey);
			ApplicationContext.shareContext().UDID = Settings.System.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID)
					+ "-" + tm.getDeviceId();

		}

	}
	
	public static void setmHandler(Handler mHandler) {
		TfzLoginControl.mHandler = mHandler;
	}
	
	/**
	 * Saves the credentials, then starts the float view on the UI thread, because LoginThread
	 * calls this from its own worker thread.
	 */
	private void startFloatViewService(final Activity context, String account, String pwd){

		addLoginInfoToSharePreferences(context, account, pwd);
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				TfzFloatView.getInstance().startFloatView(context);
				
			}
		});
		
	}

	/**
	 * Sends a fixed server_id of "1" with the app, agent and site ids. Any exception yields null.
	 */
	public FastRegResult getRandomAccount(Context context) {

		FastRegResult result = null;
		try {
			init(context);
			HashMap<String, String> data = new HashMap<String, String>();

			data.put("server_id", "1");
			data.put("appid", TfzBaseInfo.gAppId);
			data.put("agent_id", CommonFunctionUtils.getAgentId(context));
			data.put("placeid", CommonFunctionUtils.getSiteId(context));
			result = mSystemService.getRandomAccount(data);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Synchronous login. With isInput true the password is sent with EncryptType.no, and with
	 * false it is sent as md5. On success it stores the session, sets tfz_login, saves the
	 * credentials and starts the float view, so the context must be an Activity.
	 */
	public int startAutoLogin(Context context, final String account,
			final String password, boolean isInput) {
		LoginReturn status = null;

		try {
			init(context);
			status = mLoginService.login(account, password, isInput ? EncryptType.no
					: EncryptType.md5,TfzBaseInfo.gAppId);
		} catch (Exception e) {
			Log.d(TAG, "LoginThread exception:" + e.toString());
			e.printStackTrace();
		}

		Log.d("activity", "status:" + status);
		// A null status, meaning the call threw, stays at -100.
		int result = -100;
		
		if (status == null) {
			result = -100;
		} else {
			if (status.getRet() == 1) {
				TfzBaseInfo.gSessionObj = status;
				// -96 is an intermediate success code. Error -5 gives -98, ret -2 gives -97, and
				// anything else gives -99. After mapping, -96 becomes 0, -98 becomes -4, and both
				// -97 and -99 become -100.
				result = -96;
				ImageUtils.setSharePreferences(context, "tfz_login", true);
				startFloatViewService((Activity)context, account, password);
				
			} else if (status.getError() == -5) {
				result = -98;
			} else if (status.getRet() == -2) {
				result = -97;
			} else {
				result = -99;
			}

			// map the login status to the code returned to the caller
			if (result == -96) {
				result = 0;
			} else {
				if (result == -98)
					 result = -4;
				else
					 result = -100;
			}
		}
		
		return result;
	}

	/**
	 * Sends the stored TFZ_account, not the account argument, and does not call init. If the
	 * session is null, the exception leaves status at -1. Status 1 maps to -84, and every other
	 * value maps to -85.
	 */
	public int startChangePassword(Context context, String account, String oldPassword,
			String newPassword) {

		int status = -1;
		try {
			status = mLoginService.changePassword(
					ImageUtils.getStringKeyForValue(context,
							"TFZ_account"), oldPassword, newPassword, TfzBaseInfo.gAppId,
					TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			e.printStackTrace();

		}

		int result = -85;
		if (status == -1 || status == -99) {
			result = -85;
		} else if (status == 1) {
			result = -84;
		} else {
			result = -85;
		}
		
		return result;
	}
	
	/**
	 * Does the same as startChangePassword but on a new thread, with init called first. The result
	 * goes to mChangePasswordListener when one is set. The initial -99 still maps to -85 if the
	 * call throws.
	 */
	public void startChangePasswordThread(final Context ctx, String username, final String pass, final String newpass){
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -99;
				try{
					init(ctx);
					status = mLoginService.changePassword(
							ImageUtils.getStringKeyForValue(ctx,
									"TFZ_account"), pass,
							newpass, TfzBaseInfo.gAppId, TfzBaseInfo.gSessionObj.getSessionid());
				}catch(Exception e){
					e.printStackTrace();
				}
				
				int result = -85;
				if (status == -1 || status == -99) {
					result = -85;
				} else if (status == 1) {
					result = -84;
				} else {
					result = -85;
				}
				
				if(TfzCallBackListener.mChangePasswordListener != null)
					TfzCallBackListener.mChangePasswordListener.callback(result);
			}
		}).start();
	}

	/**
	 * Returns the raw service status, or -1 when the call throws, including when no session
	 * exists.
	 */
	public int startFindPassword(Context context, String account, String password) {

		int status = -1;
		try {
			status = mLoginService.findPassword(account, password, TfzBaseInfo.gAppId,
					TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;

	}

	/**
	 * Requests a recovery code. On ret 1 it stores the returned session id, in the existing
	 * session or in a new LoginReturn, so startPasswordCodeCheck and startFindPassword can use it
	 * afterwards. It returns 1, the server error code, or -1 on exception.
	 */
	public int startFindPasswordCode(Context context, String account, String phone) {

		int status = -1;
		try {
			CommenHttpResult result = mLoginService.findPasswordCode(account,
					phone, TfzBaseInfo.gAppId);

			if (result.getRet() == 1) {
				if (TfzBaseInfo.gSessionObj == null) {
					LoginReturn ret = new LoginReturn();
					ret.setSessionid(result.getSessionid());
					TfzBaseInfo.gSessionObj = ret;
				} else {
					TfzBaseInfo.gSessionObj.setSessionid(result.getSessionid());
				}
				status = 1;
			} else {
				status = result.getError();
			}
		} catch (Exception e) {
			e.printStackTrace();

			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;

	}

	/**
	 * Confirms phone binding with the code and the current session. It returns the raw status, or
	 * -1 on exception.
	 */
	public int startGetBinding(Context context, String code) {

		int status = -1;
		try {
			status = mLoginService.bindPhone(TfzBaseInfo.gAppId, code, TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;

	}

	/**
	 * Asks for a binding code for the stored TFZ_account. It needs an existing session, otherwise
	 * it returns -1.
	 */
	public int startGetBindingCode(Context context, String phone) {

		int status = -1;
		try {
			status = mLoginService.bindPhoneCode(ImageUtils.getStringKeyForValue(context,"TFZ_account"),
					TfzBaseInfo.gAppId, phone, TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;

	}

	/**
	 * Asynchronous form of startAutoLogin. Its results are delivered through mHandler or the login
	 * listener.
	 */
	public void startLoginThread(Context context, String account, String password, boolean isInput) {

		new LoginThread(context, account, password, isInput).start();
		
	}

	/**
	 * Status 1 maps to -82, and any other value maps to -83. That includes the -2 left when init
	 * or logout throws. The code goes to mLogoutListener if one is set.
	 */
	public void startLogoutThread(final Context ctx) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = -2;
				try {
					init(ctx);
					status = mLoginService.logout(TfzBaseInfo.gAppId);
				} catch (Exception e) {
					e.printStackTrace();

					Log.d(TAG, "startLogoutThread exception:" + e.toString());
				}
				int logOutStatus = -83;
				Log.d("915", "logout status : " + status);
				if (status == 1) {
					logOutStatus = -82;
					// the next login asks for the account again
					ImageUtils.setSharePreferences(ctx, "tfz_login", false);
				} else {
					logOutStatus = -83;
				}
				
				if (TfzCallBackListener.mLogoutListener != null) {
					TfzCallBackListener.mLogoutListener.callback(logOutStatus);
				}
			}
		}).start();
	}

	/**
	 * Checks the recovery code against the session id saved by startFindPasswordCode, and returns
	 * the raw status or -1.
	 */
	public int startPasswordCodeCheck(Context context, String account,
			String code) {

		int status = -1;
		try {
			status = mLoginService.findPasswordCodeCheck(account, code, TfzBaseInfo.gAppId,
					TfzBaseInfo.gSessionObj.getSessionid());
		} catch (Exception e) {
			Log.d(TAG, "bindPhoneCode exception:" + e.toString());
			e.printStackTrace();
		}

		Log.d("activity", "bindPhoneCodestatus:" + status);
		return status;

	}

	/**
	 * Builds the same fields as getRandomAccount plus corps_id. Ret 1 gives status 1, and
	 * otherwise the server error code is used. An exception leaves status at -99.
	 */
	public int startRegister(Context context, String account, String password) {

		int status = -99;
		try {

			init(context);

			HashMap<String, String> data = new HashMap<String, String>();
			data.put("server_id", "1");
			data.put("appid", TfzBaseInfo.gAppId);
			data.put("agent_id", CommonFunctionUtils.getAgentId(context));
			data.put("placeid", CommonFunctionUtils.getSiteId(context));
			data.put("corps_id", CommonFunctionUtils.getCorpsId(context));
			RegisterModel register = mLoginService.register(account, password,
					data);
			if (register.getRet() == 1) {
				status = 1;
			} else {
				status = register.getError();
			}
		} catch (Exception e) {
			Log.d(TAG, "exception:" + e.toString());
		}

		Log.d(TAG, "registerStatus:" + status);
		int register_status = -93;
		// Mapping: 1 becomes -92 and saves only the account as TFZ_account; -6 becomes -95; -8
		// becomes -94; -99 stays -99; -3 and every other value become -93.
		if (status == 1) {
			register_status = -92;
			ImageUtils.setSharePreferences(context, "TFZ_account", account);

		} else {
			if (status == -6) {
				register_status = -95;

			} else if (status == -8) {
				register_status = -94;
			} else if (status == -3) {
				register_status = -93;
			} else if(status == -99){
				register_status = -99;
			} else{
				register_status = -93;
			}
		}
		return register_status;
	}

	/**
	 * Collects device details on a new thread before any network call. The IP address is sent as
	 * the int from ip2int, and the Android version is element 1 of getSysVersion's array.
	 */
	public void uploadInfo(final Context context) {

		new Thread(new Runnable() {
			@Override
			public void run() {

				String imei = PhoneBaseInfoHelper.getIMEI(context);
				String networkType = PhoneBaseInfoHelper.getNetWorkType(context);
				String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();

				String cpuCores = String.valueOf(PhoneBaseInfoHelper
						.getNumCores());
				String totalMemory = PhoneBaseInfoHelper
						.getTotalMemory(context);

				String ipAddress = String.valueOf(CommonFunctionUtils
						.ip2int(CommonFunctionUtils.getStringIPAddress(context)));

				String androidVersion = PhoneBaseInfoHelper.getSysVersion(
						context)[1];
				String agent_id = CommonFunctionUtils.getAgentId(context);
				int uploadStatus = 0;
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("imei", imei);
				data.put("networkType", networkType);
				data.put("cpuHz", cpuHz);
				data.put("cpuCores", cpuCores);
				data.put("totalMemory", totalMemory);
				data.put("ipAdress", ipAddress);
				data.put("androidVersion", androidVersion);
				data.put("agent_id", agent_id);

				try {
					init(context);
					uploadStatus = mSystemService.uploadBaseInfo(data,
							TfzBaseInfo.gSessionObj.getSessionid());
				} catch (Exception e) {
					Log.d(TAG, "uploadInfo exception:" + e.toString());
				}
				Log.d(TAG, "uploadStatus: " + uploadStatus);
				// TFZ_is_upload becomes false only after status 1. Any other result, including the
				// 0 left by an exception, sets it to true.
				if (uploadStatus == 1) {

					ImageUtils.setSharePreferences(context,
							"TFZ_is_upload", false);
				} else {
					ImageUtils.setSharePreferences(context,
							"TFZ_is_upload", true);
				}
			}
		}).start();

	}

	/**
	 * Runs the login on its own thread. A null status gives -99, and error -2, not ret -2, gives
	 * -97. If mHandler is set it receives the raw code; otherwise the listener gets a mapped code.
	 * For example, error -5 sends -98 to the handler or -4 to the listener.
	 */
	public class LoginThread extends Thread {

		private String mAccount;
		private String mPassword;
		private Context mContext;
		private boolean isInput;

		/**
		 * The context must be an Activity, because a successful login casts it to start the float
		 * view.
		 */
		public LoginThread(Context ctx, String account, String password, boolean isInput) {
			mAccount = account;
			mPassword = password;
			this.isInput = isInput;
			mContext = ctx;
		}

		public void run() {

			LoginReturn status = null;
			try {

				init(mContext);
				status = mLoginService.login(mAccount, mPassword,
						isInput ? EncryptType.no : EncryptType.md5,TfzBaseInfo.gAppId);

			} catch (Exception e) {
				Log.d(TAG, "LoginThread exception:" + e.toString());
				e.printStackTrace();
			}

			Log.d("activity", "status:" + status);
			int result = -99;
			if (status == null) {
				result = -99;
			} else {
				if (status.getRet() == 1) {
					TfzBaseInfo.gSessionObj = status;
					result = -96;
					ImageUtils.setSharePreferences(mContext, "tfz_login", true);
					startFloatViewService((Activity)mContext, mAccount, mPassword);
					
				} else if (status.getError() == -5) {
					result = -98;
				} else if (status.getError() == -2) {
					result = -97;
				} else {
					result = -99;
				}

			}

			// the handler gets the raw status, the listener gets the mapped code
			int loginToastMessage = -100;
			// Listener mapping: -96 becomes 0, -98 becomes -4, -99 becomes -3, and -97 becomes
			// -100.
			if (result == -96) {
				loginToastMessage = 0;
			} else {
				if (result == -98)
					loginToastMessage = -4;
				else if(result == -99)
					loginToastMessage = -3;
				else
					loginToastMessage = -100;
			}

			if (mHandler != null) {
				mHandler.sendEmptyMessage(result);
			} else {
				if (TfzCallBackListener.mOnLoginProcessListener != null) {
					TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(loginToastMessage);
				}
			}
		}
	}

}
