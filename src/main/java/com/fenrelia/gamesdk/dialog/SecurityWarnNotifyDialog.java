/*
 * Warns a user whose current session has neither an email nor a phone, using the swl_safe_warn
 * layout. show(from, listener) picks a mode. From login (type 0) the warning is limited to once
 * per seven days and skipped on a user's first attempt. From payment (type 1) it appears whenever
 * both fields are empty. Any other source just fires the close listener. Counters and the
 * last-warn time are kept in preferences under keys suffixed with the saved username. The close
 * listener fires on dismissal and on most paths where the dialog decides not to appear.
 */
package com.fenrelia.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.Constants;
import com.fenrelia.gamesdk.utils.PreferenceUtils;
import com.fenrelia.gamesdk.utils.ResUtil;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.utils.Utils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.view.SwlViewID;

@SuppressWarnings("unused")
public class SecurityWarnNotifyDialog extends Dialog implements View.OnClickListener {

	Button btnGoUserCenter, btnOk;
	PreferenceUtils spUtil;
	onCloseListener listener;
	/**
	 * Interval in minutes (7 × 24 × 60 = 10080), which isWarn converts to milliseconds.
	 */
	static int sevenDay = 7 * 24 * 60;
	/**
	 * 0 for the login path and 1 for the payment path; show(String, ...) sets it before the
	 * overridden show() reads it.
	 */
	int type = 0;
	Handler mHandler;

	@SuppressLint("InflateParams")
	public SecurityWarnNotifyDialog(Context context) {
		super(context, ResUtil.style(context, "swl_dialog"));
		mHandler = new Handler(context.getMainLooper());
		setCanceledOnTouchOutside(false);
		spUtil = PreferenceUtils.getInstance(getContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "swl_safe_warn"), null));
		initView();
	}

	private void initView() {
		btnOk = (Button) findViewById(ResUtil.id(getContext(), "ok"));
		btnOk.setOnClickListener(this);
		btnGoUserCenter = (Button) findViewById(ResUtil.id(getContext(), "go_user_center"));
		btnGoUserCenter.setOnClickListener(this);
	}

	private void reqSafeInfo() {
		// A missing session falls back to a fresh LoginReturn instead of failing on a null
		// reference.
		LoginReturn lr = SwlBaseInfo.gSessionObj;
		if (lr == null)
			lr = new LoginReturn();
		String safeEmail = lr.getEmail(), safePhone = lr.getPhone();
		// 都为空，则显示弹框
		if ((TextUtils.isEmpty(safeEmail) && TextUtils.isEmpty(safePhone))) {
			show();
		} else {
			close();
		}
	}

	public void show(String from, onCloseListener listener) {
		this.listener = listener;
		if (TextUtils.equals(from, "from_login")) {
			type = 0;
			if (isWarn(sevenDay)) {
				reqSafeInfo();
			} else {
				close();
			}
		} else if (TextUtils.equals(from, "from_payment")) {
			type = 1;
			reqSafeInfo();
		} else if (listener != null) {
			listener.onClose();
		}
	}

	/**
	 * 间隔固定时间提示
	 */
	public boolean isWarn(int interval) {
		// The stored value is a millisecond timestamp kept as a string and defaulting to "0", so a
		// user never warned is always due. Example: 10080 minutes gives 10080 × 60 × 1000 =
		// 604,800,000 ms, which still fits the int arithmetic used here.
		String lastTime = spUtil.getString(getKey("sp_last_warn_time"), "0");
		long time = System.currentTimeMillis() - Long.parseLong(lastTime);
		return time >= interval * 60 * 1000;
	}

	@Override
	public void show() {
		// On the login path each attempt bumps the per-user counter. The first attempt only moves
		// it from 0 to 1 and closes. The last-warn time is written only when the dialog really
		// appears, so the seven-day window counts from an actual display.
		if (!isShowing())
			if (type == 0) {
				int times = spUtil.getInt(getKey("sp_warn_times"), 0);
				spUtil.putInt(getKey("sp_warn_times"), times + 1);
				if (times > 0) {
					spUtil.putString(getKey("sp_last_warn_time"), "" + System.currentTimeMillis());
					super.show();
				} else {
					close();
				}
			} else if (type == 1) {
				super.show();
			}
	}

	/**
	 * The saved username is appended so counters and timestamps are kept per account; with no
	 * saved username the bare key is used.
	 */
	public String getKey(String key) {
		return key + spUtil.getString("sp_username", "");
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		if (Utils.isCanClick()) {
			// Both buttons go through dismiss, which also notifies the close listener.
			if (view == btnOk) {
				dismiss();
			} else if (view == btnGoUserCenter) {
				// The personal-center tab preference is written before the dialog closes and the
				// personal-center view is requested.
				TwUtils.setSharePreferences(getContext(), "swl_personcenter_radiobutton_number", Constants.FRAGMENT_HOMEPAGE);
				dismiss();
				SwlChangeCenterView.toShowView(getContext(), -1, SwlViewID.PERSONAL_CENTER_VIEW_ID);
			}
		}
	}

	public void close() {
		if (listener != null) {
			listener.onClose();
		}
	}

	@Override
	public void dismiss() {
		// Every dismissal, whether from a button or elsewhere, also runs close so the caller's
		// flow can continue.
		super.dismiss();
		close();
	}

	public void showMsg(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public interface onCloseListener {
		void onClose();
	}

}
