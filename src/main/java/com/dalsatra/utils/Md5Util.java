/*
 * Computes the MD5 digest of a string and returns it as 32 uppercase hexadecimal characters, or
 * null if anything throws.
 */
package com.dalsatra.utils;

import java.security.MessageDigest;

/**
 * 计算字符串MD5的工具类
 */

public final class Md5Util {

	private static String defaultValue = "";

	/**
	 * 计算字符串的MD5，返回大写十六进制字符串，出错时返回null
	 * 
	 * @param str
	 * @return
	 */
	public final static String getMd5(String str) {
		char hexDigits[] = { //
		'0', '1', '2', '3', '4', //
				'5', '6', '7', '8', '9', //
				'A', 'B', 'C', 'D', 'E', 'F' }; //
		// A null str throws inside the try, so the method returns null.
		try {
			// getBytes() uses the platform default charset, so non-ASCII text hashes in that
			// encoding.
			byte[] strTemp = str.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char chars[] = new char[j * 2];
			int k = 0;
			for (byte byte0 : md) {
				// The byte widens to int before >>>, so & 0xf is what keeps only the high nibble.
				// Byte 0xAB gives 'A' here and 'B' on the next line.
				chars[k++] = hexDigits[byte0 >>> 4 & 0xf];// 使用指定的字符来将字节数组转换为字符串。
				chars[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(chars);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}
}
