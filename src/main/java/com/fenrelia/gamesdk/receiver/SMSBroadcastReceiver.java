/*
 * Logs the outcome of an SMS send broadcast: a result code of Activity.RESULT_OK is logged as
 * success, and any other code is logged as failure.
 */
package com.fenrelia.gamesdk.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			switch(getResultCode()) {
				case Activity.RESULT_OK://短信发送成功
					Log.d("swl", "----发送短信成功---------------------------");
					break;
				default:
					Log.d("swl", "----发送短信失败---------------------------");
					break;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
