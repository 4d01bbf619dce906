/*
 * Calls TfzLoginUtils.login in the background with BASE_LOGIN and the current TfzSDK token, then
 * on the main thread logs a message only when no account is returned.
 */
package com.fenneren.game.sdk.connect;

import android.os.AsyncTask;

import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.order.TfzAccount;
import com.fenneren.game.sdk.order.TfzLoginUtils;
import com.fenneren.mobile.log.Log;

public class TfzLoginTask extends AsyncTask<Void, Void, TfzAccount> {
	private final String BASE_LOGIN = "https://www.game-login.example/test/user/loginServer";
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected TfzAccount doInBackground(Void... params) {
		return TfzLoginUtils.login(BASE_LOGIN,TfzSDK.getInstance().getUToken());
	}
	/**
	 * Only a null account gets handling here (a log line); a returned account is not used.
	 */
	public void onLoginGameSuccess(TfzAccount user){
		if(user == null){
			Log.i("915","登录游戏服失败");
		}
	}
	@Override
	protected void onPostExecute(TfzAccount user) {
		onLoginGameSuccess(user);
	}
}
