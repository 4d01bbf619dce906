/*
 * Read-only holder of one string field named key.
 */
package com.fenneren.sdk.net.model;

public class TfzNewAppVersionInfo {

	private String key;

	public String getKey() {
		return key;
	}
}
