/*
 * Hosts the payment center, placing a pay-kind fragment and an amount fragment into two containers
 * of its layout. The kind fragment is given a reference to the amount fragment. The chosen pay
 * type lives in a static field that every instance shares and that the static accessors read and
 * set; it starts at SwlPayType.maxError until a button click changes it. Each resume clears the
 * global SwlBaseInfo.gIsPayCallback flag.
 */
package com.fenrelia.gamesdk.widget.view;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrelia.gamesdk.alipay.SwlPayType;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;

public class SwlInnerFragementPayCenterView extends SwlFrameInnerView implements View.OnClickListener{
	private Context context;
	private static final String TAG = "TwPayCenterView";
	
	private TextView mAlipayButton;
	private TextView mUpmpButton;
	
	private static SwlPayType mPayType = SwlPayType.maxError;
	
	public SwlInnerFragementPayCenterView(Context context) {
		super(context);
		this.context = context;
	}
	

	public static SwlPayType getmPayType() {
		return mPayType;
	}
	
	
	public static void setmPayType(SwlPayType mPayType) {
		SwlInnerFragementPayCenterView.mPayType = mPayType;
	}

	@Override
	protected View getBaseView(LayoutInflater inflater) {
		return inflater.inflate(TwUtils.addRInfo("layout", "swl_pay_fragement_center"), null);
	}
	
	@Override
	protected void initVariable() {
		// The base class's title pieces and scroll wrapper are all disabled. The layout supplies
		// its own back button, which initChildView wires.
		isTitleVisible = false;
		isTitleLeftVisible = false;
		mTitleText = "";
		isTitleRightVisible = false;
		mOnclickListener = null;
		isScrollView = false;
	}
	
	@Override
	protected void initChildView(View view) {
		 // The constructor's context must be an Activity, because it is cast here to reach the
		 // fragment manager. commit() is asynchronous, so the fragments attach on a later
		 // main-thread pass.
		 FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
		 FragmentTransaction transaction = fragmentManager.beginTransaction();
		 SwlInnerChooseMoneyFragment rightFragment = new SwlInnerChooseMoneyFragment();
		 // The kind fragment is built with the money fragment passed in, so both are created
		 // before the transaction adds them under the tags leftfragment and rightfragment.
		 SwlInnerChooseKindFragment leftFragment = new SwlInnerChooseKindFragment(rightFragment);
		 transaction.add(TwUtils.addRInfo("id", "swl_pay_kinds"), leftFragment, "leftfragment");
		 transaction.add(TwUtils.addRInfo("id", "swl_pay_money"), rightFragment, "rightfragment");
		 transaction.commit();
		 
		 
		 view.findViewById(TwUtils.addRInfo("id", "swl_title_bar_button_left")).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                SwlChangeCenterView.back(getContext());

	            }
	        });

		
	}
	
	@Override
	protected void resume(boolean isBackWithRefresh, int message) {
		Log.i(TAG, "set gIsPayCallback = false");
		SwlBaseInfo.gIsPayCallback = false;
	}

	@Override
	public void onClick(View v) {
		if (v == mAlipayButton) {
			mPayType = SwlPayType.zhifubao;
		}else if (v == mUpmpButton) {
			mPayType = SwlPayType.upmp;
		}
	}
	
	
}
