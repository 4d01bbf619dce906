package com.fenneren.mobile.netControl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.HttpUtility;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image on a worker thread. When the server reports the same length as the image
 * saved last time (pref TFZ_image_length), only the empty message what is sent to the handler so
 * the cached copy is shown; otherwise the decoded Bitmap is handed to the callback on the UI
 * thread together with that length.
 */
public class TfzDownUtil {

	private static final String TAG = "TfzDownUtil";

	public interface OnDownCompelet {
		void downComplete(String path, Object obj, int readLength, Context ctx);
	}

	public static void down(final Activity activity, final Handler handler, final int what, final String url,
			final OnDownCompelet onDownComplete) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(HttpUtility.resolveUrl(url)).openConnection();
					final int length = conn.getContentLength();
					if (length > 0 && length == ImageUtils.getIntKeyForValue(activity, "TFZ_image_length")) {
						handler.sendEmptyMessage(what);
						return;
					}
					InputStream in = conn.getInputStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							onDownComplete.downComplete(url, bitmap, length, activity);
						}
					});
				} catch (Exception e) {
					Log.e(TAG, "down " + url + " : " + e.toString());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
