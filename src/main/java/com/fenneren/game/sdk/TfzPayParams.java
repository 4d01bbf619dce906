/*
 * Holds one payment request as plain mutable fields: an integer price plus role, server, order ID
 * and extension text. The example game sets only the price, role name and server and leaves the
 * others null. ThreeFiveZeroPay hands the object unchanged to its plugin.
 */
package com.fenneren.game.sdk;

public class TfzPayParams {
	private int price;
	private String roleName;
	private String serverId;
	private String orderID;
	private String extension;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
