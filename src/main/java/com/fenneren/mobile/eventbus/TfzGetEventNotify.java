package com.fenneren.mobile.eventbus;

/**
 * EventBus 通知事件, 如支付网页关闭 ("close")
 */
public class TfzGetEventNotify {

	private String mMsg;

	public TfzGetEventNotify(String msg) {
		this.mMsg = msg;
	}
}
