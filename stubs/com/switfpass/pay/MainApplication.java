/*
 * Stand-in for com.switfpass.pay.MainApplication of the SwiftPass pay SDK, older package
 * generation spelt "switfpass" (not served by any registry, not rebuilt): the trade type.
 */
package com.switfpass.pay;

public class MainApplication {

	public static final String PAY_WX_WAP = "pay.weixin.wappay";
}
