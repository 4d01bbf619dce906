package com.fenneren.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.eventbus.TfzGetEventNotify;
import de.greenrobot.event.EventBus;
import com.fenneren.mobile.log.Log;

import java.util.HashMap;
import java.util.Map;

public class TfzWebReActivity extends Activity {
	private WebView mWeb_Recharge;
	private RelativeLayout mRelativeLayout;
	private final String PAY_URL = "pay_url";
	private final String BACKGROUND = "bg";
	private final String BACKGROUND_ALIPAY = "alipay";
	private final String BACKGROUND_UPMP = "upmp";
	private final String PAY_WX = "weixin:";
	private final String PAY_ALIPAY = "alipays://";
	private String mPath;
	private final String CLOSE = "close";
	/**
	 * Counts resource loads whose URL contains "weixin"; it never goes above 1.
	 */
	private int mCnt;

	/**
	 * Exposed to page script as "imagelistner". Any call closes the activity, and the argument is
	 * ignored.
	 */
	public class JavascriptInterfaces {
		private Context context;
		public JavascriptInterfaces(Context context){
			this.context = context;
		}
		
		@JavascriptInterface
		@SuppressWarnings("unused")
		public void openImage(String arg){
			finish();
		}
	}

	/**
	 * The injected script binds only the first anchor. On a page with no anchors, objs[0] is
	 * undefined and the script fails inside the page without reaching Java.
	 */
	private void openImage(){
		mWeb_Recharge.loadUrl("javascript:(function(){"+"var objs = document.getElementsByTagName(\"a\");"+
				"objs[0].onclick=function(){"+ "window.imagelistner.openImage(this.src);" + "  }" + "})()");
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears the background and posts the close event so listeners on the EventBus learn that
		// the page was left.
		mWeb_Recharge.setBackground(null);
		finish();
		EventBus.getDefault().post(new TfzGetEventNotify(CLOSE));
	}


	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R3.layout.tfz_web_recharge);

		Intent intent = getIntent();

		mPath = intent.getStringExtra(PAY_URL);
		mWeb_Recharge = (WebView) findViewById(R3.id.tfz_web_recharge);
		mRelativeLayout = (RelativeLayout) findViewById(R3.id.tfz_web_recharge_layout);
		// A transparent base colour; only the "alipay" and "upmp" values add a drawable, and any
		// other value keeps the view transparent.
		mWeb_Recharge.setBackgroundColor(0);
		if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_ALIPAY)) {
			Log.i("bg", "enter ");
			mWeb_Recharge.setBackgroundResource(R3.drawable.tfz_alipay_port);
			mWeb_Recharge.setVisibility(View.VISIBLE);
		} else if (intent.getStringExtra(BACKGROUND).equals(BACKGROUND_UPMP)) {
			mWeb_Recharge.setBackgroundResource(R3.drawable.tfz_pay_upmp_port);
			mWeb_Recharge.setVisibility(View.VISIBLE);
		}
		mWeb_Recharge.getSettings().setJavaScriptEnabled(true);
		mWeb_Recharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		mWeb_Recharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		mWeb_Recharge.getSettings().setDomStorageEnabled(true);
		Map<String, String> map = new HashMap<String, String>();
		map.put("Referer", "http://gamesdk.example");
		// The Referer header goes only with this first load; later navigations made by the WebView
		// do not carry it from here.
		mWeb_Recharge.loadUrl(mPath, map);
		mWeb_Recharge.addJavascriptInterface(new JavascriptInterfaces(this), "imagelistner");
		mWeb_Recharge.setWebViewClient(new SampleWebViewClient());
	}

	private class SampleWebViewClient extends WebViewClient {
		private boolean parseAlipayScheme(String url) {
			if (url.contains(PAY_ALIPAY)) {
				return true;
			}
			Log.i("pay", "return fasle ");
			return false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			// The first "weixin" resource passes to super and raises mCnt to 1; with mCnt at 1,
			// later ones return early without calling super.
			if (url.contains("weixin")) {
				if (mCnt > 0) {
					return;
				}
				mCnt++;
			}
			super.onLoadResource(view, url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Runs on every finished page, so each newly loaded page gets its first link bound
			// again.
			openImage();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("915", "url : " + url);
			// After the hand-off the activity finishes whether or not an app opened the link; a
			// missing app is only logged. Returning true keeps the WebView from loading the scheme
			// itself.
			if (parseAlipayScheme(url)) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				finish();
			} else if (url.startsWith(PAY_WX)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				finish();
			} else {
				Log.i("915", "wx times :" + mCnt);
				// Any other URL gets the default WebViewClient handling.
				return super.shouldOverrideUrlLoading(view, url);
			}
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("915", "OnKeyDown:" + keyCode);
		// Same close path as onBackPressed: clear the background, finish, then post the close
		// event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mWeb_Recharge.setBackground(null);
			finish();
			EventBus.getDefault().post(new TfzGetEventNotify(CLOSE));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
