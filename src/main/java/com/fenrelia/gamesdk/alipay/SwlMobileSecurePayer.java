/*
 * Runs the Alipay PayTask on a new thread for each call. It posts the result string to the
 * caller's Handler with the given what, so the result is handled on that Handler's thread.
 */
package com.fenrelia.gamesdk.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝安全支付: 把订单交给支付宝, 结果字符串 (resultStatus={..};memo={..};result={..})
 * 以消息 what 发回 callback
 */
public class SwlMobileSecurePayer {

	public boolean pay(final String orderInfo, final Handler callback, final int what,
			final Activity activity) {
		// 支付宝的支付调用会阻塞, 不能在UI线程执行
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(orderInfo, true);
				Message msg = callback.obtainMessage(what, result);
				callback.sendMessage(msg);
			}
		}).start();
		// Returns true at once, before the payment finishes; the outcome arrives only through the
		// Handler message.
		return true;
	}
}
