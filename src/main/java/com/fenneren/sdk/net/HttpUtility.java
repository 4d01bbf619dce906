/*
 * Sends one blocking GET or POST through HttpURLConnection and reports the status code and decoded
 * body in an HttpCallResult. callHttpRequestAndResponse creates the result and passes it to call.
 * call first rewrites the URL through resolveUrl, so the sdk.server system property can redirect
 * every request. It then appends params to the query for GET, or writes them as a form body for
 * POST. A timeout gives status 408 with a null result. Any other failure only clears result, so
 * state keeps whatever was read before the exception, or 0 if no response code was read.
 */
package com.fenneren.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * HTTP 请求工具
 */
public class HttpUtility {

	private static final int TIMEOUT = 15000;

	public enum HttpMethod {
		GET, POST
	}

	/**
	 * When the system property sdk.server is set (e.g. http://127.0.0.1:8765), scheme, host and
	 * port of the url are replaced by it; path and query are kept.
	 */
	public static String resolveUrl(String url) {
		String server = System.getProperty("sdk.server");
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int start = url.indexOf("://");
		if (start < 0) {
			return url;
		}
		int end = start + 3;
		while (end < url.length() && url.charAt(end) != '/' && url.charAt(end) != '?') {
			end++;
		}
		// The trailing slash is dropped so that joining the server with the kept path does not
		// double it.
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + url.substring(end);
	}

	public HttpCallResult callHttpRequestAndResponse(String url, String charset, String params, HttpMethod method) {
		HttpCallResult result = new HttpCallResult();
		call(url, charset, params, method, result);
		return result;
	}

	protected void call(String url, String charset, String params, HttpMethod method, HttpCallResult out) {
		HttpURLConnection conn = null;
		try {
			String target = resolveUrl(url);
			if (method == HttpMethod.GET && params != null && params.length() > 0) {
				target = target + "?" + params;
			}
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method.name());
			if (method == HttpMethod.POST) {
				// Fixed-length streaming needs the exact byte count in the caller's charset, so
				// null params send an empty body of length 0.
				byte[] body = (params == null ? "" : params).getBytes(charset);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			out.state = conn.getResponseCode();
			// For status 400 and above the body comes from the error stream, so the server's error
			// text still reaches result. If that stream is null, result stays null.
			InputStream is = out.state >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (is != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = is.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
				is.close();
				out.result = new String(bos.toByteArray(), charset);
			}
		} catch (SocketTimeoutException e) {
			out.state = HttpURLConnection.HTTP_CLIENT_TIMEOUT;
			out.result = null;
		} catch (Exception e) {
			e.printStackTrace();
			out.result = null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
