/*
 * Shows a two-step phone binding screen inside the platform frame: the user enters a phone number
 * to request a verification code, then enters the code to finish binding. getBaseView places the
 * binding layout inside the frame's scroll view, and initChildView wires the title back button and
 * both action buttons. onClick validates the input and then calls toGetBinding, which runs the
 * login-control request on an AsyncTask. The isChanging flag allows only one request at a time.
 * onPostExecute turns the returned code into a toast and, on a successful bind, into navigation
 * back plus a listener callback.
 */
package com.fenneren.mobile.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentHomePage;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;

public class TfzInnerBindingPhone extends TfzFrameInnerView implements
		View.OnClickListener {

	private View mFrameView;// 框架的view
	private ScrollView mScrollView;

	private RelativeLayout mRelayout;
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private TextView mPhoneTips;
	private EditText mPhoneEdit;
	private EditText mCodeEdit;
	private Button mPhoneBtn;
	private Button mCodeBtn;
	private Activity mActivity;
	private Dialog mProgressdialog = null;
	/**
	 * True while a request is running. toGetBinding ignores clicks while it is set, and
	 * onPostExecute clears it.
	 */
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private TfzListeners.OnBindPhoneSucListener mOnBindPhoneSucListener;

	public TfzInnerBindingPhone(Context context) {
		super(context);
		// The context is cast to Activity, so this view may only be built with an Activity
		// context; any other context makes the constructor throw ClassCastException. The Activity
		// supplies strings and runOnUiThread.
		mActivity = (Activity) context;
	}

	/**
	 * A type of 1 requests a verification code for the phone number in str. Any other type (2 from
	 * onClick) submits str as the verification code to complete binding.
	 */
	private void toGetBinding(final Context context, final String str,
			final int type) {
		if (!isChanging) {
			isChanging = true;
			TfzControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(this.getContext(),
					R3.style.tfz_LoginDialog, mActivity
							.getString(R3.string.tfz_registering));
			// The progress dialog is shown before the task starts and is dismissed in
			// onPostExecute whatever the result.
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Void... params) {
					int code = 0;
					if (type == 1) {
						code = TfzLoginControl.getInstance()
								.startGetBindingCode(context, str);
					} else {
						code = TfzLoginControl.getInstance().startGetBinding(
								context, str);
					}
					return code;
				}

				@Override
				protected void onCancelled() {
					Log.i("oncancelled", "onCancelled");
					super.onCancelled();
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					// Result 1 means success, -13 means the code could not be sent, -10 means a
					// bad phone number format, and anything else is a generic failure. For
					// example, result 1 with type 1 only shows "code sent", while result 1 with
					// type 2 also updates the session and leaves the screen.
					switch (result) {
					case 1:
						if (type == 1) {
							Toast.makeText(
									TfzInnerBindingPhone.this.getContext(),
									mActivity
											.getString(R3.string.tfz_verification_code_sent),
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									TfzInnerBindingPhone.this.getContext(),
									mActivity
											.getString(R3.string.tfz_binding_success),
									Toast.LENGTH_SHORT).show();
							// Marks the session as having a bound phone before leaving the screen,
							// so later readers of gSessionObj see the change.
							TfzBaseInfo.gSessionObj.setBindPhone("1");
							TfzChangeCenterView
									.back(TfzInnerBindingPhone.this.getContext());
							// The listener notified of the successful binding is the person-center
							// home page singleton.
							mOnBindPhoneSucListener = TfzPersonCenterFrgmentHomePage
									.getInstance();
							// onPostExecute already runs on the UI thread, so runOnUiThread runs
							// the callback immediately here.
							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									mOnBindPhoneSucListener
											.onBindPhoneSucListener();
								}
							});
						}
						break;
					case -13:
						Toast.makeText(
								TfzInnerBindingPhone.this.getContext(),
								mActivity
										.getString(R3.string.tfz_failed_to_send_mobile_verification_code_information),
								Toast.LENGTH_SHORT).show();
						break;
					case -10:
						Toast.makeText(
								TfzInnerBindingPhone.this.getContext(),
								mActivity
										.getString(R3.string.tfz_phone_number_format_is_incorrect),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(
								TfzInnerBindingPhone.this.getContext(),
								mActivity
										.getString(R3.string.tfz_request_failed),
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
		mFrameView = inflater.inflate(R3.layout.tfz_pay_frame, null);
		View view = inflater.inflate(
				R3.layout.tfz_bindingphone_layout, null);
		mScrollView = (ScrollView) mFrameView
				.findViewById(R3.id.tfz_frame_scroll);
		// Existing children of the frame's scroll view are removed, so it holds only the binding
		// layout.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initChildView(View v) {
		// Gives the view LinearLayout parameters that fill the parent in both directions.
		v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mTitleLeftButton = (TextView) v
				.findViewById(R3.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TfzChangeCenterView
						.back(TfzInnerBindingPhone.this.getContext());
			}
		});
		mTitleTextView = (TextView) v
				.findViewById(R3.id.tfz_title_bar_title);
		mTitleTextView.setText(mActivity
				.getString(R3.string.tfz_binding_phone));
		mPhoneTips = (TextView) v.findViewById(R3.id.tfz_bindingphone_tips);
		mPhoneTips.setText(mActivity.getString(R3.string.tfz_hello)
				+ TfzControlCenter.getInstance().getAccount(getContext())
				+ mActivity
						.getString(R3.string.tfz_bind_mobile_phone_number_to_secure_account));
		mPhoneEdit = (EditText) v.findViewById(R3.id.tfz_bindingphone_phone_edit);
		mCodeEdit = (EditText) v.findViewById(R3.id.tfz_bindingphone_code_edit);
		mPhoneBtn = (Button) v.findViewById(R3.id.tfz_bindingphone_phone_Btn);
		mCodeBtn = (Button) v.findViewById(R3.id.tfz_bindingphone_code_btn);
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
	}

	@Override
	protected void initVariable() {
		// The binding layout has its own title bar with a back button, so the frame's title bar is
		// hidden.
		isTitleVisible = false; // 隐藏titlebar
		isScrollView = false;
	}

	@Override
	public void onClick(View v) {
		if (v == mPhoneBtn) {
			// The input is trimmed, so a number made only of spaces counts as empty and is
			// rejected with a toast before any request is made.
			String phone = mPhoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(this.getContext(), mActivity.getString(
						R3.string.tfz_please_enter_the_phone_number), Toast.LENGTH_SHORT).show();
			} else {
				toGetBinding(this.getContext(), phone, 1);
			}
		} else if (v == mCodeBtn) {
			String code = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(this.getContext(), mActivity.getString(
						R3.string.tfz_please_enter_verification_code), Toast.LENGTH_SHORT).show();
			} else {
				// Only the trimmed code is sent; the phone number is not passed again in this
				// call.
				toGetBinding(this.getContext(), code, 2);
			}
		}
	}

	@Override
	protected void resume(boolean isResult, int resultCode) {

	}

	@Override
	protected void pause() {
		super.pause();
	}
}
