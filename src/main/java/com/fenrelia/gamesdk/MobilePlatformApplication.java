/*
 * Makes itself the process-wide handler for uncaught exceptions and writes crash reports to
 * external storage. The constructor empties the log folder and creates an empty, timestamped log
 * file. When a thread dies, uncaughtException writes the dumped logcat buffer and the stack trace
 * into an .html file named by phone id and time. It then passes the exception to the previously
 * installed default handler, or calls TwUploadLog.uploadLogFile if there was none.
 */
package com.fenrelia.gamesdk;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.base.PhoneBaseInfoHelper;
import com.fenrelia.gamesdk.log.TwUploadLog;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 程序的主类 在此处处理未捕获异常并将log输出到文件
 */
public class MobilePlatformApplication extends Application implements
		Thread.UncaughtExceptionHandler {
	private static final boolean DEBUG = false;
	private final static String TAG = "TanWan.App";

	/**
	 * getApp fills this by calling the private constructor directly the first time it runs.
	 */
	private static MobilePlatformApplication app = null;

	public static MobilePlatformApplication getApp() {
		if (app == null)
			app = new MobilePlatformApplication();
		return app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Field initializers run before the constructor body, so this captures the earlier default
	 * handler before the constructor installs this object in its place. That lets
	 * uncaughtException chain to it.
	 */
	private Thread.UncaughtExceptionHandler originalHandler = Thread
			.getDefaultUncaughtExceptionHandler();

	/**
	 * 私有化，单例通过getApp()获取
	 */
	private MobilePlatformApplication() {
		// 设置未捕获异常捕手
		Thread.setDefaultUncaughtExceptionHandler(this);

		// Any failure is logged and swallowed, and the handler set above stays installed. For
		// example, getLogExternalRoot may return null, and then getPath throws.
		try {
			// 清空日志文件夹
			CommonFunctionUtils
					.deleteSubFile(getLogExternalRoot().getPath());

			final File fold = getLogExternalRoot();
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());
			final String fileName = "tw" + sdf.format(new Date()) + ".log";
			final File file = new File(fold, fileName);

			FileOutputStream fos = new FileOutputStream(file);
			PrintStream printStream = new PrintStream(fos);
			// The stream is closed right away, so the new log file stays empty.
			printStream.close();

		} catch (Exception ex) {
			Log.e(TAG, "Can not initialize log output", ex);
		}

	}

	/**
	 * Returns the app folder under external storage. It returns null when external storage is
	 * absent or the folder cannot be created.
	 */
	private File getExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (null != retVal) {// 外置存储可用性检测
			retVal = new File(retVal, "com.tanwan.mobile");
			if (!retVal.exists() && !retVal.mkdirs())
				retVal = null;
		}
		return retVal;
	}

	/**
	 * Same as getExternalRoot, but for the log subfolder.
	 */
	private File getLogExternalRoot() {
		File retVal = Environment.getExternalStorageDirectory();
		if (null != retVal) {// 外置存储可用性检测
			retVal = new File(retVal, "com.tanwan.mobile" + File.separator
					+ "log");
			if (!retVal.exists() && !retVal.mkdirs())
				retVal = null;
		}
		return retVal;
	}

	/**
	 * Returns true only when storage is mounted and desSize is strictly below the free bytes. With
	 * 10 free blocks of 4096 bytes, desSize up to 40959 passes and 40960 fails.
	 */
	public boolean isExternalStorageEnough(long desSize) {
		boolean retval = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File root = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(root.getPath());
			long bSize = sf.getBlockSize();
			long bAvailableCount = sf.getAvailableBlocks(); // 取出可用的数据块个数
			if (desSize < bAvailableCount * bSize) {
				retval = true;
			} else {
				retval = false;
			}
		}
		return retval;
	}

	/**
	 * Runs logcat with -d, so it dumps the buffered log at verbose level for all tags and exits.
	 * Each line is copied into ps with the platform line separator. An IOException ends the copy
	 * silently.
	 */
	private void logcat(PrintWriter ps) {
		try {

			ArrayList<String> commandLine = new ArrayList<String>();
			commandLine.add("logcat");// 显示日志
			commandLine.add("-d");
			commandLine.add("-v");
			commandLine.add("long");
			commandLine.add("*:V"); // 显示所有日志
			Process process = Runtime.getRuntime().exec(
					commandLine.toArray(new String[commandLine.size()]));
			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(process.getInputStream()));
			String line;
			String separator = System.getProperty("line.separator");

			while ((line = bufferedReader.readLine()) != null) {
				ps.append(line);
				ps.append(separator);
			}

			bufferedReader.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void uncaughtException(Thread thread, final Throwable ex) {
		try {
			final File fold = getExternalRoot();
			final SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			final String fileName = "crash_"
					+ PhoneBaseInfoHelper
							.getPhoneId(SwlBaseInfo.gContext)
					+ "_"
					+ sdf.format(new Date()) + ".html";
			final File file = new File(fold, fileName);
			FileOutputStream fos = new FileOutputStream(file);
			PrintWriter ps = new PrintWriter(fos);
			// The logcat dump is written before the stack trace, so the trace sits at the end of
			// the file.
			logcat(ps);
			ex.printStackTrace(ps);

			ps.close();
		} catch (Exception e) {
		} finally {
			// The finally block forwards the exception even when writing the report failed.
			if (null != originalHandler)
				originalHandler.uncaughtException(thread, ex);
			else {
				TwUploadLog.uploadLogFile();
			}
		}

	}

}
