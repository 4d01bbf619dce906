/*
 * Stand-in for com.ss.android.common.applog.TeaConfig of ByteDance's AppLog analytics SDK (not
 * served by any registry): the settings TeaConfigBuilder builds for TeaAgent.init.
 */
package com.ss.android.common.applog;

import android.app.Application;

public class TeaConfig {

	final Application application;
	final String appName;
	final String channel;
	final int aid;

	TeaConfig(Application application, String appName, String channel, int aid) {
		this.application = application;
		this.appName = appName;
		this.channel = channel;
		this.aid = aid;
	}

	@Override
	public String toString() {
		return "TeaConfig{appName=" + appName + ", channel=" + channel + ", aid=" + aid + "}";
	}
}
