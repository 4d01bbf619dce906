/*
 * Factory that maps a SwlViewID constant to a new instance of the matching inner view, built for
 * the given activity. Any other id falls to the default branch and yields null, so callers must
 * handle a null result. Each created view is tagged with the current screen orientation from
 * SwlChangeCenterView.isPortrait() before it is returned, which ties this factory to the
 * registered view manager.
 */
package com.fenrelia.gamesdk.widget;

import android.app.Activity;

import com.fenrelia.gamesdk.widget.view.SwlInnerBindingEmail;
import com.fenrelia.gamesdk.widget.view.SwlInnerBindingPhone;
import com.fenrelia.gamesdk.widget.view.SwlInnerChangePwdView;
import com.fenrelia.gamesdk.widget.view.SwlInnerCustomserviceView;
import com.fenrelia.gamesdk.widget.view.SwlInnerFcmView;
import com.fenrelia.gamesdk.widget.view.SwlInnerForgetPwdView;
import com.fenrelia.gamesdk.widget.view.SwlInnerFragementPayCenterView;
import com.fenrelia.gamesdk.widget.view.SwlInnerPersonalCenterView;
import com.fenrelia.gamesdk.widget.view.SwlInnerResetPasswordView;
import com.fenrelia.gamesdk.widget.view.SwlRegisterByPhoneInnerView;
import com.fenrelia.gamesdk.widget.view.SwlViewID;

/**
 * 创建平台框架内部布局
 */
public class SwlCreateInnerView {
    @SuppressWarnings("unused")
    private static final String TAG = "TwCreateInnerView";

    /**
     * 获取布局界面
     *
     * @param type
     * @return
     */
    public static SwlFrameInnerView createInnerView(Activity activity,
                                                    int type) {
        // Starting at null lets an unknown type skip the orientation step and come back as null.
        SwlFrameInnerView contentView = null;
        // Case labels must be compile-time constants, so every SwlViewID id used here is a
        // constant int and each must be distinct or the switch will not compile.
        switch (type) {
            case SwlViewID.CUSTOM_SERVICE_VIEW_ID:
                contentView = new SwlInnerCustomserviceView(activity);
                break;
            // 我的
            case SwlViewID.PERSONAL_CENTER_VIEW_ID:
                contentView = new SwlInnerPersonalCenterView(activity);
                break;
            case SwlViewID.BINDING_PHONE_VIEW_ID:
                contentView = new SwlInnerBindingPhone(activity);
                break;
            case SwlViewID.FORGET_PASSWORD_VIEW_ID:
                contentView = new SwlInnerForgetPwdView(activity);
                break;
            case SwlViewID.RESET_PASSWORD_VIEW_ID:
                contentView = new SwlInnerResetPasswordView(activity);
                break;
            case SwlViewID.CHANGE_PASSWORD_VIEW_ID:
                contentView = new SwlInnerChangePwdView(activity);
                break;
            case SwlViewID.REGISTER_PHONE_VIEW_ID:
                contentView=  new SwlRegisterByPhoneInnerView(activity);
                break;
            case SwlViewID.FCM_VIEW_ID:
                contentView = new SwlInnerFcmView(activity);
                break;
            case SwlViewID.BINDING_EMAIL_VIEW_ID:
                contentView = new SwlInnerBindingEmail(activity);
                break;
            // 充值中心
            case SwlViewID.PAY_FOR_COIN_VIEW_ID:
                contentView = new SwlInnerFragementPayCenterView(activity);
                break;
            default:
                break;
        }
        if (contentView != null) {
            // Orientation is captured once at creation and this factory never updates it; with no
            // registered manager isPortrait() reports true, so views then start as portrait.
            contentView.setIsPortrait(SwlChangeCenterView.isPortrait());
        }
        return contentView;
    }

}
