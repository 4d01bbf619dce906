package com.fenneren.sdk.net;

/**
 * HTTP 请求结果: state 为 HTTP 状态码(超时为 408), result 为响应内容
 */
public class HttpCallResult {

	public int state;

	public String result;

	@Override
	public String toString() {
		return "state:" + state + "|result:" + result;
	}
}
