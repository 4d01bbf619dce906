/*
 * User adapter that initializes the ThirdSDK singleton as soon as it is constructed, then forwards
 * login, logout and exit to it.
 */
package com.fenneren.sdk;

import android.app.Activity;

import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.TfzUserAdapter;
import com.fenneren.game.sdk.utils.TfzArrays;
import com.fenneren.sdk.control.ThirdSDK;

public class SDKUser extends TfzUserAdapter{
	
	/**
	 * isSupportMethod is true only for these three names.
	 */
	private String[] supportedMethods = new String[] { "login", "logout", "exit" };

	public SDKUser(Activity activity) {
		ThirdSDK.getInstance().initSDK(TfzSDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		ThirdSDK.getInstance().loginSDK();
	}

	@Override
	public void logout() {
		ThirdSDK.getInstance().logoutSDK();
	}

	@Override
	public void exit() {
		ThirdSDK.getInstance().exit();
	}

	@Override
	public boolean isSupportMethod(String method) {
		return TfzArrays.contain(supportedMethods, method);
	}

}
