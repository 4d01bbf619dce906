/*
 * Stand-in for com.swiftfintech.pay.activity.UnifiedPay of the SwiftPass pay SDK, newer package
 * generation (not served by any registry, not rebuilt): sendTag() takes WeChat's return from a
 * mini program; here it only clears the flag, since the result already comes back through
 * PayPlugin's stand-in.
 */
package com.swiftfintech.pay.activity;

import android.app.Activity;

import com.swiftfintech.pay.MainApplication;

public class UnifiedPay {

	public static void sendTag(Activity activity) {
		MainApplication.MINI_PROGRAM_TAG = false;
	}
}
