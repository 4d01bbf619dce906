package com.fenrelia.gamesdk.base;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * The helpers of com.fenneren.mobile.base.CommonFunctionUtils plus SIM and display data.
 */
public class CommonFunctionUtils extends com.fenneren.mobile.base.CommonFunctionUtils {

	/** True when a SIM card is present and ready. */
	public static boolean readSIMCard(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** Screen size in pixels as "height*width". */
	public static String getPhoneDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels + "*" + dm.widthPixels;
	}
}
