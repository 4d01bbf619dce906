/*
 * Read-only holder of a single string field, pri_k2.
 */
package com.fenneren.sdk.net.model;

public class PrivateKeyResult {

	private String pri_k2;

	public String getPri_k2() {
		return pri_k2;
	}
}
