/*
 * Runs a two-step phone registration screen: first request a verification code for the typed
 * number, then submit the number, code and password. Each button tap is checked on the UI thread,
 * shows a progress dialog, and starts a RegisterThread that calls SwlLoginControl and posts the
 * reply to the callback Handler. A successful code request stores a session id in phpsessionid,
 * and the later registration sends it. So the code request has to succeed first for that id to be
 * filled in. The handler sorts replies by type: a CommenHttpResult is a code-request reply, and a
 * RegisterModel is a registration reply.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.dialog.SwlLoginDialog;
import com.fenrelia.gamesdk.net.model.CommenHttpResult;
import com.fenrelia.gamesdk.net.model.RegisterModel;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

/**
 * 
 *         注册视图
 */
public class SwlRegisterByPhoneInnerView extends SwlFrameInnerView implements
		View.OnClickListener {
	private EditText mInputNumber;
	private Button mVerificationCodeButton;
	private EditText mInputCode;
	private EditText mInputPassword;
	private Button mRegisterButton;
	private Activity mActivity;
	private TextView mTitleLeftButton;
	/**
	 * Trimmed copies of the inputs, refreshed by the check methods; the code and password are read
	 * again in RegisterThread.run.
	 */
	private String mPhoneNumber = "";
	private String mVerificationCode = "";
	private String mPassword = "";
	/**
	 * Session id from the last code request that returned ret 1; it stays empty until then and is
	 * passed unchanged to startphoneregister.
	 */
	private String phpsessionid = "";
	private CustProgressDialog mCustProgressDialog;
	/**
	 * Request kinds handed to RegisterThread; the two values only need to differ from each other.
	 */
	private final int getcode = 1;
	private final int register = 2;
	int mType;
    private ScrollView mScrollView;
	private ViewGroup mFrameView;


	/**
	 * SwlRegisterByPhoneInnerView构造函数
	 * 
	 * @param activity
	 */
	public SwlRegisterByPhoneInnerView(Activity activity) {
		super(activity);
		mActivity = activity;

	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by identity, because both are wired to this same listener in
		// initChildView.
		if (v == mVerificationCodeButton) {
			mPhoneNumber = mInputNumber.getText().toString().trim();
			if (checkverificationcodeInput()) {
				SwlControlCenter.getInstance().setContinue(true);
				mCustProgressDialog = new CustProgressDialog(getContext(),
						TwUtils.addRInfo("style", "swl_LoginDialog"),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_getverification_code")));
				mCustProgressDialog.show();
				RegisterThread registerthread = new RegisterThread(getcode);
				registerthread.start();
			}
		} else if (v == mRegisterButton) {
			if (checkregisterInput()) {
				SwlControlCenter.getInstance().setContinue(true);
				mCustProgressDialog = new CustProgressDialog(getContext(),
						TwUtils.addRInfo("style", "swl_LoginDialog"),
						getContext().getString(
								TwUtils.addRInfo("string",
										"swl_is_registering")));
				mCustProgressDialog.show();
				RegisterThread registerthread = new RegisterThread(register);
				registerthread.start();
			}
		}

	}

	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs this view, and handleMessage runs there rather than on the worker thread.
	 */
	Handler callback = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The current progress dialog is handed to SwlControlCenter before either reply is
			// handled; this method never dismisses it itself.
			SwlControlCenter.getInstance().setmDialog(mCustProgressDialog);
			Object reply = msg.obj;
			if (reply instanceof CommenHttpResult) {
				CommenHttpResult commenHttpResult = (CommenHttpResult) reply;
				// A ret of 1 means success; any other value shows the server's own message.
				if (commenHttpResult.getRet() == 1) {
					ToastUtils.toastShow(mActivity, getContext().getString(
							TwUtils.addRInfo("string",
									"swl_send_verification_code_successfully")));
				} else {

					ToastUtils.toastShow(mActivity, commenHttpResult.getMsg());
				}
			} else if (reply instanceof RegisterModel) {
				RegisterModel registerMode = (RegisterModel) reply;
				if (registerMode.getRet() == 1) {
					ToastUtils.toastShow(mActivity, getContext().getString(
							TwUtils.addRInfo("string", "swl_registration_success")));
					// On success the steps go in order: go back one view, close the login dialog
					// if one exists, and register a new logging-in dialog. Only then is
					// registerSuccess called, with number and password read fresh from the fields.
					SwlChangeCenterView.back(getContext());
					if (SwlLoginDialog.getInstance() != null) {
						SwlLoginDialog.getInstance().dismiss();
					}
					CustProgressDialog custProgressdialog = new CustProgressDialog(
							getContext(), TwUtils.addRInfo("style",
									"swl_LoginDialog"), getContext().getString(
									TwUtils.addRInfo("string",
											"swl_is_logining")));
					SwlControlCenter.getInstance().setmDialog(
							custProgressdialog);
					SwlControlCenter.getInstance().registerSuccess(getContext(),
							mInputNumber.getText().toString().trim(),
							mInputPassword.getText().toString().trim(), true);
				} else {
					ToastUtils.toastShow(mActivity, registerMode.getMsg());
				}
			}
		};
	};

	class RegisterThread extends Thread {
		private final int mType; // its own kind, so a second tap cannot change it before run()
		RegisterThread(int type) {
			mType = type;
		}

		public void run() {
			// If mType matches neither kind, obj stays null and the handler ignores the message
			// because neither instanceof test passes.
			Message message = callback.obtainMessage();
			if (mType == getcode) {
				CommenHttpResult httpresult = SwlLoginControl.getInstance()
						.getRegisterVerificationCode(mActivity, mPhoneNumber);
				// The session id is stored only on success, so a failed later request keeps the
				// earlier id.
				if (httpresult.getRet() == 1) {
					phpsessionid = httpresult.getSessionid();
				}
				message.obj = httpresult;
			} else if (mType == register) {
				// Code and password are read again when the thread runs, so edits made after the
				// tap are what get sent.
				mVerificationCode = mInputCode.getText().toString().trim();
				mPassword = mInputPassword.getText().toString().trim();
				RegisterModel registermode = SwlLoginControl.getInstance()
						.startphoneregister(mActivity, mPhoneNumber, mPassword,
								mVerificationCode, phpsessionid);
				message.obj = registermode;
			}
			callback.sendMessage(message);
		}

	}

	/**
	 * 校验注册输入
	 */
	public boolean checkregisterInput() {
		// Fields are checked in order (number, code, password); the first empty one shows a toast
		// and the result stays false. Unlike the code request, there is no length check on the
		// number here.
		boolean flag = false;
		mPhoneNumber = mInputNumber.getText().toString().trim();
		mVerificationCode = mInputCode.getText().toString().trim();
		mPassword = mInputPassword.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtils.toastShow(mActivity, getContext().getString(
					TwUtils.addRInfo("string",
							"swl_phone_number_cannot_be_empty")));
		} else if (TextUtils.isEmpty(mVerificationCode)) {
			ToastUtils.toastShow(mActivity, getContext().getString(
					TwUtils.addRInfo("string",
							"swl_verification_code_must_be_filled")));
		} else if (TextUtils.isEmpty(mPassword)) {
			ToastUtils.toastShow(mActivity, getContext().getString(
					TwUtils.addRInfo("string",
							"swl_password_can_not_be_blank")));
		} else {
			flag = true;
		}

		return flag;
	}

	/**
	 * 校验手机验证码输入
	 */
	public boolean checkverificationcodeInput() {
		boolean flag = false;
		mPhoneNumber = mInputNumber.getText().toString().trim();
		if (TextUtils.isEmpty(mPhoneNumber)) {
			ToastUtils.toastShow(mActivity, getContext().getString(
					TwUtils.addRInfo("string",
							"swl_please_fill_in_cell_phone_number")));
		} else if (mPhoneNumber.length() < 11) {
			ToastUtils
					.toastShow(mActivity, getContext()
							.getString(TwUtils.addRInfo("string",
									"swl_mobile_number_needs_to_be_eleven_digits")));
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		// The registration layout is put inside the frame's scroll view after that view is
		// emptied, and the frame is returned as the root. The title bar that initChildView looks
		// up is searched for under this frame.
		mFrameView = (ViewGroup) inflater.inflate(TwUtils.addRInfo("layout",
				"swl_pay_frame"), null);
		View view = inflater.inflate(TwUtils.addRInfo("layout",
				"swl_account_register_phone"), null);
		mScrollView = (ScrollView) mFrameView.findViewById(TwUtils.addRInfo(
				"id", "swl_frame_scroll"));
		mScrollView.removeAllViews();
		mScrollView.addView(view);
		return mFrameView;
	}

	@Override
	protected void initVariable() {
		// Clears the base class flags isTitleVisible and isScrollView; the title bar and scroll
		// view here come from the swl_pay_frame layout instead.
		isTitleVisible = false;
		isScrollView = false;

	}

	/*
	 * 页面初始化
	 */
	@Override
	protected void initChildView(View rootView) {

		// The root fills its parent in both directions.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(lp);
		mTitleLeftButton = (TextView) rootView.findViewById(TwUtils
				.addRInfo("id", "swl_title_bar_button_left"));
		mTitleLeftButton.setText(TwUtils.addRInfo("string",
				"swl_topbar_ret"));
		// The back button only steps back through SwlChangeCenterView and starts no request.
		mTitleLeftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SwlChangeCenterView.back(getContext());

			}
		});
		TextView titleTitle = (TextView) rootView.findViewById(TwUtils
				.addRInfo("id", "swl_title_bar_title"));
		titleTitle.setText(getContext().getString(
				TwUtils.addRInfo("string", "swl_registered")));
		// 输入手机号码
		mInputNumber = (EditText) rootView.findViewById(TwUtils.addRInfo("id",
				"swl_register_phone_input_number"));
		// 输入验证码
		mInputCode = (EditText) rootView.findViewById(TwUtils.addRInfo("id",
				"swl_register_phone_input_code"));
		// 输入密码
		mInputPassword = (EditText) rootView.findViewById(TwUtils.addRInfo("id",
				"swl_register_phone_input_password"));
		// 获取验证码
		mVerificationCodeButton = (Button) rootView.findViewById(TwUtils
				.addRInfo("id", "swl_register_phone_verification_code"));
		// Both buttons share onClick.
		mVerificationCodeButton.setOnClickListener(this);
		// 提交
		mRegisterButton = (Button) rootView.findViewById(TwUtils.addRInfo("id",
				"swl_register_phone_submit_regitser"));
		mRegisterButton.setOnClickListener(this);

	}

	@Override
	protected void resume(boolean isFullScreen, int currentId) {
		
	}
	

	@Override
	protected void pause() {
		super.pause();
	}

}
