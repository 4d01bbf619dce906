/*
 * Stand-in for com.ss.android.common.applog.TeaAgent of ByteDance's AppLog analytics SDK (not
 * served by any registry). Only logs what it is given; nothing leaves the machine.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

	private static final String TAG = "TeaAgent";

	public static void init(TeaConfig config) {
		Log.i(TAG, "init " + config);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume " + context);
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause " + context);
	}
}
