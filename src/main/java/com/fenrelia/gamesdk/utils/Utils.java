package com.fenrelia.gamesdk.utils;

import android.content.Context;

import com.fenrelia.gamesdk.base.CommonFunctionUtils;

public class Utils {

	private static long sLastClickTime;

	public static boolean checkApkExist(Context context, String packageName) {
		return CommonFunctionUtils.isAppInstalled(context, packageName);
	}

	/** False for a tap less than a second after the last accepted one. */
	public static boolean isCanClick() {
		long now = System.currentTimeMillis();
		if (now - sLastClickTime < 1000) {
			return false;
		}
		sLastClickTime = now;
		return true;
	}
}
