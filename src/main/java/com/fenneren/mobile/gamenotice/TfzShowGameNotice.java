package com.fenneren.mobile.gamenotice;

import android.app.Activity;
import android.content.Intent;

import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.activity.TfzGameNotifyActivity;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.ShowPopImgData;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.util.Util;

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
		new Thread(new Runnable() {

			@Override
			public void run() {
				ShowPopImgData data = null;
				try {
					data = SystemService.getInstance().getShowPopImgData(TfzBaseInfo.gAppId,
							Util.getDeviceParams(mActivity));
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ShowPopImgData notice = data;
				mActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// without a notice image the login opens at once
						if (notice == null || notice.getAddress() == null || notice.getAddress().length() == 0) {
							doLoginAfterShowNotice();
							return;
						}
						Intent intent = new Intent(mActivity, TfzGameNotifyActivity.class);
						intent.putExtra("address", notice.getAddress());
						intent.putExtra("width", notice.getWidth());
						intent.putExtra("height", notice.getHeight());
						mActivity.startActivity(intent);
					}
				});
			}
		}).start();
	}

	/**
	 * Stores the login listener and opens the login (auto-login or the login dialog).
	 */
	public void doLoginAfterShowNotice() {
		TfzControlCenter.getInstance().switchAccount(mActivity, mListener);
	}
}
