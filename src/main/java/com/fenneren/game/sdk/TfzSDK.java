/*
 * Acts as a process-wide singleton that connects the application, the game activity and one
 * TfzSDKListener. The application calls onAppAttachBaseContext to read the manifest meta-data and
 * onAppCreate to store itself. init stores the activity that the third-party plugins read when
 * setIsTwplatfrom creates them, so init must come first on that route. Login results become a
 * TfzToken kept as the current token until onLogout clears it. Result, exit and login events go to
 * the listener, and activity events go to one optional TfzActivityCallbackAdapter; each relay
 * checks for null, so events sent before either is set are dropped.
 */
package com.fenneren.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.fenneren.game.sdk.plugin.ThreeFiveZeroPay;
import com.fenneren.game.sdk.plugin.ThreeFiveZeroUser;
import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.log.Log;
import com.fenrelia.gamesdk.SwlControlCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core of the framework: keeps the application, the manifest meta-data and the game activity,
 * and passes every result on to the one TfzSDKListener.
 */
public class TfzSDK {
	private static final String TWPLATFORM = "1";
	/**
	 * Created lazily on the first getInstance call and never replaced.
	 */
	private static TfzSDK mInstance;

	public Application application;
	/**
	 * Stays unset if the package lookup below fails.
	 */
	public TfzSDKParams developInfo;

	private Activity context;
	/**
	 * Decides both which plugins get created and which control center supplies the user id at
	 * login.
	 */
	private String platformFlag;
	private TfzToken uToken;
	private TfzSDKListener listener;
	private TfzAddNewCallBack.GetTokenData tokenCallBack;
	private TfzActivityCallbackAdapter activityCallback;

	public static TfzSDK getInstance() {
		if (mInstance == null) {
			mInstance = new TfzSDK();
		}
		return mInstance;
	}

	/**
	 * Only the meta-data is kept; if the package manager cannot find this package, the stack trace
	 * is printed and developInfo keeps its previous value.
	 */
	public void onAppAttachBaseContext(Application app, Context base) {
		try {
			ApplicationInfo info = base.getPackageManager().getApplicationInfo(base.getPackageName(),
					PackageManager.GET_META_DATA);
			developInfo = new TfzSDKParams(info.metaData);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void onAppCreate(Application app) {
		application = app;
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
	}

	public void init(Activity activity) {
		context = activity;
	}

	// "1" is the platform's own screens; any other flag is the third-party route, whose user and
	// pay plugins are made here.
	public void setIsTwplatfrom(String flag) {
		platformFlag = flag;
		// Any flag other than "1", null included, creates the plugins; calling again re-creates
		// them with the activity stored at that time.
		if (!TWPLATFORM.equals(flag)) {
			ThreeFiveZeroUser.getInstance().init();
			ThreeFiveZeroPay.getInstance().init();
		}
	}

	public Activity getContext() {
		return context;
	}

	public TfzSDKParams getSDKParams() {
		return developInfo;
	}

	public TfzToken getUToken() {
		return uToken;
	}

	public void setSDKListener(TfzSDKListener listener) {
		this.listener = listener;
	}

	public void setTokenCallBack(TfzAddNewCallBack.GetTokenData callBack) {
		this.tokenCallBack = callBack;
	}

	public void setActivityCallback(TfzActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public void onResult(int code, String msg) {
		if (listener != null) {
			listener.onResult(code, msg);
		}
	}

	// The login JSON carries the user name as "openid" and the session as "sessionid"; the user
	// id is the one of the session that the route in use keeps.
	public void onLoginResult(String loginJson) {
		// A token is stored and reported even when parsing fails; it then has suc false and only
		// the fields set before the failure are filled.
		TfzToken token = new TfzToken();
		try {
			JSONObject json = new JSONObject(loginJson);
			// Any flag other than "1", an unset one included, reads the id from SwlControlCenter.
			String uid = TWPLATFORM.equals(platformFlag) ? TfzControlCenter.getInstance().getUserID()
					: SwlControlCenter.getInstance().getUserID();
			// For example, "42" gives userID 42 and a null id gives 0, while a non-numeric id such
			// as "u12" throws NumberFormatException. That exception is caught below and leaves the
			// name and session fields unset.
			token.setUserID(uid == null ? 0 : Integer.parseInt(uid));
			// optString turns a missing key into an empty string, so a login JSON without "openid"
			// still succeeds, with blank names.
			token.setUsername(json.optString("openid"));
			token.setSdkUserID(json.optString("openid"));
			token.setSdkUsername(json.optString("openid"));
			token.setToken(json.optString("sessionid"));
			// Reached only when both the JSON parse and the id conversion succeed.
			token.setSuc(true);
		} catch (JSONException e) {
			Log.e("915", "login result : " + loginJson);
		} catch (NumberFormatException e) {
			Log.e("915", "login uid : " + e.getMessage());
		}
		// The token is stored before either callback runs, so code in the token callback or the
		// listener that reads getUToken sees the new token.
		uToken = token;
		if (tokenCallBack != null) {
			tokenCallBack.onGetTokenData();
		}
		if (listener != null) {
			listener.onAuthResult(token);
		}
	}

	public void onLogout() {
		// Clears the token before notifying, so a listener that calls getUToken gets null.
		uToken = null;
		if (listener != null) {
			listener.onLogout();
		}
	}

	public void onExitResult(boolean isExit) {
		if (listener != null) {
			listener.onExitResult(isExit);
		}
	}

	/**
	 * Each activity relay from here on passes its arguments unchanged and does nothing when no
	 * adapter is set.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activityCallback != null) {
			activityCallback.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) {
			activityCallback.onConfigurationChanged(newConfig);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		if (activityCallback != null) {
			activityCallback.onCreate(savedInstanceState);
		}
	}

	public void onDestroy() {
		if (activityCallback != null) {
			activityCallback.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) {
			activityCallback.onNewIntent(intent);
		}
	}

	public void onPause() {
		if (activityCallback != null) {
			activityCallback.onPause();
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (activityCallback != null) {
			activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onRestart() {
		if (activityCallback != null) {
			activityCallback.onRestart();
		}
	}

	public void onResume() {
		if (activityCallback != null) {
			activityCallback.onResume();
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		if (activityCallback != null) {
			activityCallback.onSaveInstanceState(outState);
		}
	}

	public void onStart() {
		if (activityCallback != null) {
			activityCallback.onStart();
		}
	}

	public void onStop() {
		if (activityCallback != null) {
			activityCallback.onStop();
		}
	}
}
