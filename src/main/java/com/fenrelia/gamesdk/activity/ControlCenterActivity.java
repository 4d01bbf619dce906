/*
 * Hosts the SDK's panel screen. When SwlBaseInfo.gAppId is blank it starts SDK initialisation with
 * itself as context and closes without building any view. Otherwise it builds a frame through
 * SwlPlatformPanelHelper, registers a SwlManageInnerView with the static SwlChangeCenterView and
 * opens the page chosen by the intent extras. Pay outcomes go to the shared pay listener:
 * onActivityResult reports 0 or -152, and onDestroy reports -152 while SwlBaseInfo.gIsPayCallback
 * is still false. When the pay-for-coin view was opened, finish shows a warning dialog first and
 * closes only from its callback.
 */
package com.fenrelia.gamesdk.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dalsatra.onecore.OneActivity;
import com.ss.android.common.applog.TeaAgent;
import com.fenrelia.gamesdk.SanWuLingCallBackListener;
import com.fenrelia.gamesdk.SwlAPI;
import com.fenrelia.gamesdk.SwlControlCenter;
import com.fenrelia.gamesdk.base.SwlAppInfo;
import com.fenrelia.gamesdk.dialog.SecurityWarnNotifyDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.log.TwUploadLog;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.utils.StringHelper;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.SwlFrameInnerView;
import com.fenrelia.gamesdk.widget.SwlManageInnerView;
import com.fenrelia.gamesdk.widget.SwlPlatformPanelHelper;
import com.fenrelia.gamesdk.widget.view.SwlViewID;

@SuppressLint("Override")
public class ControlCenterActivity extends OneActivity {
    /**
     * Set true in onDestroy and false in onResume, so other code can read whether this screen is
     * gone.
     */
    public static boolean isActivityDestroy;
    private static final String TAG = "ControlCenterActivity";
    protected SwlPlatformPanelHelper mHelper;
    protected SwlManageInnerView mHandleChange;

    /**
     * Kept from the "intent_view" extra because onDestroy and finish compare it with
     * PAY_FOR_COIN_VIEW_ID.
     */
    private int intentViewValue;

    /**
     * oncreate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The configured orientation is requested before the superclass sets up the window.
        setScreenOrientation();
        super.onCreate(savedInstanceState);
        // On this early exit mHelper and mHandleChange stay null, which is why onKeyDown and
        // onDestroy check them before use.
        if(StringHelper.isBlank(SwlBaseInfo.gAppId)){
            SwlAppInfo appInfo=new SwlAppInfo();
            appInfo.setCtx(this);
            SwlControlCenter.getInstance().initial(appInfo);
            finish();
            return;
        }
        mHelper = new SwlPlatformPanelHelper();
        mHelper.init(this);
        setContentView(mHelper.getFrameView());
        mHandleChange = new SwlManageInnerView(this, mHelper);
        SwlChangeCenterView.init(mHandleChange);
        // Both extras default to -1 when absent, and initCenterView uses the pair to choose the
        // page to show.
        int intentCategoryValue = getIntent().getIntExtra("intent_category", -1);
        intentViewValue = getIntent().getIntExtra("intent_view", -1);

        SwlChangeCenterView.initCenterView(intentCategoryValue, intentViewValue, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (mHandleChange != null) {
            SwlFrameInnerView content = mHandleChange.getCurrentContentView();
            result = content != null && content.onKeyDown(keyCode, event);
            // While a panel handler exists, back is always consumed, even when the content view
            // did not handle it. Other keys reach the superclass only if the content view returned
            // false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        if (result)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        isActivityDestroy = true;
        com.fenrelia.gamesdk.log.Log.i(TAG, "onDestroy");
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        // The static handler is cleared on destroy, except when this screen was opened for the
        // pay-for-coin view.
        if (SwlViewID.PAY_FOR_COIN_VIEW_ID != intentViewValue) {
            SwlChangeCenterView.init(null);
        }
        // Reporting here makes sure the pay listener receives a result when the screen closes
        // without one.
        callbackListener();
        super.onDestroy();
    }

    private void callbackListener() {
        // The flag stops a second report. After onActivityResult has reported, nothing is sent
        // here. Otherwise -152 is sent once and the flag is set.
        if (!SwlBaseInfo.gIsPayCallback) {
            if (null != SanWuLingCallBackListener.mOnPayProcessListener) {
                SanWuLingCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
            }
            SwlBaseInfo.gIsPayCallback = true;
        }
    }

    @Override
    protected void onResume() {
        isActivityDestroy = false;
        com.fenrelia.gamesdk.log.Log.i(TAG, "onResume");
        super.onResume();
        // Re-registers this screen's handler as the current one on every resume.
        SwlChangeCenterView.init(mHandleChange);
        // The log upload runs on its own thread so file work stays off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TwUploadLog.uploadLogFile();
            }
        }).start();
        TeaAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        TeaAgent.onPause(this);
    }

    /**
     * set screen
     */
    private void setScreenOrientation() {
        setRequestedOrientation(SwlBaseInfo.screenOrientation);
    }


    /**
     * be callback order status
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing is reported and the flag is left unchanged, so onDestroy may
        // still send -152.
        if (data == null)
            return;
        String payResult = data.getExtras().getString("resultCode");
        String msg = "";
        // Only a "success" resultCode, in any letter case, reports 0. Any other or empty value
        // reports -152 and shows the cancel text.
        if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
            msg = getString(TwUtils.addRInfo("string", "swl_order_success"));// 默认展示成功的文案
            if (SanWuLingCallBackListener.mOnPayProcessListener != null) {
                SanWuLingCallBackListener.mOnPayProcessListener.finishPayProcess(0);
            }
        } else {

            if (SanWuLingCallBackListener.mOnPayProcessListener != null) {
                SanWuLingCallBackListener.mOnPayProcessListener.finishPayProcess(-152);
            }
            msg = getString(TwUtils.addRInfo("string", "swl_order_cancel"));// 默认展示失败的文案
        }
        SwlBaseInfo.gIsPayCallback = true;
        //弹窗提示支付成功或失败
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(TwUtils.addRInfo("string", "swl_pay_result")));
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton(getString(TwUtils.addRInfo("string", "swl_dialog_closedown")), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ControlCenterActivity.this.finish();
                    }
                });
        // The dialog cannot be cancelled, so the close button is the only way out, and that button
        // finishes the activity.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        android.util.Log.i("swl", "controlCenterActivity--onRequestPermissionsResult()");
        SwlAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * finish
     */
    @Override
    public void finish() {
        // For the pay-for-coin view a SecurityWarnNotifyDialog is shown with "from_payment", and
        // the activity closes only when that dialog calls onClose.
        if (SwlViewID.PAY_FOR_COIN_VIEW_ID == intentViewValue) {
            try {
                SecurityWarnNotifyDialog dg = new SecurityWarnNotifyDialog(this);
                dg.show("from_payment", new SecurityWarnNotifyDialog.onCloseListener() {
                    @Override
                    public void onClose() {
                        close();
                    }
                });
            } catch (Exception e) {
            }

        } else {
            close();
        }


    }

    /**
     * close
     */
    public void close() {
        // Calls the superclass finish directly, skipping the override, so the dialog callback can
        // end the activity without showing the dialog again.
        super.finish();
    }
}
