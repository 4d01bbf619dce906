/*
 * Shows a customer-service web page inside the frame view used by the platform screens.
 * getBaseView builds the frame with the web layout inside its scroll view, initVariable turns the
 * base title and scroll flags off, and initChildView wires the back button, the title and the
 * WebView. initChildView then starts a thread that fetches the contact details, saves them in
 * SwlBaseInfo and, through getResult, loads the contact URL on the UI thread.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrelia.gamesdk.net.model.CustromServiceReturn;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

public class SwlInnerCustomserviceView extends SwlFrameInnerView implements
		ViewCallback {
	private ScrollView mScrollView;
	private View mFrameView;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private String mUrl;
	private String mQQ;
	private String mPhone;
	private Activity mActivity;
	private WebView mWebView;

	public SwlInnerCustomserviceView(Activity context) {
		super(context);
		Log.i("csview", "TwInnerCustomserviceView");
		mActivity = context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		Log.i("csview", "getBaseView");
		mFrameView = inflater.inflate(TwUtils.addRInfo("layout", "swl_pay_frame"),
				null);

		View view = inflater.inflate(
				TwUtils.addRInfo("layout", "swl_customservice_web"), null);
		/**
		 * 初始化行为
		 */
		mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo("id",
				"swl_frame_scroll"));
		// A ScrollView may hold only one child, so it is emptied before the web layout is added.
		mScrollView.removeAllViews();
		mScrollView.addView(view);

		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// The web layout has its own title bar, wired in initChildView.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {

		// The page fills the parent in both directions.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);

		mTitleLeftButton = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SwlChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_title_bar_title"));
		mTitleTextView.setText(mActivity
				.getString(TwUtils.addRInfo("string", "swl_customer_service")));
		mWebView = (WebView) view
				.findViewById(TwUtils.addRInfo("id", "swl_customservice_webview"));
		initWebview();
		getCustomUrl();
	}

	@Override
	protected void resume(boolean isResumed, int code) {

	}

	private void initWebview() {
		// Colour 0 is fully transparent, so the layout behind the page shows through.
		mWebView.setBackgroundColor(0);

		// setMediaPlaybackRequiresUserGesture exists only from API 17, hence the check; false lets
		// page media play without a tap.
		if (Build.VERSION.SDK_INT >= 17) {
			mWebView.getSettings()
					.setMediaPlaybackRequiresUserGesture(false);
		}

		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);

		mWebView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		mWebView.getSettings().setDomStorageEnabled(true);

		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new WebViewClient() {
			// Loads every link in this same WebView and returns true, so links never leave for an
			// outside browser.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient());
	}

	private void getCustomUrl() {

		// Runs the request off the main thread; only a reply with ret 1 updates SwlBaseInfo and
		// loads the page, while any other reply, a null or an exception leaves the WebView
		// unloaded.
		new Thread(new Runnable() {

			@Override
			public void run() {
				CustromServiceReturn cs;
				try {
					cs = SystemService.getInstance().getCustomService();
					if (cs != null) {
						if (cs.getRet() == 1) {
							SwlBaseInfo.mPhone = cs.getPhonenum();
							SwlBaseInfo.mQQ = cs.getQq();
                            SwlBaseInfo.mKFUrl = cs.getContact_url();
							mUrl = cs.getContact_url();
							getResult();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void getResult() {
		/**
		 * 更新界面
		 */
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				mWebView.loadUrl(mUrl);

			}
		});
	}
}
