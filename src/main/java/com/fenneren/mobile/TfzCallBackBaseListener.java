/*
 * Delivers integer result codes to a subclass's handleMessage. When the creating thread has a
 * Looper, delivery happens on that thread; otherwise it happens at once on the caller's thread.
 */
package com.fenneren.mobile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenneren.mobile.log.Log;

public abstract class TfzCallBackBaseListener {


    private static final String TAG = "TwCallBackBaseListener";
	private Handler mHandler;

	public TfzCallBackBaseListener() {

		// A Handler needs a Looper. Without one, mHandler stays null and both send methods call
		// handleMessage directly.
		if(Looper.myLooper()!=null){
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					TfzCallBackBaseListener.this.handleMessage(msg);
				}
			};
		}
 
	}

	public abstract void handleMessage(Message msg);

	/**
	 * Only the what code goes through the Handler; the obtained msg is used only on the direct
	 * path.
	 */
	public void sendEmptyMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		Log.i(TAG, "sendEmptyMessage");
		if (mHandler != null)
			mHandler.sendEmptyMessage(what);
		else
			handleMessage(msg);
	}

	public void sendMessage(Message msg) {
		if (mHandler != null)
			mHandler.sendMessage(msg);
		else
			handleMessage(msg);
	}
}
