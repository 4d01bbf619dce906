package com.fenrelia.gamesdk.net.net;

/**
 * HTTP 请求工具; the request itself is done by com.fenneren.sdk.net.HttpUtility (HttpMethod is
 * inherited from it).
 */
public class HttpUtility extends com.fenneren.sdk.net.HttpUtility {

	@Override
	public HttpCallResult callHttpRequestAndResponse(String url, String charset, String params, HttpMethod method) {
		HttpCallResult result = new HttpCallResult();
		call(url, charset, params, method, result);
		return result;
	}
}
