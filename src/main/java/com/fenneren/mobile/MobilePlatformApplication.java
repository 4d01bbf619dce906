/*
 * Reports crashes for the process once getApp() first builds the singleton. The constructor makes
 * this object the default uncaught-exception handler, clears the log folder under external storage
 * and creates one empty timestamped log file there. When a thread dies, uncaughtException writes a
 * report into the external root folder: a full logcat dump, then the stack trace. It then passes
 * the throwable to the handler that was the default before, or calls TfzUploadLog.uploadLogFile()
 * if there was none. isExternalStorageEnough is a separate free-space check.
 */
package com.fenneren.mobile;

import android.app.Application;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.PhoneBaseInfoHelper;
import com.fenneren.mobile.log.TfzUploadLog;
import com.fenneren.mobile.status.TfzBaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MobilePlatformApplication extends Application
implements UncaughtExceptionHandler {
	private static final String TAG = "SdkVendor.App";
	/**
	 * Filled lazily by getApp(), so the handler setup and log reset in the constructor run only
	 * when callers go through getApp().
	 */
	private static MobilePlatformApplication app = null;

	private static final boolean DEBUG = false;
	/**
	 * The default handler from before this object took over; uncaughtException forwards to it so
	 * the earlier crash handling still runs.
	 */
	private UncaughtExceptionHandler originalHandler;

	private MobilePlatformApplication() {
		// The old default must be read before it is replaced. Otherwise originalHandler would be
		// this object, and forwarding in uncaughtException would call itself without end.
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		try {

			// If the log folder can't be made, getLogExternalRoot returns null and file.getPath()
			// throws, which lands in the catch below.
			File file = getLogExternalRoot();
			CommonFunctionUtils.deleteSubFile(file.getPath());
			File root = getLogExternalRoot();
			// Dots and an underscore keep colons and spaces out of the name, giving names like
			// tw<yyyy-MM-dd_HH.mm.ss.SSS>.log.
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault());

			file = new File(root, "tw" + f.format(new Date()) + ".log");
			// Opening the stream creates the file empty, and it is closed at once, so nothing is
			// written to it here.
			FileOutputStream out = new FileOutputStream(file);
			PrintStream printStream = new PrintStream(out);
			printStream.close();

		} catch (Exception e) {
			Log.e(TAG, "Can not initialize log output", e);
		}
	}

	public static MobilePlatformApplication getApp() {
		if (app == null)
			app = new MobilePlatformApplication();
		return app;
	}

	/**
	 * Returns <external storage>/com.sdkvendor.mobile and creates it if missing. Gives null when
	 * there is no external directory or mkdirs fails.
	 */
	private File getExternalRoot() {
		File root = null;
		root = Environment.getExternalStorageDirectory();
		if (root != null) {
			root = new File(root, "com.sdkvendor.mobile");
			if (!root.exists()) {
				if (!root.mkdirs()) {
					root = null;
				}
			}
		}
		return root;
	}

	/**
	 * Same lookup for the log subfolder; null under the same conditions.
	 */
	private File getLogExternalRoot() {
		File root = null;
		root = Environment.getExternalStorageDirectory();
		if (root != null) {
			root = new File(root, "com.sdkvendor.mobile" + File.separator + "log");
			if (!root.exists()) {
				if (!root.mkdirs()) {
					root = null;
				}
			}
		}
		return root;
	}

	/**
	 * Copies the current log buffer into pw line by line, using the platform line separator. An
	 * IOException ends the dump without a report, so the caller still goes on to write the stack
	 * trace.
	 */
	private void logcat(PrintWriter pw) {
		try {
			@SuppressWarnings({ "rawtypes", "unchecked" })
			ArrayList<String> commandLine = new ArrayList();
			commandLine.add("logcat");// $NON-NLS-1$
			commandLine.add("-d");// $NON-NLS-1$
			commandLine.add("-v");// $NON-NLS-1$
			commandLine.add("long");// $NON-NLS-1$

			commandLine.add("*:V");// $NON-NLS-1$

			// -d makes logcat exit after dumping, so readLine finally returns null and the loop
			// ends. "*:V" takes every tag at every priority.
			Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
			BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));

			String ls = System.getProperty("line.separator");//$NON-NLS-1$

			while (true) {
				String str = r.readLine();
				if (str == null) {
					break;
				}

				pw.append(str);
				pw.append(ls);
			}

			r.close();
		} catch (IOException e) {

		}
	}

	/**
	 * True only when storage is mounted and size is strictly below free bytes. For example, 100
	 * blocks of 4096 bytes give 409600, so size 409600 returns false.
	 */
	public boolean isExternalStorageEnough(long size) {
		boolean result = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			result = size < availableBlocks * blockSize;
		}
		return result;
	}

	/**
	 * Any exception while writing the report is swallowed, so the finally block still runs.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			File path = getExternalRoot();
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
			// The phone id is read through TfzBaseInfo.gContext, which TfzControlCenter.initial
			// sets.
			File file = new File(path, "crash_" + PhoneBaseInfoHelper.getPhoneId(TfzBaseInfo.gContext) + "_" + f.format(new Date()) + ".html"); //$NON-NLS-1$ //$NON-NLS-2$
			FileOutputStream out = new FileOutputStream(file);
			PrintWriter pw = new PrintWriter(out);
			logcat(pw);
			// The trace is written after the logcat dump, so it closes the file.
			ex.printStackTrace(pw);
			pw.close();
		} catch (Exception e) {
			/* Do Nothing */
		} finally {
			// The finally block ensures the throwable is always passed on, or the upload started,
			// even when writing the report failed.
			if (originalHandler != null) {
				originalHandler.uncaughtException(thread, ex);
			} else {
				TfzUploadLog.uploadLogFile();
			}
		}
	}
}
