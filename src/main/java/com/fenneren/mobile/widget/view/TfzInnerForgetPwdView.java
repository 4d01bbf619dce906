/*
 * Resets a forgotten password in two steps sharing one AsyncTask path. The get-code button stores
 * the account and requests a code for that account and phone. The confirm button checks the typed
 * code against the stored account. isChanging blocks a new request of either type while one is
 * running. On a successful check, the account is saved under "TFZ_account", this page registers
 * itself with the reset page, and the reset page is pushed above it. The reset page's callback
 * then pops this page.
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
import com.fenneren.mobile.TfzListeners;
import com.fenneren.mobile.TfzLoginControl;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;

/**
 * 忘记密码: type 1 asks for a code for an account and phone pair, type 2 checks that code. When
 * the check passes, view 605 opens with this view registered as its listener.
 */
public class TfzInnerForgetPwdView extends TfzFrameInnerView implements
		View.OnClickListener, TfzListeners.OnChangePwdUsePhoneListener {
	private EditText mAccountEdit;
	private EditText mPhoneEdit;
	private EditText mCodeEdit;
	private Button mConfirmBtn;
	private Button mPhoneGetCodeBtn;
	private ScrollView mScrollView;
	private TextView mTitleLeftButton, mTitleTextView;
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private View mFrameView;
	/**
	 * Set when a code is requested; the check reuses it.
	 */
	private String userAccount;

	public TfzInnerForgetPwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// Same layout as the other frame pages: the form sits inside the frame's scroll view, and
		// the frame with its own title bar is the page.
		mFrameView = inflater.inflate(R3.layout.tfz_pay_frame, null);
		View view = inflater.inflate(R3.layout.tfz_forgetpwd_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R3.id.tfz_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// The frame carries its own title bar and scroll view, so both panel features are off.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R3.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TfzChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(R3.id.tfz_title_bar_title);
		mTitleTextView.setText(R3.string.tfz_forget_password);

		mAccountEdit = (EditText) view.findViewById(R3.id.tfz_forgetpwd_account_edit);
		mPhoneEdit = (EditText) view.findViewById(R3.id.tfz_forgetpwd_phone_edit);
		mCodeEdit = (EditText) view.findViewById(R3.id.tfz_forgetpwd_code_edit);
		mConfirmBtn = (Button) view.findViewById(R3.id.tfz_forgetpwd_code_btn);
		mPhoneGetCodeBtn = (Button) view.findViewById(R3.id.tfz_forgetpwd_phone_btn);
		mPhoneGetCodeBtn.setOnClickListener(this);
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean flag, int data) {

	}

	@Override
	public void onClick(View v) {
		// The check uses userAccount stored by the last code request, not the field's current
		// text. Request a code for "a", change the field to "b", and the check still runs for "a".
		if (v == mConfirmBtn) {
			String phoneYzm = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneYzm)) {
				Toast.makeText(getContext(), getContext().getString(R3.string.tfz_verification_code_must_be_filled),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(userAccount)) {
				Toast.makeText(getContext(), getContext().getString(R3.string.tfz_username_can_not_be_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				toFindPwd(userAccount, phoneYzm, 2);
			}
		}

		// The phone is only tested for emptiness; its format is not checked here.
		if (v == mPhoneGetCodeBtn) {
			String phone = mPhoneEdit.getText().toString().trim();
			// Stored before the phone test, so it changes even when a blank phone stops the
			// request.
			userAccount = mAccountEdit.getText().toString().trim();
			if (TextUtils.isEmpty(userAccount)) {
				Toast.makeText(getContext(), getContext().getString(R3.string.tfz_username_can_not_be_empty),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(phone)) {
				Toast.makeText(getContext(), getContext().getString(R3.string.tfz_phone_number_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				toFindPwd(userAccount, phone, 1);
			}
		}
	}

	/**
	 * For type 1 the third argument is the phone number, for type 2 the verification code.
	 */
	private void toFindPwd(final String account, final String str, final int type) {
		// One flag guards both types, so tapping confirm while a code request is pending does
		// nothing.
		if (!isChanging) {
			isChanging = true;
			TfzControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), R3.style.tfz_LoginDialog,
					getContext().getString(R3.string.tfz_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Void... params) {
					Integer result;
					// Type 1 passes the phone, and type 2 passes the code, to the login control.
					if (type == 1) {
						result = TfzLoginControl.getInstance().startFindPasswordCode(getContext(), account, str);
					} else {
						result = TfzLoginControl.getInstance().startPasswordCodeCheck(getContext(), account, str);
					}
					return result;
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					// The same codes serve both types. Any code not listed below, such as 0, shows
					// the generic request-failed toast.
					switch (result) {
					// For type 1, 1 means the code was sent; for type 2, it means the code
					// matched.
					case 1:
						if (type == 1) {
							Toast.makeText(getContext(),
									getContext().getString(R3.string.tfz_successfully_obtained_verification_code),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getContext(),
									getContext().getString(R3.string.tfz_successful_verification),
									Toast.LENGTH_SHORT).show();
							// the reset page resets the password of the saved account
							ImageUtils.setSharePreferences(getContext(), "TFZ_account", account);
							// The listener is registered before the reset page is shown, so that
							// page can call back into this instance.
							TfzInnerResetPasswordView.setChangePwdUsePhoneListener(TfzInnerForgetPwdView.this);
							// Pushed above this page, which the manager pauses, so going back from
							// the reset page returns here.
							TfzChangeCenterView.toShowNextView(TfzViewID.RESET_PASSWORD_VIEW_ID);
						}
						break;
					case -14:
						Toast.makeText(getContext(),
								getContext().getString(R3.string.tfz_mobile_phone_verification_code_input_error),
								Toast.LENGTH_SHORT).show();
						break;
					case -15:
						Toast.makeText(getContext(),
								getContext().getString(R3.string.tfz_only_three_phone_verification_codes_can_be_sent),
								Toast.LENGTH_SHORT).show();
						break;
					case -16:
						Toast.makeText(getContext(),
								getContext().getString(R3.string.tfz_account_is_not_bound_to_the_mobile_number),
								Toast.LENGTH_SHORT).show();
						break;
					case -17:
						Toast.makeText(getContext(),
								getContext().getString(R3.string.tfz_mobile_number_is_inconsistent_with_the_bound_mobile_numbert),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(getContext(), getContext().getString(R3.string.tfz_send_request_failed),
								Toast.LENGTH_SHORT).show();
						break;
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					Log.i("oncancelled", "onCancelled");
					super.onCancelled();
				}
			};
			mAsyncTask.execute();
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	/**
	 * Only reachable after a successful check, which needs the buttons wired by initChildView, so
	 * mTitleLeftButton is already set.
	 */
	@Override
	public void onChangePwdUsePhoneListener() {
		// the password was reset: leave the way the back button does
		mTitleLeftButton.performClick();
	}

}
