/*
 * Runs each started download on its own worker thread, streams the response into the APK file and
 * refreshes one notification per download, keyed by the start id, at most every half second.
 * mRunning is shared by the main thread, which increments it before each worker starts, and the
 * workers, which decrement it when they end; the service stops itself when it reaches zero. On
 * success the notification gets an installer intent, built by getInstallIntent.
 */
package com.fenneren.mobile.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.log.Log;
import com.fenneren.sdk.net.HttpUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * Downloads a game's APK (extras name, url, filename, path) to <external storage><path><filename>.apk
 * with a progress notification; when done, tapping the notification opens the installer. Each
 * start runs its own download; the service stops when none is left.
 */
public class TfzDownLoadGameService extends Service {

	private static final String TAG = "TfzDownLoadGameService";
	private static final String CHANNEL_ID = "tfz_download";
	/** Authority of the FileProvider that serves the APK to the installer on Android 7+. */
	private static final String PROVIDER_SUFFIX = ".tfzfileprovider";

	private NotificationManager mNotificationManager;
	/**
	 * Count of downloads not yet finished; touched only through the synchronized changeRunning
	 * because worker threads decrement it.
	 */
	private int mRunning;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R3.string.tfz_download), NotificationManager.IMPORTANCE_LOW));
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String name = intent.getStringExtra("name");
		final String url = intent.getStringExtra("url");
		final String filename = intent.getStringExtra("filename");
		final String path = intent.getStringExtra("path");
		// Counted before the thread starts, so a download that ends at the same moment cannot
		// bring the count to zero and stop the service while this one is pending.
		changeRunning(1);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// startId serves as the notification id and as the PendingIntent request code,
					// so concurrent downloads keep separate notifications and install intents.
					downLoad(startId, name, url, filename, path);
				} finally {
					changeRunning(-1);
				}
			}
		}).start();
		return START_NOT_STICKY;
	}

	/**
	 * Each call with 1 is matched by a later call with -1 in the worker's finally block; stopSelf
	 * runs only when the count returns to zero.
	 */
	private synchronized void changeRunning(int add) {
		mRunning += add;
		if (mRunning == 0) {
			stopSelf();
		}
	}

	private void downLoad(int id, String name, String url, String filename, String path) {
		RemoteViews views = new RemoteViews(getPackageName(), R3.layout.tfz_notificationbar);
		views.setImageViewResource(R3.id.tfz_img_notify_gameicon, getApplicationInfo().icon);
		views.setTextViewText(R3.id.tfz_tv_notify_apkname, name);
		views.setProgressBar(R3.id.tfz_pb_notify, 100, 0, false);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContent(views)
				.setOngoing(true)
				.setOnlyAlertOnce(true);
		mNotificationManager.notify(id, builder.build());

		// path is joined to the storage directory as plain text, so it needs its own leading
		// separator.
		File dir = new File(Environment.getExternalStorageDirectory() + path);
		dir.mkdirs();
		File file = new File(dir, filename + ".apk");
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpUtility.resolveUrl(url)).openConnection();
			// -1 when the server sends no length; showProgress then shows an indeterminate bar.
			int total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long start = System.currentTimeMillis();
			long lastShow = 0;
			long read = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				read += len;
				long now = System.currentTimeMillis();
				// 每0.5秒刷新一次通知栏进度
				if (now - lastShow >= 500) {
					lastShow = now;
					showProgress(views, read, total, now - start);
					mNotificationManager.notify(id, builder.build());
				}
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "download " + url + " : " + e.toString());
			file.delete();
			views.setTextViewText(R3.id.tfz_tv_notify_speed, getString(R3.string.tfz_download_failed_please_try_again));
			builder.setSmallIcon(android.R.drawable.stat_sys_warning).setOngoing(false).setAutoCancel(true);
			mNotificationManager.notify(id, builder.build());
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		views.setProgressBar(R3.id.tfz_pb_notify, 100, 100, false);
		views.setTextViewText(R3.id.tfz_tv_notify_percentum, "100%");
		views.setTextViewText(R3.id.tfz_tv_notify_speed, getString(R3.string.tfz_download_completed_click_to_install));
		builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setOngoing(false).setAutoCancel(true);
		try {
			int flags = PendingIntent.FLAG_UPDATE_CURRENT;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Android 12 and later reject a PendingIntent that does not state its mutability.
				flags |= PendingIntent.FLAG_IMMUTABLE;
			}
			builder.setContentIntent(PendingIntent.getActivity(this, id, getInstallIntent(file), flags));
		} catch (Exception e) {
			Log.e(TAG, "install intent : " + e.toString());
		}
		mNotificationManager.notify(id, builder.build());
	}

	private void showProgress(RemoteViews views, long read, int total, long time) {
		// 速度按KB/s计
		long speed = time > 0 ? read * 1000 / 1024 / time : 0;
		views.setTextViewText(R3.id.tfz_tv_notify_speed, speed + "KB/s");
		if (total > 0) {
			// read is a long, so read * 100 cannot overflow for large files; 5,242,880 of
			// 10,485,760 bytes gives 50.
			int percent = (int) (read * 100 / total);
			views.setProgressBar(R3.id.tfz_pb_notify, 100, percent, false);
			views.setTextViewText(R3.id.tfz_tv_notify_percentum, percent + "%");
			views.setTextViewText(R3.id.tfz_tv_notify_apklength, String.format(Locale.US, "%.1fM/%.1fM",
					read / 1048576f, total / 1048576f));
		} else {
			views.setProgressBar(R3.id.tfz_pb_notify, 100, 0, true);
			views.setTextViewText(R3.id.tfz_tv_notify_apklength, getString(R3.string.tfz_unknown_size));
		}
	}

	private Intent getInstallIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(this, getPackageName() + PROVIDER_SUFFIX, file);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Needed because the intent is started from a notification rather than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}
}
