/*
 * Sends one blocking form POST built from a TfzToken and turns the JSON reply into a TfzAccount,
 * returning null on every failure instead of throwing. The call can wait up to 10 seconds to
 * connect and up to 10 seconds for each read, so it belongs off the main thread.
 */
package com.fenneren.game.sdk.order;

import com.fenneren.game.sdk.verify.TfzToken;
import com.fenneren.mobile.log.Log;
import com.fenneren.sdk.net.HttpUtility;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Logs the platform token in at the game server (POST userID, username, sdkUserID, token;
 * answer {"ret":1,"data":{"userID","username","token"}}).
 */
public class TfzLoginUtils {

	public static TfzAccount login(String url, TfzToken token) {
		// A null token returns null before any connection is opened.
		if (token == null) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			// The user ID is an int and goes in unencoded; text values are form-encoded, so for
			// example the username "a b" is sent as "a+b".
			String params = "userID=" + token.getUserID()
					+ "&username=" + encode(token.getUsername())
					+ "&sdkUserID=" + encode(token.getSdkUserID())
					+ "&token=" + encode(token.getToken());
			// The URL first passes through HttpUtility.resolveUrl, so the server actually
			// contacted is whatever that call returns.
			conn = (HttpURLConnection) new URL(HttpUtility.resolveUrl(url)).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				bytes.write(buf, 0, len);
			}
			in.close();
			String result = bytes.toString("UTF-8");
			Log.i("915", "login game : " + result);
			JSONObject json = new JSONObject(result);
			// ret is compared as text, so both the number 1 and the string "1" pass; a missing ret
			// gives "" and fails.
			if (!json.optString("ret").equals("1")) {
				return null;
			}
			JSONObject data = json.getJSONObject("data");
			return new TfzAccount(data.optString("userID"), data.optString("username"), data.optString("token"));
		} catch (Exception e) {
			// Network errors, malformed JSON and a missing data object all end here: the message
			// is logged and null is returned.
			Log.e("915", "login game fail : " + e.getMessage());
			return null;
		} finally {
			// Runs on success and on failure alike, releasing the connection.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(String value) throws Exception {
		// A null value becomes an empty parameter rather than the text "null".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
