package com.fenneren.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzUserExtraData;
import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.game.sdk.utils.TfzHttpUtils;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.floatView.onlistener.TfzFloatViewOntouch;
import com.fenneren.mobile.log.Log;
import com.fenneren.statistics.util.Util;

/**
 * 对外类TfzPlatform对外接口API
 * 
 */

public class TfzPlatform {
	/** Lock Screen Auto **/
	public static final int SCREEN_ORIENTATION_AUTO = 2;
	/** Lock Screen Land **/
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	/** Lock Screen Port **/
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	/** Order statu begin **/
	public static final int GETORDER_BEGIN = 3;
	/** Order statu end **/
	public static final int GETORDER_END = 4;
	/** Current order statu **/
	public static int GETORDER_STATU;

	/**
	 * Single shared instance; it is created on the first getInstance() call and reused by every
	 * later call.
	 */
	private static TfzPlatform mInstance = null;
	private final String mVersion = "v1.2.3";
	/**
	 * Gates the splash hooks' logging. tfzSplashOnCreate overwrites whatever tfzIsMoreActivityMode
	 * stored.
	 */
	private boolean mIsMoreAct = false;

	private TfzPlatform() {

	}

	/**
	 * get TfzPlatform Instance
	 * 
	 * **/
	public static TfzPlatform getInstance() {
		if (mInstance == null) {
			mInstance = new TfzPlatform();
		}
		return mInstance;
	}

	/**
	 * get por相对于锁屏方向
	 * @see TfzPlatform#SCREEN_ORIENTATION_PORTRAIT
	 * */
	public final int getScreenPort() {
		return SCREEN_ORIENTATION_PORTRAIT;
	}

	/**
	 * get land相对于锁屏方向
	 * @see TfzPlatform#SCREEN_ORIENTATION_LANDSCAPE
	 * */
	public int getScreenLand() {
		return SCREEN_ORIENTATION_LANDSCAPE;
	}

	/**
	 * get auto
	 * @see TfzPlatform#SCREEN_ORIENTATION_AUTO
	 * */
	public int getScreenAuto() {
		return SCREEN_ORIENTATION_AUTO;
	}

	/**
	 * The SDK begins initializing
	 * @param activity
	 * @param t 用户自定义扩展参数
	 * @param onCallbackSDKListener init result callback
	 */
	public void tfzInitSDK(Activity activity, Bundle t,
                           TfzConnectSDK.TfzSDKCallBack onCallbackSDKListener) {
		// The version is logged before initSDK runs, so it appears whatever the init result is.
		this.getInstance().tfzPrintVersion();
		TfzConnectSDK.getInstance().initSDK(activity, t, onCallbackSDKListener);
	}

	/**
	 * debug log
	 * @param isDebug
	 */
	public void tfzIsDebug(boolean isDebug) {
		Log.isDebug(isDebug);
	}

	/**
	 * Exit platform callback
	 * @param onExitPlatformListener
	 */
	public void tfzSetOnExitPlatform(
			TfzCallBackListener.OnExitPlatformListener onExitPlatformListener) {
		TfzControlCenter.getInstance().setOnExitPlatform(onExitPlatformListener);
	}

	/**
	 * Lock the screen orientation
	 * @param screenOrientation SCREEN_ORIENTATION_PORTRAIT 0 / SCREEN_ORIENTATION_LANDSCAPE 1 / SCREEN_ORIENTATION_AUTO 2
	 */
	public void tfzSetScreenOrientation(int screenOrientation) {
		TfzControlCenter.getInstance().setScreenOrientation(screenOrientation);
	}

	/**
	 * Channel id from the manifest meta-data
	 * @param activity
	 * @return channel id as text
	 */
	public String tfzGetPlatformType(Activity activity) {
		// Reads the integer meta-data TFZ_CHANNELID and appends it to "" to get decimal text, e.g.
		// 56 becomes "56".
		int channelId = TfzHttpUtils.getIntFromMetaData(activity, "TFZ_CHANNELID");
		return channelId + "";
	}

