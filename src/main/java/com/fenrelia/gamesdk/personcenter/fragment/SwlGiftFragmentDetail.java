/*
 * Shows the details of one gift pack. getInstance stores the gift data, icon bitmap and gift type
 * in static fields and returns one shared fragment; onCreateView later reads those statics to fill
 * the layout. Views, layouts and strings are resolved by name through TwUtils.addRInfo. The code
 * button opens a SwlGetGiftCodePop sized to the screen, and the back button pops the back stack
 * and recycles the shared bitmap. getInstance must be called before the view is created, because
 * setDataToView dereferences mGiftDatas.
 */
package com.fenrelia.gamesdk.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.popwindows.SwlGetGiftCodePop;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenneren.mobile.log.Log;

public class SwlGiftFragmentDetail extends Fragment {

	/**
	 * One instance serves every gift; the static data fields below decide which gift it shows.
	 */
	private static SwlGiftFragmentDetail mTwGiftFragmentDetail = null;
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

	public static SwlGiftFragmentDetail getInstance(GiftFragmentJBean.GiftDatas giftBean, Bitmap bitmap, int giftType) {
		if (mTwGiftFragmentDetail == null) {
			mTwGiftFragmentDetail = new SwlGiftFragmentDetail();
		}
		// These assignments run on every call, even when the instance is reused, so the view shows
		// whatever the most recent call passed in.
		mBitmap = bitmap;
		mGiftDatas = giftBean;
		mGiftType = giftType;
		return mTwGiftFragmentDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container argument is not used.
		View view = LayoutInflater.from(getActivity()).inflate(
				TwUtils.addRInfo("layout", "swl_gift_fragment_detail"), null);
		findId(view);
		setDataToView();
		return view;
	}

	private void setDataToView()
	{
		mGiftName.setText(mGiftDatas.getName());		//礼包名称
		mGiftSurplusNum.setText(mGiftDatas.getNum());		//礼包剩余数量
		mGiftDeadLine.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_deadline")) + mGiftDatas.getE_date());		//礼包有限期
		// The three tab characters indent the first line of the content text, as on the usage line
		// below.
		mGiftContent.setText("\t\t\t" + mGiftDatas.getContent());		//礼包内容
		mTv_GetGift.setText("\t\t\t" + mGiftDatas.getUsage());		//如何领取礼包

	}

	private void findId(View view) {
		mManager = getFragmentManager();
		mGiftName = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_tv_gift_name_detail"));
		mGiftSurplusNum = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_tv_gift_surplus_detail"));
		mGiftDeadLine = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_tv_gift_deadline_detail"));
		mGiftContent = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_tv_gift_content_detail"));
		mTv_GetGift = (TextView) view.findViewById(TwUtils.addRInfo("id",
				"swl_tv_gift_getgift_detail"));

		// The button id depends on SwlBaseInfo.screenOrientation, with 0 and 1 picking the two
		// layout variants. mBtn_LookCode is used without a check just below, so one of these
		// branches must match.
		if (SwlBaseInfo.screenOrientation == 0) {
			mBtn_LookCode = (Button) view.findViewById(TwUtils.addRInfo("id",
					"swl_btn_lookforgamecode"));		//cdk
		}
		else if (SwlBaseInfo.screenOrientation == 1){
			mBtn_LookCode = (Button) view.findViewById(TwUtils.addRInfo("id",
					"swl_btn_lookforgamecode_port"));		//cdk
		}

		mBtn_LookCode.setVisibility(View.VISIBLE);
		// mGiftType is the static value last passed to getInstance, compared with
		// SwlPersonCenterFrgmentGift.GIFTTYPE_ALL.
		if(mGiftType==SwlPersonCenterFrgmentGift.GIFTTYPE_ALL){ //实物礼包不显示查看礼包码按钮
			mBtn_LookCode.setVisibility(View.GONE);
		}else{
			mBtn_LookCode.setVisibility(View.VISIBLE);
			mBtn_LookCode.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// In landscape (width greater than height) the popup takes 3/5 of the screen
					// width; for example, 1920 px gives 1920*3/5 = 1152. In portrait it takes the
					// full width.
					if (TwUtils.getScreenWidth(getActivity()) > TwUtils.getScreenHeight(getActivity()))
					{
						new SwlGetGiftCodePop(getActivity(), (int) TwUtils
								.getScreenWidth(getActivity())
								* 3 / 5, ViewGroup.LayoutParams.WRAP_CONTENT,
								mGiftDatas, null, null);
					} else
					{
						new SwlGetGiftCodePop(getActivity(), (int) TwUtils
								.getScreenWidth(getActivity()),
								ViewGroup.LayoutParams.WRAP_CONTENT, mGiftDatas,
								null, null);
					}
				}
			});
		}
		mBtn_Back = (Button) view.findViewById(TwUtils
				.addRInfo("id", "swl_tv_back_detail"));
		mBtn_Back.setText(getActivity().getString(TwUtils.addRInfo("string", "swl_return_to_previous_page")));
		mBtn_Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back stack is popped first, then the static bitmap is recycled. A recycled
				// bitmap can no longer be drawn, so reopening the detail needs a fresh bitmap
				// passed through getInstance.
				mManager.popBackStack();
				if (mBitmap != null) {
					mBitmap.recycle();
				}else {
					Log.i("915", "mBitmap is null");
				}
			}
		});

		mGiftGameIcon = (ImageView) view.findViewById(TwUtils.addRInfo("id", "swl_gift_gameicon_detail"));
		// The icon comes from the static mBitmap; a null value leaves the ImageView without an
		// image.
		mGiftGameIcon.setImageBitmap(mBitmap);
	}

}
