/*
 * Popup menu built from the left-side layout that offers notices, an online service page and three
 * personal-centre tabs. Each item click does its action, dismisses the menu and sends code 10024
 * through the touch listener. Any dismissal that reaches super.dismiss posts 10025 to the handler
 * given to the constructor, which clears the float view's menu flag and restarts its shrink timer.
 * Dismissal is skipped while the owning activity is destroyed or finishing.
 */
package com.fenrelia.gamesdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrelia.gamesdk.activity.SwlGameWebActivity;
import com.fenrelia.gamesdk.floatView.onlistener.SwlFloatViewOntouch;
import com.fenrelia.gamesdk.gamenotice.NoticeUtil;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.Constants;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.view.SwlViewID;

/**
 * 悬浮球选项事件
 */

public class SwlMenuLeft extends PopupWindow implements View.OnClickListener, View.OnTouchListener {
    /**
     * The floating button, used only for its left edge when deciding whether a touch on the group
     * dismisses the menu.
     */
    private ImageButton mFloatView;
    private RadioGroup mRGroup;
    private RadioButton mRbtnHomepage, mRbtnOnline, mRbtnMSG, mRbtnGift, mRbtnDownload;
    private View mMenuView;
    private Context mContext;
    /**
     * Handler that receives the 10025 message each time this menu is dismissed.
     */
    private Handler mHandler;

    public SwlMenuLeft(Context context, Handler handler, ImageButton floatView) {
        this.mContext = context;
        this.mHandler = handler;
        this.mFloatView = floatView;

        // 初始化控件
        initMenu();
    }

    // 初始化控件
    private void initMenu() {
        // 获取布局文件
        mMenuView = LayoutInflater.from(mContext).inflate(TwUtils.addRInfo("layout", "swl_floatview_left_bg"), null, false);

        // IDs are resolved from type and name strings through TwUtils.addRInfo rather than
        // generated R constants.
        mRGroup = (RadioGroup) mMenuView.findViewById(TwUtils.addRInfo("id", "swl_rg_float_radiogroup_left"));
        mRbtnHomepage = (RadioButton) mMenuView.findViewById(TwUtils.addRInfo("id", "swl_rbtn_float_homepage_left"));
        mRbtnMSG = (RadioButton) mMenuView.findViewById(TwUtils.addRInfo("id", "swl_rbtn_float_msg_left"));
        mRbtnGift = (RadioButton) mMenuView.findViewById(TwUtils.addRInfo("id", "swl_rbtn_float_gift_left"));
        mRbtnDownload = (RadioButton) mMenuView.findViewById(TwUtils.addRInfo("id", "swl_rbtn_float_suggest_left"));
        mRbtnOnline = (RadioButton) mMenuView.findViewById(TwUtils.addRInfo("id", "swl_rbtn_float_online_kf_left"));

        // 设置布局
        setContentView(mMenuView);
        // 触摸事件
        mRGroup.setOnTouchListener(this);

        mRbtnHomepage.setOnClickListener(this);
        mRbtnMSG.setOnClickListener(this);
        mRbtnGift.setOnClickListener(this);
        mRbtnDownload.setOnClickListener(this);
        mRbtnOnline.setOnClickListener(this);

        // 设置弹出框的宽和高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置悬浮球弹框消失的消息
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires for each dismissal that reaches super.dismiss. obj is set to false, but
                // the 10025 case in the float view reads only msg.what.
                Message m = mHandler.obtainMessage();
                m.what = 10025;
                m.obj = false;
                mHandler.sendMessage(m);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. Any view other than notices or online service falls into
        // the personal-centre branch.
        if (v == mRbtnMSG) {
            NoticeUtil.openNotice(mContext);
        } else if (v == mRbtnOnline) {
            Intent intent = new Intent(mContext, SwlGameWebActivity.class);
            // Passes whatever SwlBaseInfo.mKFUrl holds at click time, so it stays at its earlier
            // value until the background fetch succeeds.
            intent.putExtra("url", SwlBaseInfo.mKFUrl);
            intent.putExtra("title", mContext.getString(TwUtils.addRInfo("string", "swl_online_service")));
            mContext.startActivity(intent);
        } else {
            // Homepage, gift and download each store their own code under one preference key.
            SwlChangeCenterView.toShowView(mContext, -1, SwlViewID.PERSONAL_CENTER_VIEW_ID);
            // The centre is shown before the tab code is written. A clicked view that matches none
            // of the three tabs opens the centre without changing the stored code.
            if (v == mRbtnHomepage) {
                TwUtils.setSharePreferences(mContext, "swl_personcenter_radiobutton_number", Constants.FRAGMENT_HOMEPAGE);
            } else if (v == mRbtnGift) {
                TwUtils.setSharePreferences(mContext, "swl_personcenter_radiobutton_number", Constants.FRAGMENT_GIFT);
            } else if (v == mRbtnDownload) {
                TwUtils.setSharePreferences(mContext, "swl_personcenter_radiobutton_number", Constants.FRAGMENT_DOWNLOAD);
            }

        }
        // Dismissing first triggers the 10025 message through the listener. The touch listener is
        // then sent code 10024 with false, which clears its popup flag.
        dismiss();
        SwlFloatViewOntouch.getInstance().sendFloatMessage(false, 10024);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //消失
        if (event.getX() > mFloatView.getLeft()) {
            // Only touches on the radio group reach here, and any touch whose x is past the
            // button's left edge closes the menu.
            dismiss();
        }
        // Returning false lets the group and its buttons still handle the event, so one touch can
        // both dismiss and click.
        return false;
    }

    @Override
    public void dismiss() {
        // Non-Activity contexts always dismiss. For a destroyed or finishing activity the method
        // returns early, so the window stays and no 10025 message is sent.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        super.dismiss();
    }
}
