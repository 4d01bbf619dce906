/*
 * Shows a change-password form inside the shared frame layout and runs the change off the UI
 * thread. The frame is built with the form nested in its scroll view, the title-bar back button
 * and the confirm button are wired, and confirm checks the three fields locally before calling
 * toChangePwd. A background task calls TfzLoginControl.startChangePassword, and its integer result
 * picks which toast appears. Only the -84 result also stores the new password and navigates back.
 * The isChanging flag is shared between the click path and the task callback, so a second submit
 * is ignored while one is running.
 */
package com.fenneren.mobile.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzLoginControl;
import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;

public class TfzInnerChangePwdView extends TfzFrameInnerView implements View.OnClickListener {

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;

	private Button mConfirmBtn;

	private View mFrameView;
	private ScrollView mScrollView;

	private Dialog mProgressdialog = null;
	/**
	 * Set before the task starts and cleared in onPostExecute; it is the only guard against
	 * launching two concurrent password changes.
	 */
	private boolean isChanging = false;

	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;

	public TfzInnerChangePwdView(Context context) {
		super(context);
	}

	/**
	 * Does nothing if a change is already in flight; otherwise shows a progress dialog and starts
	 * the task, whose result is handled back on the UI thread.
	 */
	private void toChangePwd(Context context, String account, String password,
			String newpassword) {
		if (!isChanging) {
			isChanging = true;
			TfzControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					R3.style.tfz_LoginDialog,getContext().getString(
							R3.string.tfz_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					return TfzLoginControl.getInstance()
							.startChangePassword(context, account, password,
									newpassword);
				}

				@Override
				protected void onCancelled() {
					Log.i("oncancelled", "onCancelled");
					super.onCancelled();
				};

				@Override
				protected void onPostExecute(Integer result) {
					// The dialog is dismissed before the result is inspected, so every outcome,
					// including an unrecognised code, closes it.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					// Each code maps to one toast; -85 and any code not listed show the same
					// failure message.
					switch (result) {
					case -9:
						Toast.makeText(
								getContext(),
								getContext().getString(
										R3.string.tfz_old_password_input_error),
								Toast.LENGTH_SHORT).show();
						break;
					case -8:
						Toast.makeText(
								getContext(),
								getContext().getString(
										R3.string.tfz_password_format_does_not_meet_the_requirements),
								Toast.LENGTH_SHORT).show();
						break;
					case -7:
						Toast.makeText(getContext(),
								getContext().getString(R3.string.tfz_please_log_in_before_proceeding),
								Toast.LENGTH_SHORT).show();
						break;
					case -84:
						Toast.makeText(
								getContext(),
								getContext().getString(
										R3.string.tfz_password_has_been_updated),
								Toast.LENGTH_SHORT).show();
						// Only on -84 is the new password saved against the platform's current
						// account, before leaving the screen.
						TfzLoginControl.addLoginInfoToSharePreferences(
								getContext(),
								TfzPlatform.getInstance().tfzGetAccount(
										getContext()), newpassword);
						TfzChangeCenterView.back(getContext());
						break;
					case -85:
						Toast.makeText(
								getContext(),
								getContext().getString(
										R3.string.tfz_password_change_failed),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(
								getContext(),
								getContext().getString(
										R3.string.tfz_password_change_failed),
								Toast.LENGTH_SHORT).show();
						break;
					}
					super.onPostExecute(result);
				}
			};
			mAsyncTask.execute();
		}
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The change-password layout is placed inside the frame's scroll view, and the frame
		// becomes the root of this view.
		mFrameView = inflater.inflate(R3.layout.tfz_pay_frame,
				null);
		View view = inflater.inflate(
				R3.layout.tfz_changepwd_layout, null);

		mScrollView = (ScrollView) mFrameView
				.findViewById(R3.id.tfz_frame_scroll);

		// Clears anything already in the scroll view, so the form is its only child.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view
				.findViewById(R3.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TfzChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view
				.findViewById(R3.id.tfz_title_bar_title);
		mTitleTextView
				.setText(getContext().getString(R3.string.tfz_change_assword));

		mOldPwdEdit = (EditText) view
				.findViewById(R3.id.tfz_changepwd_old_pwd);
		mNewPwdEdit = (EditText) view
				.findViewById(R3.id.tfz_changepwd_new_pwd);
		mConfirmPwdEdit = (EditText) view
				.findViewById(R3.id.tfz_changepwd_confirm_pwd);

		mConfirmBtn = (Button) view
				.findViewById(R3.id.tfz_changepwd_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		this.isTitleVisible = false;
		this.isScrollView = false;
	}

	@Override
	public void onClick(View v) {
		// Checks run in order and only the first failure shows a toast. For example, new "abc"
		// with confirm "abd" reaches the inconsistency message, while new " abc " with confirm
		// "abc" passes because both are trimmed before comparing.
		if (v == mConfirmBtn) {
			String oldPwd = mOldPwdEdit.getText().toString().trim();
			String newPwd = mNewPwdEdit.getText().toString().trim();
			String confirmPwd = mConfirmPwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(oldPwd)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								R3.string.tfz_old_password_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newPwd)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								R3.string.tfz_new_password_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(confirmPwd)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								R3.string.tfz_confirm_password_can_not_be_blank),
						Toast.LENGTH_SHORT).show();
			} else if (!newPwd.equals(confirmPwd)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								R3.string.tfz_inconsistent_password),
						Toast.LENGTH_SHORT).show();
			} else {
				// The trimmed values are sent, so leading or trailing spaces typed by the user
				// never reach the server.
				toChangePwd(getContext(), TfzControlCenter.getInstance()
						.getAccount(getContext()), oldPwd, newPwd);
			}
		}
	}

	/**
	 * Intentionally leaves resume handling empty, so nothing is refreshed when the view comes
	 * back.
	 */
	@Override
	protected void resume(boolean resume, int orientation) {
	}

	@Override
	protected void pause() {
		super.pause();
	}

}
