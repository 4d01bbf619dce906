/*
 * Static slots for the callbacks a game registers, plus the listener types that turn a Message
 * into a callback. Each abstract listener extends SwlCallBackBaseListener and overrides
 * handleMessage to pass msg.what on as a result code.
 */
package com.fenrelia.gamesdk;

import android.os.Handler;
import android.os.Message;

import com.fenneren.mobile.log.Log;

/**
 * 
 * 回调接口
 *
 */
public class SanWuLingCallBackListener {
	
	/**
	 * Public and static, so any code that posts results shares this one Handler.
	 */
	public static Handler mHandler;
	
	public static OnCallbackListener mLogoutListener;
	public static OnCallbackListener mChangePasswordListener;
	public static OnCallbackListener mRegisterListener;
	public static OnLoginProcessListener mOnLoginProcessListener;
	public static OnExitPlatformListener mExitPlatformListener;
	/**
	 * 用于接收支付回调的对象
	 */
	public static OnPayProcessListener mOnPayProcessListener;

	public static interface OnExitPlatformListener {
		public void onExitPlatform();
	}
	
	public static abstract class OnLoginProcessListener extends SwlCallBackBaseListener{
		
		@Override
		public void handleMessage(Message msg) {
			// 2、3 交给注销回调，其余交给登录回调
			if (msg.what != 2 && msg.what != 3) {
				finishLoginProcess(msg.what);
			} else {
				finishLogoutProcess(msg.what);
			}
		}
		
		public abstract void finishLoginProcess(int code);
		
		public abstract void finishLogoutProcess(int code);		
	}
	
	
	public static abstract class OnPayProcessListener extends SwlCallBackBaseListener{
		@Override
		public void handleMessage(Message msg) {
			// Logs every pay result code at error level before passing it on.
			Log.e("=====payresult:======:", "int:" +msg.what );
			finishPayProcess(msg.what);
		}
		/**
		 * 支付结果回调
		 * @param code
		 */
		public abstract void finishPayProcess(int code);
	}
	public static abstract class OnCallbackListener extends SwlCallBackBaseListener {
		@Override
		public void handleMessage(Message msg) {
			callback(msg.what);
		}
		public abstract void callback(int code);
	}	
	
}
