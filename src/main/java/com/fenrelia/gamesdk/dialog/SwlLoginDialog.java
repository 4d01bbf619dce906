/*
 * A game login dialog with three ways in: account and password, phone number with an SMS
 * verification code, and a one-tap entry that sends a random token by SMS and then asks the server
 * to match it. onCreate inflates the layout and wires every control to this class as click
 * listener; mode switches go through setViewShow, which hides the views in mViewList and shows the
 * chosen set, while LOGIN_TYPE records which path the login button takes. Network work is handed
 * to SwlLoginControl, SwlControlCenter and SwlRegisterThread, which report back through mHandler
 * by message code. The handler closes the progress dialog, stores a successful session in
 * SwlBaseInfo.gSessionObj, starts the float view and notifies
 * SanWuLingCallBackListener.mOnLoginProcessListener. A static field keeps the most recently
 * constructed dialog, and history popups share the static account list set by setList.
 */
package com.fenrelia.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.SwlLoginControl;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.custom.CustProgressDialog;
import com.fenrelia.gamesdk.custom.LoginDialogPopWindow;
import com.fenrelia.gamesdk.net.model.CommenHttpResult;
import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.jraska.falcon.Falcon;
import com.fenrelia.gamesdk.utils.PreferenceUtils;
import com.fenrelia.gamesdk.utils.SwlTimer;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.CountDownTimerButton;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click and dismiss listener, so onClick tells controls apart by comparing the
 * clicked view with each field by identity.
 */
public class SwlLoginDialog extends Dialog implements View.OnClickListener ,DialogInterface.OnDismissListener{
	/**
	 * Reply to the last verification-code request, stored by handler case 10029; phone login will
	 * not start until it carries a non-empty session id.
	 */
	private CommenHttpResult httpResult;
	/**
	 * True while the password is masked; each tap on the lock icon flips it and swaps the input
	 * type between hidden and visible password.
	 */
	private boolean mIscheck = true;
	protected PopupWindow pop;// 账号登录更多面板
	protected boolean isShow = false;// 账号登录更多面板是否显示
	private List<TextView> mTextList = new ArrayList<>();// 登录与注册按钮
	private List<View> mViewList = new ArrayList<>();// 账号登录界面中的所有布局集合
	protected EditText mEtAccount;// 账号登录账号输入框
	protected EditText mEtPassword;// 账号登录密码输入框

	// 手机快捷 => 发送验证短信界面
	protected LinearLayout mLlayout_phoneregister;// 发送短信布局
	protected CountDownTimerButton mBtn_get_verificationcode;// 获取验证码按钮
	protected EditText mET_verificationcode_input;// 验证码输入框
	protected EditText mET_PhoneNumInput;// 手机号输入框
	protected LinearLayout mLinearlayout_sendmsg;// 登录按钮布局
	// 快速进入按钮
	protected LinearLayout mLlEnterMoment;// 一键登录布局
	protected LinearLayout mLlAlreadyaccount;// 已有账号登录布局
	// 下面就是登录与注册界面的按钮点击事件
	protected TextView mTvAlreadyaccount;// 已有账号按钮
	protected TextView mTvPhoneLogin;// 手机登录按钮
	protected TextView mTvRegister;// 注册按钮

	protected ImageView mLockPassWord;// 密码隐藏
	protected Button mBtnLogin;// 账号登录按钮
	protected Button mBtnRegister;// 注册界面注册按钮
	protected ImageView mImgLoginMore;// 账号面板控制按钮
	protected ImageView mImgPhoneEnter;
	protected TextView mTvForgetPassword;// 忘记密码按钮
	protected ImageView mImgDeleteAccount;// 删除账号
	protected ImageView mImgDeletePassword;// 删除密码
	protected LinearLayout mLlAccountControl;// 账号登录控制布局
	LoginDialogPopWindow mPop;
	/**
	 * Password in the field when onCreate ran or when an entry was picked from history; login
	 * compares the field with it to decide isInput.
	 */
	protected String mCurrPassword = "";
	protected String mAccountText;// 屏幕帐号
	protected String mPasswordText;// 屏幕密码
	protected ListView mListView;// 账号信息更多列表
	protected LinearLayout mLayout;// 账号控制布局
	protected Activity mActivity;
	/**
	 * The one permission requested, read at index 0; its request and result both use the code
	 * MY_PERMISSIONS_REQUEST_READ_CONTACTS.
	 */
	private String[] mPermissions = new String[]{"android.permission.SEND_SMS"};

	protected LoginHistoryAdapter mAdapter;
	/**
	 * Passed to the login thread; true when the password field no longer matches mCurrPassword,
	 * and also set by setAccountInfo once the views exist.
	 */
	protected boolean isInput = false;

