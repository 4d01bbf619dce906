/*
 * Returns the jtsafe folder under external storage, calling mkdirs first when it does not exist.
 */
package com.dalsatra.utils;

import android.os.Environment;

import java.io.File;

public final class StorageDirUtil {

	static String[] cachedDirNames = null;

	/**
	 * 返回　SDcard/jtsafe/，不存在时创建
	 */
	public static File getSafeDir() {
		File appDir = new File(Environment.getExternalStorageDirectory(), "jtsafe");
		if (!appDir.exists())
			appDir.mkdirs();
		return appDir;
	}

}
