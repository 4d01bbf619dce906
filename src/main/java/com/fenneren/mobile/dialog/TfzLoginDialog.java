/*
 * Builds the login form from tfz_login in onCreate, filling both fields from values set through
 * setAccountText and setPasswordText, so those setters must be called before the first show. The
 * login button checks the input, hands mHandler to TfzLoginControl, starts its login thread and
 * shows a progress dialog. mHandler then gets the result code, closes the progress dialog, and
 * either dismisses this dialog and sends 0 to the shared login listener or shows a toast. The
 * history popup lists the static mLoginInfoList, and picking an entry fills both fields.
 */
package com.fenneren.mobile.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneren.mobile.TfzCallBackListener;
import com.fenneren.mobile.TfzControlCenter;
import com.fenneren.mobile.TfzLoginControl;
import com.fenneren.mobile.base.CommonFunctionUtils;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.custom.CustProgressDialog;
import com.fenneren.mobile.log.Log;
import com.fenneren.sdk.net.model.LoginInfo;

import java.util.List;

/**
 * 账号登录: account and password with the login history, entries to register and to the
 * forgotten-password page. Back tells the login listener -1.
 */
public class TfzLoginDialog extends Dialog implements View.OnClickListener {

	private static final String TAG = "TfzLoginDialog";

	protected PopupWindow pop;// 账号登录更多面板
	/**
	 * True while pop is on screen; clickLoginMore toggles it and closePopWindow clears it together
	 * with pop.
	 */
	protected boolean isShow = false;
	protected EditText mEtAccount;
	protected EditText mEtPassword;
	protected View mBtnLogin;
	protected View mBtnRegister;
	protected View mImgLoginMore;
	protected View mTvForgetPassword;
	protected View mImgDeleteAccount;
	protected View mImgDeletePassword;
	protected View mLayout;// 账号输入布局, anchor of the history list
	protected ListView mListView;
	protected LoginHistoryAdapter mAdapter;

	/**
	 * Password last filled in by the preset or by a history pick; onClick compares the field with
	 * it to decide isInput.
	 */
	protected String mCurrPassword = "";
	protected String mAccountText;
	protected String mPasswordText;
	/**
	 * Recomputed on every login click, so a value from setIsInput lasts only until the user
	 * presses login.
	 */
	protected boolean isInput = false;
	protected Context mContext;
	/**
	 * Progress dialog of the running login; mHandler closes it whatever the result.
	 */
	private Dialog mProgressdialog = null;
	/**
	 * Defaults to wrap content in the constructor; setViewSize replaces it.
	 */
	private ViewGroup.LayoutParams mLayoutParams;

	/**
	 * The history list is shared by every instance.
	 */
	protected static List<LoginInfo> mLoginInfoList;
	/**
	 * The most recently constructed dialog.
	 */
	protected static TfzLoginDialog instance;

	public static TfzLoginDialog getInstance() {
		return instance;
	}

	public TfzLoginDialog(Context context) {
		super(context, R3.style.tfz_LoginDialog);
		mContext = context;
		mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Each construction overwrites the static reference, so getInstance returns the newest
		// dialog, even one never shown.
		instance = this;
	}

	/**
	 * Stores the list itself, not a copy, and every instance and adapter reads this one static
	 * field.
	 */
	public static void setList(List<LoginInfo> list) {
		mLoginInfoList = list;
	}

	/**
	 * Has an effect only before the first show.
	 */
	public void setViewSize(ViewGroup.LayoutParams params) {
		this.mLayoutParams = params;
	}

	public void setAccountText(String account) {
		mAccountText = account;
	}

	public void setPasswordText(String password) {
		mPasswordText = password;
	}

