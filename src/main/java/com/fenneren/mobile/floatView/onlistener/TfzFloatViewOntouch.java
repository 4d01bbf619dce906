/*
 * Drags the floating window, snaps it to the nearest side edge on release and reports each step to
 * a handler. All of this state lives in one lazily created instance that all callers share.
 * setTwFloatViewOntouch must be called before touches arrive, because onTouch dereferences
 * mHandler without a check. A touch-down records the raw start point, each move shifts the window
 * by the finger's travel plus the last resting position, and a release snaps the window and posts
 * 10013 or 10022. The obj of that message is true for a drag and false for a tap.
 */
package com.fenneren.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.fenneren.mobile.floatView.TfzFloatView;
import com.fenneren.mobile.utils.ImageUtils;

/**
 * 监听控制-悬浮框
 */
public class TfzFloatViewOntouch implements View.OnTouchListener {
	
	private Handler mHandler;
	private Context mContext;
	private TfzFloatView mFloatLayout;
	private boolean mIsFloatSmall = false;
	private boolean mIsPopShow = false;
	
	/**
	 * The window's resting position after the last release; move deltas are added to it.
	 */
	private int mScreenX;
	private int mScreenY;
	
	/**开始的X和Y坐标**/
	private int lastX,lastY;
	/**
	 * The last position passed to update during a move; dy becomes mScreenY on release.
	 */
	private int dx,dy;
	/**
	 * False by default, so moves do nothing until the first release. A touch-down in the small
	 * state clears it again.
	 */
	private boolean mIsSendMsg;
	private boolean mIsStartTimer = false;
	private static TfzFloatViewOntouch instance = null;
	
	/**
	 * 向悬浮窗回调发送消息
	 * @param isFloatShow
	 * @param what
	 */
	public void sendFloatMessage(boolean isFloatShow,int what) {		
		// Does nothing until setTwFloatViewOntouch has supplied a handler.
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
	 * @param context
	 * @param handler
	 * @param floatLayout
	 */
	public void setTwFloatViewOntouch(Context context , Handler handler ,TfzFloatView floatLayout) {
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
	
	private Message floatViewToGo(View v, MotionEvent event,Message message) {
		/**获取当前悬浮框的位置**/
		int[] v_XY = new int[2];
		v.getLocationOnScreen(v_XY);
		
		// Shift binds tighter than <, so this compares X with half the screen width. For example,
		// with a width of 1080, an X of 300 is below 540 and snaps left.
		if(v_XY[0] < (int)ImageUtils.getScreenWidth(mContext) >> 1) {
			mScreenX = 0;
			// The x passed is the negated raw touch X; mScreenX becomes 0 so the next drag starts
			// from the left edge.
			mFloatLayout.update((int)-event.getRawX() ,mScreenY, -1, -1);
			message.what = 10013;
		} else {
			mScreenX = (int)ImageUtils.getScreenWidth(mContext);
			mFloatLayout.update((int)ImageUtils.getScreenWidth(mContext) ,mScreenY, -1, -1);
			message.what = 10022;
		}
        return message;
	}
	
	public static TfzFloatViewOntouch getInstance() {
        if (instance == null) {
            instance = new TfzFloatViewOntouch();
        }
        return instance;
    }
	
	/**
	 * Clears only positions and deltas; the handler, layout and flags are kept.
	 */
	public void onDestroy() {
		this.lastX = 0;this.lastY = 0;
		this.dx    = 0;this.dy    = 0;
		this.mScreenX = 0;this.mScreenY = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
	    switch(event.getAction()) {
	    
	    case MotionEvent.ACTION_DOWN:
	      // In the small state a touch-down only posts 10021 and is consumed, so no drag starts
	      // and no click follows.
	      if (mIsFloatSmall) {
			Message restoreMessage = mHandler.obtainMessage();
			restoreMessage.what = 10021;
			restoreMessage.obj = false;
			mHandler.sendMessage(restoreMessage);
			mIsSendMsg = false;
			return true;
		}
		 /**获取相对屏幕的坐标**/
		  lastX = (int)event.getRawX();
		  lastY = (int)event.getRawY();
	      break;
	      
	    case MotionEvent.ACTION_UP:
	      
		    mIsSendMsg = true;
		    // If there was no move since the last release, dy still holds the earlier value.
		    mScreenY = dy;
		    
		    /**吸附到最近的屏幕边缘**/
		    Message message = floatViewToGo(v,event,mHandler.obtainMessage());
		    
		    /**移动距离很小时视为点击**/
		    if(Math.abs((int)event.getRawX() - lastX) < 10 && Math.abs((int)event.getRawY() - lastY) < 10) {
		    	message.obj = false;
		    	mHandler.sendMessage(message);
		    	return false;
		    }
		    
		    // A real drag returns true, which consumes the release so no click is delivered.
		    message.obj = true;
	        mHandler.sendMessage(message);
	        return true;
	      
	    case MotionEvent.ACTION_MOVE:
	    	
	      // 10023 goes out only on the first move after setStartTimer(true).
	      if (mIsStartTimer) {
	    	  Message moveMessage = mHandler.obtainMessage();
	    	  moveMessage.what = 10023;
		      mHandler.sendMessage(moveMessage);
		      mIsStartTimer = false;
	      }
	      
	      // Dragging is blocked before the first release and while a menu popup is marked as
	      // shown.
	      if(!mIsSendMsg) return false;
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
