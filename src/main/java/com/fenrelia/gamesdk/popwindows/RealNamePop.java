/*
 * Collects a real name and an ID number and submits them to the server's anti-addiction (fcm) call
 * off the main thread. The constructor wires views found by name in the layout from
 * onCreatePopupView. A commit click runs validation, which shows a toast for the first failing
 * check or hands the trimmed values to toSetFcm. toSetFcm shows a wait dialog and starts an
 * AsyncTask. When the reply's ret is 1, it marks the session's fcm flag, refreshes the
 * person-center home page and dismisses the popup.
 */
package com.fenrelia.gamesdk.popwindows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.personcenter.fragment.SwlPersonCenterFrgmentHomePage;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenneren.mobile.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNamePop extends BasePopupWindow implements View.OnClickListener {

	private EditText realNameEt;
	private EditText idCodeEt;
	private Button commitBtn;
	private TextView noticeTv;

	private Dialog mProgressdialog = null;
	/**
	 * Guards toSetFcm so repeated commit taps while a request is in flight do not start a second
	 * task; it is cleared in onPostExecute.
	 */
	private boolean isChanging = false;// 正在设置防沉迷
	private AsyncTask<Void, String, String> mAsyncTask = null;

	public RealNamePop(Activity context, int w, int h) {
		super(context, w, h);
		realNameEt = (EditText) findViewById("pop_realname_et");
		idCodeEt = (EditText) findViewById("pop_idcode_et");
		commitBtn = (Button) findViewById("pop_realname_commit_btn");
		commitBtn.setOnClickListener(this);
		// The "intercept" view gets this listener, but onClick acts only on commitBtn, so its
		// clicks, like taps on noticeTv, are consumed and ignored.
		findViewById("intercept").setOnClickListener(this);
		noticeTv = (TextView) findViewById("pop_realname_notice_tv");
		noticeTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		noticeTv.setOnClickListener(this);
		setAdjustInputMethod(true);
	}

	public RealNamePop(Activity context) {
		// Width is 92% of a display dimension and height wraps the content.
		this(context, getPopWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Takes the part after the first "*" of the display string and scales it by 0.92, truncating.
	 * For example "720*1280" gives 1280 * 0.92 = 1177.6, so 1177. Any parse or index failure
	 * leaves -1, the value of ViewGroup.LayoutParams.MATCH_PARENT.
	 */
	private static int getPopWidth(Context context) {
		int w = -1;
		try {
			String wIntStr = CommonFunctionUtils.getPhoneDisplay(context)
					.split("\\*")[1];
			w = (int) ((Integer.valueOf(wIntStr)) * 0.92f);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return w;
	}

	@Override
	protected Animation initShowAnimation() {
		// Returning null gives this popup no show animation.
		return null;
	}

	@Override
	public View getClickToDismissView() {
		// Names the background view used for click-to-dismiss.
		return findViewById("pop_realname_bg");
	}

	@Override
	public View onCreatePopupView() {
		return LayoutInflater.from(getContext()).inflate(
				TwUtils.addRInfo("layout", "swl_pop_realname"), null);
	}

	@Override
	public View initAnimaView() {
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v == commitBtn) {
			validation();
		}
	}

	/**
	 * 对输入框的内容进行规则校验
	 * 
	 */
	private void validation() {
		// Checks run in order (empty name, empty ID, ID length not 18), and only the first failure
		// is reported. The ID check counts characters only, so any 18 characters pass.
		final String realName = realNameEt.getText().toString().trim();
		String idCard = idCodeEt.getText().toString().trim();
		if (TextUtils.isEmpty(realName)) {
			Toast.makeText(
					getContext(),
					getContext().getString(
							TwUtils.addRInfo("string",
									"swl_name_cannot_be_empty")),
					Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(idCard)) {
			Toast.makeText(
					getContext(),
					getContext().getString(
							TwUtils.addRInfo("string",
									"swl_idcard_number_cannot_be_empty")),
					Toast.LENGTH_SHORT).show();
		} else if (idCard.length() != 18) {
			Toast.makeText(
					getContext(),
					getContext().getString(
							TwUtils.addRInfo("string",
									"swl_please_enter_the_eighteen_digit_id_number")),
					Toast.LENGTH_SHORT).show();
		} else {
			toSetFcm(getContext(), realName, idCard);
		}
	}

	/**
	 * 设置防沉迷
	 * 
	 * @param context
	 * @param realName
	 * @param idCard
	 */
	private void toSetFcm(final Context context, final String realName,
			final String idCard) {
		// While a request is pending, this whole call is a no-op with no feedback to the user.
		if (!isChanging) {
			isChanging = true;

			// The control center's continue flag is set before the request starts.
			SwlControlCenter.getInstance().setContinue(true);
			mProgressdialog = new CustProgressDialog(
					getContext(),
					TwUtils.addRInfo("style", "swl_LoginDialog"),
					getContext().getString(
							TwUtils.addRInfo("string", "swl_progress_wait")));

			mProgressdialog.show();
			mAsyncTask = new AsyncTask<Void, String, String>() {

				@Override
				protected String doInBackground(Void... params) {
					// Runs on a background thread. The server reply is returned as a JSON string
					// for onPostExecute to parse on the UI thread.
					return SystemService.getInstance().fcm(
							SwlBaseInfo.gAppId, realName, idCard);
				}

				@Override
				protected void onPostExecute(String result) {
					// 取消等待框
					CommonFunctionUtils.cancelDialog(mProgressdialog);
					// The flag is reset before parsing, so a malformed reply still allows another
					// attempt.
					isChanging = false;
					try {
						JSONObject obj = new JSONObject(result);
						int ret = obj.getInt("ret");
						// ret 1 is success. ret -100 shows the server's msg text. Any other ret,
						// or a JSON parse error, leaves the popup open with no message.
						if (ret == 1) {
							SwlBaseInfo.gSessionObj.setFcm("1");
							SwlPersonCenterFrgmentHomePage.getInstance()
									.setFcmStatus();

							dismiss();
						} else if (ret == -100) {
							Toast.makeText(context, obj.optString("msg"),
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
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
