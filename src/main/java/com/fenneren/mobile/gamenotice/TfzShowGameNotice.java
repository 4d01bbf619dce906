package com.fenneren.mobile.gamenotice;

import android.app.Activity;

import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;

/**
 * Shows the login-time notice (TfzGameNotifyActivity) and then opens the login. The notice page
 * calls doLoginAfterShowNotice when it closes; without a notice the login opens at once.
 */
public class TfzShowGameNotice {

	private static TfzShowGameNotice instance;

	private Activity mActivity;
	private TfzCallBackListener.OnLoginProcessListener mListener;

	public static TfzShowGameNotice getInstance() {
		if (instance == null) {
			instance = new TfzShowGameNotice();
		}
		return instance;
	}

	public void show(Activity activity, TfzCallBackListener.OnLoginProcessListener listener) {
		mActivity = activity;
		mListener = listener;
		// no notice is known to the SDK: go straight on to the login
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				doLoginAfterShowNotice();
			}
		});
	}

	/**
	 * Stores the login listener and opens the login (auto-login or the login dialog).
	 */
	public void doLoginAfterShowNotice() {
		TfzControlCenter.getInstance().switchAccount(mActivity, mListener);
	}
}
