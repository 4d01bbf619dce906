package com.fenneren.mobile.service;

import android.app.Activity;

import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.model.TfzNewAppVersionInfo;
import com.fenneren.sdk.net.service.SystemService;

/**
 * Version check at init (do=update). The answer carries only the key, which checkAppUpdate hands
 * to ApplicationContext itself; nothing else of it is read.
 */
public class TfzAppInfoService {

	private Activity mActivity;

	public TfzAppInfoService(Activity activity) {
		mActivity = activity;
	}

	public void getAppInfoThread() {
		final String gameId = TfzBaseInfo.gAppId;
		final String agentId = CommonFunctionUtils.getAgentId(mActivity);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String version = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName;
					TfzNewAppVersionInfo info = SystemService.getInstance().checkAppUpdate(gameId, version, agentId);
					Log.i("915", "checkAppUpdate : " + (info != null));
				} catch (Exception e) {
					Log.e("915", "checkAppUpdate : " + e.toString());
				}
			}
		}).start();
	}
}
