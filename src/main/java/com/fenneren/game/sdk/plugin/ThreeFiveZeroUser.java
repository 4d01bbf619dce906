/*
 * Lazily creates one holder that passes login, logout, exit and role data on to an SDKUser plugin.
 * init builds that plugin from the activity TfzSDK holds at that moment, so TfzSDK.init must run
 * first for the plugin to get an activity. Until init runs, every call does nothing and isSupport
 * answers false.
 */
package com.fenneren.game.sdk.plugin;

import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.TfzUserAdapter;
import com.fenneren.game.sdk.TfzUserExtraData;
import com.fenneren.sdk.SDKUser;

/**
 * Holds the user plugin of the third-party route.
 */
public class ThreeFiveZeroUser {
	private static ThreeFiveZeroUser mInstance;
	private TfzUserAdapter userPlugin;

	public static ThreeFiveZeroUser getInstance() {
		if (mInstance == null) {
			mInstance = new ThreeFiveZeroUser();
		}
		return mInstance;
	}

	public void init() {
		userPlugin = new SDKUser(TfzSDK.getInstance().getContext());
	}

	public boolean isSupport(String method) {
		if (userPlugin == null) {
			return false;
		}
		return userPlugin.isSupportMethod(method);
	}

	public void login() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.login();
	}

	public void logout() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.logout();
	}

	public void exit() {
		if (userPlugin == null) {
			return;
		}
		userPlugin.exit();
	}

	public void submitExtraData(TfzUserExtraData data) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.submitExtraData(data);
	}
}
