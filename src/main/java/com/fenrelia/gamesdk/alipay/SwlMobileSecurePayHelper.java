/*
 * Stores a Context passed to the constructor and a Handler passed to setAllpayHandler; a later
 * call to setAllpayHandler replaces the Handler.
 */
package com.fenrelia.gamesdk.alipay;

import android.content.Context;
import android.os.Handler;

/**
 * 支付宝安全支付辅助类
 */
public class SwlMobileSecurePayHelper {

	private Context mContext;
	private Handler mAllpayHandler;

	public SwlMobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	public void setAllpayHandler(Handler handler) {
		this.mAllpayHandler = handler;
	}
}
