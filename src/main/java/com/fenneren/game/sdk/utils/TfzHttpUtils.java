package com.fenneren.game.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the <meta-data> entries of the manifest's <application>.
 */
public class TfzHttpUtils {

	/** 0 when the key is absent or not an integer. */
	public static int getIntFromMetaData(Context context, String key) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? 0 : metaData.getInt(key);
	}

	/** The value as text (an all-digit value is stored as a number); null when absent. */
	public static String getStringFromMetaData(Context context, String key) {
		Bundle metaData = getMetaData(context);
		Object value = metaData == null ? null : metaData.get(key);
		return value == null ? null : String.valueOf(value);
	}

	private static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
