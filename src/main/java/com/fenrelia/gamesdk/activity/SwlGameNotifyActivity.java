/*
 * Shows game notices passed as a JSON array in the "notices" extra. Each entry becomes a title
 * row, and the selected title's HTML content loads in a WebView. A notice of type 2 is also shown
 * in a blocking alert when the screen opens. Every exit (close button, back key, or a link tapped
 * in the page) goes through loginAfterFinish. That method starts the post-notice login when the
 * "from" extra is 999, then finishes with no exit animation.
 */
package com.fenrelia.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalsatra.onecore.OneActivity;
import com.fenrelia.gamesdk.gamenotice.NoticeEntity;
import com.fenrelia.gamesdk.gamenotice.SwlShowGameNotice;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class SwlGameNotifyActivity extends OneActivity implements View.OnClickListener {
    WebView web;
    Button btnClose;
    LinearLayout titleLst;

    /**
     * Parallel to notices: the TextView at index i carries tag i, which selectTitle uses to look
     * up notices.get(i).
     */
    ArrayList<TextView> titles = new ArrayList<TextView>();
    ArrayList<NoticeEntity> notices = new ArrayList<NoticeEntity>();

    /**
     * Holds the last type-2 notice parsed, so if several exist only the last one is shown in the
     * alert.
     */
    NoticeEntity impNotice;
    boolean isCanClose = true;

    /**
     * Launch origin from the "from" extra. Only 999 makes loginAfterFinish start the login.
     */
    int from = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature and full-screen flags are set before setContentView, since
        // requestWindowFeature must come before content is added.
        setTheme(android.R.style.Theme_Translucent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // Only landscape uses the landscape layout. Portrait and any other reported orientation
        // use the portrait layout.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(TwUtils.addRInfo("layout", "swl_gamenotice_new_landscape"));
        } else {
            setContentView(TwUtils.addRInfo("layout", "swl_gamenotice_new_portrait"));
        }

        from = getIntent().getIntExtra("from", 0);

        // initView must run first, because initWeb and loadData use the web and titleLst views it
        // looks up.
        initView();
        initWeb();
        loadData();
    }

    private void initView() {
        btnClose = (Button) findViewById(TwUtils.addRInfo("id", "swl_notify_close"));
        titleLst = (LinearLayout) findViewById(TwUtils.addRInfo("id", "swl_notify_title_lst"));
        web = (WebView) findViewById(TwUtils.addRInfo("id", "swl_notify_web"));

        btnClose.setOnClickListener(this);
    }

    @SuppressWarnings("deprecation")
    private void initWeb() {
        web.setWebViewClient(new WebViewClient() {
            @SuppressLint("InlinedApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("Notice-url", url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                loginAfterFinish();
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient());
        WebSettings setting = web.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        setting.setAppCacheEnabled(true);
        setting.setJavaScriptEnabled(true);

        // Scripts in the notice pages can reach the WebCtrl object under the name "swl".
        web.addJavascriptInterface(new WebCtrl(this), "swl");
    }

    public void loadData() { // 显示公告列表和详情，有重要公告直接弹框
        try {
            // A missing or malformed "notices" extra is swallowed. Entries parsed before a failure
            // are kept. For example, if the second of three entries is not an object, only the
            // first is kept. Missing fields fall back to "" or 0 through the opt getters.
            JSONArray data = new JSONArray(getIntent().getStringExtra("notices"));
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                NoticeEntity n = new NoticeEntity();
                n.setId(o.optString("id"));
                n.setTitle(o.optString("title"));
                n.setContent(o.optString("content"));
                n.setCreate_time(o.optLong("create_time"));
                n.setValidate_start(o.optLong("validate_start"));
                n.setValidate_end(o.optLong("validate_end"));
                n.setNotice_tag(o.optInt("notice_tag"));
                n.setPopup_type(o.optInt("popup_type"));
                n.setType(o.optInt("type"));
                notices.add(n);
                if (n.getType() == 2) {
                    impNotice = n;
                }
            }
        } catch (Exception e) {
        }

        int resId = TwUtils.addRInfo("layout", "swl_gamenotice_new_title_item");
        int resId2 = TwUtils.addRInfo("id", "swl_notify_title");
        // Each title item is inflated without a parent, and its TextView is tagged with its index
        // so a click maps back to its notice.
        for (int i = 0; i < notices.size(); i++) {
            View v = getLayoutInflater().inflate(resId, null);
            TextView tv = (TextView) v.findViewById(resId2);
            tv.setText(notices.get(i).getTitle());
            tv.setOnClickListener(this);
            tv.setTag(i);
            titles.add(tv);
            titleLst.addView(v);
        }
        // The first title is selected by default. With no notices the WebView stays empty.
        if (titles.size() > 0) {
            selectTitle(titles.get(0));
        }
        // The confirm button only closes the alert, and the alert cannot be cancelled, so the user
        // must press it.
        if (impNotice != null) {
            new AlertDialog.Builder(this).setTitle(getString(TwUtils.addRInfo("string", "swl_emegency_notice"))).setMessage(
                    "" + impNotice.getNormalContent()).setNegativeButton(
                    getString(TwUtils.addRInfo("string", "swl_confirm")), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Resets every title to dark gray on white, then highlights tv and loads its notice as UTF-8
     * HTML. The tag must be an Integer index into notices. A null tv does nothing.
     */
    public void selectTitle(TextView tv) {
        if (tv != null) {
            for (int i = 0; i < titles.size(); i++) {
                TextView vv = titles.get(i);
                vv.setTextColor(Color.DKGRAY);
                vv.setBackgroundColor(Color.WHITE);
            }
            tv.setTextColor(Color.WHITE);
            tv.setBackgroundColor(Color.parseColor("#faaa02"));
            web.loadData(notices.get((Integer) tv.getTag()).getContent(), "text/html; charset=UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button is checked first because Button is itself a TextView and would
        // otherwise be treated as a title.
        if (v == btnClose) {
            loginAfterFinish();
        } else if (v instanceof TextView) {
            selectTitle((TextView) v);
        }
    }

    private void loginAfterFinish() { // 先登录
        if (from == 999) {
            SwlShowGameNotice.getInstance().doLoginAfterShowNotice();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        loginAfterFinish();// 先登录
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Back is consumed here and routed through loginAfterFinish. Other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginAfterFinish();// 先登录
            isHandle = true;
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    /**
     * 关闭无缝切换动画
     */
    @Override
    public void finish() {
        // Passing zero animations right after finish turns off the exit transition.
        super.finish();
        //关闭无缝切换动画
        overridePendingTransition(0, 0);
    }
}
