package com.fenneren.mobile.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.TfzFrameInnerView;

/**
 * 充值中心: the payment kinds fragment and the amount fragment side by side. The kinds fragment is
 * given the amount fragment so it can pass the chosen kind on.
 */
public class TfzInnerFragementPayCenterView extends TfzFrameInnerView {
	private static final String TAG = "TwPayCenterView";
	private Context context;

	public TfzInnerFragementPayCenterView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(R3.layout.tfz_pay_fragement_center, null);
	}

	@Override
	protected void initVariable() {
		isTitleVisible = false;
		isScrollView = false;
	}

	@Override
	protected void initChildView(View view) {
		// context must be the Activity
		FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		TfzInnerChooseMoneyFragment rightFragment = new TfzInnerChooseMoneyFragment();
		TfzInnerChooseKindFragment leftFragment = new TfzInnerChooseKindFragment(rightFragment);
		transaction.add(R3.id.tfz_pay_kinds, leftFragment, "leftfragment");
		transaction.add(R3.id.tfz_pay_money, rightFragment, "rightfragment");
		transaction.commit();

		view.findViewById(R3.id.tfz_title_bar_button_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TfzChangeCenterView.back(getContext());
			}
		});
	}

	@Override
	protected void resume(boolean isBackWithRefresh, int message) {
		// a pay result may be reported again for this pay centre
		Log.i(TAG, "set gIsPayCallback = false");
		TfzBaseInfo.gIsPayCallback = false;
	}

}
