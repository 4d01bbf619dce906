/*
 * Hosts the platform panel UI and reports the payment outcome to the static pay listener. onCreate
 * either runs TfzControlCenter initialisation and closes when no app id is set, or builds the
 * panel through TfzPlatformPanelHelper. It then registers a TfzManageInnerView with the static
 * TfzChangeCenterView, which opens the first view chosen by intent extras. The shared flag
 * TfzBaseInfo.gIsPayCallback links the two report paths: onActivityResult sets it after reporting,
 * and callbackListener reports -152 only while it is still false. onResume registers the view
 * handler again, and onPause (when finishing) and onDestroy tear it down.
 */
package com.fenneren.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.base.TfzAppInfo;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.log.TfzUploadLog;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.StringHelper;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;
import com.fenneren.mobile.widget.TfzManageInnerView;
import com.fenneren.mobile.widget.TfzPlatformPanelHelper;

public class ControlCenterActivity extends Activity {
	private static final String TAG = "ControlCenterActivity";
	protected TfzPlatformPanelHelper mHelper;
	protected TfzManageInnerView mHandleChange;

	/**
	 * Static, so it is shared by every instance: set true in onDestroy and false in onResume,
	 * which lets other code check whether the last instance was torn down.
	 */
	public static boolean isActivityDestroy = false;

	/**
	 * Reports -152 only if no outcome was delivered yet, then sets the flag. Both onPause and
	 * onDestroy call this, so together they give at most one report.
	 */
	private void callbackListener() {
		if (!TfzBaseInfo.gIsPayCallback) {
			if (null != TfzCallBackListener.mOnPayProcessListener) {
				TfzCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
			}
			TfzBaseInfo.gIsPayCallback = true;
		}
	}

	/**
	 * Called before super.onCreate so the stored orientation applies before any layout is built.
	 */
	private void setScreenOrientation() {
		setRequestedOrientation(TfzBaseInfo.screenOrientation);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with null data is ignored here and leaves the flag unset, so the -152 report
		// comes later from callbackListener when the activity finishes.
		if (null != data) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("resultCode");
			String responseInfo = "";
			// The check ignores case, so "SUCCESS" reports 0; null, empty or any other value
			// reports -152.
			if (!TextUtils.isEmpty(result) && result.equalsIgnoreCase("success")) {
				responseInfo = getString(R3.string.tfz_payment_successful);
				if (null != TfzCallBackListener.mOnPayProcessListener) {
					TfzCallBackListener.mOnPayProcessListener.finishPayProcess(0);
				}
			} else {
				if (null != TfzCallBackListener.mOnPayProcessListener) {
					TfzCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
				}
				responseInfo = getString(R3.string.tfz_payment_cancel);
			}
			// Marks the outcome as delivered so callbackListener does not report again on finish.
			TfzBaseInfo.gIsPayCallback = true;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R3.string.tfz_payment_result));
			builder.setMessage(responseInfo);
			builder.setInverseBackgroundForced(true);
			builder.setNegativeButton(getString(R3.string.tfz_dialog_closedown), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ControlCenterActivity.this.finish();
				}
			});
			// Not cancelable, so only the close button dismisses the dialog, and that button also
			// finishes the activity.
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setScreenOrientation();
		super.onCreate(savedInstanceState);
		// With no app id, initialisation runs with this activity as context and the activity
		// finishes without building any UI.
		if (StringHelper.isBlank(TfzBaseInfo.gAppId)) {
			TfzAppInfo appInfo = new TfzAppInfo();
			appInfo.setCtx(this);
			TfzControlCenter.getInstance().initial(appInfo);
			finish();
		} else {
			mHelper = new TfzPlatformPanelHelper();
			mHelper.init(this);
			setContentView(mHelper.getFrameView());
			mHandleChange = new TfzManageInnerView(this, mHelper);

			TfzChangeCenterView.init(mHandleChange);
			// Both extras default to -1 when the intent omits them.
			TfzChangeCenterView.initCenterView(getIntent().getIntExtra(TfzChangeCenterView.INTENT_CATEGORY, -1), getIntent().getIntExtra(TfzChangeCenterView.INTENT_VIEW,
					-1));
		}
	}

	@Override
	protected void onDestroy() {
		isActivityDestroy = true;
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		if (mHelper != null) {
			mHelper.destroy();
			mHelper = null;
		}
		// Clears the static registration so TfzChangeCenterView keeps no handler from a destroyed
		// activity.
		TfzChangeCenterView.init(null);
		callbackListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (mHandleChange != null) {
			TfzFrameInnerView inner = mHandleChange.getCurrentContentView();
			// When a handler exists the back key is always consumed, even if the inner view
			// ignores it, so back never reaches the default finish behaviour.
			if ((inner != null && inner.onKeyDown(keyCode, event)) || keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Cleanup runs only when finishing; a plain pause keeps the panel. Nulling mHelper stops
		// onDestroy from destroying it a second time.
		if (isFinishing()) {
			if (mHelper != null) {
				mHelper.destroy();
				mHelper = null;
			}
			TfzChangeCenterView.exitPlatform();
			callbackListener();
			if (null != TfzCallBackListener.mExitPlatformListener) {
				TfzCallBackListener.mExitPlatformListener.onExitPlatform();
			}
		}

		super.onPause();
	}

	@Override
	protected void onResume() {

		isActivityDestroy = false;
		Log.i(TAG, "onResume");
		super.onResume();
		// Registers the handler on every resume, because onDestroy clears the static registration.
		TfzChangeCenterView.init(mHandleChange);
		// Log upload runs on a new background thread on each resume, off the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				TfzUploadLog.uploadLogFile();
			}

		}).start();

	}
}
