/*
 * Mutable pair of strings u and p, with plain getters and setters.
 */
package com.fenneren.sdk.net.model;

public class LoginInfo {

	private String u;

	private String p;

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public String getP() {
		return p;
	}

	public void setP(String p) {
		this.p = p;
	}
}
