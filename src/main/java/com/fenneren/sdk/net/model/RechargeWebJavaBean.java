/*
 * Mutable recharge reply with an int ret and string msg, orderid and pay_url, each with a getter
 * and a setter. It can therefore be built by hand or filled from JSON by field name.
 */
package com.fenneren.sdk.net.model;

public class RechargeWebJavaBean {

	private int ret;

	private String msg;

	private String orderid;

	private String pay_url;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPay_url() {
		return pay_url;
	}

	public void setPay_url(String pay_url) {
		this.pay_url = pay_url;
	}
}
