package com.fenneren.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.popwindows.TfzGetGiftCodePop;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.model.GiftFragmentJBean;

/**
 * Detail page for one gift. The instance and its data are static, so all callers share one
 * fragment and see the data from the latest getInstance call.
 */
public class TfzGiftFragmentDetail extends Fragment {

	private static TfzGiftFragmentDetail mTfzGiftFragmentDetail = null;
	private static GiftFragmentJBean.GiftDatas mGiftDatas;
	private FragmentManager mManager;
	private TextView mGiftName;		//礼包名称
	private TextView mGiftSurplusNum;		//礼包剩余数量
	private TextView mGiftDeadLine;		//礼包有限期
	private TextView mGiftContent;		//礼包内容
	private TextView mTv_GetGift;		//如何领取礼包
	private ImageView mGiftGameIcon;
	private Button mBtn_LookCode;
	private Button mBtn_Back;
	private static Bitmap mBitmap;
	private static int mGiftType;

	public static TfzGiftFragmentDetail getInstance(GiftFragmentJBean.GiftDatas giftBean, Bitmap bitmap, int giftType) {
		if (mTfzGiftFragmentDetail == null) {
			mTfzGiftFragmentDetail = new TfzGiftFragmentDetail();
		}
		mBitmap = bitmap;
		mGiftDatas = giftBean;
		mGiftType = giftType;
		return mTfzGiftFragmentDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R3.layout.tfz_gift_fragment_detail, null);
		findId(view);
		setDataToView();
		return view;
	}

	private void setDataToView() {
		mGiftName.setText(mGiftDatas.getName());
		mGiftSurplusNum.setText(getActivity().getString(R3.string.tfz_remaining) + mGiftDatas.getNum());
		mGiftDeadLine.setText(getActivity().getString(R3.string.tfz_deadline) + mGiftDatas.getE_date());
		mGiftContent.setText("\t\t\t" + mGiftDatas.getContent());
		mTv_GetGift.setText("\t\t\t" + mGiftDatas.getUsage());
	}

	private void findId(View view) {
		mManager = getFragmentManager();
		mGiftName = (TextView) view.findViewById(R3.id.tfz_tv_gift_name_detail);
		mGiftSurplusNum = (TextView) view.findViewById(R3.id.tfz_tv_gift_surplus_detail);
		mGiftDeadLine = (TextView) view.findViewById(R3.id.tfz_tv_gift_deadline_detail);
		mGiftContent = (TextView) view.findViewById(R3.id.tfz_tv_gift_content_detail);
		mTv_GetGift = (TextView) view.findViewById(R3.id.tfz_tv_gift_getgift_detail);

		// 横屏用标题栏内的按钮，其它方向用内容下方的按钮
		if (TfzBaseInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			mBtn_LookCode = (Button) view.findViewById(R3.id.tfz_btn_lookforgamecode);
		} else {
			mBtn_LookCode = (Button) view.findViewById(R3.id.tfz_btn_lookforgamecode_port);
		}

		// 全部礼包页不显示查看礼包码按钮，已领礼包页可查看
		if (mGiftType == TfzPersonCenterFrgmentGift.GIFTTYPE_ALL) {
			mBtn_LookCode.setVisibility(View.GONE);
		} else {
			mBtn_LookCode.setVisibility(View.VISIBLE);
			mBtn_LookCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int width = (int) ImageUtils.getScreenWidth(getActivity());
					if (ImageUtils.getScreenWidth(getActivity()) > ImageUtils.getScreenHeight(getActivity())) {
						width = width * 3 / 5;
					}
					// Without a handler the popup shows the code the gift already carries.
					new TfzGetGiftCodePop(getActivity(), width, ViewGroup.LayoutParams.WRAP_CONTENT,
							mGiftDatas, null, null);
				}
			});
		}
		mBtn_Back = (Button) view.findViewById(R3.id.tfz_tv_back_detail);
		mBtn_Back.setText(getActivity().getString(R3.string.tfz_return_to_previous_page));
		mBtn_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mManager.popBackStack();
				if (mBitmap != null) {
					mBitmap.recycle();
				} else {
					Log.i("915", "mBitmap is null");
				}
			}
		});

		mGiftGameIcon = (ImageView) view.findViewById(R3.id.tfz_gift_gameicon_detail);
		mGiftGameIcon.setImageBitmap(mBitmap);
	}
}
