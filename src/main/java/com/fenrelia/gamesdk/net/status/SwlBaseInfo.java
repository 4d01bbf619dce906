package com.fenrelia.gamesdk.net.status;

import android.content.Context;
import android.content.pm.ActivityInfo;

import com.fenrelia.gamesdk.net.model.LoginReturn;

/**
 * Global state of the Swl SDK, filled by SwlControlCenter.initial and the login.
 */
public class SwlBaseInfo {

	public static String gAppId;
	public static String gAppKey;
	public static Context gContext;
	public static LoginReturn gSessionObj;
	public static boolean gIsPayCallback = false;
	public static boolean gIsRestartWhenSwitchAccount = false;
	/** An ActivityInfo.SCREEN_ORIENTATION_* value (SwlControlCenter.setScreenOrientation). */
	public static int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	public static String mKFUrl;
	public static String mPhone;
	public static String mQQ;
}
