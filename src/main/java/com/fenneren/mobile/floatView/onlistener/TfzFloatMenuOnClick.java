/*
 * Handles clicks on the floating button by toggling a left or right menu popup next to it. Both
 * popups are created lazily on the first click and then reused. mPosition picks which one is
 * toggled: 10013 for left and 10022 for right, the same values TfzFloatViewOntouch puts in
 * message.what when it snaps to an edge. On each click the button's screen position is read and
 * the vertical offset is computed from it. On a matching MIUI device in portrait with
 * force_fsg_nav_bar set, the navigation bar height is also subtracted. A message then goes to the
 * handler.
 */
package com.fenneren.mobile.floatView.onlistener;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import com.fenneren.mobile.floatView.TfzMenuLeft;
import com.fenneren.mobile.floatView.TfzMenuRight;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.utils.OsUtil;

public class TfzFloatMenuOnClick implements View.OnClickListener {

	private static volatile boolean mHasCheckAllScreen = false;
	private static volatile boolean mIsAllScreenDevice = false;
	private final int RIGHT = 10003;
	private final int LEFT = 10013;

	private Context mContext;
	private ImageButton mFloatView;
	private Handler mHandler;
	private View mParentView;
	/**
	 * Defaults to the left menu until setPosition is called.
	 */
	private int mPosition = LEFT;

	private TfzMenuLeft mViewLeft;
	private TfzMenuRight mViewRight;

	private boolean mIsPopShow = false;
	/**
	 * Refilled by getPoint on every click; v_XY[1] is the button's screen Y used in the popup
	 * offset.
	 */
	private int[] v_XY;
	private int[] v_XY_v;

	public TfzFloatMenuOnClick(Context context, Handler handler,
                               ImageButton floatView, View parentView) {
		mContext = context;
		this.mHandler = handler;
		this.mFloatView = floatView;
		this.mParentView = parentView;
	}

	/**
	 * 记录悬浮窗及其父组件在屏幕上的位置
	 */
	private void getPoint() {
		v_XY = new int[2];
		mFloatView.getLocationOnScreen(v_XY);// 获取在当前屏幕内的绝对坐标

		v_XY_v = new int[2];
		mParentView.getLocationOnScreen(v_XY_v);// 获取在当前屏幕内的绝对坐标
	}

	private int getPopOffY() {
		try {
			Configuration cf = mContext.getResources().getConfiguration();
			// Settings.Global.getInt throws when the setting does not exist; the catch below then
			// makes the offset 0.
			if(OsUtil.getSystem() == "sys_miui" && Settings.Global.getInt(mContext.getContentResolver(),
					"force_fsg_nav_bar") != 0 && cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
				return getNavigationBarHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public void destroy() {
		if ((mViewLeft != null && mViewLeft.isShowing())) {
			mViewLeft.dismiss();
		}

		if ((mViewRight != null && mViewRight.isShowing())) {
			mViewRight.dismiss();
		}
	}

	public int getNavigationBarHeight() {
		Resources resources = mContext.getResources();
		// getIdentifier returns 0 when the resource is absent, and getDimensionPixelSize then
		// throws; only callers through getPopOffY catch this.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	@Override
	public void onClick(View view) {
		getPoint();
		// Obtained before the switch, so closing a popup or an unknown position still sends this
		// message, with what 0 and obj null.
		Message message = mHandler.obtainMessage();

		if (mViewLeft == null) {
			mViewLeft = new TfzMenuLeft(mContext, mHandler, mFloatView);
		}

		if(mViewRight == null){
			mViewRight = new TfzMenuRight(mContext, mHandler,
					mFloatView);
		}

		switch (mPosition) {
			case LEFT:
				if (mViewLeft != null  && mViewLeft.isShowing()) {
					mViewLeft.dismiss();
				} else {
					// Example: screen height 1920 with the button at Y 1500 gives yoff -420,
					// shifting the popup up from below the parent. With a button width of 100, the
					// x offset is 100*11/20 = 55.
					mViewLeft.showAsDropDown(mParentView, mFloatView.getWidth()*11/20, (-(int)(ImageUtils.getScreenHeight(mContext) - v_XY[1])) - getPopOffY());
					message.obj = true;
					message.what = 10020;
				}
				break;

			case 10022:
				if ((mViewRight != null  && mViewRight.isShowing())) {
					mViewRight.dismiss();
				} else {
					// Example: screen width 1080 and button width 100 give an x offset of 1080 -
					// 450 = 630, placing the menu to the left of the right edge.
					mViewRight.showAsDropDown(mParentView, (int)ImageUtils.getScreenWidth(mContext) - (int)(mFloatView.getWidth()*4.5), (-(int)(ImageUtils.getScreenHeight(mContext) - v_XY[1])) - getPopOffY());
					message.obj = true;
					message.what = 10020;
				}
				break;

			default:
				break;
		}
		mHandler.sendMessage(message);
	}

	/**
	 * Both popups are dismissed whatever the argument is; the argument only clears mIsPopShow.
	 */
	public void setPopToHint(boolean isPopShow) {
		
		if (isPopShow) {
			mIsPopShow = false;
		} 
		
		if ((mViewLeft != null && mViewLeft.isShowing())) {
             mViewLeft.dismiss();
		}
		
		if ((mViewRight != null && mViewRight.isShowing())) {
			mViewRight.dismiss();
		}
	}
	
	/**
	 * 设置悬浮窗所在位置
	 * @param position
	 */
	public void setPosition(int position) {
		this.mPosition = position;
	}
}
