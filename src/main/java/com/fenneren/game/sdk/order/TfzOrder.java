/*
 * Pairs an order string with its extension text, both fixed at construction.
 */
package com.fenneren.game.sdk.order;

public class TfzOrder {
	private String order;
	private String extension;

	public TfzOrder(String order, String extension) {
		this.order = order;
		this.extension = extension;
	}

	public String getOrder() {
		return order;
	}

	public String getExtension() {
		return extension;
	}
}
