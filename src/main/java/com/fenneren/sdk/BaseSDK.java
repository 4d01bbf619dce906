/*
 * Template for a third-party SDK adapter. The public initSDK, loginSDK, logoutSDK and paySDK calls
 * log and then delegate to abstract hooks that a subclass supplies. Progress is tracked in state,
 * which the base class sets only to StateLogin, so the subclass must itself move it to StateInited
 * and StateLogined. loginSDK registers a token callback that routes to getTokenSuccess, and a
 * single progress dialog is held between show and hide.
 */
package com.fenneren.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.fenneren.game.sdk.TfzAddNewCallBack;
import com.fenneren.game.sdk.TfzPayParams;
import com.fenneren.game.sdk.TfzSDK;
import com.fenneren.game.sdk.TfzSDKParams;
import com.fenneren.game.sdk.TfzSDKTools;

public abstract class BaseSDK {
	/**
	 * Declaration order matters because the checks compare ordinals, so StateLogin counts as
	 * inited but not yet logged in.
	 */
	public enum SDKState {
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	};

	protected SDKState state = SDKState.StateDefault;
	/**
	 * Set when login is requested before init; it stays true if init does not reach StateInited.
	 */
	private boolean loginAfterInit;

	protected abstract void init();

	protected abstract void getParams(TfzSDKParams params);

	protected abstract void login();

	protected abstract void pay(TfzPayParams params);

	protected abstract void logout();

	protected abstract void getTokenSuccess();

	// 提供给平台initSDK的接口
	private void parseSDKParams(TfzSDKParams params) {
		Log.i("tanwan", "f get params");
		getParams(params);
	}

	public void initSDK(TfzSDKParams params) {
		// Params are parsed first so that init() can use the values getParams stored.
		parseSDKParams(params);
		Log.i("tanwan", "f init sdk");
		init();
		// A login asked for before init runs once, when init has completed.
		if(loginAfterInit && isInited()) {
			loginAfterInit = false;
			loginSDK();
		}
	}

	// 提供给平台loginSDK的接口
	public void loginSDK() {
		Log.i("tanwan", "f login sdk");
		// callback设置
		TfzSDK.getInstance().setTokenCallBack(new TfzAddNewCallBack.GetTokenData() {
			
			@Override
			public void onGetTokenData() {
				Log.i("tanwan", "f gettoken success");
				getTokenSuccess();
			}
		});

		// Init goes through initSDK, which runs the deferred login.
		if (!isInited()) {
			loginAfterInit = true;
			initSDK(TfzSDK.getInstance().getSDKParams());
		} else {
			// With no network it returns without changing state or calling any callback.
			if (!TfzSDKTools.isNetworkAvailable(TfzSDK.getInstance().getContext())) {
				return;
			}
			state = SDKState.StateLogin;
			login();
		}
	}

	// 提供给平台logoutSDK的接口
	public void logoutSDK() {
		Log.i("tanwan", "f logout sdk");
		logout();
	}

	// 提供给平台paySDK的接口
	public void paySDK(TfzPayParams params) {
		Log.i("tanwan", "f pay sdk");
		pay(params);
	}

	private boolean isInited() {
		// For example, StateLogin has ordinal 3 and StateInited has ordinal 2, so 3 >= 2 gives
		// true.
		return state.ordinal() >= SDKState.StateInited.ordinal();
	}

	public boolean isLogined() {
		return state.ordinal() >= SDKState.StateLogined.ordinal();
	}

	/**
	 * A non-null value means a dialog is currently showing.
	 */
	private ProgressDialog progressDialog = null;

	protected void showProgressDialog(Activity context, String message) {
		// A second show while a dialog is already up keeps the first dialog and its message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {
						}
					});
			progressDialog.show();
		}
	}

	protected void hideProgressDialog(Activity context) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