	public void setIsInput(boolean isInput) {
		this.isInput = isInput;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View layout = LayoutInflater.from(mContext).inflate(R3.layout.tfz_login, null);
		setContentView(layout, mLayoutParams);
		// the dialog window wraps its content: give it the width asked for, or the fields collapse
		getWindow().setLayout(mLayoutParams.width, ViewGroup.LayoutParams.WRAP_CONTENT);

		mEtAccount = (EditText) layout.findViewById(R3.id.tfz_account_login_account);
		mEtPassword = (EditText) layout.findViewById(R3.id.tfz_account_login_password);
		mBtnLogin = layout.findViewById(R3.id.tfz_account_login_log);
		mBtnLogin.setOnClickListener(this);
		mBtnRegister = layout.findViewById(R3.id.tfz_account_login_reg);
		mBtnRegister.setOnClickListener(this);
		mImgLoginMore = layout.findViewById(R3.id.tfz_account_login_more);
		mImgLoginMore.setOnClickListener(this);
		mTvForgetPassword = layout.findViewById(R3.id.tfz_login_forget_password);
		mTvForgetPassword.setOnClickListener(this);
		mImgDeleteAccount = layout.findViewById(R3.id.tfz_login_del_account);
		mImgDeleteAccount.setOnClickListener(this);
		mImgDeletePassword = layout.findViewById(R3.id.tfz_login_del_password);
		mImgDeletePassword.setOnClickListener(this);
		mLayout = layout.findViewById(R3.id.tfz_account_layout);

		// Before the setters are used these values are null, which TextView shows as empty fields.
		mEtAccount.setText(mAccountText);
		mEtPassword.setText(mPasswordText);
		// the preset password; a login with it unchanged is not an input password
		mCurrPassword = mEtPassword.getText().toString();

		// Any focus change closes the history popup. The delete icon appears only if the field
		// already holds text when focus arrives; typing afterwards does not show it.
		mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				closePopWindow();
				if (hasFocus) {
					if (!TextUtils.isEmpty(mEtAccount.getText())) {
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
				closePopWindow();
				if (hasFocus) {
					if (!TextUtils.isEmpty(mEtPassword.getText())) {
						mImgDeletePassword.setVisibility(View.VISIBLE);
					}
				} else {
					mImgDeletePassword.setVisibility(View.GONE);
				}
			}
		});
		// closes only through dismiss() on success
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnLogin) {
			String account = mEtAccount.getText().toString();
			String password = mEtPassword.getText().toString();
			closePopWindow();
			// Computed before the empty check. For example, a preset "abc123" sent unchanged gives
			// false, while any edit gives true.
			isInput = !mCurrPassword.equals(password);
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				Toast.makeText(mContext, mContext.getString(R3.string.tfz_please_enter_your_username_or_password),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Shows its own toast on failure, so this branch only returns.
			if (!checkLoginInputText(account, password)) {
				return;
			}
			// The handler is registered before the thread starts, so the result has a receiver as
			// soon as it arrives.
			TfzLoginControl.setmHandler(mHandler);
			TfzLoginControl.getInstance().startLoginThread(mContext, account, password, isInput);
			mProgressdialog = new CustProgressDialog(getContext(), R3.style.tfz_LoginDialog,
					mContext.getString(R3.string.tfz_logging_in));
			mProgressdialog.show();
		} else if (v == mBtnRegister) {
			TfzControlCenter.getInstance().register(mContext);
		} else if (v == mImgLoginMore) {
			clickLoginMore();
		} else if (v == mTvForgetPassword) {
			TfzControlCenter.getInstance().enterForgetPwdCenter(mContext);
		} else if (v == mImgDeleteAccount) {
			mEtAccount.setText("");
			mEtPassword.setText("");
			mImgDeleteAccount.setVisibility(View.GONE);
		} else if (v == mImgDeletePassword) {
			mEtPassword.setText("");
			mImgDeletePassword.setVisibility(View.GONE);
		}
	}

	/**
	 * Lengths count Java chars: "abc" fails the account rule, and "abcd" with "12345" fails the
	 * password rule with its own toast.
	 */
	public boolean checkLoginInputText(String account, String password) {
		// 账号规则错误
		if (account.length() < 4) {
			Toast.makeText(mContext, R3.string.tfz_login_account_rule_prompt, Toast.LENGTH_SHORT).show();
			return false;
		}
		// 密码规则错误
		if (password.length() < 6) {
			Toast.makeText(mContext, R3.string.tfz_wrong_password_length, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	protected void clickLoginMore() {
		// With no history, a click on the more icon does nothing.
		if (null == mLoginInfoList || mLoginInfoList.size() < 1) {
			return;
		}
		// The adapter and list view are made once and reused; only the popup is rebuilt after
		// closePopWindow nulls it, so its size follows the current layout.
		if (null == pop) {
			if (null == mAdapter) {
				mAdapter = new LoginHistoryAdapter();
				mListView = new ListView(mContext);
				mListView.setAdapter(mAdapter);
			}
			mListView.setBackgroundColor(Color.parseColor("#e0e0e0"));
			mListView.setPadding(1, 1, 1, 2);
			// more than 4 entries: three rows high
			int height = mAdapter.getCount() > 4 ? mLayout.getHeight() * 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
			pop = new PopupWindow(mListView, mLayout.getWidth(), height);
			pop.setOutsideTouchable(true);
			// A y offset of -10 pulls the list 10 px up over the bottom of the account row.
			pop.showAsDropDown(mLayout, 0, -10);
			isShow = true;
		} else if (isShow) {
			pop.dismiss();
			isShow = false;
		} else {
			pop.showAsDropDown(mLayout);
			isShow = true;
		}
	}

	/**
	 * Setting pop to null makes the next clickLoginMore build a new popup instead of reshowing
	 * this one.
	 */
	protected void closePopWindow() {
		if (isShow && pop != null) {
			pop.dismiss();
			pop = null;
			isShow = false;
		}
	}

	// 监听退出键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The listener gets -1, but because the dialog is not cancelable the default back handling
		// leaves the dialog open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出登录
			if (TfzCallBackListener.mOnLoginProcessListener != null) {
				TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(-1);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Result of TfzLoginControl's login thread: -96 success, -98 wrong password, -97 and -99
	 * failure.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "loginDialog msg.what : " + msg.what);
			// The progress dialog is closed before any branch, so it never outlives a result.
			CommonFunctionUtils.cancelDialog(mProgressdialog);
			if (msg.what == -96) {
				dismiss();
				if (TfzCallBackListener.mOnLoginProcessListener != null) {
					TfzCallBackListener.mOnLoginProcessListener.sendEmptyMessage(0);
				}
			} else if (msg.what == -99) {
				Toast.makeText(mContext, R3.string.tfz_the_network_is_abnormal_please_check_and_try_again,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, R3.string.tfz_username_or_password_is_wrong, Toast.LENGTH_SHORT).show();
			}
			// Clears the handler given to TfzLoginControl at the login click; the next click
			// registers it again.
			TfzLoginControl.setmHandler(null);
		}
	};

	/**
	 * Reads the static list on every call, so getCount follows the current size of mLoginInfoList.
	 */
	class LoginHistoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public LoginHistoryAdapter() {
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The getU and getP values of the entry fill the row and, on a click, the two input
			// fields.
			final String name = mLoginInfoList.get(position).getU();
			final String password = mLoginInfoList.get(position).getP();
			Holder holder;
			// A new row inflates the layout and keeps its two views in a Holder tag; a recycled
			// row reuses them.
			if (convertView == null) {
				convertView = mInflater.inflate(R3.layout.tfz_login_history_popup, null);
				holder = new Holder();
				holder.view = (TextView) convertView.findViewById(R3.id.tfz_history_account);
				holder.image = (ImageView) convertView.findViewById(R3.id.tfz_account_is_select);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.view.setText(name);
			// the check mark shows on the entry in the account field
			if (name.equals(mEtAccount.getText().toString())) {
				holder.image.setVisibility(View.VISIBLE);
			} else {
				holder.image.setVisibility(View.GONE);
			}
			// Bound again on every call, because a recycled row may now stand for another
			// position.
			holder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// pop stays non-null here, so the next click on the more icon reshows this
					// same popup.
					pop.dismiss();
					mEtAccount.setText(name);
					mEtPassword.setText(password);
					// Makes a login with the picked password count as not typed, since isInput
					// compares against mCurrPassword.
					mCurrPassword = password;
					isShow = false;
					mAdapter.notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class Holder {
			TextView view;
			ImageView image;
		}
	}
}
