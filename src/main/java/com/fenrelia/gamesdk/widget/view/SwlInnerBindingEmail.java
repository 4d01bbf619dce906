/*
 * Shows a two-step email binding screen inside the SDK frame: the user enters an email and
 * requests a verification code, then enters the code to bind. Both buttons go through
 * toGetBinding, which runs the SwlLoginControl call on an AsyncTask behind a progress dialog and
 * turns the integer result into a toast. isChanging allows only one request at a time. After a
 * code is sent the email field is locked against focus, and a successful bind unlocks it, stores
 * the email in the session, goes back and notifies the person-center home page.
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

/**
 * 账号邮箱绑定
 * 
 */
public class SwlInnerBindingEmail extends SwlFrameInnerView implements View.OnClickListener {
	private View mFrameView = null;
	private ScrollView mScrollView = null;
	private RelativeLayout mRelayout = null;
	private TextView mTitleLeftButton = null;
	private TextView mTitleTextView = null;

	private EditText mEmailEdit = null;
	
	private EditText mCodeEdit = null;
	private Button mEmailBtn = null;
	
	private Button mCodeBtn = null;
	private TextView mEmailTips = null;
	private Dialog mProgressdialog = null;
	/**
	 * Set when a request starts and cleared only in onPostExecute. Taps made while a request is
	 * running are ignored.
	 */
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private SwlListeners.OnBindPhoneAndEmailSucListener mOnBindEmailSucListener;
	private Activity mActivity;

	public SwlInnerBindingEmail(Context context) {
		super(context);
		// The context must be an Activity, because the bind-success listener is run through
		// mActivity.runOnUiThread.
		mActivity = (Activity) context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The shared frame layout supplies the title bar and the scroll view. Clearing the scroll
		// view first ensures the binding content is its only child.
		mFrameView = inflater.inflate(TwUtils.addRInfo("layout", "swl_pay_frame"), null);
		View contentView = inflater.inflate(TwUtils.addRInfo("layout", "swl_bindingemail_layout"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo("id", "swl_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(contentView);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Both flags are turned off because swl_pay_frame already provides its own title bar and
		// scroll view.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		view.setLayoutParams(params);

		mTitleLeftButton = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlocks the email field before leaving, since sending a code may have made it
				// unfocusable.
				mEmailEdit.setFocusableInTouchMode(true);
				mEmailEdit.setFocusable(true);
				mEmailEdit.requestFocus();
				SwlChangeCenterView.back(getContext());
			}
		});

		mTitleTextView = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_title"));
		mTitleTextView.setText(TwUtils.addRInfo("string", "swl_personal_center_bindemail"));

		mEmailTips = (TextView) view.findViewById(TwUtils.addRInfo("id", "swl_bindingemail_tips"));
		// The tip text formats the current account name into the swl_bindingemail_tips string.
		mEmailTips.setText(String.format(getResources().getString(TwUtils.addRInfo("string", "swl_bindingemail_tips")),SwlControlCenter.getInstance().getAccount(getContext())));
		mEmailEdit = (EditText) view.findViewById(TwUtils.addRInfo("id", "swl_bindingemail_email_edit"));
		mCodeEdit = (EditText) view.findViewById(TwUtils.addRInfo("id", "swl_bindingemail_code_edit"));
		mEmailBtn = (Button) view.findViewById(TwUtils.addRInfo("id", "swl_bindingemail_email_Btn"));
		mCodeBtn = (Button) view.findViewById(TwUtils.addRInfo("id", "swl_bindingemail_code_btn"));
		mEmailBtn.setOnClickListener(this);
		mCodeBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean backFromChild, int backType) {

	}
	
	@Override
	public void onClick(View v) {
		// Empty or blank input only shows a toast. The email button requests a code (type 1), and
		// the code button submits the binding (type 2).
		if(v==mEmailBtn){
			String email = mEmailEdit.getText().toString().trim();
			if(TextUtils.isEmpty(email)){
				Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_please_input_your_email")), Toast.LENGTH_SHORT).show();
			}else{
				toGetBinding(getContext(),email,1);
			}
		}else if(v==mCodeBtn){
			String code = mCodeEdit.getText().toString().trim();
			if(TextUtils.isEmpty(code)){
				Toast.makeText(getContext(), getContext().getString(TwUtils.addRInfo("string", "swl_please_enter_verification_code")), Toast.LENGTH_SHORT).show();
			}else{
				toGetBinding(getContext(),code,2);
			}
		}
	}
	
	/**
	 * 提交绑定
	 * @param context
	 * @param input 输入的邮箱或者验证码信息
	 * @param type 1为请求发送验证码 2为请求绑定邮箱
	 */
	private void toGetBinding(final Context context, final String input, final int type) {
		// Only one request runs at a time, and a second tap during a request does nothing.
		if (!isChanging) {
			isChanging = true;
			SwlControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(),
					TwUtils.addRInfo("style", "swl_LoginDialog"),
					getContext().getString(
							TwUtils.addRInfo("string",
									"swl_sendverificationcodeing")));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					// -1 is returned only if neither call assigns a result. No case handles -1, so
					// it shows the generic request-failed toast.
					int result = -1;
					if(type==1){
						result = SwlLoginControl.getInstance().startGetBindingEmailCode(context,
								input);
					}else{
						result = SwlLoginControl.getInstance().startGetBindingEmail(context,
								input);
					}
					
					return result;
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					// 1 means success for either step, -10 a bad email format and -13 that the
					// code could not be sent. Every other value falls through to request-failed.
					switch (result) {
					case 1:
						if (type == 1) {
							// Locks the email field so the address the code was sent to cannot be
							// changed before binding.
							mEmailEdit.setFocusable(false);
							mEmailEdit.setFocusableInTouchMode(false);
							Toast.makeText(
									getContext(),
									getContext().getString(
											TwUtils.addRInfo("string",
													"swl_verification_code_sent")),
									Toast.LENGTH_SHORT).show();
						}else{
							mEmailEdit.setFocusableInTouchMode(true);
							mEmailEdit.setFocusable(true);
							mEmailEdit.requestFocus();
							Toast.makeText(
									getContext(),
									getContext().getString(
											TwUtils.addRInfo("string",
													"swl_binding_success")),
									Toast.LENGTH_SHORT).show();
							// Reads the address from the email field, which has stayed locked
							// since the code was sent.
							SwlBaseInfo.gSessionObj.setEmail(mEmailEdit.getText().toString().trim());
							SwlChangeCenterView.back(getContext());
							// The home-page singleton is fetched only when binding succeeds, and
							// its onBindEmailSuc runs after this view has navigated back.
							mOnBindEmailSucListener= SwlPersonCenterFrgmentHomePage.getInstance();
							mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									mOnBindEmailSucListener.onBindEmailSuc();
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
														"swl_email_format_is_incorrect")),
								Toast.LENGTH_SHORT).show();
						break;
					case -13:
						Toast.makeText(
								getContext(),
								getContext()
										.getString(
												TwUtils.addRInfo(
														"string",
														"swl_failed_to_send_verification_code_information")),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(
								getContext(),
								getContext()
										.getString(
												TwUtils.addRInfo("string",
														"swl_request_failed")),
								Toast.LENGTH_SHORT).show();
						break;
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					// Cancellation only writes a log entry; it does not close the dialog or clear
					// isChanging.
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

}
