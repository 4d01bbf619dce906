/*
 * Read-only common reply fields ret, error, msg and sessionid. With no setters, values arrive only
 * through reflective filling such as JsonUtility's.
 */
package com.fenneren.sdk.net.model;

public class CommenHttpResult {

	private int ret;

	private int error;

	private String msg;

	private String sessionid;

	public int getRet() {
		return ret;
	}

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public String getSessionid() {
		return sessionid;
	}
}
