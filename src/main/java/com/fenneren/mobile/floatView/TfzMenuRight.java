/*
 * A popup window that shows the floating button's right-side menu of four radio-button entries.
 * The constructor inflates the layout, wires the click and touch listeners and sizes the popup to
 * wrap its content. Tapping an entry either opens a web page or shows the personal centre and
 * stores an entry code in shared preferences, then dismisses the popup and posts message 10024
 * through the TfzFloatViewOntouch singleton. Every dismissal, whatever its cause, also posts 10025
 * with obj false to the handler given at construction.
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
import android.widget.RelativeLayout;

import com.fenneren.mobile.activity.TfzGameWebActivity;
import com.fenneren.mobile.base.R3;
import com.fenneren.mobile.floatView.onlistener.TfzFloatViewOntouch;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.mobile.utils.ImageUtils;
import com.fenneren.mobile.widget.TfzChangeCenterView;
import com.fenneren.mobile.widget.view.TfzViewID;

public class TfzMenuRight extends PopupWindow implements View.OnClickListener,
		View.OnTouchListener {

	/**菜单布局栏*/
	private View mMenuView;
	private Context mContext;
	/**菜单布局栏的父组件*/
	private RelativeLayout mParentView;

	/**菜单列表操控*/
	private RadioGroup mGroup;
	/**悬浮窗定义*/
	private ImageButton mFloatView;
	
	/**
	 * Receives the dismissal message; it must be non-null, because onDismiss dereferences it
	 * without a check.
	 */
	private Handler mHandler;
	
	/**菜单按钮*/
	private RadioButton mRbtnHomepage, mRbtnMSG, mRbtnGift, mRbtnDownload;

	public TfzMenuRight(Context context, Handler handler,
			ImageButton floatView) {
		this.mContext = context;
		mHandler = handler;
		this.mFloatView = floatView;

		this.initMenu();
	}

	private void initMenu() {
		// mParentView is never assigned in this class, so it is null here, and with attachToRoot
		// false the layout is inflated without a parent.
		mMenuView = LayoutInflater.from(mContext).inflate(R3.layout.tfz_floatview_right_bg,//悬浮窗右侧菜单布局
				mParentView,false);
		//菜单列表
		mGroup = (RadioGroup) mMenuView.findViewById(R3.id.tfz_rg_float_radiogroup_right);
		//个人中心
		mRbtnHomepage = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_homepage_right);
		//在线客服
		mRbtnMSG = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_msg_right);
		//我的礼包
		mRbtnGift = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_gift_right);
		//管家下载
		mRbtnDownload = (RadioButton) mMenuView.findViewById(R3.id.tfz_rbtn_float_suggest_right);

		// Touches on the whole group pass through onTouch, which can close the menu before any
		// button reacts.
		mGroup.setOnTouchListener(this);
		//用户中心
		mRbtnHomepage.setOnClickListener(this);
		//在线客服
		mRbtnMSG.setOnClickListener(this);
		//我的礼包
		mRbtnGift.setOnClickListener(this);
		//管家下载
		mRbtnDownload.setOnClickListener(this);

		setContentView(mMenuView);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);

		// Runs on every dismissal, including the ones called from onClick and onTouch, so the
		// handler always learns that the menu closed.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
                Message message = mHandler.obtainMessage();
                
                message.what = 10025; 
                message.obj  = false;
                mHandler.sendMessage(message);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// Online service opens only the web page; the other entries open the person centre.
		if (view != mRbtnMSG) {
			TfzChangeCenterView.toShowView(mContext, -1, TfzViewID.PERSONAL_CENTER_VIEW_ID);
		}
		// Each of the three non-MSG entries stores its own code under the same key: 10009, 10011
		// or 10012. The write happens after toShowView has already been called.
		if (view == mRbtnHomepage) {
			ImageUtils.setSharePreferences(mContext, "TFZ_personcenter_radiobutton_number",
					10009);
		} else if (view == mRbtnMSG) {
			// The URL comes from the static TfzBaseInfo.mKFUrl, and the title is a localized
			// string resource.
			Intent intent = new Intent(mContext,TfzGameWebActivity.class);
			intent.putExtra("url", TfzBaseInfo.mKFUrl);
			intent.putExtra("title", mContext.getString(R3.string.tfz_online_service));
			mContext.startActivity(intent);
		} else if (view == mRbtnGift) {
			ImageUtils.setSharePreferences(mContext, "TFZ_personcenter_radiobutton_number",
					10011);
		} else if (view == mRbtnDownload) {
			ImageUtils.setSharePreferences(mContext, "TFZ_personcenter_radiobutton_number",
					10012);
		}

		// Dismissing first triggers the 10025 message; 10024 goes out afterwards, and only if the
		// singleton's handler has been set.
		this.dismiss();
		TfzFloatViewOntouch.getInstance().sendFloatMessage(false,10024);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch to the group and its buttons, so a tap that does not
		// dismiss still reaches the clicked entry.
		if(event.getX() > mFloatView.getLeft()){
			this.dismiss();
		}		
		return false;
	}
}
