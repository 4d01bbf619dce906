/*
 * Holds the callback types and the static slots for listeners registered by the control center.
 * Each listener turns the message's what code into a call of its abstract method.
 */
package com.fenneren.mobile;

import android.os.Handler;
import android.os.Message;

public class TfzCallBackListener {

	public static Handler mHandler = null;

	public interface OnExitPlatformListener {
		public void onExitPlatform();
	}

	/**
	 * 登录/登出回调接口
	 */
	public static abstract class OnLoginProcessListener extends TfzCallBackBaseListener {
		public abstract void finishLoginProcess(int resultcode);

		public abstract void finishLogoutProcess(int resultcode);

		/**
		 * Codes -83 and -82 go to finishLogoutProcess; every other code goes to
		 * finishLoginProcess.
		 */
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == -83
					|| msg.what == -82)
				finishLogoutProcess(msg.what);
			else
				finishLoginProcess(msg.what);

		}
	}

	/**
	 * 支付回调接口
	 */
	public static abstract class OnPayProcessListener extends TfzCallBackBaseListener {
		public abstract void finishPayProcess(int resultCode);

		public void handleMessage(Message msg) {
			finishPayProcess(msg.what);
		}
	}

	/**
	 * 回调接口
	 */
	public static abstract class OnCallbackListener extends TfzCallBackBaseListener {
		public abstract void callback(int resultCode);

		public void handleMessage(Message msg) {
			callback(msg.what);
		}
	}

	/**
	 * These are static, so there is one listener per kind for the whole process. Each setter call
	 * replaces the previous one, and a slot stays null until it is set.
	 */
	public static OnLoginProcessListener mOnLoginProcessListener;
	public static OnPayProcessListener mOnPayProcessListener;
	public static OnCallbackListener mRegisterListener;
	public static OnCallbackListener mLogoutListener;
	public static OnCallbackListener mChangePasswordListener;
	public static OnExitPlatformListener mExitPlatformListener;
}
