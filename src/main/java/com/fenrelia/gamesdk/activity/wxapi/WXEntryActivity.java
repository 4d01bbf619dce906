/*
 * When MainApplication.MINI_PROGRAM_TAG is set, finishes at once and passes itself to
 * UnifiedPay.sendTag; otherwise it stays open with no content set.
 */
package com.fenrelia.gamesdk.activity.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.UnifiedPay;

/**
 * wx app 回调
 */
public class WXEntryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MainApplication.MINI_PROGRAM_TAG) {
			finish();
			UnifiedPay.sendTag(this);
		}
	}
}
