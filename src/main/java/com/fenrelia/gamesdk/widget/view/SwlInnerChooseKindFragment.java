/*
 * Lets the user pick a payment method from three buttons and passes the choice to a
 * money-selection fragment. onCreateView reuses one inflated view across calls. initView rebinds
 * the buttons each time, hides the third option and marks WeChat as selected. A click, unless it
 * comes within 300 ms of the previous one, moves the selection, notifies a listener kept in a
 * static field shared by all instances, and passes the matching SwlPayType to the money fragment.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrelia.gamesdk.SwlListeners;
import com.fenrelia.gamesdk.alipay.SwlPayType;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlInnerChooseKindFragment extends Fragment implements
		View.OnClickListener {
	private View mConvertView = null;
	private TextView mAlipayButton;
	private TextView mWeChatButton;
	private TextView mUpmpButton;
	/**
	 * Static, so it is shared by every instance and must be set through
	 * setOnClickKindChooseListener before any click reaches onClick.
	 */
	private static SwlListeners.OnClickKindChooseListener mListener;
	private SwlPayType mPayType = SwlPayType.wechat;
	private SwlInnerChooseMoneyFragment moneyFragment;

	public SwlInnerChooseKindFragment() {
		super();
	}

	/**
	 * Only this constructor sets moneyFragment, the fragment onClick passes the chosen pay type
	 * to.
	 */
	public SwlInnerChooseKindFragment(SwlInnerChooseMoneyFragment fragement) {
		super();
		moneyFragment = fragement;
	}
	
	public static void setOnClickKindChooseListener(SwlListeners.OnClickKindChooseListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mConvertView == null) {
			mConvertView = inflater.inflate(TwUtils.addRInfo("layout",
					"swl_pay_fragement_kinds"), null);
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is returned again.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		initView();
		return mConvertView;
	}

	private void initView() {
		mAlipayButton = (TextView) mConvertView.findViewById(TwUtils.addRInfo(
				"id", "swl_alipayButton"));
		mWeChatButton = (TextView) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_weChatButton"));
		mUpmpButton = (TextView) mConvertView
				.findViewById(TwUtils.addRInfo("id", "swl_upmpButton"));

		// The third option is hidden, though it still receives a click listener below.
		mUpmpButton.setVisibility(View.GONE);

		setSelect(mWeChatButton);
		mAlipayButton.setOnClickListener(this);
		mWeChatButton.setOnClickListener(this);
		mUpmpButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A click within 300 ms of the previous one shows a too-fast toast and changes neither the
		// selection nor the pay type.
		if (Util.isFastDoubleClick(300)) {
			ToastUtils.toastShow(
					SwlBaseInfo.gContext,
					SwlBaseInfo.gContext.getString(TwUtils.addRInfo("string",
							"swl_clicktofast")));
			return;
		}
		setSelect(v);
		mListener.onClickKindChooseListener();
		if (v == mAlipayButton) {
			mPayType = SwlPayType.zhifubao;
		} else if (v == mWeChatButton) {
			mPayType = SwlPayType.wechat;
		} else if (v == mUpmpButton) {
			mPayType = SwlPayType.upmp;
		}
		moneyFragment.setPageType(mPayType);

	}

	/**
	 * Clears all three buttons, then selects the given one, so exactly one shows as selected.
	 */
	private void setSelect(View v) {
		mAlipayButton.setSelected(false);
		mWeChatButton.setSelected(false);
		mUpmpButton.setSelected(false);
		v.setSelected(true);
	}

}
