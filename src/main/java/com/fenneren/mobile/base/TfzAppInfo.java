/*
 * A plain mutable holder of four values: an Android Context plus the app id, app key and channel
 * id strings. Each setter stores its argument as given, with no null or format check.
 */
package com.fenneren.mobile.base;

import android.content.Context;

/**
 * Parameters of TfzControlCenter.initial.
 */
public class TfzAppInfo {

	private Context ctx;
	private String appId;
	private String appKey;
	private String channelId;

	public Context getCtx() {
		return ctx;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
