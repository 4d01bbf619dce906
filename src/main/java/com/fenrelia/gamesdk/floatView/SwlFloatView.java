/*
 * Shows a floating button as a popup window at the left edge of an activity's content view and
 * swaps it to a smaller drawable after about three seconds without interaction. getInstance tears
 * down any earlier instance before making a new one. startFloatView then inflates the layout,
 * wires the touch-listener singleton and the click handler, shows the popup, and loads contact
 * details into SwlBaseInfo on a background thread. Menus and the touch listener talk back through
 * mHandler messages, which toggle visibility, menu state, side position and the shrink timer.
 * SwlFloatViewOntouch's singleton holds the shared flags (small, popup shown, time reached) that
 * this class keeps in step.
 */
package com.fenrelia.gamesdk.floatView;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.fenrelia.gamesdk.floatView.onlistener.SwlFloatMenuOnClick;
import com.fenrelia.gamesdk.floatView.onlistener.SwlFloatViewOntouch;
import com.fenrelia.gamesdk.net.model.CustromServiceReturn;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.OsUtil;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 悬浮球功能
 */

public class SwlFloatView extends PopupWindow {
    /**
     * Code for the left side. It is the default for mPosition, the value restored on destroy, and
     * one of the two side cases in mHandler.
     */
    private final int POSITIONLEFT = 10026;
    private static SwlFloatView mInstance;
    private ImageButton mFloatView;
    private View mParentView;
    private SwlFloatMenuOnClick mFloatViewOnClick;
    private Activity mContext;
    private Timer mTimer;
    private View mFloatLayout;
    /**
     * Counts 100 ms timer ticks since the last reset. It is atomic because the Timer thread
     * increments it while handler code resets it.
     */
    private final AtomicInteger mCnt = new AtomicInteger();//计时器
    /**
     * Set once the timer has applied the small drawable. Case 10017 restarts the timer only while
     * this is false.
     */
    private boolean mIsFloatViewSmall;
    /**
     * True while a menu popup is open. While it is true, every handled message ends by cancelling
     * the timer.
     */
    private boolean mIsPopMenuShow;
    private int mPosition = POSITIONLEFT;//默认在左侧
    /**
     * Makes only the very first startTimer call skip setStartTimer(true) on the touch listener;
     * every later call sets it.
     */
    private boolean mIsFirstLogin = true;

    /**
     * Each call hides and destroys the previous instance's view and returns a new object, so two
     * calls never return the same window.
     */
    public static SwlFloatView getInstance() {
        if (mInstance != null) {
            mInstance.onDestroyFloatView();
        }
        mInstance = new SwlFloatView();
        return mInstance;
    }  
     
    public void startFloatView(Activity context) {
        // A null, destroyed or finishing activity is ignored, so nothing is shown and no timer
        // runs.
        if (context != null && !context.isDestroyed() && !context.isFinishing()) {
            mContext = context;
            // 初始化悬浮窗
            initView();
            startTimer();
        }
    }

