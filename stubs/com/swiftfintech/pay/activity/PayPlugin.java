/*
 * Stand-in for com.swiftfintech.pay.activity.PayPlugin of the SwiftPass pay SDK, newer package
 * generation (not served by any registry, not rebuilt). unifiedH5Pay() opens
 * stub.billing.BillingResultActivity for a result, which answers the caller's onActivityResult
 * with extra "resultCode" = "cancel", or "success" only after a test has called setPaid(true).
 * No network.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.bean.RequestMsg;

import stub.billing.BillingResultActivity;

public class PayPlugin {

	private static final int REQUEST_CODE = 30;
	private static boolean sPaid = false;

	/** Test hook: makes later pays report paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void unifiedH5Pay(Activity activity, RequestMsg msg) {
		BillingResultActivity.start(activity, REQUEST_CODE,
				"swiftpass " + msg.getTradeType() + " token " + msg.getTokenId(), sPaid);
	}
}
