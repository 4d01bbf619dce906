/*
 * Shows a change-password form inside the framed panel, checks the three fields locally, then
 * sends the change through SwlLoginControl on an AsyncTask behind a progress dialog. initChildView
 * looks up a password saved on the device under the current account name. When one exists, it
 * fills the old-password field with it and hides that field, so the user types only the new
 * password twice. On a result of 1, the saved entry under that name is cleared, the new password
 * is saved for the account, and the screen goes back; other results map to error toasts.
 * isChanging is set before the task and cleared in onPostExecute, which keeps requests from
 * overlapping.
 */
package com.fenrelia.gamesdk.widget.view;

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

import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

/**
 * 修改密码
 */
public class SwlInnerChangePwdView extends SwlFrameInnerView implements
		View.OnClickListener {

	private TextView mTitleLeftButton;
	private TextView mTitleTextView;

	private EditText mOldPwdEdit;
	private EditText mNewPwdEdit;
	private EditText mConfirmPwdEdit;
	private Button mConfirmBtn;
	/**
	 * Key for the saved password; it is read once in initChildView and reused on success to clear
	 * that entry.
	 */
	private String userName;
	private String pwd;
	//加载弹框
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;
	private AsyncTask<Void, Integer, Integer> mAsyncTask = null;
	private ScrollView mScrollView;
	private View mFrameView;
	public SwlInnerChangePwdView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater layoutInflater) {
		
		mFrameView = layoutInflater.inflate(
				TwUtils.addRInfo("layout", "swl_pay_frame"), null);
		View view = layoutInflater.inflate(
				TwUtils.addRInfo("layout", "swl_changepwd_layout"), null);
		
		mScrollView = (ScrollView) mFrameView.findViewById(
				TwUtils.addRInfo("id", "swl_frame_scroll"));
		// A ScrollView accepts only one direct child, so it is emptied before the form layout is
		// added.
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Both inherited flags are cleared because this layout brings its own title bar and
		// ScrollView inside swl_pay_frame.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_title_bar_button_left"));
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SwlChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_title_bar_title"));
		mTitleTextView.setText(TwUtils.addRInfo("string",
				"swl_changepwd_title"));
		
		mOldPwdEdit = (EditText) view.findViewById(TwUtils.addRInfo("id",
				"swl_changepwd_old_pwd"));
		mNewPwdEdit = (EditText) view.findViewById(TwUtils.addRInfo("id",
				"swl_changepwd_new_pwd"));
		mConfirmPwdEdit = (EditText) view.findViewById(TwUtils.addRInfo("id",
				"swl_changepwd_confirm_pwd"));
		mConfirmBtn = (Button) view.findViewById(TwUtils.addRInfo("id",
				"swl_changepwd_confirm_btn"));
		mConfirmBtn.setOnClickListener(this);
		userName = SwlAPI.getInstance().swlGetAccountName(getContext());
		pwd = TwUtils.getStringKeyForValue(getContext(), userName);
		// When the lookup returns empty, the old-password field stays visible and must be typed by
		// hand.
		if (!TextUtils.isEmpty(pwd)) {
			mOldPwdEdit.setText(pwd);
			mOldPwdEdit.setVisibility(View.GONE);
		}
	}

	@Override
	protected void resume(boolean isAddInfo, int type) {
		
	}

	@Override
	protected void pause() {
		super.pause();
	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			String oldPwd = mOldPwdEdit.getText().toString().trim();
			String newPwd1 = mNewPwdEdit.getText().toString().trim();
			String newPwd2 = mConfirmPwdEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure: old empty, new empty, confirm
			// empty, then new and confirm differing; all values are trimmed, so a field holding
			// only spaces counts as empty.
			if (TextUtils.isEmpty(oldPwd)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_old_password_cannot_be_empty")),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newPwd1)) {

				Toast.makeText(
						getContext(),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_new_password_cannot_be_empty")),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(newPwd2)) {
				Toast.makeText(
						getContext(),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_confirm_password_can_not_be_blank")),
						Toast.LENGTH_SHORT).show();
			} else if (!newPwd1.equals(newPwd2)) {
				Toast.makeText(
						getContext(),
						getContext()
								.getString(
										TwUtils.addRInfo("string",
												"swl_inconsistent_password")),
						Toast.LENGTH_SHORT).show();
			} else {
				// The account sent with the request comes from SwlControlCenter, while the
				// saved-password key came from SwlAPI's account name.
				toChangePwd(getContext(), SwlControlCenter.getInstance()
						.getAccount(getContext()), oldPwd, newPwd1);
			}
		}
	}

	private void toChangePwd(final Context context, final String account, final String password, final String newpassword) {
		// A confirm click while a change is in flight is ignored without feedback.
		if (!isChanging) {
			isChanging = true;
			SwlControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), TwUtils.addRInfo("style", "swl_LoginDialog"), getContext().getString(
					TwUtils.addRInfo("string", "swl_progress_wait")));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, Integer, Integer>() {
				@Override
				protected Integer doInBackground(Void... params) {
					return SwlLoginControl.getInstance()
							.startChangePassword(context, account, password,
									newpassword);
				}

				@Override
				protected void onPostExecute(Integer result) {
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					// The success text is looked up for every result, although only case 1 shows
					// it.
					String successinfo = getContext().getString(
							TwUtils.addRInfo("string",
									"swl_password_has_been_updated"));
					switch (result) {
					case 1:
						// Success clears the value saved under userName, then saves the new
						// password against the account returned by swlGetAccount.
						TwUtils.setSharePreferences(getContext(), userName, null);
						Toast.makeText(getContext(), successinfo,
								Toast.LENGTH_SHORT).show();
						SwlLoginControl.addInfoToSharePreferences(getContext(), SwlAPI.getInstance().swlGetAccount(getContext()), newpassword);
						SwlChangeCenterView.back(getContext());
						break;
					// -8, -9 and -7 have their own messages; -1 and any unlisted code show the
					// same change-failed text.
					case -8:
						Toast.makeText(
								getContext(),
								getContext()
										.getString(
												TwUtils.addRInfo("string",
														"swl_password_format_does_not_meet_the_requirements")),
								Toast.LENGTH_SHORT).show();
						break;
					case -9:
						Toast.makeText(
								getContext(),
								getContext().getString(
										TwUtils.addRInfo("string",
												"swl_old_password_input_error")),
								Toast.LENGTH_SHORT).show();
						break;
					case -7:
						Toast.makeText(
								getContext(),
								getContext().getString(
										TwUtils.addRInfo("string",
												"swl_please_log_in_before_proceeding")),
								Toast.LENGTH_SHORT).show();
						break;
					case -1:
						Toast.makeText(
								getContext(),
								getContext().getString(
										TwUtils.addRInfo("string",
												"swl_password_change_failed")),
								Toast.LENGTH_SHORT).show();
						break;
					default:
						Toast.makeText(
								getContext(),
								getContext().getString(
										TwUtils.addRInfo("string",
												"swl_password_change_failed")),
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
}