	/**
	 * Forward activity result to the SDK
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void tfzOnActivityResult(int requestCode, int resultCode, Intent data) {
		TfzConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * APP configuration changed call SDK
	 * @param newConfig new configuration
	 */
	public void tfzOnConfigurationChanged(Configuration newConfig) {
		TfzConnectSDK.getInstance().onConfigurationChanged(newConfig);
	}

	/**
	 * APP start call initialization SDK
	 * @param bundle saved state
	 */
	public void tfzOnCreate(Bundle bundle) {
		// The float hint is turned off with code 10017 before onCreate is forwarded. tfzOnResume
		// passes the same code and tfzOnPause passes 10002.
		TfzFloatViewOntouch.getInstance().sendFloatMessage(false, 10017);
		TfzConnectSDK.getInstance().onCreate(bundle);
	}

	/**
	 * APP exit call initialization SDK
	 */
	public void tfzOnDestroy() {
		TfzConnectSDK.getInstance().onDestroy();
	}

	/**
	 * Transmit values when starting new activity
	 * @param intent new intent
	 */
	public void tfzOnNewIntent(Intent intent) {
		TfzConnectSDK.getInstance().onNewIntent(intent);
	}

	/**
	 * APP pause call initialization SDK
	 */
	public void tfzOnPause() {
		TfzFloatViewOntouch.getInstance().sendFloatMessage(false, 10002);
		TfzConnectSDK.getInstance().onPause();
	}

	/**
	 * Response authorized callback
	 */
	public void tfzOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		TfzConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * APP restart call SDK
	 */
	public void tfzOnRestart() {
		TfzConnectSDK.getInstance().onRestart();
	}

	/**
	 * APP resume call init SDK
	 */
	public void tfzOnResume() {
		TfzFloatViewOntouch.getInstance().sendFloatMessage(false, 10017);
		TfzConnectSDK.getInstance().onResume();
	}

	/**
	 * APP store call init SDK
	 * @param outState saved state
	 */
	public void tfzOnSaveInstanceState(Bundle outState) {
		TfzConnectSDK.getInstance().onSaveInstanceState(outState);
	}

	/**
	 * APP start call SDK
	 */
	public void tfzOnStart() {
		TfzConnectSDK.getInstance().onStart();
	}

	/**
	 * APP stop call SDK
	 */
	public void tfzOnStop() {
		TfzConnectSDK.getInstance().onStop();
	}

	/**
	 * Log in the interface
	 * @param activity
	 */
	public void tfzLogin(Activity activity) {
		    // Login reaches the SDK only when this is not a fast repeat click and a network is
		    // available. Otherwise this method does nothing and calls no callback.
		    if(!Util.isFastDoubleClick(activity)){
		    	if (CommonFunctionUtils.isNetWorkAvailable(activity)) {
		    		Log.i("350", "350 login thread id:"+Thread.currentThread()+" name:"+Thread.currentThread().getName());
					TfzConnectSDK.getInstance().sdkLogin(activity);
		    	}
		    }
		
	}

	/**
	 * Exit login interface
	 * @param activity
	 */
	public void tfzLogout(Activity activity) {
		Log.i("350", "350 logout thread id:"+Thread.currentThread()+" name:"+Thread.currentThread().getName());
		TfzConnectSDK.getInstance().sdkLogout(activity);
	}
	
