/*
 * Stand-in for com.ss.android.common.lib.EventUtils of ByteDance's AppLog analytics SDK (not
 * served by any registry). Only logs the event; nothing leaves the machine.
 */
package com.ss.android.common.lib;

import android.util.Log;

public class EventUtils {

	public static void setRegister(String method, boolean success) {
		Log.i("EventUtils", "register method=" + method + " success=" + success);
	}
}
