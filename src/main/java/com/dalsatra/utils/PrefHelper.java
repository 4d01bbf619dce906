/*
 * Wraps one private SharedPreferences file named after the app package behind static accessors.
 * getInstance creates the prefs once and fetches a fresh editor on every call. It must therefore
 * run before any put or get method. Each put commits synchronously.
 */
package com.dalsatra.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefHelper {
	private static PrefHelper instance;
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	private static String packageName;

	private PrefHelper(Context context) {
		packageName = context.getPackageName();
		prefs = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
	}

	/**
	 * 获取单例
	 * 
	 * @param context
	 * @return
	 */

	public static PrefHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PrefHelper(context);
		}
		// Runs even when the instance already exists, so every call replaces the shared editor.
		editor = prefs.edit();
		return instance;
	}

	public static void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public static void putBooleanFalse(String key) {
		editor.putBoolean(key, false);
		editor.commit();
	}

	public static String getString(String key) {
		return prefs.getString(key, null);
	}

	/**
	 * A missing key reads as true, so storing false with putBooleanFalse is the only way to change
	 * the value.
	 */
	public static boolean getBoolean(String key) {
		return prefs.getBoolean(key, true);
	}

	public static void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key) {
		// A missing key reads as 0.
		return prefs.getInt(key, 0);
	}

	public static void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}
}
