/*
 * Opens a web page inside the game under a title bar. The "title" extra sets the heading and the
 * "url" extra chooses the page. With no url, it builds a signed login URL to the SDK user API from
 * the current account, user id and time. Page scripts get a WebCtrl object named "swl", a spinner
 * hides once a page finishes loading, and the left title-bar button closes the screen.
 */
package com.fenrelia.gamesdk.activity;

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

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.net.utilss.MD5;
import com.fenrelia.gamesdk.utils.ResUtil;

/**
 * 游戏内的web页面
 */
public class SwlGameWebActivity extends Activity implements View.OnClickListener {
    WebView mWeb;
    TextView mClose;
    TextView mTitle;
    ProgressBar mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and the window resizes when it appears so focused inputs
        // stay in view.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(ResUtil.layout(SwlGameWebActivity.this, "swl_web"));
        mWeb = (WebView) findViewById(ResUtil.id(SwlGameWebActivity.this, "swl_webview"));
        mClose = (TextView) findViewById(ResUtil.id(SwlGameWebActivity.this, "swl_title_bar_button_left"));
        mTitle = (TextView) findViewById(ResUtil.id(SwlGameWebActivity.this, "swl_title_bar_title"));
        mLoading = (ProgressBar) findViewById(ResUtil.id(SwlGameWebActivity.this, "swl_loading"));
        initWebView();
        mClose.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            mTitle.setText(title);
        String url = getIntent().getStringExtra("url");
        // The login query is always built but used only when no url was passed. The timestamp in
        // milliseconds makes each generated URL different.
        String login = "do=setLogin&username=" + SwlControlCenter.getInstance().getAccount(this) + "&uid=" +
                SwlControlCenter.getInstance().getUserID() + "&ts=" + System.currentTimeMillis();
        // The signature is the MD5 of the query with "web" appended. For example,
        // "do=setLogin&username=a&uid=1&ts=5" is signed as MD5 of
        // "do=setLogin&username=a&uid=1&ts=5web".
        String sign = MD5.getMD5String(login + "web");
        if (TextUtils.isEmpty(url))
            url = "https://sdkapi.example/api/user.php?" + login + "&sign=" + sign;
        mWeb.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings setting = mWeb.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setAppCacheEnabled(true);
        setting.setJavaScriptEnabled(true);
        mWeb.addJavascriptInterface(new WebCtrl(this), "swl");
        // Only onPageFinished is overridden, so links load inside this WebView. The spinner is
        // hidden after the first page and never shown again.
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
        if (v == mClose) {
            finish();
        }
    }
}
