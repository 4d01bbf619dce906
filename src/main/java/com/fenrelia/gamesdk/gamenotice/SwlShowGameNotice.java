package com.fenrelia.gamesdk.gamenotice;

import android.app.Activity;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlControlCenter;

/**
 * 登录前显示公告，关闭公告后再登录
 */
public class SwlShowGameNotice {

	private static SwlShowGameNotice mInstance;
	private Activity mActivity;

	private SwlShowGameNotice() {

	}

	public static SwlShowGameNotice getInstance() {
		if (mInstance == null) {
			mInstance = new SwlShowGameNotice();
		}
		return mInstance;
	}

	/**
	 * Registers the game's login listener, then shows the notices (from = 999, so closing them
	 * logs in). Without notices the login opens at once.
	 */
	public void show(Activity activity, SanWuLingCallBackListener.OnLoginProcessListener listener) {
		mActivity = activity;
		if (listener != null) {
			SanWuLingCallBackListener.mOnLoginProcessListener = listener;
		}
		NoticeUtil.showNotice(activity, 999);
	}

	/**
	 * 公告关闭后登录: only once, and only when show() asked for a login
	 */
	public void doLoginAfterShowNotice() {
		Activity activity = mActivity;
		mActivity = null;
		if (activity != null) {
			SwlControlCenter.getInstance().login(activity, false, "");
		}
	}
}
