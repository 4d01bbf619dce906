package com.fenneren.mobile.popwindows;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenneren.mobile.TfzPlatform;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.sdk.net.model.GiftCodeJBean;
import com.fenneren.sdk.net.model.GiftFragmentJBean;
import com.fenneren.sdk.net.service.SystemService;
import com.fenneren.statistics.util.ToastUtils;
import com.fenneren.statistics.util.Util;

/**
 * Gift code popup. With giftHandler the code is claimed from the server: the caller shows the
 * popup at once with only the "getting" row, and the code rows appear when the claim succeeds;
 * the gift list is then refetched into giftHandler. Without it, the popup shows itself at once
 * with the code the gift already carries.
 */
public class TfzGetGiftCodePop extends PopupWindow {

	private RelativeLayout mRelat_GettingCode;
	private RelativeLayout mRelat_GiftCode;
	private RelativeLayout mRelat_GiftTitle;

	private TextView mGiftName;
	private TextView mGiftCode;
	private Button mBtnCopy;

	private Activity mActivity;
	private Handler mGiftHandler;

	private View mPopView;
	private String mGiftCodeStr;

	public TfzGetGiftCodePop(final Activity activity, int width, int height, GiftFragmentJBean.GiftDatas data, final Button btn, Handler giftHandler) {
		mActivity = activity;
		mGiftCodeStr = data.getCode();
		mGiftHandler = giftHandler;
		mPopView = LayoutInflater.from(activity).inflate(R3.layout.tfz_getgiftcode_pop, null);

		mRelat_GettingCode = (RelativeLayout) mPopView.findViewById(R3.id.tfz_relat_getgift_getting);
		mRelat_GiftCode = (RelativeLayout) mPopView.findViewById(R3.id.tfz_relat_giftcode);
		mRelat_GiftTitle = (RelativeLayout) mPopView.findViewById(R3.id.tfz_relat_gifttitle);
		if (mGiftHandler != null || mGiftCodeStr == null) {
			mRelat_GiftTitle.setVisibility(View.GONE);
			mRelat_GiftCode.setVisibility(View.GONE);
			mPopView.getBackground().setAlpha(0);
		} else {
			mRelat_GettingCode.setVisibility(View.GONE);
		}

		mGiftName = (TextView) mPopView.findViewById(R3.id.tfz_giftname_detail);
		mGiftName.setText(data.getName());
		mGiftCode = (TextView) mPopView.findViewById(R3.id.tfz_tv_giftcode);
		mGiftCode.setText(mGiftCodeStr);
		mBtnCopy = (Button) mPopView.findViewById(R3.id.tfz_getgiftcode_copy);
		mBtnCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText("code", mGiftCodeStr));
				Toast.makeText(activity, activity.getString(R3.string.tfz_successful_copy), Toast.LENGTH_SHORT).show();
				if (btn != null) {
					btn.setText(activity.getString(R3.string.tfz_received));
					btn.setEnabled(false);
				}
				dismiss();
			}
		});

		this.setContentView(mPopView);
		this.setWidth(width);
		this.setHeight(height);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		if (mGiftHandler != null) {
			SystemService.getInstance().getGiftCodeData(TfzBaseInfo.gAppId, Util.getDeviceParams(mActivity), data.getHd(),
					TfzBaseInfo.gSessionObj.getSessionid(), mGiftPopHandler, 10013, -10000,
					TfzPlatform.getInstance().tfzGetAccount(mActivity), TfzPlatform.getInstance().tfzGetUid());
		} else {
			this.showAtLocation(this.getContentView(), Gravity.CENTER, 0, 0);
			ImageUtils.setBackGroundAlpha(this, activity);
		}
	}

	/**
	 * Gets the claim reply (GiftCodeJBean). Only the refreshed gift list (GiftFragmentJBean) goes on
	 * to mGiftHandler.
	 */
	private Handler mGiftPopHandler = new Handler() {
		public void handleMessage(Message msg) {
			GiftCodeJBean giftCode = (GiftCodeJBean) msg.obj;
			if (msg.what == -10000 || giftCode == null) {
				dismiss();
				ToastUtils.toastShow(mActivity, mActivity.getString(R3.string.tfz_network_is_abnormal_and_the_collection_failed));
				return;
			}
			if ("1".equals(giftCode.getRet()) && giftCode.getCode() != null) {
				mGiftCodeStr = giftCode.getCode();
				mGiftCode.setText(mGiftCodeStr);
				mRelat_GettingCode.setVisibility(View.GONE);
				mRelat_GiftTitle.setVisibility(View.VISIBLE);
				mRelat_GiftCode.setVisibility(View.VISIBLE);
				mPopView.getBackground().setAlpha(255);
				if (!isShowing()) {
					showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
					ImageUtils.setBackGroundAlpha(TfzGetGiftCodePop.this, mActivity);
				}
				// 领取成功后刷新礼包列表
				SystemService.getInstance().getGiftData(TfzBaseInfo.gAppId, Util.getDeviceParams(mActivity), mGiftHandler, 10007, -10000,
						TfzBaseInfo.gSessionObj.getSessionid(), TfzPlatform.getInstance().tfzGetAccount(mActivity), TfzPlatform.getInstance().tfzGetUid());
			} else {
				dismiss();
				Toast.makeText(mActivity, mActivity.getString(R3.string.tfz_failed_to_receive), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
