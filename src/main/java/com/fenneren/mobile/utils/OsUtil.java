/*
 * Reports the ROM family by reading a system property through reflection. A missing or empty
 * property, or a failed reflective call, gives "sys_other".
 */
package com.fenneren.mobile.utils;

import java.lang.reflect.Method;

/**
 * ROM detection. Callers compare the result with == "sys_miui", so the literal is returned.
 */
public class OsUtil {

	private static final String SYS_MIUI = "sys_miui";
	private static final String SYS_OTHER = "sys_other";

	public static String getSystem() {
		String miui = getProperty("ro.miui.ui.version.name");
		if (miui != null && miui.length() > 0) {
			return SYS_MIUI;
		}
		return SYS_OTHER;
	}

	private static String getProperty(String key) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			// The default "" makes an absent property read as empty, which getSystem treats as
			// another ROM.
			return (String) get.invoke(null, key, "");
		} catch (Exception e) {
			return "";
		}
	}
}
