/*
 * Makes a floating view draggable: touch events move it through SwlFloatView.update, and on
 * release it snaps to the nearer side edge. Each step is reported as a message to the float view's
 * Handler: 10021 when a press lands on the shrunk view, 10023 on the first move after the timer
 * flag is set, and on release the snap side, with obj true for a drag or false for a tap.
 * setTwFloatViewOntouch must run before any touch, because onTouch uses the handler and the layout
 * without null checks. getInstance hands out a lazily created shared instance, and onDestroy
 * zeroes its coordinates.
 */
package com.fenrelia.gamesdk.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.fenrelia.gamesdk.floatView.SwlFloatView;
import com.fenrelia.gamesdk.utils.TwUtils;

/**
 * 监听控制-悬浮框：拖动并吸附到屏幕边缘
 */
public class SwlFloatViewOntouch implements View.OnTouchListener {

	private Handler mHandler;
	private Context mContext;
	private SwlFloatView mFloatLayout;
	private boolean mIsFloatSmall = false;
	private boolean mIsPopShow = false;
	/**
	 * Set by SwlFloatView's countdown between the "small" mark and the image swap.
	 */
	private boolean mIsTimeGet = false;

	/**
	 * Where the view rests after the last release; each drag is offset from this point.
	 */
	private int mScreenX;
	private int mScreenY;

	/**开始的X和Y坐标**/
	private int lastX, lastY;
	/**
	 * Last position passed to update during a drag; on release dy becomes the resting y.
	 */
	private int dx, dy;
	/**
	 * Starts false, so moves are ignored until the first ACTION_UP sets it; a press on the shrunk
	 * view clears it again.
	 */
	private boolean mIsSendMsg;
	/**
	 * When set, the next move sends 10023 once and then clears the flag.
	 */
	private boolean mIsStartTimer = false;
	private static SwlFloatViewOntouch instance = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SwlFloatViewOntouch getInstance() {
		if (instance == null) {
			instance = new SwlFloatViewOntouch();
		}
		return instance;
	}

	/**
	 * 向悬浮窗回调发送消息
	 */
	public void sendFloatMessage(boolean isFloatShow, int what) {
		// Does nothing until a handler has been registered; obj carries the flag as a boxed
		// Boolean.
		if (mHandler != null) {
			Message message = mHandler.obtainMessage();
			message.obj = isFloatShow;
			message.what = what;
			mHandler.sendMessage(message);
		}
	}

	public void setStartTimer(boolean isTimer) {
		this.mIsStartTimer = isTimer;
	}

	/**
	 * 获取到悬浮窗回调的handler
	 */
	public void setTwFloatViewOntouch(Context context, Handler handler, SwlFloatView floatLayout) {
		this.mHandler = handler;
		this.mFloatLayout = floatLayout;
		this.mContext = context;
	}

	public void setIsFloatSmall(boolean flag) {
		this.mIsFloatSmall = flag;
	}

	public void setIsPopShow(boolean flag) {
		this.mIsPopShow = flag;
	}

	public void setIsTimeGet(boolean flag) {
		this.mIsTimeGet = flag;
	}

	/**
	 * Snaps to the nearer edge; the message carries the position SwlFloatView switches on:
	 * 10026 left, 10022 right.
	 */
	private Message floatViewToGo(View v, MotionEvent event, Message message) {
		/**获取当前悬浮框的位置**/
		int[] v_XY = new int[2];
		v.getLocationOnScreen(v_XY);

		// The shift halves the screen width (1080 becomes 540), so a view whose left edge is at x
		// 300 snaps left and one at x 700 snaps right.
		if (v_XY[0] < (int) TwUtils.getScreenWidth(mContext) >> 1) {
			mScreenX = 0;
			mFloatLayout.update((int) -event.getRawX(), mScreenY, -1, -1);
			message.what = 10026;
		} else {
			// Records the right edge as the resting x, so the next drag starts from there.
			mScreenX = (int) TwUtils.getScreenWidth(mContext);
			mFloatLayout.update((int) TwUtils.getScreenWidth(mContext), mScreenY, -1, -1);
			message.what = 10022;
		}
		return message;
	}

	/**
	 * Resets only the positions; the handler, layout and flags are kept.
	 */
	public void onDestroy() {
		this.lastX = 0;
		this.lastY = 0;
		this.dx = 0;
		this.dy = 0;
		this.mScreenX = 0;
		this.mScreenY = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// 缩小状态下按下只恢复正常大小
				if (mIsFloatSmall) {
					Message restoreMessage = mHandler.obtainMessage();
					restoreMessage.what = 10021;
					restoreMessage.obj = false;
					mHandler.sendMessage(restoreMessage);
					mIsSendMsg = false;
					return true;
				}
				/**获取相对屏幕的坐标**/
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_UP:

				mIsSendMsg = true;
				// The final drag y becomes the resting y, which floatViewToGo and the next drag
				// both use.
				mScreenY = dy;

				/**吸附到最近的屏幕边缘**/
				Message message = floatViewToGo(v, event, mHandler.obtainMessage());

				/**移动距离很小时视为点击**/
				if (Math.abs((int) event.getRawX() - lastX) < 10 && Math.abs((int) event.getRawY() - lastY) < 10) {
					message.obj = false;
					mHandler.sendMessage(message);
					return false;
				}

				// A real drag sends obj true and consumes the event.
				message.obj = true;
				mHandler.sendMessage(message);
				return true;

			case MotionEvent.ACTION_MOVE:

				// This fires on the first move after setStartTimer(true), before the gates below,
				// so it is sent even when the move itself is ignored.
				if (mIsStartTimer) {
					Message moveMessage = mHandler.obtainMessage();
					moveMessage.what = 10023;
					mHandler.sendMessage(moveMessage);
					mIsStartTimer = false;
				}

				// Moves are dropped until a release has set mIsSendMsg, and for as long as a popup
				// is shown.
				if (!mIsSendMsg) return false;
				if (mIsPopShow) return false;

				/**获取相对屏幕的坐标，以屏幕左上角为原点**/
				dx = (int) event.getRawX() - lastX + mScreenX;
				dy = (int) event.getRawY() - lastY + mScreenY;

				/**更新主界面**/
				mFloatLayout.update(dx, dy, -1, -1);
				break;

		}
		return false;
	}
}
