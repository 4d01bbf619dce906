/*
 * Fragment that lets the user pick a payment kind and pushes each choice to a linked
 * TfzInnerChooseMoneyFragment. When the view is created, the configured pay price decides the
 * initial state. Above the limit, both visible buttons are hidden and UPMP is chosen; otherwise
 * WeChat is preselected. Every later click updates the selection highlight and calls setPageType
 * on the money fragment again.
 */
package com.fenneren.mobile.widget.view;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenneren.game.sdk.connect.TfzConnectSDK;
import com.fenneren.mobile.base.R3;
import com.fenneren.sdk.net.model.CoinInfo;
import com.fenneren.sdk.net.model.TfzPayType;

public class TfzInnerChooseKindFragment extends Fragment implements
		View.OnClickListener {
	private View mConvertView = null;

	private TextView mAlipayButton;
	private TextView mWeChatButton;
	private TextView mUpmpButton;

	/**
	 * Strict upper bound. A price of 3000 still offers the choice, while 3001 forces UPMP.
	 */
	private final int mMaxPrice = 3000;
	private TfzPayType mPayType = TfzPayType.upmp;

	private TfzInnerChooseMoneyFragment moneyFragment = null;

	/** Android's re-creation of the fragment; the money fragment comes back as its target. */
	public TfzInnerChooseKindFragment() {
	}

	public TfzInnerChooseKindFragment(TfzInnerChooseMoneyFragment fragment) {
		this.moneyFragment = fragment;
		// Registering the target lets the no-argument constructor path recover the money fragment
		// through getTargetFragment in initView.
		setTargetFragment(fragment, 0);
	}

	private void initView() {
		mAlipayButton = (TextView) mConvertView
				.findViewById(R3.id.tfz_alipayButton);
		mWeChatButton = (TextView) mConvertView
				.findViewById(R3.id.tfz_weChatButton);
		mUpmpButton = (TextView) mConvertView
				.findViewById(R3.id.tfz_upmpButton);
		mUpmpButton.setVisibility(View.GONE);
		mAlipayButton.setOnClickListener(this);
		mWeChatButton.setOnClickListener(this);

		// above the maximum price only UPMP remains selectable
		if (TfzConnectSDK.getInstance().getPayParams().getPrice() > mMaxPrice) {
			mAlipayButton.setVisibility(View.GONE);
			mWeChatButton.setVisibility(View.GONE);
			mPayType = TfzPayType.upmp;
		} else {
			mWeChatButton.setSelected(true);
			mAlipayButton.setVisibility(View.VISIBLE);
			mPayType = TfzPayType.wechat;
		}
		// Falls back to the target fragment when the field is empty, as after Android re-creates
		// this fragment.
		if (moneyFragment == null) {
			moneyFragment = (TfzInnerChooseMoneyFragment) getTargetFragment();
		}
		moneyFragment.setPageType(mPayType);
	}

	/**
	 * Clears all three buttons before highlighting the clicked one, so clicks never leave two
	 * highlighted.
	 */
	private void setSelect(View view) {
		mAlipayButton.setSelected(false);
		mWeChatButton.setSelected(false);
		mUpmpButton.setSelected(false);
		view.setSelected(true);
	}

	/**
	 * Returns true only when info is non-null and its exchange rate text is non-empty.
	 */
	public boolean checkRateInfo(CoinInfo info) {
		if (info == null || TextUtils.isEmpty(info.getExchange_rate())) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		setSelect(v);
		if (v == mAlipayButton) {
			mPayType = TfzPayType.zhifubao;
		} else if (v == mWeChatButton) {
			mPayType = TfzPayType.wechat;
		} else if (v == mUpmpButton) {
			mPayType = TfzPayType.upmp;
		}
		moneyFragment.setPageType(mPayType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached across onCreateView calls instead of being re-inflated.
		if (mConvertView == null) {
			mConvertView = inflater.inflate(
					R3.layout.tfz_pay_fragement_kinds, null);
		}
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		// A view can have only one parent, so the cached view is detached from its previous
		// container before it is returned again.
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		// Runs on every view creation, so the price check and the setPageType notification repeat
		// each time.
		initView();
		return mConvertView;
	}
}
