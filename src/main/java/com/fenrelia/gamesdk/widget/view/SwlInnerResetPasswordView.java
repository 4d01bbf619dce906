/*
 * Lets the user enter a new password twice and, once both match, resets it for the account saved
 * under the swl_resetpassword_account preference. The reset call runs on a background AsyncTask
 * while a progress dialog blocks the screen. Its integer result picks the toast that is shown. On
 * success the view steps back and notifies the static change-password listener, so
 * setChangePwdUsePhoneListener must be called before a reset can succeed. isChanging keeps a
 * second tap from starting another task while one is running.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;
import com.fenrelia.gamesdk.widget.SwlTransferInfo;

public class SwlInnerResetPasswordView extends SwlFrameInnerView implements
		View.OnClickListener {

	private View mFrameView;

	private ScrollView mScrollView;

	private TextView mTitleLeftButton, mTitleTextView;

	private EditText mPwdEdit, mConfirmEdit;

	private Button mConfirmBtn;
	private Dialog mProgressdialog = null;

	/**
	 * True from task start until onPostExecute; while set, further confirm taps are ignored.
	 */
	private boolean isChanging = false;
	
	SwlTransferInfo info;

	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	
	/**
	 * Static, so one listener is shared by every instance and stays registered after the view goes
	 * away.
	 */
	private static SwlListeners.OnChangePwdUsePhoneListener mOnChangePwdUsePhoneListener;
	
	private Activity mActivity;
	
	public static void setChangePwdUsePhoneListener(SwlListeners.OnChangePwdUsePhoneListener l) {
		// Replaces any earlier listener; only the last one set is called on success.
		mOnChangePwdUsePhoneListener = l;
	}

	/**
	 * Keeps the Activity passed to super in a field of its own.
	 */
	public SwlInnerResetPasswordView(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	protected View getBaseView(LayoutInflater layoutInflater) {
		// The shared frame layout is inflated and its scroll view's contents are replaced with the
		// set-password layout.
		mFrameView = layoutInflater.inflate(TwUtils.addRInfo("layout", "swl_pay_frame"), null);
		View innerView = layoutInflater.inflate(TwUtils.addRInfo("layout",
				"swl_set_password"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo("id", "swl_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(innerView);

		return mFrameView;
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View innerView) {
		mTitleLeftButton = (TextView) innerView
				.findViewById(TwUtils.addRInfo("id", "swl_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SwlChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) innerView
				.findViewById(TwUtils.addRInfo("id", "swl_title_bar_title"));
		mTitleTextView.setText(TwUtils.addRInfo("string", "swl_resetpwd_title"));
		mPwdEdit = (EditText) innerView.findViewById(TwUtils.addRInfo("id", "swl_set_password_old"));
		mConfirmEdit = (EditText) innerView
				.findViewById(TwUtils.addRInfo("id", "swl_set_password_new"));

		mConfirmBtn = (Button) innerView
				.findViewById(TwUtils.addRInfo("id", "swl_set_password_confirm"));
		mConfirmBtn.setOnClickListener(this);
	}

	@Override
	protected void resume(boolean isFirst,int enterAnimationType) {
		 // Fetched fresh on every resume so it reflects what was passed most recently for this
		 // view id.
		 info = SwlChangeCenterView.getTransferInfo(SwlViewID.RESET_PASSWORD_VIEW_ID); 
	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			// Both fields are trimmed, so input of only spaces counts as empty, and "abc " matches
			// "abc".
			String pwd = mPwdEdit.getText().toString().trim();
			String confirm = mConfirmEdit.getText().toString().trim();
			// Checks run in order (new empty, confirm empty, mismatch) and only the first failure
			// is reported.
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(
						getContext(),
						getContext().getString(TwUtils.addRInfo("string",
								"swl_new_password_cannot_be_empty")), Toast.LENGTH_SHORT)
						.show();
			} else if (TextUtils.isEmpty(confirm)) {
				Toast.makeText(
						getContext(),
						getContext().getString(TwUtils.addRInfo("string",
								"swl_confirm_password_can_not_be_blank")),
						Toast.LENGTH_SHORT).show();
			} else if (!pwd.equals(confirm)) {
				Toast.makeText(
						getContext(),
						getContext().getString(TwUtils.addRInfo("string",
								"swl_inconsistent_password")), Toast.LENGTH_SHORT).show();
			} else {
				// The account is not typed on this screen; it is read from preferences written
				// elsewhere.
				toFindPwd(
						TwUtils.getStringKeyForValue(getContext(),
								"swl_resetpassword_account"), pwd);
			}
		}
	}

	private void toFindPwd(final String account, final String password) {
		Log.i("swl", "reset password account : "+account);
		// A tap while a request is in flight returns without any feedback.
		if (!isChanging) {
			isChanging = true;
			SwlControlCenter.getInstance().setContinue(true);
			// A new dialog is created for each request and cancelled in onPostExecute.
			mProgressdialog = new CustProgressDialog(getContext(),TwUtils.addRInfo("style", "swl_LoginDialog"),getContext().getString(TwUtils.addRInfo("string", "swl_progress_wait")));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Void... params) {
					// Runs off the main thread; the returned code is handed to onPostExecute on
					// the UI thread.
					return SwlLoginControl.getInstance().startFindPassword(getContext(),
							account, password);
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					// Cleared before the result is handled, so the user can retry right after any
					// failure toast.
					isChanging = false;
					// Code 1 is success; -16, -17, -14 and -15 each map to their own message, and
					// any other value, 0 included, shows the generic request-failed toast.
					switch (result) {
					case 1:
						Toast.makeText(
								getContext(),
								getContext().getString(TwUtils.addRInfo(
										"string", "swl_reset_successful")),
								Toast.LENGTH_SHORT).show();
						// The view steps back before the listener is told, so the listener runs
						// after the previous view is restored.
						SwlChangeCenterView.back(getContext());
						mOnChangePwdUsePhoneListener.onChangePwdUsePhoneListener();
						break;
					case -16:
						Toast.makeText(
								getContext(),
								getContext().getString(TwUtils.addRInfo(
										"string", "swl_account_is_not_bound_to_the_mobile_number")),
								Toast.LENGTH_SHORT).show();
						break;
					case -17:
						Toast.makeText(
								getContext(),
								getContext().getString(TwUtils.addRInfo(
										"string", "swl_mobile_number_is_inconsistent_with_the_bound_mobile_numbert")),
								Toast.LENGTH_SHORT).show();
						break;
					case -14:
						Toast.makeText(
								getContext(),
								getContext().getString(TwUtils.addRInfo(
										"string", "swl_mobile_phone_verification_code_input_error")),
								Toast.LENGTH_SHORT).show();
						break;
					case -15:
						Toast.makeText(
								getContext(),
								getContext().getString(TwUtils.addRInfo(
										"string", "swl_only_three_phone_verification_codes_can_be_sent")),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(
								getContext(),
								getContext().getString(TwUtils.addRInfo(
										"string", "swl_send_request_failed")),
								Toast.LENGTH_SHORT).show();
						break;
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					com.fenrelia.gamesdk.log.Log.i("oncancelled", "onCancelled");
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
