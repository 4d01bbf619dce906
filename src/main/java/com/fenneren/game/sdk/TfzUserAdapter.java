/*
 * User plugin base: every operation does nothing and no method is reported supported.
 */
package com.fenneren.game.sdk;

public abstract class TfzUserAdapter {

	public void login() {
	}

	public void logout() {
	}

	public void exit() {
	}

	public void submitExtraData(TfzUserExtraData data) {
	}

	public boolean isSupportMethod(String method) {
		return false;
	}
}
