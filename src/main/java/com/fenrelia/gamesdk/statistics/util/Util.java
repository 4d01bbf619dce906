package com.fenrelia.gamesdk.statistics.util;

import android.content.Context;

import com.fenneren.game.sdk.utils.TfzHttpUtils;

/**
 * The helpers of com.fenneren.statistics.util.Util plus string meta-data and time-window clicks.
 */
public class Util extends com.fenneren.statistics.util.Util {

	private static long sLastFastClick;
	private static long sLastDoubleClick;

	public static String getStringFromMetaData(Context context, String key) {
		return TfzHttpUtils.getStringFromMetaData(context, key);
	}

	/** True when the previous call was less than ms milliseconds ago. */
	public static boolean isFastDoubleClick(long ms) {
		long now = System.currentTimeMillis();
		if (now - sLastFastClick < ms) {
			return true;
		}
		sLastFastClick = now;
		return false;
	}

	/** True when the previous call was less than seconds seconds ago. */
	public static boolean isdoubleclick(int seconds) {
		long now = System.currentTimeMillis();
		if (now - sLastDoubleClick < seconds * 1000L) {
			return true;
		}
		sLastDoubleClick = now;
		return false;
	}
}
