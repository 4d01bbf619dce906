/*
 * Obtains an Android ID and a device ID and keeps them in a file on external storage, so later
 * Init calls read back the same pair while that file exists. Init must run before isFirst is
 * meaningful. It either decrypts the stored line through EncryptUtil, or generates both ids with
 * getAid and getDid and writes them as one Base64 line of the form AID--DID.
 */
package com.fenrelia.gamesdk.utils;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.fenneren.sdk.net.utilss.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class ID {

	private static boolean isFirst = false;
	private static String AID = null;
	private static String DID = null;

	public static void Init(Context context) throws Exception {
		String packName = context.getPackageName();
		String md5Name = MD5.getMD5String(packName);
		File idDir = new File(Environment.getExternalStorageDirectory(), "350/" + md5Name);
		// The folder and file names are both MD5 hashes based on the package name, so each app
		// gets its own record.
		File confFile = new File(idDir, MD5.getMD5String(packName + ".config"));
		if (confFile.exists() && !isDel) {
			FileInputStream fileInputStream = new FileInputStream(confFile);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
			String localInfo = bufferedReader.readLine();
			bufferedReader.close();
			fileInputStream.close();
			try {
				String decrypted = EncryptUtil.decryptBase64StrToStr(localInfo);
				// A null result, or a value with no "--" separator, makes split or the indexing
				// throw, which lands in the catch below.
				AID = decrypted.split("--")[0];
				DID = decrypted.split("--")[1];
				isFirst = false;
			} catch (Exception e) {
				// 配置文件损坏时重新生成
				isDel = true;
				// Both ids must be cleared because getAid and getDid look up a value only when
				// theirs is empty, so a half-parsed pair would otherwise be written back. With
				// isDel set, the recursive call takes the else branch and rewrites the file.
				AID = null;
				DID = null;
				Init(context);
			}
		} else {
			isFirst = true;
			isDel = false;
			idDir.mkdirs();			
			AID = getAid(context);
			DID = getDid(context);				
			FileOutputStream fileOutputStream = new FileOutputStream(confFile);
			fileOutputStream.write(EncryptUtil.encryptStrToBase64Str(AID + "--" + DID).getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		}
	}

	public static String getAid(Context context) {
		if (TextUtils.isEmpty(AID)) {
			AID = Settings.System.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (TextUtils.isEmpty(AID)) {
				// Without an Android ID, the current time in milliseconds, as text, is used
				// instead.
				AID = ""
						+ System.currentTimeMillis();
			}
		}
		return AID;
	}

	public static String getDid(Context context) {
		if (TextUtils.isEmpty(DID)) {
			TelephonyManager teleManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// If no device ID is returned, the same millisecond-timestamp fallback as in getAid
			// applies.
			DID = teleManager.getDeviceId();
			if (TextUtils.isEmpty(DID)) {
				DID = ""
						+ System.currentTimeMillis();
			}
		}
		return DID;
	}

	public static boolean isFirst() {
		return isFirst;
	}
	
	/**
	 * Makes Init regenerate the file even when it exists. Init sets this flag after a failed parse
	 * and clears it once a new file is written.
	 */
	static boolean isDel = false;

}
