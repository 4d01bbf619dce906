package com.fenneren.mobile.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.fenneren.sdk.net.model.LoginReturn;

/**
 * Global state of the platform SDK, filled by TfzControlCenter.initial and the login.
 */
public class TfzBaseInfo {

	public static String gAppId;
	public static String gAppKey;
	public static String gChannelId;
	public static Context gContext;
	public static LoginReturn gSessionObj;
	public static boolean gIsPayCallback = false;
	/** An ActivityInfo.SCREEN_ORIENTATION_* value (TfzControlCenter.setScreenOrientation). */
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
	public static String mKFUrl;
}
