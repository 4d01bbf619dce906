/*
 * Read-only ret and code; ret is a string here, not an int.
 */
package com.fenneren.sdk.net.model;

public class GiftCodeJBean {

	private String ret;

	private String code;

	public String getRet() {
		return ret;
	}

	public String getCode() {
		return code;
	}
}
