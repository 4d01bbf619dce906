/*
 * Read-only holder of one int ret, settable only by reflection such as JsonUtility's.
 */
package com.fenneren.sdk.net.model;

public class AlreadyReadJBean {

	private int ret;

	public int getRet() {
		return ret;
	}
}
