package com.fenneren.mobile.base;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device data for the device upload and the crash file names.
 */
public class PhoneBaseInfoHelper {

	/** Telephony device id; "" when there is none or READ_PHONE_STATE is not granted. */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	/** The IMEI, or the ANDROID_ID where there is none. */
	public static String getPhoneId(Context context) {
		String id = getIMEI(context);
		if (TextUtils.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/** "wifi", the mobile sub type (e.g. "LTE"), or "none". */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return "none";
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		return info.getSubtypeName();
	}

	/** Maximum frequency of cpu0 in kHz, "" when it cannot be read. */
	public static String getMaxCpuFreq() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader(
					"/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
			String line = reader.readLine();
			reader.close();
			return line == null ? "" : line.trim();
		} catch (Exception e) {
			return "";
		}
	}

	public static int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** Total memory as text, e.g. "3.72 GB". */
	public static String getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize(context, mi.totalMem);
	}

	/** {kernel version, Android version, model, build}. */
	public static String[] getSysVersion(Context context) {
		return new String[] { System.getProperty("os.version"), Build.VERSION.RELEASE, Build.MODEL,
				Build.DISPLAY };
	}
}
