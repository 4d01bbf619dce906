/*
 * Read-only order reply of seven strings: msg, orderid, partnerid, notify_url, token_id, appid and
 * programid. With no setters, values arrive only through reflective field filling.
 */
package com.fenneren.sdk.net.model;

public class OrderResult {

	private String msg;

	private String orderid;

	private String partnerid;

	private String notify_url;

	private String token_id;

	private String appid;

	private String programid;

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public String getToken_id() {
		return token_id;
	}

	public String getAppid() {
		return appid;
	}

	public String getProgramid() {
		return programid;
	}
}