	/**
	 * Pay interface
	 * @param activity
	 */
	public void tfzPay(Activity activity, TfzPayParams payParams) {
		// GETORDER_STATU starts at 0 as a static int, so the first pay goes through. It is set to
		// GETORDER_BEGIN before sdkPay, so every later call only shows the toast until the field
		// is set to another value such as GETORDER_END.
		if(GETORDER_STATU != GETORDER_BEGIN){
			GETORDER_STATU = GETORDER_BEGIN;
			TfzConnectSDK.getInstance().sdkPay(activity, payParams);
		}else{
			Toast.makeText(activity, activity.getString(R3.string.tfz_ordering_please_do_not_repeat) ,Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Submit extended data
	 * @param activity
	 * @param extraData extends data
	 */
	public void tfzSubmitExtendData(Activity activity,
                                    TfzUserExtraData extraData) {
		TfzConnectSDK.getInstance().submitExtendData(activity, extraData);
	}

	/**
	 * Call the exit interface channel
	 * @param activity
	 */
	public void tfzExit(Activity activity) {
		TfzConnectSDK.getInstance().sdkExit(activity);
	}

	/**
	 * Print the current version
	 */
	public void tfzPrintVersion() {
		Log.i("version", mVersion);
	}

	/**
	 * Register callbacks
	 * @param listener
	 */
	public void tfzSetRegisterListener(TfzCallBackListener.OnCallbackListener listener) {
		TfzControlCenter.getInstance().setRegisterListener(listener);
	}

	/**
	 * Jump to the personal center
	 * @param activity
	 */
	public void tfzEnterPersonalCenter(Activity activity) {
		TfzControlCenter.getInstance().enterPersonalCenter(activity);
	}

	/**
	 * Jump to the password recovery center
	 * @param context
	 */
	public void twEnterForgetPwdCenter(Context context) {
		TfzControlCenter.getInstance().enterForgetPwdCenter(context);
	}

	/**
	 * Judgment login
	 * @param context
	 * @return
	 */
	public boolean tfzIsLogined(Context context) {
		return TfzControlCenter.getInstance().isLogin(context);
	}

	/**
	 * Registered
	 * @param context
	 */
	public void tfzRegister(Context context) {
		TfzControlCenter.getInstance().register(context);
	}

	/**
	 * To get SessionId
	 * @param context
	 * @return session id
	 */
	public String tfzGetSessionId(Context context) {
		return TfzControlCenter.getInstance().getSessionId(context);
	}

	/**
	 * To get userId
	 * @return user id
	 */
	public String tfzGetUid() {
		return TfzControlCenter.getInstance().getUserID();
	}

	/**
	 * Get the user name
	 * @param context
	 */
	public String tfzGetAccount(Context context) {
		// tfzGetAccountName returns the same getAccount value as this method.
		return TfzControlCenter.getInstance().getAccount(context);
	}

	/**
	 * To get the username
	 * @param context
	 */
	public String tfzGetAccountName(Context context) {
		return TfzControlCenter.getInstance().getAccount(context);
	}

	/**
	 * Logout
	 * @param cxt
	 * @param listener string state callback success,error
	 */
	public void tfzLogout(Context cxt, TfzCallBackListener.OnCallbackListener listener) {
		TfzControlCenter.getInstance().logout(cxt, listener);
	}

	/**
	 * Sets multi-activity mode
	 * @param isMoreActivity
	 */
	public void tfzIsMoreActivityMode(boolean isMoreActivity) {
		// Takes effect only until tfzSplashOnCreate runs, because that method replaces this value.
		mIsMoreAct = isMoreActivity;
	}

	/**
	 * @param activity
	 */
	public void tfzSplashOnCreate(Activity activity) {
		int channelId = TfzHttpUtils.getIntFromMetaData(activity, "TFZ_CHANNELID");
		// Only channel 56 turns multi-activity mode on. Every other channel turns it off.
		if (channelId == 56) {
			mIsMoreAct = true;
		} else {
			mIsMoreAct = false;
		}
		if (mIsMoreAct) {
			android.util.Log.i("915", "twFlashOnCreate");
		}
	}

	/**
	 * @param activity
	 */
	public void tfzSplashOnResume(Activity activity) {
		// The splash hooks only log, and only while multi-activity mode is on.
		if (mIsMoreAct) {
			android.util.Log.i("915", "twFlashOnResume");
		}
	}

	/**
	 * @param intent
	 */
	public void tfzOnSplashNewIntent(Intent intent) {
		if (mIsMoreAct) {
			android.util.Log.i("915", "twOnFlashNewIntent");
		}
	}

}
