/*
 * isBlank is true for null or for text that trims to empty, so "  " gives true.
 */
package com.fenrelia.gamesdk.net.utilss;

public class StringHelper {

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
