/*
 * Stand-in for com.unionpay.UPPayAssistEx of the China UnionPay mobile pay SDK (not served by any
 * registry, not rebuilt). startPay() opens stub.billing.BillingResultActivity for a result, which
 * answers the caller's onActivityResult with extra "resultCode" = "cancel", or "success" only
 * after a test has called setPaid(true). No network.
 */
package com.unionpay;

import android.app.Activity;

import stub.billing.BillingResultActivity;

public class UPPayAssistEx {

	private static final int REQUEST_CODE = 10;
	private static boolean sPaid = false;

	/** Test hook: makes later pays report paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		BillingResultActivity.start(activity, REQUEST_CODE, "unionpay tn " + orderInfo + " mode " + mode, sPaid);
		return 0;
	}
}
