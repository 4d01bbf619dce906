/*
 * Stand-in for com.heepay.plugin.api.HeepayPlugin of the Heepay pay plugin (not served by any
 * registry, not rebuilt). pay() opens stub.billing.BillingResultActivity for a result, which
 * answers the caller's onActivityResult with extra "resultCode" = "cancel", or "success" only
 * after a test has called setPaid(true). No network.
 */
package com.heepay.plugin.api;

import android.app.Activity;

import stub.billing.BillingResultActivity;

public class HeepayPlugin {

	private static final int REQUEST_CODE = 20;
	private static boolean sPaid = false;

	/** Test hook: makes later pays report paid. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	/** params: "token_id,agent_id,agent_bill_id,pay type" */
	public static void pay(Activity activity, String params) {
		BillingResultActivity.start(activity, REQUEST_CODE, "heepay " + params, sPaid);
	}
}