	/**
	 * Static, so every instance shares it; the history adapter reads it on each getCount and
	 * getView call.
	 */
	protected static List<LoginInfo> mLoginInfoList;
	/**
	 * Wrap-content by default; setViewSize can replace it, and onCreate hands it to
	 * setContentView.
	 */
	private ViewGroup.LayoutParams mLayoutParams;
	private PendingIntent mIntent;
	/**
	 * Destination for the one-tap SMS, reread from the string resource swl_net_num before each
	 * send.
	 */
	private String mNet_num = "10086";
	/**
	 * Body of the one-tap SMS; sendMSG replaces it with a fresh random number, and checkMsgStatus
	 * sends that same value to the server for matching.
	 */
	private String mMsg = "shabimingzong";
	private final SecureRandom mSecureRandom = new SecureRandom();

	// 发送短信用的
	private SmsManager mManager;
	// 检测信息发送状态
	private int mCheckMsgStatus = 0;
	RelativeLayout layout;
	private String verificationCode;
	private String phoneNum;
	private final String TYPE_PHONE = "PHONE";	//	手动输入手机号的 那种登录
	private final String TYPE_ACCOUNT = "ACCOUNT";
	/**
	 * Set by setAccountloginViewShow, setOneKeyEnterShow and loginByPhoneNum; the login button
	 * branch reads it.
	 */
	private String LOGIN_TYPE = TYPE_ACCOUNT;
	/**
	 * Replaced by each dialogShow call; hideProgress and the handler dismiss whichever one is
	 * current.
	 */
	private Dialog mProgressdialog = null;
	TextView attachview;
	/**
	 * Screen position of the title view, filled when the register tab is tapped and used to place
	 * the hint popups.
	 */
	int[] mLocation;
	public final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 10000;
	/**
	 * Built on the first register-tab tap; the register button is made visible only by
	 * setRegisterViewShow, which runs in that same branch.
	 */
	private SwlRegisterThread mRegister;
	/**
	 * Last constructed dialog; handler case 1 dismisses through it.
	 */
	protected static SwlLoginDialog instance;
	private boolean isFirst = true;

	/**
	 * Returns null until a dialog has been constructed.
	 */
	public static SwlLoginDialog getInstance() {
		return instance;
	}


