/*
 * Sets up an Android application class that installs itself as the default handler for uncaught
 * exceptions, forwards the attach, create and configuration-change lifecycle steps to TfzSDK, and
 * keeps a static reference to itself. The constructor clears the log folder on external storage
 * and creates one empty log file named by timestamp. On a crash, uncaughtException writes a logcat
 * dump and the stack trace into a file under the external root, then passes control to the handler
 * that was installed before.
 */
package com.fenneren.mobile;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.StatFs;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.fenneren.game.sdk.TfzSDK;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TfzPlatformApplication extends Application implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Example.App";

    private static final boolean DEBUG = false;

    /**
     * Holds the default handler that was in place before this class replaced it, so crashes can
     * still be passed on to it.
     */
    private Thread.UncaughtExceptionHandler originalHandler;

    private static TfzPlatformApplication app;

    /**
     * Creates a new instance only while app is still null; once onCreate has run, this returns the
     * instance that the system created.
     */
    public static TfzPlatformApplication getApp() {
        if (app == null) {
            app = new TfzPlatformApplication();
        }
        return app;
    }

    public TfzPlatformApplication() {
        // The earlier default handler must be read before this class replaces it; otherwise it
        // would be lost.
        originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        try {
            // If getLogExternalRoot returns null, the getPath call throws, and the catch below
            // logs the failure so construction still completes.
            CommonFunctionUtils.deleteSubFile(getLogExternalRoot().getPath());
            File appLogFile = new File(getLogExternalRoot(), "tw"
                    + new SimpleDateFormat(
                    "yyyy-MM-dd_HH.mm.ss.SSS", Locale.getDefault()).format(new Date())
                    + ".log");
            FileOutputStream fos = new FileOutputStream(appLogFile);
            PrintStream ps = new PrintStream(fos);
            // The stream is closed straight away, so the timestamped log file is left empty.
            ps.close();
        } catch (Exception ex) {
            Log.e(TAG, "Can not initialize log output", ex);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before the SDK call so that classes in secondary dex files can be
        // loaded.
        MultiDex.install(this);
        TfzSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TfzSDK.getInstance().onAppCreate(this);
        // Until this line runs, getApplication returns null.
        app = this;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        TfzSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The timestamp uses Locale.CHINA, so the digits in the file name do not depend on the
            // device locale.
            File outputFile = new File(getExternalRoot(), "crash_"
                    + PhoneBaseInfoHelper.getPhoneId(TfzBaseInfo.gContext) + "_"
                    + new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA).format(new Date()) + ".html");
            FileOutputStream fos = new FileOutputStream(outputFile);
            PrintWriter writer = new PrintWriter(fos);
            logcat(writer);
            ex.printStackTrace(writer);
            writer.close();
        } catch (Exception exception) {
        } finally {
            if (originalHandler != null) {
                originalHandler.uncaughtException(thread, ex);
            } else {
                // The log is uploaded only when there was no earlier handler to pass the crash to.
                TfzUploadLog.uploadLogFile();
            }
        }
    }

    private void logcat(PrintWriter writer) {
        try {
            ArrayList<String> commandLine = new ArrayList<String>();
            commandLine.add("logcat");
            // The -d option makes logcat print its buffer and exit, which lets the read loop below
            // reach end of stream.
            commandLine.add("-d");
            commandLine.add("-v");
            commandLine.add("long");
            commandLine.add("*:V");
            Process process = Runtime.getRuntime().exec(
                    commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));

            String line;
            String separator = System.getProperty("line.separator");

            while ((line = bufferedReader.readLine()) != null) {
                writer.append(line);
                writer.append(separator);
            }
            bufferedReader.close();
        } catch (IOException ignored) {
        }
    }

    public boolean isExternalStorageEnough(long size) {
        boolean ret = false;
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File rootFile = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(rootFile.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getAvailableBlocks();
            // Free bytes are the block size times the available blocks, and the check is strict:
            // with 4096-byte blocks and 1000 free blocks, a size of 4,096,000 returns false.
            ret = (size < blockSize * blockCount);
        }
        return ret;
    }

    public static Application getApplication() {
        return app;
    }

    private File getExternalRoot() {
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            file = new File(file, "com.example.mobile");
            // Returns null when the folder is missing and cannot be created; callers must allow
            // for a null root.
            if (!file.exists() && !file.mkdirs()) {
                file = null;
            }
        }
        return file;
    }

    private File getLogExternalRoot() {
        File file = Environment.getExternalStorageDirectory();
        if (file != null) {
            file = new File(file, "com.example.mobile" + File.separator + "log");
            if (!file.exists() && !file.mkdirs()) {
                file = null;
            }
        }
        return file;
    }
}
