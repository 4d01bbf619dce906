package com.fenrelia.gamesdk.utils;

import android.app.Activity;

import com.unionpay.UPPayAssistEx;

/**
 * 银联支付: 结果回到 activity 的 onActivityResult (extra "resultCode")
 */
public class UnionpayUtils {

	/**
	 * @param tn   银联交易流水号
	 * @param mode "00" 正式环境, "01" 测试环境
	 */
	public static void pay(Activity activity, String tn, String mode) {
		UPPayAssistEx.startPay(activity, null, null, tn, mode);
	}
}
