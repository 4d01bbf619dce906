/*
 * Thin static helpers that pass through to other SDK classes for the device id, manifest metadata,
 * dp conversion and screen height. It also holds a one-second click guard whose timestamp is
 * shared by all callers.
 */
package com.fenneren.statistics.util;

import android.app.Activity;
import android.content.Context;

import com.fenneren.game.sdk.utils.TfzHttpUtils;
import com.fenneren.mobile.base.PhoneBaseInfoHelper;
import com.fenneren.mobile.utils.ImageUtils;

public class Util {

	private static long sLastClickTime;

	/** Plain device id sent to the server as device_id. */
	public static String getDeviceParams(Context context) {
		return PhoneBaseInfoHelper.getPhoneId(context);
	}

	public static int getIntFromMetaData(Context context, String key) {
		return TfzHttpUtils.getIntFromMetaData(context, key);
	}

	/** True when the previous call was less than a second ago. */
	public static boolean isFastDoubleClick(Activity activity) {
		long now = System.currentTimeMillis();
		// A rejected call does not update sLastClickTime, so the window counts from the last
		// accepted call. Calls at 0 ms, 600 ms and 1100 ms give false, true and false.
		if (now - sLastClickTime < 1000) {
			return true;
		}
		sLastClickTime = now;
		return false;
	}

	public static class DensityUtil {
		public static int dip2px(Context context, int dp) {
			return ImageUtils.dip2px(context, dp);
		}
	}

	public static class GetScreenParams {
		public static int getHeight(Context context) {
			return (int) ImageUtils.getScreenHeight(context);
		}
	}
}
