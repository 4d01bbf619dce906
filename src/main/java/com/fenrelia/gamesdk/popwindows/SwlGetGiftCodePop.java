/*
 * Displays a gift code and copies it to the clipboard when the copy button is pressed. With no
 * Handler given, the popup is shown at once using the code already in the gift data. With a
 * Handler, it first requests a code from the server. It stays hidden until mGiftPopHandler
 * receives a code with ret "1", then shows centered and asks the server to refresh the gift list
 * through the caller's Handler. On the failure message it dismisses and toasts.
 */
package com.fenrelia.gamesdk.popwindows;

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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.net.model.GiftCodeJBean;
import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.TwUtils;

public class SwlGetGiftCodePop extends PopupWindow{
	
	private RelativeLayout mRelat_GettingCode;
	private RelativeLayout mRelat_GiftCode;
	private RelativeLayout mRelat_GiftTitle;
	
	private ImageView mIcon;
	private TextView mGiftName;
	private TextView mGiftCode;
	private Button mBtnCopy;
	
	private Activity mActivity;
	private Handler mGiftHandler;
	
	private View mPopView;
	/**
	 * Holds the code to copy. It starts as the data's code and is replaced by the fetched code in
	 * mGiftPopHandler.
	 */
	private String mGiftCodeStr;
	public SwlGetGiftCodePop(final Activity activity, int width, int height, GiftFragmentJBean.GiftDatas data, final Button btn, Handler giftHandler){
		mActivity = activity;
		mGiftCodeStr = data.getCode();
		mGiftHandler = giftHandler;
		LayoutInflater inflater = LayoutInflater.from(activity);
		mPopView = inflater.inflate(
				TwUtils.addRInfo("layout", "swl_getgiftcode_pop"), null);
		
		mRelat_GettingCode = (RelativeLayout)mPopView.findViewById(TwUtils.addRInfo("id", "swl_relat_getgift_getting"));
		mRelat_GiftCode = (RelativeLayout) mPopView.findViewById(TwUtils.addRInfo("id", "swl_relat_giftcode"));
		mRelat_GiftTitle = (RelativeLayout) mPopView.findViewById(TwUtils.addRInfo("id", "swl_relat_gifttitle"));
		// When no code is known yet, the title and code sections are hidden and the root
		// background made transparent. mGiftPopHandler restores them once a code arrives.
		if(mGiftCodeStr == null){
			mRelat_GiftTitle.setVisibility(View.GONE);
			mRelat_GiftCode.setVisibility(View.GONE);
			mPopView.getBackground().setAlpha(0);
		}
		
		mIcon = (ImageView)mPopView.findViewById(TwUtils.addRInfo("id", "swl_img_icon_giftdetail"));
		mGiftName = (TextView)mPopView.findViewById(TwUtils.addRInfo("id", "swl_giftname_detail"));
		mGiftCode = (TextView)mPopView.findViewById(TwUtils.addRInfo("id", "swl_tv_giftcode"));
		mGiftCode.setText(mGiftCodeStr);
		mBtnCopy = (Button)mPopView.findViewById(TwUtils.addRInfo("id", "swl_getgiftcode_copy"));
		mBtnCopy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip label "kkk" is only metadata; the copied text is mGiftCodeStr as it
				// stands at click time.
				ClipData textCd = ClipData.newPlainText("kkk", mGiftCodeStr);
				clipboard.setPrimaryClip(textCd);
				Toast.makeText(activity, activity.getString(TwUtils.addRInfo("string", "swl_successful_copy")), Toast.LENGTH_SHORT).show();
				// btn is optional; when given, it is relabelled as received and disabled so the
				// same gift is not claimed again from that button.
				if(btn != null){
					btn.setText(activity.getString(TwUtils.addRInfo("string", "swl_received")));
					btn.setEnabled(false);
				}
				dismiss();
			}
		});
		
		this.setContentView(mPopView);
		this.setWidth(width);
		this.setHeight(height);
		ColorDrawable drawable = new ColorDrawable(0x00000000);
		this.setFocusable(true);
		this.setBackgroundDrawable(drawable);
		// The presence of giftHandler selects the mode: fetch first, or show immediately.
		if(mGiftHandler != null){
			// mGiftPopHandler is a field initializer, so it already exists when the constructor
			// body runs here. 10013 and -10000 are passed as message codes, and -10000 is the
			// failure code that mGiftPopHandler checks.
			SystemService.getInstance().getGiftCodeData(SwlBaseInfo.gAppId, Util.getDeviceParams(mActivity), data.getHd(), SwlBaseInfo.gSessionObj.getSessionid(), mGiftPopHandler, 10013, -10000, SwlAPI.getInstance().swlGetAccount(mActivity), SwlAPI.getInstance().swlGetUid());
		}else{
			// In this path the popup is shown at once, centered, and TwUtils adjusts the
			// activity's background alpha.
			this.showAtLocation(this.getContentView(), Gravity.CENTER, 0, 0);
			TwUtils.setBackGroundAlpha(this, activity);
		}
	}
	/**
	 * Runs on the thread whose Looper was current when this instance was built. In fetch mode it
	 * alone decides whether the popup is ever shown.
	 */
	private Handler mGiftPopHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// A failed request dismisses the popup, which was never shown in fetch mode, and
			// toasts a failure.
			if(msg.what == -10000){
				dismiss();
				ToastUtils.toastShow(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_getgift_fail")));
				return;
			}
			// A message with a null obj, or a bean with a null code, is ignored and leaves the
			// popup hidden.
			if(msg.obj != null){
				GiftCodeJBean giftCode = (GiftCodeJBean) msg.obj;
				mGiftCodeStr = giftCode.getCode();
				if(mGiftCodeStr != null){
					// Sections become visible before ret is checked, so a non-"1" ret leaves them
					// visible but the popup not shown.
					mRelat_GettingCode.setVisibility(View.GONE);
					mRelat_GiftTitle.setVisibility(View.VISIBLE);
					mRelat_GiftCode.setVisibility(View.VISIBLE);
					// ret is compared as the string "1". A null ret throws NullPointerException on
					// the UI thread.
					if(giftCode.getRet().equals("1")){
						mGiftCode.setText(giftCode.getCode());
					mPopView.getBackground().setAlpha(255);
					SwlGetGiftCodePop.this.showAtLocation(SwlGetGiftCodePop.this.getContentView(), Gravity.CENTER, 0, 0);
					TwUtils.setBackGroundAlpha(SwlGetGiftCodePop.this, mActivity);
					// After showing the code, the gift list is re-requested and its reply is
					// delivered to the caller's giftHandler with the same success and failure
					// codes.
					SystemService.getInstance().getGiftData(Util.getDeviceParams(mActivity), mGiftHandler, 10013, -10000);
					}else{
						Toast.makeText(mActivity, mActivity.getString(TwUtils.addRInfo("string", "swl_failed_to_receive")), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};

	};
}
