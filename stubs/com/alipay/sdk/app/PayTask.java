/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK (not served by any registry, not
 * rebuilt). pay() returns the result string the caller parses, "resultStatus={...};memo={...};
 * result={...}": 6001 (cancelled by the user), or 9000 with an empty result only after a test
 * has called setPaid(true). No network.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {

	private static boolean sPaid = false;

	/** Test hook: makes later pays report paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		Log.i("PayTask", "alipay order " + orderInfo);
		if (sPaid) {
			return "resultStatus={9000};memo={};result={}";
		}
		return "resultStatus={6001};memo={cancelled};result={}";
	}
}
