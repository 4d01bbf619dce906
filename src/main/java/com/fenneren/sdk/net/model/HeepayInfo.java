/*
 * Read-only token_id, agent_id and agent_bill_id, all strings, with no setters.
 */
package com.fenneren.sdk.net.model;

public class HeepayInfo {

	private String token_id;

	private String agent_id;

	private String agent_bill_id;

	public String getToken_id() {
		return token_id;
	}

	public String getAgent_id() {
		return agent_id;
	}

	public String getAgent_bill_id() {
		return agent_bill_id;
	}
}
