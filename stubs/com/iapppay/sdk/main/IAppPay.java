/*
 * Stand-in for com.iapppay.sdk.main.IAppPay of the iapppay pay SDK (not served by any registry,
 * not rebuilt). startPay() answers the callback on the main thread with PAY_CANCEL, or with
 * PAY_SUCCESS only after a test has called setPaid(true). No network.
 */
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {

	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = 2;

	private static boolean sPaid = false;

	/** Test hook: makes later pays report paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void startPay(Activity activity, String transdata, final IPayResultCallback callback) {
		Log.i("IAppPay", "iapppay order " + transdata);
		final boolean paid = sPaid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (paid) {
					callback.onPayResult(PAY_SUCCESS, null, "success");
				} else {
					callback.onPayResult(PAY_CANCEL, null, "cancel");
				}
			}
		});
	}
}
