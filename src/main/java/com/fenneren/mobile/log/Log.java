package com.fenneren.mobile.log;

/**
 * Wrapper over android.util.Log. Nothing is written until debug output is switched on with
 * isDebug(true) (TfzPlatform.tfzIsDebug).
 */
public class Log {

	private static boolean sDebug = false;

	public static void isDebug(boolean debug) {
		sDebug = debug;
	}

	public static void i(String tag, String msg) {
		if (sDebug)
			android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		if (sDebug)
			android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (sDebug)
			android.util.Log.e(tag, String.valueOf(msg));
	}
}
