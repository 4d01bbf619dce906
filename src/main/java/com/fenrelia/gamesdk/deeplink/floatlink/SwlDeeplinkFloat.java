/*
 * A singleton that puts a draggable button in a PopupWindow over an activity and snaps it to the
 * nearer screen edge on release. A click opens a fixed deep-link URI after reporting to
 * SystemService, or removes the float if the needed app is missing. mbFloatShow stops createFloat
 * from building twice, and mbShowFloatEnd, set on destroy, blocks showLinkFloat. The drag position
 * carries from one gesture to the next in mScreenX and mScreenY. createFloat must run before show,
 * hide or any touch handling.
 */
package com.fenrelia.gamesdk.deeplink.floatlink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;

/**
 * 深度链接浮标
 */
public class SwlDeeplinkFloat  implements ViewTreeObserver.OnPreDrawListener, View.OnTouchListener, View.OnClickListener{

    /**
     * The static field keeps the float, its flags and the last Activity across calls until
     * createFloat replaces them.
     */
    private static SwlDeeplinkFloat mInstance; //单例

    private String TAG; //the class name

    private int mScreenWidth,mScreenHeight;//屏幕的Measure
    private int mFloatView_width,mFloatView_height;//浮标按钮Measure
    /**
     * Raw screen coordinates captured at ACTION_DOWN; each move is measured from them.
     */
    private int lastX,lastY;//记录ACTION_DOWN发生时的画坐标
    /**
     * These hold the popup's absolute target position, equal to the finger's delta plus the saved
     * base, not just the delta.
     */
    private int dx,dy;//相对坐标变化
    /**
     * The base position saved from the previous gesture: x is set to an edge on release and y is
     * kept from the drag.
     */
    private int mScreenX,mScreenY;//屏幕变化坐标
    private String mPosition = "left";//浮标出现的位置

    private Activity mActivity;//赋予的上下文

    private ImageButton mFloatView;//浮标按钮
    private PopupWindow mFirstPop;//气泡
    private RelativeLayout mFloatLayout;//浮标布局

    private static final String POSITION_LEFT = "left";
    private static final String POSITION_RIGHT = "right";
    private boolean mbFloatShow = false; //浮标是否展示
    private boolean mbShowFloatEnd = false;//浮标是否已结束显示

    private String mStrUri = "qqnews://article_9528?act=restore&from=examplegames";

    private SwlDeeplinkFloat(){}

    /**单例模式*/
    public static SwlDeeplinkFloat getInstance(){
        if(null == mInstance){
            mInstance = new SwlDeeplinkFloat();
        }
        return mInstance;
    }

    public void createFloat(Activity activity){
        // While the float counts as shown, a second call does nothing, even with a different
        // activity; after hideLinkFloat it builds a new popup.
        if(!mbFloatShow){
            mbShowFloatEnd = false;
            this.mActivity = activity;
            TAG = getClass().getSimpleName();
            initMeasure();
            initLayout();
        }

    }

    private void initMeasure() {
        mScreenWidth = (int) TwUtils.getScreenWidth(this.mActivity);
        mScreenHeight = (int) TwUtils.getScreenHeight(this.mActivity);
    }

