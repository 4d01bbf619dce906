/*
 * Builds the left-side menu from tfz_floatview_left_bg and wires its four radio buttons and the
 * group's touch listener. Clicks and dismissals report through the handler given by the floating
 * button's owner, which restarts or stops its shrink timer from those codes. A touch on the group
 * to the right of the floating button's left edge closes the menu.
 */
package com.fenneren.mobile.floatView;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenneren.mobile.activity.TfzGameWebActivity;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.floatView.onlistener.TfzFloatViewOntouch;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.view.TfzViewID;

/**
 * Popup menu opened beside the floating button when it is docked on the left. It is built once
 * and reused by TfzFloatMenuOnClick.
 */
public class TfzMenuLeft extends PopupWindow implements View.OnClickListener,
		View.OnTouchListener {

	/**菜单布局栏*/
	private View mMenuView;
	private Context mContext;

	/**菜单列表操控*/
	private RadioGroup mGroup;
	/**悬浮窗定义*/
	private ImageButton mFloatView;

	/**
	 * Receives the menu's close code; the dismiss listener uses it.
	 */
	private Handler mHandler;

	/**菜单按钮*/
	private RadioButton mRbtnHomepage, mRbtnMSG, mRbtnGift, mRbtnDownload;

	public TfzMenuLeft(Context context, Handler handler,
			ImageButton floatView) {
		this.mContext = context;
		mHandler = handler;
		this.mFloatView = floatView;

		this.initMenu();
	}

	private void initMenu() {
		mMenuView = LayoutInflater.from(mContext).inflate(R3.layout.tfz_floatview_left_bg,//悬浮窗左侧菜单布局
				null, false);
		//菜单列表
		mGroup = (RadioGroup) mMenuView.findViewById(R3.id.tfz_rg_float_radiogroup_left);
		//个人中心
		mRbtnHomepage = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_homepage_left);
		//在线客服
		mRbtnMSG = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_msg_left);
		//我的礼包
		mRbtnGift = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_gift_left);
		//管家下载
		mRbtnDownload = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_suggest_left);

		mGroup.setOnTouchListener(this);
		mRbtnHomepage.setOnClickListener(this);
		mRbtnMSG.setOnClickListener(this);
		mRbtnGift.setOnClickListener(this);
		mRbtnDownload.setOnClickListener(this);

		setContentView(mMenuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		// Every close sends what 10025 with obj false.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				Message message = mHandler.obtainMessage();
				message.what = 10025;
				// obj carries false with the 10025 code.
				message.obj = false;
				mHandler.sendMessage(message);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Online service opens only the web page; the other entries open the person centre on the
		// tab recorded under this key.
		if (view == mRbtnMSG) {
			Intent intent = new Intent(mContext, TfzGameWebActivity.class);
			// mKFUrl is set only after TfzFloatView's background fetch returns ret 1, so an early
			// tap passes whatever the field held before.
			intent.putExtra("url", TfzBaseInfo.mKFUrl);
			intent.putExtra("title", mContext.getString(R3.string.tfz_online_service));
			mContext.startActivity(intent);
		} else {
			TfzChangeCenterView.toShowView(mContext, -1, TfzViewID.PERSONAL_CENTER_VIEW_ID);
			if (view == mRbtnHomepage) {
				// Each of the three person-centre entries writes its own number under the same
				// key: 10009, 10011 or 10012.
				ImageUtils.setSharePreferences(mContext, "TFZ_personcenter_radiobutton_number",
						10009);
			} else if (view == mRbtnGift) {
				ImageUtils.setSharePreferences(mContext, "TFZ_personcenter_radiobutton_number",
						10011);
			} else if (view == mRbtnDownload) {
				ImageUtils.setSharePreferences(mContext, "TFZ_personcenter_radiobutton_number",
						10012);
			}
		}

		// dismiss fires the dismiss listener first, so 10025 goes out before 10024 is sent.
		this.dismiss();
		TfzFloatViewOntouch.getInstance().sendFloatMessage(false, 10024);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getX() > mFloatView.getLeft()) {
			this.dismiss();
		}
		// Returning false leaves the touch unconsumed, so the radio buttons still receive their
		// clicks.
		return false;
	}
}
