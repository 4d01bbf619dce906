/*
 * Stand-in for com.switfpass.pay.bean.RequestMsg of the SwiftPass pay SDK, older package
 * generation spelt "switfpass" (not served by any registry, not rebuilt): the order handed to
 * PayPlugin.
 */
package com.switfpass.pay.bean;

public class RequestMsg {

	private int money;
	private String tokenId;
	private String outTradeNo;
	private String tradeType;

	public void setMoney(int money) {
		this.money = money;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