    /**
     * 设置浮标的浮动布局
     */
    private void initLayout() {
        mbFloatShow = true;
        LayoutInflater inflater = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFloatLayout = (RelativeLayout) inflater.inflate(TwUtils.addRInfo("layout", "swl_deeplink_float"), null, false);
        ViewGroup viewGroup = (ViewGroup) mActivity.getWindow().getDecorView();
        // The decor view's first child serves only as the anchor whose window token showAtLocation
        // needs.
        View view = viewGroup.getChildAt(0);

        mFloatView = (ImageButton)mFloatLayout.findViewById(TwUtils.addRInfo("id", "swl_deeplink_IB"));
        mFloatView.setOnTouchListener(this);//设置触摸事件
        mFloatView.setOnClickListener(this);
        //向Float按钮的视图树添加预绘制任务
        ViewTreeObserver vto_img_floatView = mFloatView.getViewTreeObserver();
        // Each frame's pre-draw stores the button's measured size; returning true lets the drawing
        // go ahead.
        vto_img_floatView.addOnPreDrawListener(this);

        // Dismissing an earlier popup keeps a rebuild from leaving two floats on screen.
        if (mFirstPop != null && mFirstPop.isShowing()) {
            mFirstPop.dismiss();
        }
        mFirstPop = new PopupWindow(mFloatLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFirstPop.showAtLocation(view, Gravity.LEFT, 0, 50);
    }


    /**
     * 点击浮标事件
     */
    @Override
    public void onClick(View view) {
        Log.d("swl", "点击了");

        // If the target package is not installed, the float is destroyed instead of launching
        // anything.
        boolean isAppInstall = CommonFunctionUtils.isAppInstalled(mActivity, "com.tencent.news");

        if(!isAppInstall){
            destroyLinkFloat();
            return;
        }

        // get url and deeplink
        Intent intent = new Intent();
        Uri uri=Uri.parse(mStrUri);
        intent.setData(uri);

        SystemService systemService = SystemService.getInstance();
        systemService.zhtUpdate( com.fenneren.mobile.base.CommonFunctionUtils.getAgentId(mActivity),  com.fenneren.mobile.base.CommonFunctionUtils.getSiteId(mActivity), SwlBaseInfo.gAppId);
        // The intent carries only the URI data, so resolution depends on it; if nothing handles
        // it, startActivity throws ActivityNotFoundException.
        mActivity.startActivity(intent);
    }

    /**
     * 触摸事件处理
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The event is consumed only after a real drag, so a tap still reaches onClick through the
        // button's own handling.
        return view == mFloatView && touchLayoutFloatView(view, motionEvent);
    }


    /**
     * 获取浮标按钮的测量值
     */
    @Override
    public boolean onPreDraw() {
        mFloatView_width = mFloatView.getMeasuredWidth();
        mFloatView_height = mFloatView.getMeasuredHeight();
        return true;
    }

    /**
     * 处理触摸事件
     */
    private boolean touchLayoutFloatView(View v, MotionEvent event) {
        boolean result = false;
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // For example, with base (0, 300), a DOWN at (40, 500) and a MOVE to (90, 620)
                // give (50, 420) for the popup.
                dx = (int)event.getRawX() - lastX + this.mScreenX;
                dy = (int)event.getRawY() - lastY + this.mScreenY;//计算移动的距离
                mFirstPop.update(dx,dy,-1,-1);
                break;

            case MotionEvent.ACTION_UP:
                // Only the y from the drag is kept; floatViewWhereToGo replaces x with an edge.
                mScreenY = dy;
                floatViewWhereToGo(v, event);

                // Moves under 5 px on both axes count as a tap and return false so the click
                // fires: DOWN (100, 400) to UP (103, 402) is a tap, while UP (160, 400) consumes
                // the event. Other actions, such as cancel, return false.
                if(Math.abs((int)event.getRawX() - lastX) < 5 && Math.abs((int)event.getRawY() - lastY) < 5 )
                    result = false;
                else
                    result = true;
        }
        return result;
    }

    /**
     * 浮标的去向
     */
    private void floatViewWhereToGo(View v, MotionEvent event) {
        int[] v_XY = new int[2];
        v.getLocationOnScreen(v_XY);
        // Shifting right by 1 halves the width, so on a 1080 px screen a button whose left edge is
        // below 540 snaps left and any other snaps right.
        if(v_XY[0] < mScreenWidth >> 1){
            mScreenX = 0;
            mPosition = POSITION_LEFT;
            mFirstPop.update((int) -event.getRawX(),mScreenY, -1 , -1);
        }else{
            mPosition = POSITION_RIGHT;
            mScreenX = mScreenWidth;
            mFirstPop.update(mScreenWidth,mScreenY, -1 , -1);
        }
        switchFloatImg(mPosition);
    }

    /**
     * 按照位置切换Float的图片
     */
    private void switchFloatImg(String strDirection) {
        //1.定位浮标在哪一侧
        int res = TwUtils.addRInfo("drawable", "swl_deeplink_left");//默认放在左

        // Any value other than "right" keeps the left-facing image.
        if(strDirection.equals(POSITION_RIGHT)){
            res = TwUtils.addRInfo("drawable", "swl_deeplink_right");//随后转向右
        }
        //2.编辑Float图片
        Resources resources = mActivity.getResources();
        Drawable drawable = resources.getDrawable(res);
        mFloatView.setBackground(drawable);
    }

    /**
     * 显示Float
     */
    public void showLinkFloat() {
        // Before createFloat, or after destroyLinkFloat, this does nothing. Only the button's
        // visibility changes; the popup stays in place.
        if(!mbShowFloatEnd && null != mFloatView) {
            mFloatView.setVisibility(View.VISIBLE);
            mbFloatShow = true;
        }
    }

    /**
     * 隐藏Float
     */
    public void hideLinkFloat() {
        if(null != mFloatView){
            // INVISIBLE keeps the button's space in the layout, and clearing mbFloatShow lets a
            // later createFloat build a fresh popup.
            mFloatView.setVisibility(View.INVISIBLE);
            mbFloatShow = false;
        }
    }

    /**
     * 销毁Float
     */
    public void destroyLinkFloat() {
        // The flags change only if the popup is still showing; calling this on a popup that is
        // already dismissed leaves them as they were.
        if(mFirstPop != null && mFirstPop.isShowing()){
            mFirstPop.dismiss();
            mbFloatShow = false;
            mbShowFloatEnd = true;
        }
        // Resetting the drag state makes the next created float start its drags from the origin.
        lastX = lastY =dx=dy=mScreenX=mScreenY = 0;
    }


}
