/*
 * Receives the results TfzSDK passes to its one registered listener.
 */
package com.fenneren.game.sdk;

import com.fenneren.game.sdk.verify.TfzToken;

public interface TfzSDKListener {
	void onResult(int code, String msg);

	void onInitResult(TfzInitResult result);

	void onLogout();

	void onAuthResult(TfzToken token);

	void onPayResult(TfzPayResult result);

	void onExitResult(boolean isExit);
}