    private void initView() {
        mFloatLayout = LayoutInflater.from(mContext).inflate(TwUtils.addRInfo("layout", "swl_service_floatwindow"), null, false);
        mFloatView = (ImageButton) mFloatLayout.findViewById(TwUtils.addRInfo("id", "img_floatwindows"));

        //获得背景屏幕parent
        ViewGroup decorView = (ViewGroup) mContext.getWindow().getDecorView();
        // The first child of the decor view is both the anchor for showAtLocation and the parent
        // handed to the click handler.
        View view = decorView.getChildAt(0);
        mParentView = view;

        //初始化点击事件
        mFloatViewOnClick = new SwlFloatMenuOnClick(mContext, mHandler, mFloatView, mParentView);
        //设置悬浮球移动事件
        SwlFloatViewOntouch.getInstance().setTwFloatViewOntouch(mContext, mHandler, this);

        // The touch-listener singleton is configured just above with this window and handler,
        // before it is attached, so its first event already has them.
        mFloatView.setOnTouchListener(SwlFloatViewOntouch.getInstance());
        mFloatView.setOnClickListener(mFloatViewOnClick);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); 
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); 
        setContentView(mFloatLayout);
        
        // Runs before showAtLocation because a PopupWindow's soft input mode is applied when the
        // window is shown.
        fitMiuiFullScreen();

        if (!isShowing()) {
            try {
                // Contact details are fetched only after a successful show. A failed show skips
                // the fetch and goes to the retry below.
                showAtLocation(view, Gravity.LEFT, 0, 0);
                getCustomUrl();
            }catch (Exception e){
                // When showing fails before the window is attached, a new instance replaces this
                // one and retries with the same activity once it is attached.
                if (view.getWindowToken() == null) {
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            getInstance().startFloatView(mContext);
                        }
                    });
                }
            }
        }
    }

    private void fitMiuiFullScreen() {
        /* 小米底部虚拟键在全屏时强制弹出适配*/
        try {
            // Resize mode is set only when both the system check and the global setting of 0
            // match. A missing setting throws SettingNotFoundException, which is printed, and the
            // mode is left unchanged.
            if(OsUtil.getSystem() == "sys_miui" && Settings.Global.getInt(mContext.getContentResolver(), "force_fsg_nav_bar") == 0){
                    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**获取客服信息*/
    private void getCustomUrl() {
        // A separate thread keeps the service call off the calling thread. Its results go straight
        // into static SwlBaseInfo fields that the menus read later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CustromServiceReturn cs = SystemService.getInstance().getCustomService();
                    if (null != cs) {
                        // Fields are copied only when getRet() is 1. A null reply, any other code
                        // or an exception leaves the earlier values in place.
                        if (1 == cs.getRet()) {
                            SwlBaseInfo.mPhone = cs.getPhonenum();
                            SwlBaseInfo.mQQ = cs.getQq();
                            SwlBaseInfo.mKFUrl = cs.getContact_url();
                            Log.i("350","SwlBaseInfo.mKFUrl = " + SwlBaseInfo.mKFUrl);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs this object;
     * its cases touch views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("floatview", ":::handleMessage:::" + msg.what);
            switch (msg.what) {
                //恢复正常大小
                case 10021:
                    // Back to normal size: restores the normal drawable, clears the small flag
                    // here and on the touch listener, and restarts the shrink countdown.
                    Resources resources = mContext.getResources();
                    Drawable drawable = resources.getDrawable(TwUtils.addRInfo("drawable", "swl_toolbar_normalbtn"));
                    mFloatView.setBackground(drawable);
                    mIsFloatViewSmall = false;
                    SwlFloatViewOntouch.getInstance().setIsFloatSmall(false);
                    startTimer();//enable同时启动timer
                    break;
                // Hides the whole layout and passes true to the click handler's setPopToHint.
                case 10002:
                    mFloatLayout.setVisibility(View.GONE);
                    mFloatViewOnClick.setPopToHint(true);
                    break;
                case 10017:
                    // The timer restarts only when the button is not already small, so a shrunk
                    // button stays shrunk when it reappears.
                    if (!mIsFloatViewSmall) {
                        startTimer();
                    }
                    mFloatLayout.setVisibility(View.VISIBLE);
                    mFloatViewOnClick.setPopToHint(false);
                    SwlFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10020:
                    // A menu is open: its flag is recorded and the timer stopped, so the button
                    // cannot shrink under the menu.
                    mIsPopMenuShow = true;
                    SwlFloatViewOntouch.getInstance().setIsPopShow(true);
                    cancelTimer();
                    break;
                case 10025:
                    // Sent by the menus' dismiss listener. It clears the menu flag and starts a
                    // fresh three-second countdown.
                    mIsPopMenuShow = false;
                    SwlFloatViewOntouch.getInstance().setIsPopShow(false);
                    startTimer();//enable同时启动timer
                    break;
                case 10024:
                    SwlFloatViewOntouch.getInstance().setIsPopShow(false);
                    break;
                case 10023:
                    cancelTimer();
                    break;
                case 10026:
                case 10022:
                    // Both side codes store the new side and forward it to the click handler. The
                    // countdown restarts from zero afterwards.
                    mPosition = msg.what;
                    mFloatViewOnClick.setPosition(mPosition);
                    startTimer();
                    break;

            }
            // Runs after every case, so while a menu is open even a case that just started the
            // timer leaves it cancelled.
            if (mIsPopMenuShow) {
                cancelTimer();
            }
        }
    };

    /** 无操作3秒 悬浮球后退 悬浮球定时器 */
    private void startTimer() {
        // Each call resets the count and cancels any running timer before scheduling a new one, so
        // repeated calls extend the idle period instead of stacking timers.
        SwlFloatViewOntouch.getInstance().setIsFloatSmall(false);
        mCnt.set(0);
        if (null != mTimer) {
            mTimer.cancel();
        }
        if (!mIsFirstLogin){
            SwlFloatViewOntouch.getInstance().setStartTimer(true);
        }
        else {
            mIsFirstLogin = false;
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int cnt = mCnt.incrementAndGet();
                // Ticks every 100 ms from delay 0. Tick 28 (about 2.8 s) sets the touch listener's
                // time-reached and small flags.
                if (28 == cnt){
                    SwlFloatViewOntouch.getInstance().setIsTimeGet(true);
                    SwlFloatViewOntouch.getInstance().setIsFloatSmall(true);
                }
                // Tick 30 (about 3 s) clears time-reached, posts the drawable swap to the UI
                // thread and cancels the timer, so the swap happens once.
                if (cnt >= 30) {
                    SwlFloatViewOntouch.getInstance().setIsTimeGet(false);

                    mFloatView.post(new Runnable() {
                        @Override
                        public void run() {
                            Resources resources = mContext.getResources();
                            Drawable drawable = resources.getDrawable(TwUtils.addRInfo("drawable", "swl_toolbar_normalbtn_left"));
                            mFloatView.setBackground(drawable);
                            mIsFloatViewSmall = true;
                        }
                    });

                    cancelTimer();
                }
            }
        },0,100);
    }

    /**
     * Cancelling stops further runs of the task. The count is reset even when no timer exists.
     */
    private void cancelTimer(){
        if (null != mTimer){
            mTimer.cancel();
        }
        mCnt.set(0);
    }

    /**
     * The button is hidden and the click handler destroyed in every case. Dismissing, position
     * reset, touch-listener teardown and timer cancel happen only while the activity is still
     * alive.
     */
    public void onDestroyFloatView() {
        if (null != mFloatView) {
            mFloatView.setVisibility(View.GONE);
        }
        if (null != mFloatViewOnClick) {
            mFloatViewOnClick.destroy();
        }
        if (null != mContext && !mContext.isDestroyed() && !mContext.isFinishing()) {
            if (isShowing()) {
                dismiss();
            }

            if (null != mFloatViewOnClick) {
                mFloatViewOnClick.setPosition(POSITIONLEFT);
            }
            mPosition = POSITIONLEFT;

            SwlFloatViewOntouch.getInstance().setIsPopShow(false);
            SwlFloatViewOntouch.getInstance().onDestroy();
            cancelTimer();
        }
    }
}
