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
        SwlFrameInnerView contentView = null;
        // Maps a type code to its view. Any code not listed returns null, so callers must handle a
        // null view.
        switch (type) {
            case 103:
                contentView = new SwlInnerCustomserviceView(activity);
                break;
            // 我的
            case 600:
                contentView = new SwlInnerPersonalCenterView(activity);
                break;
            case 603:
                contentView = new SwlInnerBindingPhone(activity);
                break;
            case 604:
                contentView = new SwlInnerForgetPwdView(activity);
                break;
            case 605:
                contentView = new SwlInnerResetPasswordView(activity);
                break;
            case 602:
                contentView = new SwlInnerChangePwdView(activity);
                break;
            case 102:
                contentView=  new SwlRegisterByPhoneInnerView(activity);
                break;
            case 608:
                contentView = new SwlInnerFcmView(activity);
                break;
            case 609:
                contentView = new SwlInnerBindingEmail(activity);
                break;
            // 充值中心
            case 9001:
                contentView = new SwlInnerFragementPayCenterView(activity);
                break;
            default:
                break;
        }
        // Orientation is taken from the display at creation time and is not updated by this method
        // afterwards.
        if (contentView != null) {
            contentView.setIsPortrait(SwlChangeCenterView.isPortrait());
        }
        return contentView;
    }

}
