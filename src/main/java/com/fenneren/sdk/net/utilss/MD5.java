/*
 * Hashes the UTF-8 bytes of a string. Any failure, including null text, is wrapped in a
 * RuntimeException.
 */
package com.fenneren.sdk.net.utilss;

import java.security.MessageDigest;

/**
 * MD5 摘要, 32 位小写十六进制
 */
public class MD5 {

	public static String getMD5String(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// OR-ing with 0x100 forces a three-digit hex string, and substring(1) keeps the
				// last two digits. Byte 0x0a becomes "10a" and then "0a", so leading zeros are
				// kept.
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
