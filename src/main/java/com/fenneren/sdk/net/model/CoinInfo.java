/*
 * Read-only holder of exchange_rate, which is kept as a string and not parsed.
 */
package com.fenneren.sdk.net.model;

public class CoinInfo {

	private String exchange_rate;

	public String getExchange_rate() {
		return exchange_rate;
	}
}
