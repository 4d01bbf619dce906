/*
 * Stand-in for com.swiftfintech.pay.MainApplication of the SwiftPass pay SDK, newer package
 * generation (not served by any registry, not rebuilt): the trade type and the mini-program flag.
 * No WeChat mini program is ever opened here, so MINI_PROGRAM_TAG stays false.
 */
package com.swiftfintech.pay;

public class MainApplication {

	public static final String PAY_MINI_PROGRAM = "pay.weixin.miniprogram";

	public static boolean MINI_PROGRAM_TAG = false;
}
