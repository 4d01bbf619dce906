/*
 * Payment adapter that reports every method as supported and forwards each pay request to the
 * ThirdSDK singleton, ignoring the activity it is given.
 */
package com.fenneren.sdk;

import android.app.Activity;
import android.util.Log;

import com.fenneren.game.sdk.TfzPay;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.sdk.control.ThirdSDK;

public class SDKPay implements TfzPay{

	public SDKPay(Activity context) {

	}

	@Override
	public boolean isSupportMethod(String method) {
		return true;
	}

	@Override
	public void pay(TfzPayParams params) {

		Log.i("915", "tool pay");

		ThirdSDK.getInstance().paySDK(params);

	}
}
