/*
 * Shows a phone-binding screen inside the SDK's framed panel and drives a two-step flow: first a
 * request for a verification code sent to the entered phone number, then a bind request with the
 * entered code. getBaseView builds the frame, and initChildView wires the title bar, tip text, two
 * inputs and two buttons. onClick checks the input and hands off to toGetBinding, which runs the
 * chosen SwlLoginControl call on an AsyncTask behind a progress dialog and turns the integer
 * result into a toast. The isChanging flag is shared between the click path and the task callback,
 * so only one request runs at a time. The phone field's focusability carries state from the first
 * step to the second.
 */
package com.fenrelia.gamesdk.widget.view;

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

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentHomePage;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

public class SwlInnerBindingPhone extends SwlFrameInnerView implements
		View.OnClickListener {
	private TextView mTitleLeftButton;
	private TextView mTitleTextView;
	private TextView mPhoneTips;
	private Button mPhoneBtn;
	private Button mCodeBtn;
	private EditText mphoneEdit;
	private EditText mCodeEdit;
	/**
	 * Held as an Activity so the success path can call runOnUiThread; the constructor casts the
	 * given Context, so this view must be created with an Activity context.
	 */
	private Activity mActivity;
	private SwlListeners.OnBindPhoneAndEmailSucListener mOnBindPhoneSucListener;
	// 加载弹框
	private Dialog mProgressdialog = null;
	/**
	 * True from the start of a request until onPostExecute; while it is set, further button clicks
	 * send nothing.
	 */
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private ScrollView mScrollView;
	private View mFrameView;
	private RelativeLayout mRelayout;

	public SwlInnerBindingPhone(Context context) {
		super(context);
		mActivity = (Activity) context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		mFrameView = inflater.inflate(TwUtils.addRInfo("layout",
				"swl_pay_frame"), null);
		View view = inflater.inflate(TwUtils.addRInfo("layout",
				"swl_bindingphone_layout"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo(
				"id", "swl_frame_scroll"));
		// A ScrollView accepts only one direct child, so the frame's scroll area is emptied before
		// the content layout is added to it.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Both inherited flags are cleared because this layout brings its own title bar and its
		// own ScrollView inside swl_pay_frame.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(params);
		mTitleLeftButton = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Makes the phone field editable again, undoing the lock applied after a code was
				// sent, before leaving the screen.
				mphoneEdit.setFocusableInTouchMode(true);
				mphoneEdit.setFocusable(true);
				mphoneEdit.requestFocus();
				SwlChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_title_bar_title"));
		mTitleTextView.setText(TwUtils.addRInfo("string",
				"swl_personal_center_bindphone"));
		mPhoneTips = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_bindingphone_tips"));
		// The tip string is a format pattern filled with the current account from
		// SwlControlCenter.
		mPhoneTips.setText(String.format(
				getResources().getString(
						TwUtils.addRInfo("string", "swl_bindingphone_tips")),
				SwlControlCenter.getInstance().getAccount(getContext())));
		mphoneEdit = (EditText) view.findViewById(TwUtils.addRInfo("id",
				"swl_bindingphone_phone_edit"));
		mCodeEdit = (EditText) view.findViewById(TwUtils.addRInfo("id",
				"swl_bindingphone_code_edit"));
		mPhoneBtn = (Button) view.findViewById(TwUtils.addRInfo("id",
				"swl_bindingphone_phone_Btn"));
		mCodeBtn = (Button) view.findViewById(TwUtils.addRInfo("id",
				"swl_bindingphone_code_btn"));
		mPhoneBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this handler: the phone button sends type 1 with the trimmed number,
		// and the code button sends type 2 with the trimmed code; empty input only shows a toast
		// and starts no request.
		if (v == mPhoneBtn) {
			String phone = mphoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_please_enter_the_phone_number")),
						Toast.LENGTH_SHORT).show();
			} else {
				toGetBinding(getContext(), phone, 1);
			}
		} else if (v == mCodeBtn) {
			String code = mCodeEdit.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_please_enter_verification_code")),
						Toast.LENGTH_SHORT).show();
			} else {
				toGetBinding(getContext(), code, 2);
			}
		}
	}

	/**
	 * type 1 requests a verification code for the given phone number,
	 * type 2 binds the phone with the given verification code.
	 */
	private void toGetBinding(final Context context, final String phone,
			final int type) {
		// A click that arrives while a request is in flight is dropped without any feedback.
		if (!isChanging) {
			isChanging = true;
			SwlControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					TwUtils.addRInfo("style", "swl_LoginDialog"), getContext()
							.getString(
									TwUtils.addRInfo("string",
											"swl_sendverificationcodeing")));
			mProgressdialog.show();
			// doInBackground runs off the main thread and onPostExecute runs on it, so views and
			// toasts are only touched in onPostExecute.
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					int result;
					if (type == 1) {
						result = SwlLoginControl.getInstance()
								.startGetBindingPhoneCode(context, phone);
					} else {
						result = SwlLoginControl.getInstance()
								.startGetBindingPhone(context, phone);
					}

					return result;
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;

					// Result 1 is success; -10 and -13 get their own messages, and any other value
					// falls through to a generic request-failed toast.
					switch (result) {
					case 1:
						if (type == 1) {
							// After the code is sent, the phone field is locked so the number it
							// was sent to stays in place; the bind step later reads that number
							// back from this field.
							mphoneEdit.setFocusable(false);
							mphoneEdit.setFocusableInTouchMode(false);
							Toast.makeText(
									getContext(),
									getContext().getString(
											TwUtils.addRInfo("string",
													"swl_verification_code_sent")),
									Toast.LENGTH_SHORT).show();
						} else {
							mphoneEdit.setFocusableInTouchMode(true);
							mphoneEdit.setFocusable(true);
							mphoneEdit.requestFocus();
							Toast.makeText(
									getContext(),
									getContext().getString(
											TwUtils.addRInfo("string",
													"swl_binding_success")),
									Toast.LENGTH_SHORT).show();
							// On bind success the session records the binding flag and the number,
							// taken from the still-locked phone field, because the value submitted
							// in this step was the code.
							SwlBaseInfo.gSessionObj.setBindPhone("1");
							SwlBaseInfo.gSessionObj.setPhone(mphoneEdit
									.getText().toString().trim());
							SwlChangeCenterView.back(getContext());
							// The listener is fetched from the personal-centre home page singleton
							// only at success time; onPostExecute already runs on the main thread,
							// so runOnUiThread runs the callback at once.
							mOnBindPhoneSucListener = SwlPersonCenterFrgmentHomePage
									.getInstance();
							mActivity.runOnUiThread(new Runnable() {
								public void run() {
									mOnBindPhoneSucListener.onBindPhoneSuc();
								}
							});
						}
						break;
					case -10:
						Toast.makeText(
								getContext(),
								getContext()
										.getString(
												TwUtils.addRInfo("string",
														"swlphone_number_format_is_incorrect")),
								Toast.LENGTH_SHORT).show();
						break;
					case -13:
						Toast.makeText(
								getContext(),
								getContext()
										.getString(
												TwUtils.addRInfo("string",
														"swl_failed_to_send_mobile_verification_code_information")),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(
								getContext(),
								getContext().getString(
										TwUtils.addRInfo("string",
												"swl_request_failed")),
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

			// Called with no arguments; the type and the number or code reach the task through the
			// captured final parameters.
			mAsyncTask.execute();
		}
	}

	@Override
	protected void resume(boolean isAddInfo, int type) {
	}

	@Override
	protected void pause() {
		super.pause();
	}

}
