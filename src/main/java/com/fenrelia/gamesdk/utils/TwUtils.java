/*
 * Mostly forwards to ImageUtils, so preferences written here land in the same store that
 * ImageUtils reads, and the image helpers pin their cache folder to Constants.TANWAN_PATH.
 * addRInfo resolves resource ids through the context held in SwlBaseInfo.gContext, so that field
 * has to be set before the first call. createFile builds its paths under external storage.
 */
package com.fenrelia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenneren.mobile.utils.ImageUtils;
import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;

import java.io.File;
import java.util.List;

/**
 * Resource ids by name, plus the helpers of ImageUtils (same preferences store) with the Swl
 * login-info type and image folder.
 */
public class TwUtils {

	/**
	 * Id of the resource type/name in the app's package. Uses the context that
	 * SwlControlCenter.initial stores in SwlBaseInfo.gContext.
	 */
	public static int addRInfo(String type, String name) {
		// If SwlBaseInfo.gContext has not been set yet, the next line throws a
		// NullPointerException.
		Context context = SwlBaseInfo.gContext;
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void setSharePreferences(Context context, String key, String value) {
		// The three setters write through ImageUtils, so their values are read back by the
		// matching get methods here or in ImageUtils.
		ImageUtils.setSharePreferences(context, key, value);
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		ImageUtils.setSharePreferences(context, key, value);
	}

	public static void setSharePreferences(Context context, String key, int value) {
		ImageUtils.setSharePreferences(context, key, value);
	}

	public static String getStringKeyForValue(Context context, String key) {
		return ImageUtils.getStringKeyForValue(context, key);
	}

	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return ImageUtils.getStringKeyForBoolValue(context, key);
	}

	public static int getIntKeyForValue(Context context, String key) {
		return ImageUtils.getIntKeyForValue(context, key);
	}

	public static List<LoginInfo> getLoginInfo(Context context, String json) {
		return ImageUtils.getLoginInfo(json, LoginInfo.class);
	}

	public static String saveLoginInfo(Context context, String key, List<LoginInfo> list) {
		return ImageUtils.saveLoginInfo(context, key, list);
	}

	public static float getScreenWidth(Context context) {
		return ImageUtils.getScreenWidth(context);
	}

	public static float getScreenHeight(Context context) {
		return ImageUtils.getScreenHeight(context);
	}

	public static int dip2px(Context context, float dp) {
		return ImageUtils.dip2px(context, dp);
	}

	public static String getApplicationName(Context context) {
		return ImageUtils.getApplicationName(context);
	}

	public static void setBackGroundAlpha(PopupWindow pop, Activity activity) {
		ImageUtils.setBackGroundAlpha(pop, activity);
	}

	/** Caches under Constants.TANWAN_PATH, where the Swl adapters read. */
	public static void addImageToCache(Bitmap bitmap, String fileName) {
		ImageUtils.addImageToCache(Constants.TANWAN_PATH, bitmap, fileName);
	}

	public static void downLoadAndSetBitmap(int position, ImageView imageView, ViewGroup parent,
			String fileName, String url) {
		ImageUtils.downLoadAndSetBitmap(Constants.TANWAN_PATH, imageView, fileName, url);
	}

	/** <external storage>/<dir>/<name>, created if missing. */
	public static File createFile(Activity activity, String dir, String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		File file = new File(folder, name);
		try {
			// mkdirs returns false without throwing when the folder already exists, so it is
			// called every time. createNewFile then runs only for a missing file, which keeps an
			// existing file's contents.
			folder.mkdirs();
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			// When creating the folder or the file throws, the trace is printed and the same File
			// object is still returned, so the caller can get a path that does not exist on disk.
			e.printStackTrace();
		}
		return file;
	}
}
