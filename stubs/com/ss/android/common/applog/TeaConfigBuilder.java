/*
 * Stand-in for com.ss.android.common.applog.TeaConfigBuilder of ByteDance's AppLog analytics SDK
 * (not served by any registry): collects the settings into a TeaConfig.
 */
package com.ss.android.common.applog;

import android.app.Application;

public class TeaConfigBuilder {

	private final Application mApplication;
	private String mAppName;
	private String mChannel;
	private int mAid;

	private TeaConfigBuilder(Application application) {
		mApplication = application;
	}

	public static TeaConfigBuilder create(Application application) {
		return new TeaConfigBuilder(application);
	}

	public TeaConfigBuilder setAppName(String appName) {
		mAppName = appName;
		return this;
	}

	public TeaConfigBuilder setChannel(String channel) {
		mChannel = channel;
		return this;
	}

	public TeaConfigBuilder setAid(int aid) {
		mAid = aid;
		return this;
	}

	public TeaConfig createTeaConfig() {
		return new TeaConfig(mApplication, mAppName, mChannel, mAid);
	}
}
