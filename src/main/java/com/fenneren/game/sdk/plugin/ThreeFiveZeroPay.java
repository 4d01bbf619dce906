/*
 * Lazily creates one holder whose pay plugin exists only after init. init builds an SDKPay around
 * the activity TfzSDK holds at that moment, and pay called before init does nothing.
 */
package com.fenneren.game.sdk.plugin;

import com.fenneren.game.sdk.TfzPay;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.sdk.SDKPay;

/**
 * Holds the pay plugin of the third-party route.
 */
public class ThreeFiveZeroPay {
	private static ThreeFiveZeroPay mInstance;
	private TfzPay payPlugin;

	public static ThreeFiveZeroPay getInstance() {
		if (mInstance == null) {
			mInstance = new ThreeFiveZeroPay();
		}
		return mInstance;
	}

	public void init() {
		payPlugin = new SDKPay(TfzSDK.getInstance().getContext());
	}

	public void pay(TfzPayParams params) {
		if (payPlugin == null) {
			return;
		}
		payPlugin.pay(params);
	}
}
