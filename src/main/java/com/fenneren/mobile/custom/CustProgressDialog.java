/*
 * Shows a no-title loading dialog whose message is kept from the constructor until onCreate puts
 * it into the layout's text view, so the text is fixed once shown. Losing focus also reaches the
 * shared TfzControlCenter singleton through its continue flag.
 */
package com.fenneren.mobile.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.log.Log;

/**
 * Borderless loading dialog (layout tfz_progressdialog) that does not dim what is behind it.
 */
public class CustProgressDialog extends Dialog {

	private static final String TAG = CustProgressDialog.class.getName();

	private String message;

	public CustProgressDialog(Context context, int theme, String message) {
		super(context, theme);
		Window window = getWindow();
		// The no-title feature must be requested here, before onCreate sets the content, because
		// Android rejects feature requests once content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		WindowManager.LayoutParams lp = window.getAttributes();
		// A value of 0 with FLAG_DIM_BEHIND as the mask clears only that flag and leaves the other
		// window flags as they are.
		window.setFlags(0, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		lp.alpha = 0.95f;
		this.message = message;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R3.layout.tfz_progressdialog);
		((TextView) findViewById(R3.id.tfz_progressdialog_content)).setText(message);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 捕捉无焦点状态: losing focus closes the dialog and stops the running flow from going on.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "onWindowFocusChanged");
		if (!hasFocus) {
			if (this.isShowing()) {
				this.dismiss();
			}
			// 取消对话框的显示
			TfzControlCenter.getInstance().setContinue(false);
			super.onWindowFocusChanged(hasFocus);
		}
	}

}
