/*
 * Read-only pair of strings, uname and pwd.
 */
package com.fenneren.sdk.net.model;

public class FastRegResult {

	private String uname;

	private String pwd;

	public String getUname() {
		return uname;
	}

	public String getPwd() {
		return pwd;
	}
}
