/*
 * Checks membership with equals, letting a null entry match a null value; a null array contains
 * nothing.
 */
package com.fenneren.game.sdk.utils;

public class TfzArrays {

	public static <T> boolean contain(T[] array, T value) {
		if (array == null)
			return false;
		for (T item : array) {
			if (item == null ? value == null : item.equals(value))
				return true;
		}
		return false;
	}
}
