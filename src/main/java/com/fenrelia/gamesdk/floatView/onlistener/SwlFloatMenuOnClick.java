/*
 * Toggles a popup menu beside the floating button on each click. The left menu opens when the
 * button sits at the left edge and the right menu at the right edge, as set through setPosition.
 * Both menus are created on the first click and reused. Before showing a menu, onClick reads the
 * button's screen position so the popup can be placed at its height. Each click posts a message to
 * the shared Handler. setPopToHint and destroy both dismiss whichever menu is showing.
 */
package com.fenrelia.gamesdk.floatView.onlistener;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import com.fenrelia.gamesdk.floatView.SwlMenuLeft;
import com.fenrelia.gamesdk.floatView.SwlMenuRight;
import com.fenrelia.gamesdk.utils.OsUtil;
import com.fenrelia.gamesdk.utils.TwUtils;

/**
 * 悬浮球点击：按所在边打开或关闭左/右菜单
 */
public class SwlFloatMenuOnClick implements View.OnClickListener {

	/**
	 * Position value for the right edge. setPosition callers must pass this or LEFT, because any
	 * other value makes a click do nothing but post the message.
	 */
	private final int RIGHT = 10022;
	/**
	 * The position SwlFloatView and SwlFloatViewOntouch use for the left edge.
	 */
	private final int LEFT = 10026;

	private Context mContext;
	private ImageButton mFloatView;
	private Handler mHandler;
	private View mParentView;
	/**
	 * Because the position starts at LEFT, clicks before any setPosition call toggle the left
	 * menu.
	 */
	private int mPosition = LEFT;

	private SwlMenuLeft mViewLeft;
	private SwlMenuRight mViewRight;

	private boolean mIsPopShow = false;
	/**
	 * Refilled on each click. Index 1 is the button's top on screen, used for the vertical offset.
	 */
	private int[] v_XY;

	public SwlFloatMenuOnClick(Context context, Handler handler,
			ImageButton floatView, View parentView) {
		mContext = context;
		this.mHandler = handler;
		this.mFloatView = floatView;
		this.mParentView = parentView;
	}

	/**
	 * 记录悬浮窗在屏幕上的位置
	 */
	private void getPoint() {
		v_XY = new int[2];
		mFloatView.getLocationOnScreen(v_XY);// 获取在当前屏幕内的绝对坐标
	}

	private int getPopOffY() {
		try {
			Configuration cf = mContext.getResources().getConfiguration();
			// On MIUI in portrait, with force_fsg_nav_bar nonzero, the navigation bar height is
			// subtracted further. Any exception, including a missing setting, gives 0.
			if ("sys_miui".equals(OsUtil.getSystem()) && Settings.Global.getInt(mContext.getContentResolver(),
					"force_fsg_nav_bar") != 0 && cf.orientation == Configuration.ORIENTATION_PORTRAIT) {
				return getNavigationBarHeight();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private int getNavigationBarHeight() {
		Resources resources = mContext.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		return resources.getDimensionPixelSize(resourceId);
	}

	public void destroy() {
		if (mViewLeft != null && mViewLeft.isShowing()) {
			mViewLeft.dismiss();
		}

		if (mViewRight != null && mViewRight.isShowing()) {
			mViewRight.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		getPoint();
		// The message is sent on every click, but what and obj are set only when a menu opens. A
		// closing click, or an unknown position, posts what 0 with a null obj.
		Message message = mHandler.obtainMessage();

		if (mViewLeft == null) {
			mViewLeft = new SwlMenuLeft(mContext, mHandler, mFloatView);
		}

		if (mViewRight == null) {
			mViewRight = new SwlMenuRight(mContext, mHandler, mFloatView);
		}

		switch (mPosition) {
			case LEFT:
				if (mViewLeft.isShowing()) {
					mViewLeft.dismiss();
				} else {
					// The x offset is 11/20 of the button width. The y offset is minus the
					// distance from the button's top to the screen bottom: screen height 1920 and
					// button top 1500 give -420, before the MIUI offset is taken off.
					mViewLeft.showAsDropDown(mParentView, mFloatView.getWidth() * 11 / 20,
							(-(int) (TwUtils.getScreenHeight(mContext) - v_XY[1])) - getPopOffY());
					message.obj = true;
					message.what = 10020;
				}
				break;

			case RIGHT:
				if (mViewRight.isShowing()) {
					mViewRight.dismiss();
				} else {
					// The x offset is the screen width minus 4.5 button widths: 1080 - 450 = 630
					// for a 100 px button. The y offset is computed as for the left menu.
					mViewRight.showAsDropDown(mParentView,
							(int) TwUtils.getScreenWidth(mContext) - (int) (mFloatView.getWidth() * 4.5),
							(-(int) (TwUtils.getScreenHeight(mContext) - v_XY[1])) - getPopOffY());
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
	 * 关闭正在显示的菜单
	 */
	public void setPopToHint(boolean isPopShow) {
		// isPopShow only clears mIsPopShow; both menus are dismissed either way.
		if (isPopShow) {
			mIsPopShow = false;
		}

		if (mViewLeft != null && mViewLeft.isShowing()) {
			mViewLeft.dismiss();
		}

		if (mViewRight != null && mViewRight.isShowing()) {
			mViewRight.dismiss();
		}
	}

	/**
	 * 设置悬浮窗所在位置
	 * @param position 10026 left, 10022 right
	 */
	public void setPosition(int position) {
		this.mPosition = position;
	}
}
