/*
 * Asks for a real name and an ID number, checks them on the UI thread, and then sends them in an
 * AsyncTask while a progress dialog is shown. The form is inflated into the scroll view of the pay
 * frame, and that frame, title bar included, becomes the page. isChanging lets only one request
 * run at a time. When the result comes back, the dialog closes and the flag clears before the
 * reply is parsed.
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
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.personcenter.fragment.TfzPersonCenterFrgmentHomePage;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;
import com.fenneren.sdk.net.service.SystemService;

import org.json.JSONObject;

/**
 * 实名认证: sends the name and ID number to the server. On success the session is marked with
 * fcm "1", the view closes and the person-centre home page shows "verified".
 */
public class TfzInnerFcmView extends TfzFrameInnerView implements View.OnClickListener {
	private EditText mRealName;
	private EditText mIdCard;
	private Button mConfirmBtn;
	private TextView mTitleLeftButton, mTitleTextView;
	private ScrollView mScrollView;
	private Dialog mProgressdialog = null;
	private boolean isChanging = false;
	private AsyncTask<Void, String, String> mAsyncTask = null;
	private View mFrameView;

	public TfzInnerFcmView(Context context) {
		super(context);
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The form goes inside the frame's own scroll view, which is why isScrollView stays false
		// and the page is not wrapped a second time.
		mFrameView = inflater.inflate(R3.layout.tfz_pay_frame, null);
		View view = inflater.inflate(R3.layout.tfz_fcm_layout, null);
		mScrollView = (ScrollView) mFrameView.findViewById(R3.id.tfz_frame_scroll);
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// The frame has its own title bar, so the panel's shared title bar is hidden for this
		// page.
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		mTitleLeftButton = (TextView) view.findViewById(R3.id.tfz_title_bar_button_left);
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pops this page. When it is the only page on the stack, the activity finishes.
				TfzChangeCenterView.back(getContext());
			}
		});
		mTitleTextView = (TextView) view.findViewById(R3.id.tfz_title_bar_title);
		mTitleTextView.setText(R3.string.tfz_submit_certification);

		mRealName = (EditText) view.findViewById(R3.id.tfz_realname_edit);
		mIdCard = (EditText) view.findViewById(R3.id.tfz_idCard);
		mConfirmBtn = (Button) view.findViewById(R3.id.tfz_fcm_confirm_btn);
		mConfirmBtn.setOnClickListener(this);
	}

	/**
	 * Nothing is refreshed on resume, so typed text stays when the page is shown again.
	 */
	@Override
	protected void resume(boolean flag, int data) {

	}

	@Override
	public void onClick(View v) {
		if (v == mConfirmBtn) {
			// The checks run in order, and the first one that fails shows its toast and stops. The
			// length check counts characters only: 18 characters ending in X pass, while "12345"
			// fails.
			String realName = mRealName.getText().toString().trim();
			String idCard = mIdCard.getText().toString().trim();
			if (TextUtils.isEmpty(realName)) {
				Toast.makeText(getContext(), getContext().getString(R3.string.tfz_name_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(idCard)) {
				Toast.makeText(getContext(), getContext().getString(R3.string.tfz_idcard_number_cannot_be_empty),
						Toast.LENGTH_SHORT).show();
			} else if (idCard.length() != 18) {
				Toast.makeText(getContext(),
						getContext().getString(R3.string.tfz_please_enter_the_eighteen_digit_id_number),
						Toast.LENGTH_SHORT).show();
			} else {
				toSetFcm(getContext(), realName, idCard);
			}
		}
	}

	@Override
	protected void pause() {
		super.pause();
	}

	private void toSetFcm(final Context context, final String realName, final String idCard) {
		// A second tap while a request is running is ignored.
		if (!isChanging) {
			isChanging = true;
			TfzControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(getContext(), R3.style.tfz_LoginDialog,
					getContext().getString(R3.string.tfz_progress_wait));
			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, String, String>() {

				@Override
				protected String doInBackground(Void... params) {
					// Runs off the UI thread. gAppId must already be set in the global state.
					return SystemService.getInstance().fcm(TfzBaseInfo.gAppId, realName, idCard);
				}

				@Override
				protected void onPostExecute(String result) {
					// The dialog closes and the flag clears whatever the outcome, so the user can
					// submit again.
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					isChanging = false;
					try {
						// fcm returns null when the request failed
						JSONObject resultObject = new JSONObject(result);
						// A reply without "ret" throws, and like a null result it ends in the
						// catch with no toast.
						int ret = resultObject.getInt("ret");
						if (ret == 1) {
							// gSessionObj must be non-null. The session is updated first, then
							// this page is popped, then the home page is refreshed.
							TfzBaseInfo.gSessionObj.setFcm("1");
							TfzChangeCenterView.back(getContext());
							TfzPersonCenterFrgmentHomePage.getInstance().setFcmStatus();
						} else if (ret == -100) {
							Toast.makeText(context, resultObject.optString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					super.onPostExecute(result);
				}

				@Override
				protected void onCancelled() {
					// Only logs; no dialog or flag is reset here.
					Log.i("oncancelled", "onCancelled");
					super.onCancelled();
				}
			};
			mAsyncTask.execute();
		}
	}
}
