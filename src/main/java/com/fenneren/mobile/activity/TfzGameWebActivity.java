/*
 * Shows a web page in a WebView with a title bar, a close button and a loading spinner. onCreate
 * builds a login query from the current account, the user id and a millisecond timestamp, and
 * signs it with MD5. If the intent has no "url" extra, it loads the built-in user page with the
 * query and signature appended; otherwise it loads the given URL unchanged. Page script reaches
 * WebCtrl under the name "swl" to close the activity or read the user id.
 */
package com.fenneren.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.base.R3;
import com.fenneren.sdk.net.utilss.MD5;

public class TfzGameWebActivity extends Activity implements View.OnClickListener {
	WebView mWeb;
	TextView mClose;
	TextView mTitle;
	ProgressBar mLoading;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		WebSettings settings = mWeb.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAppCacheEnabled(true);
		settings.setJavaScriptEnabled(true);
		// Gives the page a WebCtrl bound to this activity, so script can finish it.
		mWeb.addJavascriptInterface(new WebCtrl(this), "swl");
		mWeb.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mLoading.setVisibility(View.GONE);
					}
				});
			}

		});
		mWeb.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public void onClick(View v) {
		// Only the close button is registered with this listener.
		if (v == mClose) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R3.layout.tfz_web);
		mWeb = (WebView) findViewById(R3.id.tfz_webview);
		mClose = (TextView) findViewById(R3.id.tfz_title_bar_button_left);
		mTitle = (TextView) findViewById(R3.id.tfz_title_bar_title);
		mLoading = (ProgressBar) findViewById(R3.id.tfz_loading);
		initWebView();
		mClose.setOnClickListener(this);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			mTitle.setText(title);
		}
		String urlStr = getIntent().getStringExtra("url");
		// Builds a query such as do=setLogin&username=alice&uid=42&ts=123, with values appended as
		// they are.
		StringBuilder sb = new StringBuilder();
		sb.append("do=setLogin&");
		sb.append("username=");
		sb.append(TfzControlCenter.getInstance().getAccount(this));
		sb.append("&uid=");
		sb.append(TfzControlCenter.getInstance().getUserID());
		sb.append("&ts=");
		sb.append(System.currentTimeMillis());
		String queryString = sb.toString();
		// The signature is the MD5 of the exact query text followed by a fixed suffix, so any
		// change in field order or content changes it.
		StringBuilder sbSign = new StringBuilder();
		sbSign.append(queryString);
		sbSign.append("SIGN_KEY_PLACEHOLDER");
		String md5 = MD5.getMD5String(sbSign.toString());
		// The signed query is used only when the intent supplies no URL.
		if (TextUtils.isEmpty(urlStr)) {
			StringBuilder sbUrl = new StringBuilder();
			sbUrl.append("https://sdkapi.gamesdk.example/api/user.php?");
			sbUrl.append(queryString);
			sbUrl.append("&sign=");
			sbUrl.append(md5);
			urlStr = sbUrl.toString();
		}
		mWeb.loadUrl(urlStr);
	}

}
