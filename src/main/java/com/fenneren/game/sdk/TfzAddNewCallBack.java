/*
 * Notifies a listener each time TfzSDK stores a new login token.
 */
package com.fenneren.game.sdk;

public interface TfzAddNewCallBack {
	interface GetTokenData {
		void onGetTokenData();
	}
}
