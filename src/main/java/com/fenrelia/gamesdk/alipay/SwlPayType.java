/*
 * Four constants, whose ordinals run from maxError at 0 to wechat at 3.
 */
package com.fenrelia.gamesdk.alipay;

public enum SwlPayType {
	maxError, zhifubao, upmp, wechat
}
