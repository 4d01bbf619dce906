/*
 * A pay plugin is asked which methods it supports and is given parameters to pay.
 */
package com.fenneren.game.sdk;

public interface TfzPay {
	boolean isSupportMethod(String method);

	void pay(TfzPayParams params);
}
