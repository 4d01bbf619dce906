/*
 * Login reply with an int ret and error, and string msg, uid, uname, sessionid, p, bindPhone,
 * phone, email and fcm. ret, error, msg, uid, uname and p are read-only. sessionid, bindPhone,
 * phone, email and fcm also have setters, so callers can overwrite them after parsing.
 */
package com.fenneren.sdk.net.model;

public class LoginReturn {

	private int ret;

	private int error;

	private String msg;

	private String uid;

	private String uname;

	private String sessionid;

	private String p;

	private String bindPhone;

	private String phone;

	private String email;

	private String fcm;

	public int getRet() {
		return ret;
	}

	public int getError() {
		return error;
	}

	public String getMsg() {
		return msg;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getSessionid() {
		return sessionid;
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public String getP() {
		return p;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFcm() {
		return fcm;
	}

	public void setFcm(String fcm) {
		this.fcm = fcm;
	}
}
