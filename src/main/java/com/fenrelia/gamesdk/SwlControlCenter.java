/*
 * Serves as the single shared entry point the game calls for the SDK's account, payment, deeplink
 * and screenshot features. Most methods store the caller's listener in a static field of
 * SanWuLingCallBackListener, then hand the work to SwlLoginControl, PayUtils, LoginService or the
 * view switcher, and results reach the game through those static listeners. State is shared
 * through SwlBaseInfo globals (app id, key, context, session, orientation) and through the
 * preference keys "swl_account", "swl_info" and "swl_isLogout". initial fills the globals the
 * deeplink popup later reads. login records the activity that registerSuccess and sendMsgToLogin
 * reuse.
 */
package com.fenrelia.gamesdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.base.SwlAppInfo;
import com.fenrelia.gamesdk.deeplink.floatlink.SwlDeeplinkFloat;
import com.fenrelia.gamesdk.dialog.SecurityWarnNotifyDialog;
import com.fenrelia.gamesdk.dialog.SwlLoginDialog;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.net.service.LoginService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.pay.way.PayUtils;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.utils.Constants;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenrelia.gamesdk.widget.SwlChangeCenterView;
import com.fenrelia.gamesdk.widget.view.SwlViewID;
import com.fenneren.mobile.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwlControlCenter {
    private static final String TAG = "TwControlCenter";
    private TelephonyManager mTeleManager = null;
    /**
     * Login history parsed from the "swl_info" preference by login, reversed from its stored order
     * before it is handed to the login dialog.
     */
    private List<LoginInfo> mList;
    private static SwlControlCenter instance = null;
    /**
     * Cleared by cancelDialog and settable through setContinue; this class never reads it, so it
     * only matters to callers of isContinue().
     */
    private boolean isContinue = true;
    /**
     * Activity remembered by login; registerSuccess prefers it over its own argument, and
     * sendMsgToLogin reads agent and site ids from it, receiving null if login has not run yet.
     */
    private Activity mActivity;
    private LoginService mLoginService;

    public boolean isContinue() {
        return isContinue;
    }

    public void setContinue(boolean aContinue) {
        isContinue = aContinue;
    }

    /**
     * Passes both the previously held dialog and the incoming one to cancelDialog before keeping
     * the new one; autoLogin is what later shows the stored dialog.
     */
    public void setmDialog(Dialog mDialog) {
        CommonFunctionUtils.cancelDialog(this.mDialog);
        CommonFunctionUtils.cancelDialog(mDialog);
        this.mDialog = mDialog;
    }

    /**
     * Also clears isContinue, so isContinue() reports false after this call.
     */
    public void cancelDialog() {
        CommonFunctionUtils.cancelDialog(mDialog);
        isContinue = false;
    }

    /**
     * Loading dialog supplied through setmDialog; autoLogin shows it while the login task runs,
     * and dismissing it cancels that task.
     */
    private Dialog mDialog;

    private SwlControlCenter() {
        mLoginService = new LoginService();
    }


    /**
     * Creates the instance, and with it the LoginService, on the first call and returns the same
     * object afterwards.
     */
    public static SwlControlCenter getInstance() {

        if (instance == null) {
            instance = new SwlControlCenter();
        }

        return instance;
    }

    /**
     * Backed by a global SwlBaseInfo field, so the setting is shared with every reader of that
     * field rather than held per instance.
     */
    public boolean isRestartSwitchAccount() {

        return SwlBaseInfo.gIsRestartWhenSwitchAccount;
    }

    public void setRestartSwitchAccount(boolean isRestart) {
        SwlBaseInfo.gIsRestartWhenSwitchAccount = isRestart;
    }

    /**
     * This method is used to judge whether the user having successful logged in
     * the platform.
     *
     * @param ctx context used to read the stored account
     * @return true login else false unLogin
     */
    public boolean isLogin(Context ctx) {
        boolean log;


        // Logged in means only a non-empty "swl_account" preference; the session object is not
        // checked, so getSessionId can return null while this returns true.
        if (!TwUtils.getStringKeyForValue(ctx, "swl_account").equals("")) {
            log = true;
        } else {
            log = false;
        }

        return log;
    }

    /***
     * return account
     *
     * @return
     */
    public String getAccount(Context context) {
        String account = "";
        account = TwUtils.getStringKeyForValue(context, "swl_account");
        return account;
    }

    /**
     * This method is execute  pay platform.
     *
     * @param ctx      activity
     * @param listener pay result
     */
    public void pay(Context ctx, SanWuLingCallBackListener.OnPayProcessListener listener) {
        // The login check comes first: when no account is stored only a toast is shown, and the
        // listener is neither stored nor passed on.
        if (!isLogin(ctx)) {
            Toast.makeText(ctx, ctx.getString(TwUtils.addRInfo("string", "swl_no_login")),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A null listener leaves the previously registered pay listener in the static field, while
        // null itself is still passed to doPay.
        if (listener != null) {
            SanWuLingCallBackListener.mOnPayProcessListener = listener;
        }
        PayUtils.doPay(ctx, listener);
    }

    /**
     * This method is execute  exit platform.
     *
     * @param listener exit result
     */
    public void setOnExitPlatform(SanWuLingCallBackListener.OnExitPlatformListener listener) {
        // Only registers the listener; a null argument keeps the earlier one.
        if (listener != null) {
            SanWuLingCallBackListener.mExitPlatformListener = listener;
        }
    }

    /**
     * This method is used to inital the platform, Must!!
     *
     * @param info the platform info, such as appid,appKey and current context
     * @return 0 on success, -4 if the platform info is incomplete
     */
    public int initial(SwlAppInfo info) {
        int result = 0;

        // Any missing piece returns -4 before global state is touched, e.g. info with an app id
        // but a null key leaves SwlBaseInfo unchanged.
        if (info == null || info.getCtx() == null || info.getAppId() == null
                || info.getAppKey() == null) {
            return -4;
        }
        Log.i("swl", "inital333");

        // The rest of the SDK reads these globals; gSessionObj is reset so getSessionId and
        // getUserID return null until something sets it again.
        SwlBaseInfo.gAppId = info.getAppId();
        SwlBaseInfo.gAppKey = info.getAppKey();
        SwlBaseInfo.gContext = info.getCtx();
        MobilePlatformApplication.getApp();
        SwlBaseInfo.gSessionObj = null;

        Log.i("swl", "inital444");
        // Info upload runs only when the "swl_is_upload" preference is true.
        boolean isUpload = TwUtils.getStringKeyForBoolValue(info.getCtx(), "swl_is_upload");
        if (isUpload) {
            SwlLoginControl.getInstance().uploadInfo(info.getCtx());
        }
        Log.i("swl", "sdk version:" + getVersion());

        return result;
    }

    /***
     * set  screenOrientation
     *
     * @param screenOrientation 0 is portrait, 1 is landscape, else follows the sensor
     */
    int time = 0;

    /**
     * Only the portrait and landscape constants map to fixed orientations; SCREEN_ORIENTATION_AUTO
     * and any other value, e.g. 7, both become SCREEN_ORIENTATION_SENSOR. The result is stored
     * globally and is not applied to an activity here.
     */
    public void setScreenOrientation(int screenOrientation) {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (screenOrientation) {
            case SwlAPI.SCREEN_ORIENTATION_PORTRAIT:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 竖屏
                break;
            case SwlAPI.SCREEN_ORIENTATION_LANDSCAPE:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; // 横屏
                break;
            case SwlAPI.SCREEN_ORIENTATION_AUTO:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR; // 随传感器旋转
                break;

            default:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR; // 随传感器旋转
                break;
        }
        SwlBaseInfo.screenOrientation = orientation;
        // Counts calls so the log line shows how often the orientation was set.
        time++;
        Log.i("customui", "TwBaseInfo.screenOrientation ==" + SwlBaseInfo.screenOrientation + "time = " + time);
    }

    /***
     * This method serves to open normal login.
     *
     * @param activity    current activity
     * @param isInnerUser isInnerUser
     * @param account     account
     */
    public void login(Activity activity, boolean isInnerUser, String account) {
        /**
         * 检查是否有历史账户，如果历史账户不为空选择走登录或者网络登陆
         */
        mList = new ArrayList<LoginInfo>();
        // Hides the deeplink float and cancels any held dialog before deciding which login UI to
        // show.
        SwlDeeplinkFloat.getInstance().hideLinkFloat();
        mTeleManager = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);
        mActivity = activity;
        CommonFunctionUtils.cancelDialog(mDialog);
        String listStr = TwUtils.getStringKeyForValue(mActivity, "swl_info");
        mList = TwUtils.getLoginInfo(mActivity, listStr);
        // No stored history means a first login, so the login dialog opens with no account list.
        if (mList == null || mList.size() == 0) {
            android.util.Log.i("swl", "user login first");
            SwlLoginDialog d = SwlLoginControl.createLoginDialog(mActivity, null, false);
            d.show();
        } else {
            Collections.reverse(mList);
            String nofType = ImageUtils.getMetaData(mActivity, "TFZ_TYPE");
            android.util.Log.i("swl", "TwAPI.getInstance().twIsLogout() : " + SwlAPI.getInstance().swlIsLogout());
            android.util.Log.i("swl", "TFZ_TYPE : " + nofType);
            android.util.Log.i("swl", "SwlAPI.getInstance().swlIsLogout() = " + SwlAPI.getInstance().swlIsLogout() + "  TwUtils.getStringKeyForBoolValue(activity, Constants.SWL_ISLOGOUT) = " + TwUtils.getStringKeyForBoolValue(activity, "swl_isLogout"));
            // An explicit logout, from the stored "swl_isLogout" flag or from SwlAPI, forces the
            // account dialog, which can only be dismissed when the TFZ_TYPE meta-data equals "0";
            // otherwise the last login is replayed through autoLogin.
            if (TwUtils.getStringKeyForBoolValue(activity, "swl_isLogout") || SwlAPI.getInstance().swlIsLogout()) {
                SwlLoginDialog d = SwlLoginControl.createLoginDialog(mActivity, mList, false);
                d.setCancelable(false);
                if (nofType.equals("0")) {
                    d.setCancelable(true);
                }
                d.show();
            } else {
                // Replays the user and password of the entry getLastLoginInfo picks from the
                // history, passing isInnerUser as false.
                autoLogin(mActivity, SwlLoginControl.getLastLoginInfo(mActivity, mList).getU(),
                        SwlLoginControl.getLastLoginInfo(mActivity, mList).getP(), false);
            }
        }


    }

    /***
     * This method serves to log out of the platform.
     *
     * @param ctx  current activity
     * @param listener 回调
     */
    public void logout(Context ctx, SanWuLingCallBackListener.OnCallbackListener listener) {
        // The logout flag is persisted before the logout thread starts, so a later login call goes
        // to the account dialog instead of auto-login.
        TwUtils.setSharePreferences(ctx, "swl_isLogout", true);
        if (listener != null) {
            SanWuLingCallBackListener.mLogoutListener = listener;
        }
        SwlLoginControl.getInstance().startLogoutThread(ctx);
    }

    /***
     * This method serves to change the password.
     *
     * @param ctx    current activity
     * @param listener 回调
     */
    public void changePassword(Context ctx, String userName, String passwordOld, String passwordNew, SanWuLingCallBackListener.OnCallbackListener listener) {
        // Keeps any earlier listener when null is given; the request runs on SwlLoginControl's
        // password thread.
        if (listener != null) {
            SanWuLingCallBackListener.mChangePasswordListener = listener;
        }
        SwlLoginControl.getInstance().startChangePasswordThread(ctx, userName, passwordOld, passwordNew);
    }

    /**
     * 手机号注册接口
     */
    public void registerbyphone(Context ctx) {
        SwlChangeCenterView.toShowView(ctx, -1,
                SwlViewID.REGISTER_PHONE_VIEW_ID);
    }

    /**
     * 忘记密码接口
     *
     * @param ctx 上下文
     */
    public void enterForgetPwdCenter(Context ctx) {
        SwlChangeCenterView.toShowView(ctx, -1,
                SwlViewID.FORGET_PASSWORD_VIEW_ID);
    }

    /**
     * 该接口暂时不用
     *
     * @return -1
     */
    public int enterAppPromotion(Context ctx) {
        return -1;
    }

    /**
     * 上传服务器ID给后台服务器用
     *
     * @param serverID 需要上传的服务器id
     */
    public void uploadGameInfo(final String serverID) {
        // Runs on a new thread that reads the user name from the global session when it executes,
        // so a session must be set by then.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (this) {
                    SwlLoginControl.getInstance().startUploadInfo(
                            SwlBaseInfo.gSessionObj.getUname(), serverID);
                }
            }
        }).start();
    }

    /***
     * This method serves to open auto login.
     *
     * @param ctx         current activity
     * @param account     account
     * @param password    password
     * @param isInnerUser isInnerUser
     */
    public void autoLogin(final Context ctx, final String account, final String password, final boolean isInnerUser) {

        // 加载框关闭时取消登录任务，避免窗口泄露
        final android.os.AsyncTask<Void, Integer, Integer> asyncTask = new AsyncTask<Void, Integer, Integer>() {

            @Override
            protected Integer doInBackground(Void... params) {
                // The result code from startAutoLogin is passed unchanged to onPostExecute.
                int result = SwlLoginControl.getInstance().startAutoLogin(ctx,
                        account, password, isInnerUser);
                return result;
            }

            @Override
            protected void onPostExecute(Integer result) {
                // Runs on the UI thread: cancels the loading dialog, then, only if a login
                // listener is registered, shows the security warning for result 1 or a
                // network-error toast for any other code, and forwards the raw code as the
                // message's what value.
                CommonFunctionUtils.cancelDialog(mDialog);
                if (SanWuLingCallBackListener.mOnLoginProcessListener != null) {

                    if (result == 1) {
                        SecurityWarnNotifyDialog d = new SecurityWarnNotifyDialog(
                                ctx);
                        d.show("from_login", null);
                    } else {
                        ToastUtils.toastShow(
                                ctx,
                                ctx.getString(TwUtils.addRInfo("string",
                                        "swl_network_anomaly")));
                    }
                    SanWuLingCallBackListener.mOnLoginProcessListener
                            .sendEmptyMessage(result);
                } else {
                    Log.i(TAG, "TanWanCallBackListener.mOnLoginProcessListener = null");
                }
                super.onPostExecute(result);
            }
        };
        // When a loading dialog is held, dismissing it cancels the task and steps back in the view
        // stack; a cancelled AsyncTask skips onPostExecute, so no login message is sent.
        if (mDialog != null) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Log.i(TAG, "autoLogin: autoLogin dialog onDismiss listener");
                    if (asyncTask != null) {
                        asyncTask.cancel(true);
                    }
                    SwlChangeCenterView.back(ctx);
                }
            });
            mDialog.show();
        }

        // The dialog and its dismiss listener are set up before execution, so the listener is in
        // place before the task can finish.
        asyncTask.execute();
    }

    /***
     * if isLogin return the session ID else return null
     *
     * @param ctx activity
     */
    public String getSessionId(Context ctx) {
        String sessionId = null;
        // Null when no account is stored, and also when an account is stored but no session object
        // exists.
        if (isLogin(ctx)) {
            if (SwlBaseInfo.gSessionObj != null) {
                sessionId = SwlBaseInfo.gSessionObj.getSessionid();
            }
        } else {
            sessionId = null;
        }
        return sessionId;
    }

    /***
     * get User ID
     *
     * @return UserID if null return null
     */
    public String getUserID() {
        String uid = null;
        if (SwlBaseInfo.gSessionObj != null) {
            uid = SwlBaseInfo.gSessionObj.getUid();
        }
        return uid;
    }

    /***
     * get Version
     *
     * @return Version String
     */
    public String getVersion() {
        return "1.0";
    }

    /**
     * 设置注册接口
     */
    public void setRegisterListener(SanWuLingCallBackListener.OnCallbackListener l) {
        if (l != null) {
            // A null argument leaves any earlier registration listener in place.
            SanWuLingCallBackListener.mRegisterListener = l;
        }
    }

    /**
     * 注册成功后的自动登录接口
     */
    public void registerSuccess(final Context ctx, final String account, final String password, boolean isInnerUser) {
        // the login's activity keeps the ball and notices on the game; with no login, the given one
        autoLogin(mActivity != null ? mActivity : ctx, account, password, isInnerUser);
    }

    /**
     * 处理深度links
     */
    public void setDeeplink(Intent i) {
        // The float is scheduled only when the os and type query parameters both equal 1: it is
        // created after one second and destroyed after showDeeplinkFloatTime. A missing or
        // non-numeric parameter, e.g. ?os=1 with no type, throws inside the try and is only
        // logged.
        Uri uri = i.getData();
        if (uri != null) {
            Log.i("twDeeplink", uri.toString() + ":" + uri.getHost());
            try {
                int os = Integer.valueOf(uri.getQueryParameter("os"));
                int type = Integer.valueOf(uri.getQueryParameter("type"));
                Log.i("twDeeplink", "dispatchUri" + "buffer:" + os
                        + "type:" + type);
                if (os == 1 && type == 1) {
                    popupHandler.sendEmptyMessageDelayed(0, 1000);
                    popupHandler.sendEmptyMessageDelayed(1, showDeeplinkFloatTime);
                }
            } catch (Exception e) {
                Log.e("TwControlCenter", "Uri Parse Error");
            }
        }
    }

    /**
     * 30 * 60 * 1000 ms = 1,800,000 ms, so the float stays for 30 minutes after it is scheduled.
     */
    private int showDeeplinkFloatTime = 30 * 60 * 1000;
    /**
     * Message 0 creates the float on SwlBaseInfo.gContext cast to Activity, so initial must have
     * been given an Activity; message 1 destroys the float.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                SwlDeeplinkFloat.getInstance().createFloat(
                        (Activity) SwlBaseInfo.gContext);
            } else if (msg.what == 1) {
                SwlDeeplinkFloat.getInstance().destroyLinkFloat();
            }
        }
    };

    /**
     * 发送手机号登录消息
     *
     * @param phone   手机号
     * @param handler 结果回调
     */
    public void sendMsgToLogin(String phone, Handler handler) {
        // Agent and site ids come from the activity stored by login, and the result is delivered
        // to the caller's handler.
        mLoginService.sendMsgToLogin(phone,
                com.fenneren.mobile.base.CommonFunctionUtils.getAgentId(mActivity),
                com.fenneren.mobile.base.CommonFunctionUtils.getSiteId(mActivity), handler);

    }

    /**
     * 申请截屏权限
     * @param ctx 上下文
     */
    public void requestScreenShot(Context ctx) {
        // 5.0以上才能截屏
        int androidVersion = Build.VERSION.SDK_INT;
        // MediaProjectionManager exists from API 21; the capture permission result returns to the
        // activity's onActivityResult with Constants.REQUEST_SCREENSHOT, and ctx must be an
        // Activity for the cast to succeed.
        if (androidVersion >= 21) {
            android.util.Log.i("swl", "requestScreenShot");
            MediaProjectionManager projectionManager = (MediaProjectionManager) ctx.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            ((Activity) ctx).startActivityForResult(
                    projectionManager.createScreenCaptureIntent(),
                    Constants.REQUEST_SCREENSHOT);
        } else {
            ToastUtils.toastShow(ctx, ctx.getString(TwUtils.addRInfo("string", "swl_the_version_is_too_low_to_view_the_screen")));
        }
    }
}
