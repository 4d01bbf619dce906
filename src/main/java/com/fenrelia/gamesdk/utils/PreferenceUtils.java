/*
 * Wraps one private SharedPreferences file, the one named by ImageUtils.SP_NAME, behind a single
 * lazily created instance. Each put writes synchronously with commit, so a get right after it sees
 * the new value. Each get returns the given default when the key is absent.
 */
package com.fenrelia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenneren.mobile.utils.ImageUtils;

/**
 * Preferences with defaults, in the store that ImageUtils and TwUtils use.
 */
public class PreferenceUtils {

	private static PreferenceUtils mInstance;
	private final SharedPreferences mSp;

	private PreferenceUtils(Context context) {
		// The application context is used rather than the caller's, so the stored instance does
		// not keep an activity alive after it is gone.
		mSp = context.getApplicationContext().getSharedPreferences(ImageUtils.SP_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceUtils getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PreferenceUtils(context);
		}
		return mInstance;
	}

	public void putString(String key, String value) {
		mSp.edit().putString(key, value).commit();
	}

	public String getString(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		mSp.edit().putInt(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return mSp.getInt(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mSp.getBoolean(key, defValue);
	}
}
