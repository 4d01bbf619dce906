/*
 * Three lower-case constants, in order: upmp, wechat, zhifubao.
 */
package com.fenneren.sdk.net.model;

public enum TfzPayType {
	upmp, wechat, zhifubao
}
