/*
 * Builds a fresh, not yet initialized page for a view id. The panel helper calls initView later,
 * when it attaches the page.
 */
package com.fenneren.mobile.widget;

import android.app.Activity;

import com.fenneren.mobile.widget.view.TfzInnerBindingPhone;
import com.fenneren.mobile.widget.view.TfzInnerChangePwdView;
import com.fenneren.mobile.widget.view.TfzInnerFcmView;
import com.fenneren.mobile.widget.view.TfzInnerForgetPwdView;
import com.fenneren.mobile.widget.view.TfzInnerFragementPayCenterView;
import com.fenneren.mobile.widget.view.TfzInnerPersonalCenterView;
import com.fenneren.mobile.widget.view.TfzInnerResetPasswordView;
import com.fenneren.mobile.widget.view.TfzRegisterInnerView;
import com.fenneren.mobile.widget.view.TfzViewID;

/**
 * 创建平台框架内部布局: maps a view id of TfzViewID to its page. Any other id gives null.
 */
public class TfzCreateInnerView {

	public static TfzFrameInnerView createInnerView(Activity activity, int type) {
		// Stays null for any id that no case matches. createInnerViewData then returns null, and
		// the manager leaves its stack unchanged.
		TfzFrameInnerView contentView = null;
		switch (type) {
			// 注册
			case TfzViewID.REGISTER_VIEW_ID:
				// Each call creates a new instance, so pages never share state between visits.
				contentView = new TfzRegisterInnerView(activity);
				break;
			// 个人中心
			case TfzViewID.PERSONAL_CENTER_VIEW_ID:
				contentView = new TfzInnerPersonalCenterView(activity);
				break;
			case TfzViewID.CHANGE_PASSWORD_VIEW_ID:
				contentView = new TfzInnerChangePwdView(activity);
				break;
			case TfzViewID.BINDING_PHONE_VIEW_ID:
				contentView = new TfzInnerBindingPhone(activity);
				break;
			case TfzViewID.FORGET_PASSWORD_VIEW_ID:
				contentView = new TfzInnerForgetPwdView(activity);
				break;
			case TfzViewID.RESET_PASSWORD_VIEW_ID:
				contentView = new TfzInnerResetPasswordView(activity);
				break;
			case TfzViewID.FCM_VIEW_ID:
				contentView = new TfzInnerFcmView(activity);
				break;
			// 充值中心
			case TfzViewID.PAY_FOR_COIN_VIEW_ID:
				contentView = new TfzInnerFragementPayCenterView(activity);
				break;
			default:
				break;
		}
		return contentView;
	}

}
