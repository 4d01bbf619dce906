/*
 * Stand-in for com.swiftfintech.pay.bean.RequestMsg of the SwiftPass pay SDK, newer package
 * generation (not served by any registry, not rebuilt): the order handed to PayPlugin.
 */
package com.swiftfintech.pay.bean;

public class RequestMsg {

	private String tokenId;
	private String appId;
	private String miniProgramId;
	private int miniProgramType;
	private String tradeType;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setMiniProgramId(String miniProgramId) {
		this.miniProgramId = miniProgramId;
	}

	public void setMiniProgramType(int miniProgramType) {
		this.miniProgramType = miniProgramType;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
