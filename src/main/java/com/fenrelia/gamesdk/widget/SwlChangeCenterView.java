/*
 * Static entry point for switching the SDK's inner views. Most calls delegate to one
 * SwlManageInnerView registered through init, hide the soft keyboard before switching, and do
 * nothing or return null when none is registered. toShowView instead starts ControlCenterActivity
 * with the category and view index as intent extras. A static map of SwlTransferInfo keyed by
 * integer is read and removed here, and dropped when init receives null.
 */
package com.fenrelia.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.fenrelia.gamesdk.activity.ControlCenterActivity;
import com.fenrelia.gamesdk.log.Log;

import java.util.HashMap;

/**
 * <b>Platform </b><br/>
 * <font color="#AAAAAA">界面管理类
 */
@SuppressLint("UseSparseArrays")
public class SwlChangeCenterView {

    private static final String TAG = "TwChangeCenterView";

    /**
     * INTENT_CATEGORY and INTENT_VIEW are the extra keys toShowView writes for
     * ControlCenterActivity.
     */
    public static final String INTENT_CATEGORY = "intent_category";
    public static final String INTENT_VIEW = "intent_view";
    public static final String INTENT_ACCOUNT = "intent_account";
    public static final String INTENT_CONTROL_CENTER = "intent_control_center";

    /*
     * 处理界面切换的操作
     */
    protected static SwlManageInnerView mHandleChanges;

    /**
     * Stays null until something creates it, so each reader here checks for null first.
     */
    protected static HashMap<Integer, SwlTransferInfo> mHashMap;

    /**
     * 实例化
     *
     * @param hc
     */
    public static void init(SwlManageInnerView hc) {
        // Passing null unregisters the manager and also discards all transfer data, so init(null)
        // acts as a reset.
        mHandleChanges = hc;

        if (mHandleChanges == null) {
            if (mHashMap != null) {
                mHashMap.clear();
                mHashMap = null;
            }

        }
    }


    /**
     * 获取展示的Activity对象
     *
     * @return
     */
    public static Activity getActivity() {
        if (mHandleChanges == null) {
            return null;
        } else {
            return mHandleChanges.getActivity();
        }
    }

    /**
     * 获取展示的Intent对象
     *
     * @return
     */
    public static Intent getIntent() {
        if (mHandleChanges == null) {
            return null;
        } else {
            // Assumes the registered manager's getActivity() is non-null; only the manager itself
            // is null-checked.
            return mHandleChanges.getActivity().getIntent();
        }
    }

    /**
     * 获取堆栈的索引
     *
     * @return
     */
    public static int getStackIndex() {
        if (mHandleChanges == null) {
            return -1;
        } else {
            return mHandleChanges.getIndex();
        }
    }

    /**
     * 退出: 通知框架退出
     */
    public static void exitPlatform() {
        if (mHandleChanges == null) {
            Log.i(TAG, "mHandleChanges= null");
        } else {
            mHandleChanges.exit();
        }
    }

    /**
     * 隐藏软件盘
     */
    public static void initSoftInput() {
        // initCenterView, toShowNextView and back call this before switching, so the keyboard of
        // one inner view does not stay over the next.
        if (mHandleChanges != null) {
            // The keyboard is hidden against the frame view's window token.
            InputMethodManager inputMethodManager = (InputMethodManager) mHandleChanges
                    .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    mHandleChanges.getHelper().getFrameView().getWindowToken(), 0);
        }

    }

    /**
     * 判断显示方向
     */
    public static boolean isPortrait() {
        // Defaults to portrait when no manager is registered; a square display counts as landscape
        // because height <= width sets false, e.g. width 1080 by height 1920 is portrait, 1920 by
        // 1080 is not.
        boolean isPort = true;
        if (mHandleChanges != null) {
            Display display = mHandleChanges.getActivity().getWindow()
                    .getWindowManager().getDefaultDisplay();
            int height = display.getHeight();
            int width = display.getWidth();
            Log.i(TAG, "isPortrait: h->" + height + "|w->" + width);
            if (height <= width) {

                isPort = false;
            }
        }
        return isPort;
    }

    /**
     * 获取传输数据
     *
     * @param data
     * @return
     */
    public static SwlTransferInfo getTransferInfo(int data) {
        if (mHashMap == null) {
            return null;
        } else {
            return mHashMap.get(data);
        }
    }


    /**
     * 移除传输数据
     *
     * @param data
     * @return
     */
    public static SwlTransferInfo removeTransferInfo(int data) {
        if (mHashMap != null) {
            SwlTransferInfo info = mHashMap.get(data);

            // clearMap() runs on the entry before it is removed from the map and returned; an id
            // with no entry only logs and returns null.
            if (info != null) {
                info.clearMap();
                info = mHashMap.remove(data);
                return info;
            } else {
                Log.i(TAG, "removeTransferInfo: remove null");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * <h1>changeCenterView</h1><br/>
     * <h2>切换代理方法</h2><br/>
     * 切换内部界面
     * <p>
     * 1.判断容器是否存在<br/>
     * 2.切换界面 <br/>
     * </p>
     *
     * @param category 类别
     * @param data     传输数据
     */
    public static void initCenterView(int category, int viewId, SwlTransferInfo data) {
        // Without a registered manager nothing happens; otherwise the keyboard is hidden and only
        // category and viewId are handed to the manager.
        if (mHandleChanges != null) {
            initSoftInput();
            mHandleChanges.initCenterView(category, viewId);
        }

    }

    /**
     * 切换页面
     *
     * @param viewId 框架界面
     * @param data 传输数据
     */
    public static void toShowNextView(int viewId, SwlTransferInfo data) {
        if (mHandleChanges != null) {
            initSoftInput();

            mHandleChanges.showNextInnerView(viewId);
        }
    }

    /**
     * 切换框架界面
     *
     * @param context 当前界面上下文
     * @param index   框架界面索引
     */
    public static void toShowView(Context context, int category, int index) {

        // Works without a registered manager because it starts the activity directly;
        // FLAG_ACTIVITY_NEW_TASK lets context be a non-Activity context such as the application.
        Intent intent = new Intent();
        intent.setClass(context, ControlCenterActivity.class);
        intent.putExtra(INTENT_CATEGORY, category);
        intent.putExtra(INTENT_VIEW, index);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 返回上一个界面
     *
     * @param context
     */
    public static void back(Context context) {
        // Back navigation is left to the manager's showBackView; SwlFrameInnerView routes the back
        // key here.
        if (mHandleChanges != null) {
            initSoftInput();
            mHandleChanges.showBackView();
        }

    }

    /**
     * 最优先展现界面
     *
     * @param fmPriority 优先显示界面索引
     */
    public static void initShowView(int fmPriority) {
        // Unlike the other switching calls, this one does not hide the soft keyboard first.
        if (mHandleChanges != null) {
            mHandleChanges.initView(fmPriority);
        }

    }


}
