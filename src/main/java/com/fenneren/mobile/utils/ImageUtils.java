/*
 * Keeps SDK settings in one private SharedPreferences store and turns login-history lists to and
 * from JSON. It also reads screen metrics, dims an activity while a popup is open, and saves
 * downloaded images to external storage. Reads of absent keys return "", false or 0. Image
 * downloads run on a new worker thread: the image is fetched, decoded, written as a PNG file, and
 * then posted to the ImageView on the UI thread.
 */
package com.fenneren.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenneren.game.sdk.utils.TfzHttpUtils;
import com.fenneren.mobile.log.Log;
import com.fenneren.sdk.net.HttpUtility;
import com.fenneren.sdk.net.model.LoginInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Preferences, login history, screen and image helpers. The Swl TwUtils and PreferenceUtils use
 * the same preferences store.
 */
public class ImageUtils {

	private static final String TAG = "ImageUtils";

	/** The one preferences store of both families. */
	public static final String SP_NAME = "tfz_sdk_preferences";

	/**
	 * Appended to the external storage root as a string, so the leading slash is needed to form a
	 * path such as root + "/ThreeFiveZeroDownload/".
	 */
	private static final String DOWNLOAD_PATH = "/ThreeFiveZeroDownload/";

	/**
	 * Each call looks the store up again by name, so every helper below reads and writes the same
	 * data.
	 */
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void setSharePreferences(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is dropped;
		// the two overloads below do the same.
		getSp(context).edit().putString(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, boolean value) {
		getSp(context).edit().putBoolean(key, value).commit();
	}

	public static void setSharePreferences(Context context, String key, int value) {
		getSp(context).edit().putInt(key, value).commit();
	}

	/** "" when the key is absent. */
	public static String getStringKeyForValue(Context context, String key) {
		return getSp(context).getString(key, "");
	}

	/**
	 * Gives false for an absent key. A key stored with another type, such as a String, makes
	 * getBoolean throw ClassCastException.
	 */
	public static boolean getStringKeyForBoolValue(Context context, String key) {
		return getSp(context).getBoolean(key, false);
	}

	public static int getIntKeyForValue(Context context, String key) {
		// Gives 0 for an absent key, which cannot be told apart from a stored 0.
		return getSp(context).getInt(key, 0);
	}

	public static String getMetaData(Context context, String key) {
		return TfzHttpUtils.getStringFromMetaData(context, key);
	}

	/** The account list stored as JSON [{"u":..,"p":..}]; empty for null or "". */
	public static List<LoginInfo> getLoginInfo(Context context, String json) {
		return getLoginInfo(json, LoginInfo.class);
	}

	/**
	 * type needs a public no-argument constructor for newInstance. Missing "u" or "p" fields
	 * become null through the null fallback. Any exception ends the loop, and the entries parsed
	 * so far are returned: if the third element is not an object, the first two come back.
	 */
	public static <T extends LoginInfo> List<T> getLoginInfo(String json, Class<T> type) {
		List<T> list = new ArrayList<T>();
		if (TextUtils.isEmpty(json))
			return list;
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				T info = type.newInstance();
				info.setU(item.optString("u", null));
				info.setP(item.optString("p", null));
				list.add(info);
			}
		} catch (Exception e) {
			Log.e(TAG, "getLoginInfo: " + e);
		}
		return list;
	}

	/** The list as JSON; the caller stores it under key. */
	public static String saveLoginInfo(Context context, String key, List<? extends LoginInfo> list) {
		JSONArray array = new JSONArray();
		try {
			// A null u or p is put as a null value, which JSONObject treats as removing the key,
			// so the item is written without it and reads back as null.
			for (LoginInfo info : list) {
				JSONObject item = new JSONObject();
				item.put("u", info.getU());
				item.put("p", info.getP());
				array.put(item);
			}
		} catch (Exception e) {
			Log.e(TAG, "saveLoginInfo: " + e);
		}
		return array.toString();
	}

	/**
	 * The pixel counts are whole numbers returned as float; they follow the current configuration,
	 * so they swap on rotation.
	 */
	public static float getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getApplicationName(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/** Dims the activity while the popup is shown. */
	public static void setBackGroundAlpha(PopupWindow pop, final Activity activity) {
		// The window is dimmed at once. The dismiss listener set here replaces any listener set
		// earlier on the same popup.
		setAlpha(activity, 0.5f);
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setAlpha(activity, 1f);
			}
		});
	}

	private static void setAlpha(Activity activity, float alpha) {
		// The attributes object is changed and then set back, because a change takes effect only
		// through setAttributes.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}

	/** Saves the image as <external storage>/ThreeFiveZeroDownload/<fileName>. */
	public static void addImageToCache(Bitmap bitmap, String fileName) {
		addImageToCache(DOWNLOAD_PATH, bitmap, fileName);
	}

	public static void addImageToCache(String dir, Bitmap bitmap, String fileName) {
		try {
			// dir is joined to the storage root by plain string concatenation, so it must begin
			// with a separator. mkdirs returns false for a folder that already exists, and that
			// case still goes on to write.
			File folder = new File(Environment.getExternalStorageDirectory() + dir);
			folder.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(folder, fileName));
			// PNG is lossless, so the quality value 100 has no effect on the output. An existing
			// file with the same name is overwritten.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e(TAG, "addImageToCache: " + e);
		}
	}

	/** Downloads the image on a worker thread, caches it under fileName and shows it in imageView. */
	public static void downLoadAndSetBitmap(int position, ImageView imageView, ViewGroup parent,
			String fileName, String url) {
		downLoadAndSetBitmap(DOWNLOAD_PATH, imageView, fileName, url);
	}

	public static void downLoadAndSetBitmap(final String dir, final ImageView imageView,
			final String fileName, final String url) {
		// A new thread is started for each call, which keeps the network read off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(HttpUtility.resolveUrl(url)).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// Data that cannot be decoded ends the task quietly, with nothing cached and
					// nothing shown.
					if (bitmap == null)
						return;
					// The file is written on the worker thread before the bitmap is handed to the
					// view.
					addImageToCache(dir, bitmap, fileName);
					// post runs the Runnable on the UI thread, which is the only thread allowed to
					// change the ImageView.
					imageView.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "downLoadAndSetBitmap " + url + ": " + e);
				}
			}
		}).start();
	}
}