	/**
	 * The theme is a style resource looked up by name; views do not exist until onCreate, so
	 * setAccountInfo called earlier only stores its text.
	 */
	public SwlLoginDialog(Activity activity) {
		super(activity, TwUtils.addRInfo("style", "swl_LoginDialog"));
		mLocation = new int[2];
		mActivity = activity;
		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the size comes from mLayoutParams passed to setContentView.
		layout = (RelativeLayout) inflater.inflate(TwUtils.addRInfo("layout", "swl_login"), null);
		setContentView(layout, mLayoutParams);
		// 下面是登录界面之一的布局的初始化 和 点击事件
		mLlEnterMoment = (LinearLayout) findViewById(TwUtils.addRInfo("id", "swl_linearlayout_entermoment"));
		// Only views in this list are hidden when the mode changes; a view left out keeps its
		// visibility unless it is shown explicitly.
		mViewList.add(mLlEnterMoment); // 添加到集合，便于统一管理
		mLlAlreadyaccount = (LinearLayout) findViewById(TwUtils.addRInfo("id", "swl_linearlayout_alreadyaccount"));
		mViewList.add(mLlAlreadyaccount);

		mLockPassWord = (ImageView) layout.findViewById(TwUtils.addRInfo("id", "swl_logindialog_lock"));
		mLockPassWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Masked state shows the lock image and the password input type; unmasked shows
				// the plain image and visible-password input.
				mIscheck = !mIscheck;    //每次点击都是开关
				    if (mIscheck) {
						mLockPassWord.setImageResource(TwUtils.addRInfo("drawable", "swl_password_lock"));
				    	mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					} else {
						mLockPassWord.setImageResource(TwUtils.addRInfo("drawable", "swl_password"));
						mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					}

			}
		});

		mLlAccountControl = (LinearLayout) findViewById(TwUtils.addRInfo("id", "swl_linearlayout_logincontrol"));
		// 发送验证短信
		mLlayout_phoneregister = (LinearLayout) findViewById(getContext().getResources().getIdentifier("swl_llayout_phoneregister", "id", getContext().getPackageName()));
		mLlayout_phoneregister.setOnClickListener(this);
		// 发送短信 => 就是登录按钮
		mLinearlayout_sendmsg = (LinearLayout) findViewById(getContext().getResources().getIdentifier("swl_linearlayout_sendmsg", "id", getContext().getPackageName()));
		mLinearlayout_sendmsg.setOnClickListener(this);
		mViewList.add(mLinearlayout_sendmsg);

		// 以上是短信登录的界面布局初始化
		mTvAlreadyaccount = (TextView) findViewById(TwUtils.addRInfo("id", "swl_alreadyaccount"));
		mTvAlreadyaccount.setOnClickListener(this);
		// Tabs kept together so setTextViewStatusColor can recolor them as one group.
		mTextList.add(mTvAlreadyaccount);//已有账号
		mTvPhoneLogin = (TextView) findViewById(getContext().getResources().getIdentifier("swl_phonelogin", "id", getContext().getPackageName()));
		mTvPhoneLogin.setOnClickListener(this);
		mTextList.add(mTvPhoneLogin);//手机登录
		mTvRegister = (TextView) findViewById(getContext().getResources().getIdentifier("swl_registeraccount", "id", getContext().getPackageName()));
		mTvRegister.setOnClickListener(this);
		mTextList.add(mTvRegister);//注册账号

		// 获取验证码
		mBtn_get_verificationcode = (CountDownTimerButton) findViewById(getContext().getResources().getIdentifier("swl_btn_getverificationcode", "id", getContext().getPackageName()));
		mBtn_get_verificationcode.setOnClickListener(this);
		// 手机号输入
		mET_PhoneNumInput = (EditText) findViewById(getContext().getResources().getIdentifier("swl_phonenum_input", "id", getContext().getPackageName()));
		mET_PhoneNumInput.setOnClickListener(this);
		// 验证码输入
		mET_verificationcode_input = (EditText) findViewById(getContext().getResources().getIdentifier("swl_verificationcode_input", "id", getContext().getPackageName()));
		mET_verificationcode_input.setOnClickListener(this);

		// 下面是 账号登录的布局的初始化 和 点击事件
		mEtAccount = (EditText) layout.findViewById(TwUtils.addRInfo("id", "swl_account_login_account"));
		mEtPassword = (EditText) layout.findViewById(TwUtils.addRInfo("id", "swl_account_login_password"));
		mBtnLogin = (Button) layout.findViewById(TwUtils.addRInfo("id", "swl_account_login_log"));
		mBtnLogin.setOnClickListener(this);
		mViewList.add(mBtnLogin);
		mBtnRegister = (Button) layout.findViewById(TwUtils.addRInfo("id", "swl_account_login_reg"));
		mBtnRegister.setOnClickListener(this);
		mViewList.add(mBtnRegister);

		// 手机快速进入
		mImgPhoneEnter = (ImageView) layout.findViewById(getContext().getResources().getIdentifier("swl_img_entermoment", "id", getContext().getPackageName()));
		mImgPhoneEnter.setOnClickListener(this);

		mImgLoginMore = (ImageView) layout.findViewById(TwUtils.addRInfo("id", "swl_account_login_more"));
		mImgLoginMore.setOnClickListener(this);
		mViewList.add(mImgLoginMore);

		mTvForgetPassword = (TextView) layout.findViewById(TwUtils.addRInfo("id", "swl_login_forget_password"));
		mTvForgetPassword.setOnClickListener(this);
		mViewList.add(mTvForgetPassword);

		mLayout = (LinearLayout) layout.findViewById(TwUtils.addRInfo("id", "swl_account_layout"));
		// 设置默认账号与密码到 EditText
		mEtAccount.setText(mAccountText);
		mEtPassword.setText(mPasswordText);

		mImgDeleteAccount = (ImageView) layout.findViewById(TwUtils.addRInfo("id", "swl_login_del_account"));
		mImgDeleteAccount.setOnClickListener(this);

		mImgDeletePassword = (ImageView) layout.findViewById(TwUtils.addRInfo("id", "swl_login_del_password"));
		mImgDeletePassword.setOnClickListener(this);

		// Baseline for isInput, taken after the stored password was placed in the field.
		mCurrPassword = mEtPassword.getText().toString();
		// Both focus listeners close the history popup and show a delete icon only while the field
		// has focus and holds text.
		mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mEtAccount.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (str != null && !str.equals("")) {
						mImgDeleteAccount.setVisibility(View.VISIBLE);
					}
				} else {
					mImgDeleteAccount.setVisibility(View.GONE);
				}
			}
		});
		mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String str = mEtPassword.getText().toString();
				closePopWindow();
				if (hasFocus) {
					if (str != null && !str.equals("")) {
						mImgDeletePassword.setVisibility(View.VISIBLE);
					}
				} else {
					mImgDeletePassword.setVisibility(View.GONE);
				}
			}
		});
		// Touch-outside and cancel are both off; the back key is handled in onKeyDown instead.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// Created here so hideProgress has a dialog to dismiss even before dialogShow has run.
		mProgressdialog = new CustProgressDialog(getContext(), TwUtils.addRInfo("style", "swl_LoginDialog"),
				getContext().getString(TwUtils.addRInfo("string", "swl_is_logining")));

		// 短信发送准备
		mIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(), 0);
		mManager = SmsManager.getDefault();
		attachview = (TextView) layout.findViewById(getContext().getResources().getIdentifier("swl_logindialog_title", "id", getContext().getPackageName()));

		setOnDismissListener(this);
		// Cleared to false the first time the screen is built; nothing in this class reads it.
		String	key = "swl_first_enter_login_ui";
		boolean b = PreferenceUtils.getInstance(getContext()).getBoolean(key, true);
		if (b){
			PreferenceUtils.getInstance(getContext()).putBoolean(key, false);
		}
	}
	@Override
	public void onAttachedToWindow() {
	}


	public void hasPermission() {
		// Without SEND_SMS it is asked for first; the game hands the answer on through
		// SwlAPI.onRequestPermissionsResult, which sends the SMS once it is granted.
		if (isMarshmallow() && ContextCompat.checkSelfPermission(mActivity, mPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(mActivity, mPermissions, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
		} else {
			// Below Android M no runtime check is made and the SMS goes out straight away.
			sendMSG();
		}
	}

	private boolean isMarshmallow() {                                                                        // 6
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * Any denied entry in the SEND_SMS result switches to manual phone entry; when every entry is
	 * granted the SMS is sent. An empty result array skips the loop and also sends, and any other
	 * request code falls back to phone entry.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.i("swl","onRequestPermissionsResult ： " + requestCode);
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
				for (int i = 0; i < grantResults.length; i++) {
					Log.i("swl", permissions[i] + " : grantResults[" + i + "]: " + grantResults[i]);
					if (grantResults.length > 0
							&& grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						loginByPhoneNum();
						return;
					}
				}
				sendMSG();
				break;
			}
			default: {
				loginByPhoneNum();
				break;
			}
		}
	}

	/**
	 * Replaces the shared list for every instance; an open history popup shows the new entries
	 * only after its adapter is refreshed.
	 */
	public static void setList(List<LoginInfo> list) {
		mLoginInfoList = list;
	}

	/**
	 * Only takes effect if called before onCreate, which is where the params are applied.
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		this.mLayoutParams = params;
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnLogin) {
			String account;
			String password;
		    Log.i("swl",LOGIN_TYPE);
			// Account path: fields are read, the history popup is closed and isInput is worked out
			// before validation.
			if (LOGIN_TYPE.equals(TYPE_ACCOUNT)) {
				account = mEtAccount.getText().toString();
				password = mEtPassword.getText().toString();
				closePopWindow();
				// For example, a stored password left untouched gives false and any edit gives
				// true.
				if (mCurrPassword.equals(password)) {
					isInput = false;
				} else {
					isInput = true;
				}
				// Empty fields are caught here with their own message; length rules follow in
				// checkLoginInputText.
				if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
					ToastUtils.toastShow(mActivity, mActivity.getString(getContext().getResources().getIdentifier("swl_acc$password_isempty", "string", getContext().getPackageName())));
					return;
				}

				if(!checkLoginInputText(account, password)){
					return;
				}

				// login
				SwlLoginControl.setmHandler(mHandler);
				SwlLoginControl.getInstance().startLoginThread(mActivity, account, password, isInput);
			}else{
				// 判断是否已获取验证码
				if (null == httpResult || TextUtils.isEmpty(httpResult.getSessionid())){
					ToastUtils.toastShow(mActivity, mActivity.getString(getContext().getResources().getIdentifier("swl_noverificationcode", "string", getContext().getPackageName())));
					return;		//	登录时要获取验证码
				}
				verificationCode = mET_verificationcode_input.getText().toString();		//验证码
				Log.i("swl", "verificationCode : " + verificationCode);
				SwlLoginControl.getInstance().doPhoneLogin(getContext(), verificationCode, httpResult.getSessionid(), mHandler);
			}

			// Shown only after a login call has started; the early returns above leave no progress
			// dialog.
			dialogShow(getContext().getString(TwUtils.addRInfo("string", "swl_is_logining")));
		} else if (v == mBtnRegister) {
			mRegister.toRegister();
		} else if (v == mImgLoginMore) {
			clickLoginMore();	//显示已经登陆的账号历史弹窗
		} else if (v == mTvForgetPassword) {
			SwlAPI.getInstance().swlEnterForgetPwdCenter(mActivity);	//	忘记密码
		} else if (v == mImgDeleteAccount) {
			mEtAccount.setText("");
			mEtPassword.setText("");
			mImgDeleteAccount.setVisibility(View.GONE);
		} else if (v == mImgDeletePassword) {
			mEtPassword.setText("");
			mImgDeletePassword.setVisibility(View.GONE);
		} else if (v == mTvAlreadyaccount) {
			dismissPop();
			mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			setTextViewStatusColor(mTvAlreadyaccount);
			setAccountloginViewShow();
		} else if (v == mTvPhoneLogin) {
			dismissPop();
			setTextViewStatusColor(mTvPhoneLogin);
			hideProgress();

			// One-tap entry is offered only when a SIM can be read and nothing is stored under
			// swl_info; otherwise the manual phone form is shown.
			if (CommonFunctionUtils.readSIMCard(mActivity) &&
					TextUtils.isEmpty(TwUtils.getStringKeyForValue(mActivity, "swl_info"))) {
				setOneKeyEnterShow();	//	一键登录的布局
			} else {
				loginByPhoneNum();		//	手机号登录的布局
			}
		} else if (v == mTvRegister) {
			Log.i("swl", "v == mTvRegister");
			// Position taken before the hint popup is anchored to it.
			attachview.getLocationOnScreen(mLocation);
			showPopwindow(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_prepared_your_account_and_password")));
			setTextViewStatusColor(mTvRegister);
			// Password shown in plain text so a generated password can be read.
			mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
			setRegisterViewShow();
			if (null == mRegister) {
				// The register thread is given both edit texts and the handler, so it can fill in
				// the generated account and report back.
				mRegister = new SwlRegisterThread(mActivity, mEtAccount, mEtPassword, mHandler);
			}
			// Progress is shown while a random account is fetched.
			dialogShow(getContext().getString(TwUtils.addRInfo("string", "swl_get_getrandomaccount")));
			mRegister.getRandomAccount();
		} else if (v == mImgPhoneEnter) {
			dismissPop();
			hasPermission();
		} else if (v == mBtn_get_verificationcode) {
			getVerificationCode();		//	点击获取验证码
		}
	}

	/**
	 * Sends a request only for an 11-character number; for example 10 characters gives the format
	 * message. Its reply is handled in case 10029.
	 */
	private void getVerificationCode() {
		phoneNum = mET_PhoneNumInput.getText().toString();
		Log.i("swl", "phoneNum : " + phoneNum);
		if (TextUtils.isEmpty(phoneNum)) {
			Toast.makeText(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_please_enter_the_phone_number")), Toast.LENGTH_SHORT).show();
		} else if (phoneNum.length() != 11) {
			Toast.makeText(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_phone_number_format_is_not_correct")), Toast.LENGTH_SHORT).show();
		} else {
			SwlLoginControl.getInstance().getPhoneVerificationCode(phoneNum, mHandler);
		}
	}

	/**
	 * Waits 2000 ms on a one-shot Timer thread, then sends the current token to the server and
	 * cancels the timer; the reply comes back as case 10028, which may schedule another check.
	 */
	private void checkMsgStatus(){
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				SwlControlCenter.getInstance().sendMsgToLogin(mMsg, mHandler);
				timer.cancel();
			}
		}, 2000);	//过一两秒 去比对
	}

	/**
	 * Dismisses the current progress dialog; it depends on onCreate having created one.
	 */
	private void hideProgress(){
		mProgressdialog.dismiss();
	}


	/**
	 * Order matters: progress first, then destination and token, then the send, then the delayed
	 * check that uses the same token.
	 */
	private void sendMSG() {
			dialogShow(getContext().getString(TwUtils.addRInfo("string", "swl_sendverificationcodeing")));
			// 发短信
			mNet_num = getContext().getString(getContext().getResources().getIdentifier("swl_net_num", "string", getContext().getPackageName()));
			// The mask clears the sign bit so the token is never negative; for example -5 becomes
			// 9223372036854775803.
			mMsg = String.valueOf(mSecureRandom.nextLong() & Long.MAX_VALUE);		//	相当于 => 就是一个 唯一的id
			mManager.sendTextMessage(mNet_num, null, mMsg, mIntent, null);
			Log.i("swl","sendMSG");
			checkMsgStatus();
	}


	/**
	 * Shows the account fields with only the register button and clears both fields; LOGIN_TYPE is
	 * left unchanged.
	 */
	private void setRegisterViewShow() {
		setViewShow(mLlAlreadyaccount, mLlAccountControl, mBtnRegister);
		mEtAccount.setText("");
		mEtPassword.setText("");
	}

	/**
	 * Restores the text last passed to setAccountInfo and masks the password.
	 */
	private void setAccountloginViewShow() {
		LOGIN_TYPE = TYPE_ACCOUNT;
		mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		setViewShow(mLlAlreadyaccount, mLlAccountControl, mBtnLogin, mTvForgetPassword, mImgLoginMore);
		mEtAccount.setText(mAccountText);
		mEtPassword.setText(mPasswordText);
	}


	/**
	 * Shows only the one-tap layout; the SMS is sent when its image is tapped.
	 */
	private void setOneKeyEnterShow() {
		LOGIN_TYPE = TYPE_PHONE;
		setViewShow(mLlEnterMoment);
	}

	/**
	 * Several of these views are not in mViewList, so this class only ever makes them visible.
	 */
	private void loginByPhoneNum() {
		LOGIN_TYPE = TYPE_PHONE;
		setViewShow(mBtn_get_verificationcode, mLinearlayout_sendmsg, mLlayout_phoneregister,
				mET_PhoneNumInput, mET_verificationcode_input, mBtnLogin);
	}

	/**
	 * Hides every view in mViewList, then shows the arguments; a view passed here but missing from
	 * the list stays visible after later mode changes.
	 */
	private void setViewShow(View...view) {
		for (int i=0;i<mViewList.size();i++){
			mViewList.get(i).setVisibility(View.GONE);
		}
		for (int i=0;i<view.length;i++){
			view[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Has three states: no popup builds and shows one, a shown popup is dismissed, a hidden popup
	 * is shown again; nothing happens with an empty or missing history list.
	 */
	protected void clickLoginMore() {
		if (null == mLoginInfoList || mLoginInfoList.size() < 1) {
			return;
		}
		if (null == pop) {
			// The adapter and list view are built once and reused whenever the popup is rebuilt.
			if (null == mAdapter) {
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(mActivity);
				mListView.setAdapter(mAdapter);
			}
			mListView.setBackgroundColor(Color.parseColor("#e0e0e0"));
			mListView.setPadding(1, 1, 1, 2);
			// With more than 4 entries the popup is three rows of the account layout tall, e.g. 5
			// entries under a 40 px layout give 120 px and the list scrolls; with 4 or fewer it
			// wraps its content.
			int height = mAdapter.getCount() > 4 ? mLayout.getHeight() * 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
			pop = new PopupWindow(mListView, mLayout.getWidth(), height);
			pop.setOutsideTouchable(true);
			pop.showAsDropDown(mLayout, 0, -10);
			isShow = true;
		} else if (isShow) {
			pop.dismiss();
			isShow = false;
		} else if (!isShow) {
			pop.showAsDropDown(mLayout);
			isShow = true;
		}
	}

	/**
	 * Account needs at least 4 characters and password at least 6; for example "abc" or "12345"
	 * fails with its own toast.
	 */
	public boolean checkLoginInputText(String account, String password){
		// 账号规则错误
		if(null == account || account.length() < 4){
			Toast.makeText(getContext(), TwUtils.addRInfo("string", "swl_tanwanAcount_check"), Toast.LENGTH_SHORT).show();
			return false;
		}
		// 密码规则错误
		if(null == password || password.length() < 6){
			Toast.makeText(getContext(), TwUtils.addRInfo("string", "swl_password_null"), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * Ignored if either value is null; before onCreate it only stores the text, and isInput is set
	 * only once the fields exist. mCurrPassword is not changed here.
	 */
	public void setAccountInfo(String account, String password, boolean isInput) {
		if (null == account || null == password) {
			return;
		}
		mAccountText = account;
		mPasswordText = password;
		if (null != mEtAccount && null != mEtPassword) {
			mEtAccount.setText(mAccountText);
			mEtPassword.setText(mPasswordText);
			this.isInput = isInput;
		}
	}

	/**
	 * Sets pop to null, so the next arrow tap rebuilds the popup using the current layout size.
	 */
	protected void closePopWindow() {
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	/**
	 * Every tab is set to grey, then the chosen one is set to orange.
	 */
	private void setTextViewStatusColor(View textview) {

		for (int i = 0; i < mTextList.size(); i++) {
			mTextList.get(i).setTextColor(0xFF9C9C9C);
			if (textview == mTextList.get(i)) {
				((TextView) textview).setTextColor(0xFFFF9200);
			}
		}
	}

	// 监听退出键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports -1 to the login listener, then still returns the default Dialog result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLogin();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void exitLogin() {
		// 退出sdk
		if (SanWuLingCallBackListener.mOnLoginProcessListener != null) {
			SanWuLingCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
		}
	}

	/**
	 * Reads the static list live, so getCount and getView follow whatever setList last stored.
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns null for every position; rows take their data straight from the list by
			// position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(TwUtils.addRInfo("layout", "swl_login_history_popup"), null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(TwUtils.addRInfo("id", "swl_history_account"));
				holder.image = (ImageView) convertView.findViewById(TwUtils.addRInfo("id", "swl_account_is_select"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				// Row, text and image ids are set to the row position.
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				// A check mark shows next to the entry that matches the current account field.
				if (name.equals(mEtAccount.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				holder.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Picking an entry fills both fields, makes its password the new baseline
						// and refreshes the check marks; pop is kept, so the next arrow tap shows
						// the same popup again.
						pop.dismiss();
						mEtAccount.setText(name);
						mEtPassword.setText(password);
						mCurrPassword = password;
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
			}
			return convertView;
		}

		class Holder {
			TextView view;
			ImageView image;

			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}
	}

	/**
	 * Dialog.show creates the dialog on its first call, so the views exist here; an empty account
	 * field opens the phone tab, otherwise the account tab.
	 */
	@Override
	public void show() {
		super.show();
		if (TextUtils.isEmpty(mEtAccount.getText())){
			mTvPhoneLogin.performClick();
		}else{
			mTvAlreadyaccount.performClick();
		}
	}

	/**
	 * A stored value under swl_info leads to account login; otherwise a readable SIM gives one-tap
	 * entry and no SIM gives manual phone entry.
	 */
	private void phoneLoginShow() {
		if (TextUtils.isEmpty(TwUtils.getStringKeyForValue(mActivity, "swl_info"))) {
			setTextViewStatusColor(mTvPhoneLogin);
			if (CommonFunctionUtils.readSIMCard(mActivity)) {
				Log.i("swl","开始请求权限");
				setOneKeyEnterShow();
			} else {
				loginByPhoneNum();
			}
		} else {
			setAccountloginViewShow();
			setTextViewStatusColor(mTvAlreadyaccount);
		}
	}

	/**
	 * Always builds a new progress dialog with the given message, after dismissing any that is
	 * showing.
	 */
	private void dialogShow(String msg){
		if (mProgressdialog != null && mProgressdialog.isShowing()){
			mProgressdialog.dismiss();
		}
		Log.i("swl", "dialogShow");
		mProgressdialog = null;
		mProgressdialog = new CustProgressDialog(getContext(), TwUtils.addRInfo("style", "swl_LoginDialog"), msg);
		mProgressdialog.show();

	}

	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the dialog, so the
	 * callbacks run there.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i("swl", "loginDialog msg.what : " + msg.what);
			switch (msg.what) {
				case -10000:
					mProgressdialog.dismiss();
					hideProgress();
					break;
				case -9999:		//失败
					mProgressdialog.dismiss();
					ToastUtils.toastShow(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_network_error")));
					break;
				// Generic success: closes both dialogs and reports 1 to the login listener.
				case 1:		//登录成功
					mProgressdialog.dismiss();
					hideProgress();
					instance.dismiss();
					if (SanWuLingCallBackListener.mOnLoginProcessListener != null) {
						SanWuLingCallBackListener.mOnLoginProcessListener.sendEmptyMessage(1);
					}
					break;
				// Shared by account login and one-tap polling: ret 1 is success, ret -1 means the
				// token is not matched yet, anything else shows the server message.
				case 10028:		//登录结果的回调
					int backStatus = -1;
					// With a null reply nothing is dismissed and the progress dialog stays up.
					LoginReturn stateStr = (LoginReturn) msg.obj;
					if (null != stateStr) {
						if (stateStr.getRet() == 1) {
							mProgressdialog.dismiss();
							hideProgress();
							backStatus = 1;
							dismiss();
							SwlBaseInfo.gSessionObj = stateStr;
							SwlLoginControl.getInstance().startFloatViewService(mActivity, stateStr.getUname(), stateStr.getP());
							// 返回登录成功
							if (SanWuLingCallBackListener.mOnLoginProcessListener != null) {
								SanWuLingCallBackListener.mOnLoginProcessListener.sendEmptyMessage(backStatus);
							}
						} else if (stateStr.getRet() == -1) {
							mCheckMsgStatus = mCheckMsgStatus + 1;
							if (mCheckMsgStatus <= 4) {
								checkMsgStatus();
							} else {
								loginByPhoneNum();
								mCheckMsgStatus = 0;
								ToastUtils.toastShow(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_permission_opensure")));
								hideProgress();
							}
						} else {
							// This break leaves the switch early; the status log below is skipped.
							stateStr.getError();
							ToastUtils.toastShow(mActivity, stateStr.getMsg());
							hideProgress();
							break;
						}
						Log.i("swl", "lgoin stute : " + backStatus);
					}
					break;
				case 10029:		//获取验证码 请求后的回调
					// Stored even when ret is not 1, so later phone login checks its session id.
					httpResult = (CommenHttpResult) msg.obj;
					String getstring = getContext().getString(getContext().getResources().getIdentifier("swl_verificationcode_sendsuccess", "string", getContext().getPackageName()));
					if (httpResult.getRet() == 1) {
						ToastUtils.toastShow(mActivity, getstring);
						// The countdown starts only after a successful request.
						mBtn_get_verificationcode.startTimer();
					} else {
						ToastUtils.toastShow(mActivity, httpResult.getMsg());
					}
					break;
				case 10030:	//	手机号 快速登录 的登录回调

					// Progress is hidden before the reply is examined, so failures also clear it.
					hideProgress();
					int status = -1;
					LoginReturn stateStr2 = (LoginReturn) msg.obj;
					if (null != stateStr2) {
						if (stateStr2.getRet() == 1) {
							status = 1;
							dismiss();
							SwlBaseInfo.gSessionObj = stateStr2;
							SwlLoginControl.getInstance().startFloatViewService(mActivity, stateStr2.getUname(), stateStr2.getP());
							//返回登录成功
							if (SanWuLingCallBackListener.mOnLoginProcessListener != null) {
								SanWuLingCallBackListener.mOnLoginProcessListener.sendEmptyMessage(status);
							}
						} else {
							stateStr2.getError();
							ToastUtils.toastShow(mActivity, stateStr2.getMsg());
						}

						Log.i("swl", "login stute : " + status);
					}
					break;
				case 10031:
					mProgressdialog.dismiss();
					break;
			}
		}
	};

	/**
	 * mPop is cleared only while it is showing; a hidden popup keeps its reference.
	 */
	public void dismissPop(){
		if (null != mPop ){
			if (mPop.isShowing()){
				mPop.dismiss();
				mPop = null;
			}
		}
	}
	/**
	 * Builds ScreenImage/screenshort<seconds>.png on external storage, creating the folder when
	 * needed; for example 12345678 ms gives screenshort12345.png. Two calls in the same second
	 * name the same file, and any exception is only printed.
	 */
	public File makeFile(){
		String SavePath = Environment.getExternalStorageDirectory() + "/ScreenImage/";
		Log.i("swl","GetandSaveCurrentImage SavePath = " + SavePath);
		File file = null;
		try {
			File path1 = new File(SavePath);
			if (!path1.exists()) {
				Log.i("swl","GetandSaveCurrentImage path !exists");
				path1.mkdirs();
			}
			file = new File(SavePath + "screenshort" +
					(System.currentTimeMillis()/1000) + ".png");
			if(!file.exists()) {
				file.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Captures the activity with Falcon and inserts the bitmap into the MediaStore gallery, titled
	 * with the app name plus the current second.
	 */
	public static void copytopicturelib(Activity context){
		Log.i("swl","go to takeScreenshot" );
		Bitmap b = Falcon.takeScreenshotBitmap(context);
		MediaStore.Images.Media.insertImage(context.getContentResolver(), b,
				com.fenneren.mobile.base.CommonFunctionUtils.getAppName(context) +
						(System.currentTimeMillis()/1000), "description");
	}
	/**
	 * Builds a new hint only when none is showing, so a visible hint keeps its text.
	 */
	public void showPopwindow(Context context, String str) {
		if (null == mPop || !mPop.isShowing()){
			mPop = new LoginDialogPopWindow(mActivity, str);
			mPop.showAtLocation(attachview, (Activity) context,mLocation);
		}
	}
	/**
	 * True while a hint from dismissthenShowPopwindow is waiting for its timer, so onDismiss
	 * leaves it open.
	 */
	boolean isDelay;
	/**
	 * Replaces any visible hint and starts a 7000 ms timer; when it ends the hint is closed and
	 * isDelay cleared, but only if the hint is still showing.
	 */
	public void dismissthenShowPopwindow(Context context, String str) {
		if (null != mPop && mPop.isShowing()){
			mPop.dismiss();
			mPop = null;
		}
		isDelay = true;
		mPop = new LoginDialogPopWindow(mActivity, str);
		mPop.showAtLocation(attachview, (Activity) context ,mLocation);
		SwlTimer.setTimer(mActivity, 7000, new SwlTimer.Timerfinish() {
			@Override
			public void onfinish() {
				if (null != mPop && mPop.isShowing()){
					Log.i("swl","dismissthenShowPopwindow onfinish");
					mPop.dismiss();
					mPop = null;
					isDelay = false;
				}
			}
		});
	}

	/**
	 * Same replacement as above, with no timer and no change to isDelay.
	 */
	public void dismissthenShowPopNoDelay(Context context, String str){
		if (null != mPop && mPop.isShowing()){
			mPop.dismiss();
			mPop = null;
		}
		mPop = new LoginDialogPopWindow(mActivity, str);
		mPop.showAtLocation(attachview, (Activity) context ,mLocation);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	public void showPop() {

	}
	/**
	 * Hint pops are closed with the dialog, except one shown through dismissthenShowPopwindow
	 * whose timer has not yet finished.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		Log.i("swl","dialog onDismiss");
		// Does nothing when no hint exists or when it is already hidden.
		if (null != mPop ) {
			if (mPop.isShowing() && !isDelay){
				mPop.dismiss();
				mPop = null;
			}
		}
	}
}
