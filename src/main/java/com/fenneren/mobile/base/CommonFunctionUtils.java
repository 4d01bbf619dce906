package com.fenneren.mobile.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fenneren.game.sdk.TfzSDKTools;
import com.fenneren.game.sdk.utils.TfzHttpUtils;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class CommonFunctionUtils {

	public static void cancelDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** Deletes everything inside the folder; the folder itself stays. */
	public static void deleteSubFile(String path) {
		File[] files = new File(path).listFiles();
		if (files == null)
			return;
		for (File file : files) {
			if (file.isDirectory()) {
				deleteSubFile(file.getPath());
			}
			file.delete();
		}
	}

	/** Agent (union) id of the channel package: manifest meta-data TFZ_AGENTID, "0" when absent. */
	public static String getAgentId(Context context) {
		return getMetaId(context, "TFZ_AGENTID");
	}

	/** Site (place) id: meta-data TFZ_SITEID, "0" when absent. */
	public static String getSiteId(Context context) {
		return getMetaId(context, "TFZ_SITEID");
	}

	/** Corps id: meta-data TFZ_CORPSID, "0" when absent. */
	public static String getCorpsId(Context context) {
		return getMetaId(context, "TFZ_CORPSID");
	}

	private static String getMetaId(Context context, String key) {
		String value = TfzHttpUtils.getStringFromMetaData(context, key);
		return value == null ? "0" : value;
	}

	public static String getAppName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/** First IPv4 address of an interface that is up and not loopback; "0.0.0.0" when none. */
	public static String getStringIPAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0.0.0.0";
	}

	/** Dotted IPv4 text as a number, e.g. "1.2.3.4" gives 16909060. */
	public static long ip2int(String ip) {
		long result = 0;
		for (String part : ip.split("\\.")) {
			result = (result << 8) | Integer.parseInt(part);
		}
		return result;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * True when a network is up. Otherwise an Activity gets a prompt that leads to the wireless
	 * settings.
	 */
	public static boolean isNetWorkAvailable(final Context context) {
		if (TfzSDKTools.isNetworkAvailable(context)) {
			return true;
		}
		if (context instanceof Activity) {
			new AlertDialog.Builder(context)
					.setTitle(R3.string.tfz_network_prompt_information)
					.setMessage(R3.string.tfz_the_network_is_not_available)
					.setPositiveButton(R3.string.tfz_setting, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
						}
					})
					.setNegativeButton(R3.string.tfz_network_dialog_cancel, null)
					.show();
		}
		return false;
	}
}
