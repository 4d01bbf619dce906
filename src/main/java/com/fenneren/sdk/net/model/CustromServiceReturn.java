/*
 * Read-only reply with an int ret and the string contact fields phonenum, qq and contact_url.
 */
package com.fenneren.sdk.net.model;

public class CustromServiceReturn {

	private int ret;

	private String phonenum;

	private String qq;

	private String contact_url;

	public int getRet() {
		return ret;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public String getQq() {
		return qq;
	}

	public String getContact_url() {
		return contact_url;
	}
}
