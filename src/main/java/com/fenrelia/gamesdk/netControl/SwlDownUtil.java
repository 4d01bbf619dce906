package com.fenrelia.gamesdk.netControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.fenneren.sdk.net.HttpUtility;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片下载
 */
public class SwlDownUtil {

	public interface OnDownCompelet {
		void downComplete(String address, Object obj, int length, Context ctx);
	}

	/**
	 * Downloads the image on a worker thread. If the server reports the same length as the last
	 * download (pref swl_image_length), or the download fails, the handler gets what and the
	 * cached image stays. Otherwise cb gets the Bitmap and its length on the handler's thread.
	 */
	public static void down(final Context ctx, final Handler handler, final int what,
			final String url, final OnDownCompelet cb) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(HttpUtility.resolveUrl(url)).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					final int length = conn.getContentLength();
					if (length > 0 && length == TwUtils.getIntKeyForValue(ctx, "swl_image_length")) {
						handler.sendEmptyMessage(what);
						return;
					}
					final Bitmap bitmap = BitmapFactory.decodeStream(conn.getInputStream());
					handler.post(new Runnable() {
						@Override
						public void run() {
							cb.downComplete(url, bitmap, length, ctx);
						}
					});
				} catch (Exception e) {
					Log.e("swl", "down error: " + e);
					handler.sendEmptyMessage(what);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}
}
