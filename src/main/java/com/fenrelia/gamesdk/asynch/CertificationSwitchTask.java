/*
 * Fetches the anti-addiction switch for SwlBaseInfo.gAppId through SystemService on a background
 * thread. It then hands the string to the callback on the UI thread, tagged with the doType
 * "certificationSwitch".
 */
package com.fenrelia.gamesdk.asynch;

import android.os.AsyncTask;

import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;

/**
 * 获取防沉迷开关："1" 需要实名认证
 */
public class CertificationSwitchTask extends AsyncTask<Void, Void, String> {

	private IOnPostExecute mOnPostExecute;

	public CertificationSwitchTask(IOnPostExecute onPostExecute) {
		this.mOnPostExecute = onPostExecute;
	}

	/**
	 * The tag lets a single IOnPostExecute receiver tell this task's result apart from other
	 * tasks' results.
	 */
	String getDoType() {
		return "certificationSwitch";
	}

	@Override
	protected String doInBackground(Void... params) {
		return SystemService.getInstance().getCertificationSwitch(SwlBaseInfo.gAppId);
	}

	/**
	 * A null callback silently drops the result.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (mOnPostExecute != null) {
			mOnPostExecute.onPostExecute(getDoType(), result);
		}
	}
}
