/*
 * Coordinates account work for the login screens: login on a worker thread or blocking,
 * registration, password recovery, phone and email binding, password change, logout and a device
 * details upload, each through LoginService or SystemService. Static fields hold the shared state:
 * the services filled by the private constructor, the Handler that receives login result codes,
 * and one cached login dialog. init must run before requests that need the key and device id in
 * ApplicationContext, and several methods call it first. A successful login stores its LoginReturn
 * in SwlBaseInfo.gSessionObj, whose session id the binding, recovery and password-change calls
 * later read, then saves the account to preferences and starts the float view on the UI thread.
 */
package com.fenrelia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fenrelia.gamesdk.base.PhoneBaseInfoHelper;
import com.fenrelia.gamesdk.dialog.SwlLoginDialog;
import com.fenrelia.gamesdk.floatView.SwlFloatView;
import com.fenrelia.gamesdk.log.Log;
import com.fenrelia.gamesdk.net.context.ApplicationContext;
import com.fenrelia.gamesdk.net.model.CommenHttpResult;
import com.fenrelia.gamesdk.net.model.EncryptType;
import com.fenrelia.gamesdk.net.model.FastRegResult;
import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.model.RegisterModel;
import com.fenrelia.gamesdk.net.service.LoginService;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.utils.Constants;
import com.fenrelia.gamesdk.utils.ID;
import com.fenrelia.gamesdk.utils.PreferenceUtils;
import com.fenrelia.gamesdk.utils.TwUtils;
import com.fenneren.mobile.base.CommonFunctionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwlLoginControl {


    private static final String TAG = "TwLoginControl";
    /**
     * Created lazily by getInstance on its first call and reused after that.
     */
    private static SwlLoginControl mLoginControl = null;
    private static SystemService mSystemService;
    private static LoginService mLoginService;
    /**
     * Set by the caller through setmHandler; LoginThread posts its result codes here and skips
     * posting while it is null.
     */
    private static Handler mHandler;
    /**
     * One dialog is shared by both createLoginDialog overloads and getmLoginDialog; clearAllDialog
     * dismisses and clears it so the next create builds a new one.
     */
    private static SwlLoginDialog mLoginDialog = null;
    

    
    /**
     * Builds the dialog on first use with an empty account and password and isEncrypt true; later
     * calls return the cached one unchanged.
     */
    public static SwlLoginDialog getmLoginDialog(Activity context) {
        if (mLoginDialog == null) {
            createLoginDialog(context, "", "", true);
        }
        return mLoginDialog;
    }

    public static SwlLoginControl getInstance() {
        if (mLoginControl == null) {
            mLoginControl = new SwlLoginControl();
        }
        return mLoginControl;
    }

    /**
     * Private, so instances come only from getInstance; it fills the static services that the
     * network methods below call.
     */
    private SwlLoginControl() {
        mSystemService = new SystemService();
        mLoginService = new LoginService();
    }

    public static Handler getmHandler() {
        return mHandler;
    }

    public static void setmHandler(Handler mHandler) {
        SwlLoginControl.mHandler = mHandler;
    }

    /**
     * Runs the login on a new thread and returns at once; the outcome reaches the caller only
     * through mHandler.
     */
    public void startLoginThread(Context context, String account,
            String password, boolean isInput) {
        LoginThread thread = new LoginThread(context, account, password,
                isInput);
        thread.start();
    }

    /**
     * Holds the inputs of one login attempt. isInput true sends the password with EncryptType.no,
     * false sends it with EncryptType.md5.
     */
    public class LoginThread extends Thread {
        private String mAccount;
        private String mPassword;
        private boolean isInput;
        private Context mContext;

        public LoginThread(Context context, String mAccount, String mPassword,
                boolean isInput) {
            this.mAccount = mAccount;
            this.mPassword = mPassword;
            this.isInput = isInput;
            mContext = context;
        }

        @Override
        public void run() {
            // Starts as HANDLER_ERROR; success replaces it with 1 before it is posted.
            int what = Constants.HANDLER_ERROR;
            LoginReturn loginReturn;
            try {
                // init comes before login so the private key and UDID in ApplicationContext exist
                // when the request is built.
                init(mContext);
                loginReturn = mLoginService.login(mAccount, mPassword,
                        isInput ? EncryptType.no : EncryptType.md5, SwlBaseInfo.gAppId);
                // no response: the handler gets the network failure
                if (loginReturn == null) {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(Constants.HANDLER_NET_ERROR);
                    }
                    return;
                }
            } catch (Exception e) {
                // A thrown exception is handled like a missing response: only HANDLER_NET_ERROR is
                // posted, and the run ends.
                e.printStackTrace();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(Constants.HANDLER_NET_ERROR);
                }
                return;
            }
            // ret 1 is success: the response becomes the shared session object, swl_isLogout is
            // cleared, and the account is saved before the float view starts. mContext is cast to
            // Activity here and in the error branch, so it must be one.
            if (loginReturn.getRet() == 1) {
                what = loginReturn.getRet();
                SwlBaseInfo.gSessionObj = loginReturn;
                TwUtils.setSharePreferences(mContext, "swl_isLogout", false);
                startFloatViewService(((Activity) mContext), mAccount,
                        mPassword);
            } else {
                what = Constants.HANDLER_ERROR;

                // Copied into a final local so the Runnable can read it; the toast is posted to
                // the UI thread because run executes on the worker thread.
                final String errorMsg = loginReturn.getMsg();

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShow(mContext, errorMsg);
                    }
                });

            }
            // Reached after success or a server refusal; the network-failure paths returned
            // earlier after posting HANDLER_NET_ERROR.
            if (mHandler != null) {
                mHandler.sendEmptyMessage(what);
            }
        }
    }


    
    /**
     * Prefers the saved swl_account and swl_password pair; only when either is empty does it fall
     * back to the last entry of list. With both empty and list null or empty it returns a new
     * LoginInfo with nothing set, not null.
     */
    public static LoginInfo getLastLoginInfo(Context context,
            List<LoginInfo> list) {
        LoginInfo ret = new LoginInfo();
        String userName = TwUtils.getStringKeyForValue(context,
                "swl_account");
        String password = TwUtils.getStringKeyForValue(context,
                "swl_password");
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            ret.setU(userName);
            ret.setP(password);
        } else {
            if (list != null && list.size() > 0) {
                // The last entry is the most recently saved account, because
                // addInfoToSharePreferences appends the current account at the end.
                ret = list.get(list.size() - 1);
                Log.i(TAG, "u:" + ret.getU() + ", ");
            }
        }

        return ret;
    }

    
    
    public static SwlLoginDialog createLoginDialog(Activity context,
            String username, String password, boolean isEncrypt) {
        // The dialog is built and sized only once; later calls reuse it and only refresh the
        // account fields, so the size follows the screen at first creation.
        if (mLoginDialog == null) {
            mLoginDialog = new SwlLoginDialog(context);

            int widths = (int) TwUtils.getScreenWidth(context);
            int heights = (int) TwUtils.getScreenHeight(context);

            // Landscape takes about 64% of the width and 75% of the height, e.g. 1920x1080 gives
            // 1226x810. Portrait takes 95% of the width with content height, e.g. 1080 wide gives
            // 1026.
            if (widths > heights) {
                mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(
                        (int) (widths * 0.639), (int) (heights * 0.75)));
            } else {
                mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(
                        (int) (widths * 0.95),
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
            }

        }
        mLoginDialog.setAccountInfo(username, password, isEncrypt);

        return mLoginDialog;
    }

    
    
    /**
     * Sizes the dialog like the other overload, but fills the fields from getLastLoginInfo.
     */
    public static SwlLoginDialog createLoginDialog(Activity context,
            List<LoginInfo> list,  boolean isEncrypt) {
        LoginInfo lastUser = getLastLoginInfo(context, list);
        if (mLoginDialog == null) {
            mLoginDialog = new SwlLoginDialog(context);

            int widths = (int) TwUtils.getScreenWidth(context);
            int heights = (int) TwUtils.getScreenHeight(context);

            if (widths > heights) {
                mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(
                        (int) (widths * 0.639), (int) (heights * 0.75)));
            } else {
                mLoginDialog.setViewSize(new RelativeLayout.LayoutParams(
                        (int) (widths * 0.95),
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
            }

        }
        mLoginDialog.setAccountInfo(lastUser.getU(), lastUser.getP(),
                isEncrypt);

        // The list is set statically on SwlLoginDialog, so it applies to the cached dialog whether
        // or not it was just built.
        SwlLoginDialog.setList(list);
        return mLoginDialog;
    }

    /**
     * Blocking login on the calling thread, unlike startLoginThread. Returns 1 on success, the
     * server error code on refusal, and -100 when the call throws or returns null. isEncrypt true
     * sends EncryptType.no and false sends md5.
     */
    public int startAutoLogin(Context context, String account,
            String password, boolean isEncrypt) {
        LoginReturn loginReturn;
        int result = -100;
        try {
            init(context);
            loginReturn = mLoginService.login(account, password,
                    isEncrypt ? EncryptType.no : EncryptType.md5, SwlBaseInfo.gAppId);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        Log.i("nof", "login status : " + loginReturn);
        if (loginReturn != null) {
            if (loginReturn.getRet() == 1) {
                // On success the returned uid is stored under sp_username through PreferenceUtils
                // before the float view starts; context must be an Activity for the cast.
                SwlBaseInfo.gSessionObj = loginReturn;

                PreferenceUtils pu = PreferenceUtils.getInstance(context);
                pu.putString("sp_username", loginReturn.getUid());
                startFloatViewService(((Activity) context), account, password);
                result = 1;
            } else {

                // A refused auto-login sets swl_isLogout to true, the opposite of what a
                // successful LoginThread writes.
                TwUtils.setSharePreferences(context, "swl_isLogout", true);

                final String msg = loginReturn.getMsg();

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    }
                });
                result = loginReturn.getError();
            }
        }
        return result;
    }

    /**
     * 将登录帐号存入共享参数，已供登录界面下拉列表使用
     * 
     * @param account
     * @param password
     */
    public static void addInfoToSharePreferences(Context context,
            String account, String password) {
        // Returns early when the account equals swlGetAccount and the password equals the stored
        // swl_password, so repeating the same login leaves the saved list untouched.
        if (account.equals(SwlAPI.getInstance().swlGetAccount(context))
                && password.equals(TwUtils.getStringKeyForValue(context,
                        "swl_password"))) {
            return;
        }
        // This pair becomes the one getLastLoginInfo reads first.
        TwUtils.setSharePreferences(context, "swl_account",
                account);
        TwUtils.setSharePreferences(context, "swl_password",
                password);
        List<LoginInfo> firstInfoList = null;
        String listStr = TwUtils.getStringKeyForValue(context,
                "swl_info");
        // With nothing stored under swl_info it starts from an empty list.
        if (listStr != null) {
            firstInfoList = TwUtils.getLoginInfo(context, listStr);
        } else {
            firstInfoList = new ArrayList<LoginInfo>();
        }
        List<LoginInfo> mapList = new ArrayList<LoginInfo>();
        LoginInfo info = new LoginInfo();
        info.setU(account);
        info.setP(password);
        mapList.add(info);
        // Drops an earlier entry with the same user name so the account moves to the end. Example:
        // saved [a, b, c] and a login as b gives [a, c, b].
        for (int i = 0; i < firstInfoList.size(); i++) {
            if (firstInfoList.get(i).getU().equals(account)) {
                firstInfoList.remove(i);
            }
        }
        firstInfoList.addAll(mapList);
        // The list is turned into a string by saveLoginInfo and written back under swl_info, the
        // key read above.
        String jsonStr = TwUtils.saveLoginInfo(context,
                "swl_info", firstInfoList);
        TwUtils.setSharePreferences(context, "swl_info", jsonStr);
    }

    /**
     * Saves the account and shows the float view.
     * 
     * @param context
     * @param account
     * @param password
     */

    public void startFloatViewService(final Activity context,
            String account, String password) {
        // Credentials are saved only when both are non-empty; the float view starts either way.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            addInfoToSharePreferences(context, account, password);
        }

        // UI work is posted to the Activity's UI thread because callers such as LoginThread run on
        // a worker thread; swlUnLogout runs before the float view starts.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SwlAPI.getInstance().swlUnLogout();
                SwlFloatView.getInstance().startFloatView(context);
            }
        });

    }

    /**
     * Asks for a phone binding code for the account saved as swl_account with the current session
     * id. Needs gSessionObj set, usually by a login; returns the service status, or -1 when the
     * call throws.
     */
    public int startGetBindingPhoneCode(Context context, String phoneNumber) {

        int status = -1;
        try {
            status = mLoginService
                    .bindPhoneCode(TwUtils.getStringKeyForValue(context,
                            "swl_account"), SwlBaseInfo.gAppId, phoneNumber,
                            SwlBaseInfo.gSessionObj.getSessionid());

        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    /**
     * Email counterpart of the phone code request: same swl_account and session id, same -1 when
     * the call throws.
     */
    public int startGetBindingEmailCode(Context context, String emailNumber) {

        int status = -1;
        try {

            status = mLoginService.bindEmailCode(
                    TwUtils.getStringKeyForValue(context,
                            "swl_account"), SwlBaseInfo.gAppId, emailNumber,
                    SwlBaseInfo.gSessionObj.getSessionid());

        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    // 找回密码，第一步
    public int startFindPasswordCode(Context context, String username,
            String phoneNumber) {

        // Step one of recovery. On ret 1 the session id in the response is stored in gSessionObj,
        // creating a bare LoginReturn when none exists, because steps two and three read the
        // session id from there. Returns 1, the server error code, or -1 on exception, including a
        // null response.
        int status = -1;
        try {

            CommenHttpResult res = mLoginService.findPasswordCode(username,
                    phoneNumber, SwlBaseInfo.gAppId);
            if (res.getRet() == 1) {
                if (SwlBaseInfo.gSessionObj == null) {
                    LoginReturn login = new LoginReturn();
                    login.setSessionid(res.getSessionid());
                    SwlBaseInfo.gSessionObj = login;
                } else {
                    SwlBaseInfo.gSessionObj.setSessionid(res.getSessionid());
                }
                status = 1;
            } else {
                status = res.getError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    // 找回密码，第二步：验证验证码
    public int startPasswordCodeCheck(Context context, String phoneNumber,
            String verificationCode) {

        int status = -1;
        try {

            // Step two checks the code using the session id stored by step one; returns the
            // service status or -1 when the call throws.
            status = mLoginService.findPasswordCodeCheck(phoneNumber,
                    verificationCode, SwlBaseInfo.gAppId, SwlBaseInfo.gSessionObj.getSessionid());

        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    // 找回密码，第三步：设置新密码
    public int startFindPassword(Context context, String userName,
            String newPass) {

        int status = -1;
        try {

            // Step three sets the new password under the same session id; returns the service
            // status or -1.
            status = mLoginService.findPassword(userName, newPass, SwlBaseInfo.gAppId,
                    SwlBaseInfo.gSessionObj.getSessionid());

        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    // 上传用户信息
    public int startUploadInfo(String userName, String serverId) {

        // Sends the user name and server id with the app id; no session is read here, and -1 means
        // the call threw.
        int status = -1;
        try {
            status = mLoginService.uploadGameInfo(userName, SwlBaseInfo.gAppId, serverId);
        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "UploadInfo:" + status);
        return status;
    }

    /**
     * Finishes phone binding with the received code and the current session id; -1 when the call
     * throws.
     */
    public int startGetBindingPhone(Context context, String phone_code) {

        int status = -1;
        try {
            status = mLoginService.bindPhone(SwlBaseInfo.gAppId, phone_code,
                    SwlBaseInfo.gSessionObj.getSessionid());
        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    /**
     * Finishes email binding the same way as the phone binding, with -1 when the call throws.
     */
    public int startGetBindingEmail(Context context, String email_code) {

        int status = -1;
        try {
            status = mLoginService.bindEmail(SwlBaseInfo.gAppId, email_code,
                    SwlBaseInfo.gSessionObj.getSessionid());
        } catch (Exception e) {
            Log.i(TAG, "bindPhoneCode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.i("activity", "bindPhoneCodestatus:" + status);
        return status;
    }

    /**
     * Logout runs on its own thread and reports through SanWuLingCallBackListener.mLogoutListener:
     * 3 when the service returns 1, otherwise 2, including when it throws and the status stays -2.
     */
    public void startLogoutThread(final Context ctx) {
        new Thread(new Runnable() {
            public void run() {
                int logoutReturnStatus = -2;
                try {
                    init(ctx);
                    logoutReturnStatus = mLoginService.logout(SwlBaseInfo.gAppId);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "startLogoutThread exception:" + e.toString());
                }
                int what = 2;
                if (logoutReturnStatus == 1) {
                    what = 3;
                } else {
                    what = 2;
                }
                if (SanWuLingCallBackListener.mLogoutListener != null) {
                    SanWuLingCallBackListener.mLogoutListener.callback(what);
                }
            }

        }).start();
    }

    /**
     * Sends the stored swl_account, not the username argument, with the current session id.
     * Service result 1 becomes callback 1; every other value, including -99 left when the call
     * throws, becomes -1.
     */
    public void startChangePasswordThread(final Context ctx,
            final String username, final String password,
            final String newPassword) {

        new Thread(new Runnable() {
            public void run() {
                int modifyStatus = -99;
                try {
                    init(ctx);
                    modifyStatus = mLoginService.changePassword(
                            TwUtils.getStringKeyForValue(ctx,
                                    "swl_account"), password,
                            newPassword, SwlBaseInfo.gAppId, SwlBaseInfo.gSessionObj.getSessionid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("activity", "登录status:" + modifyStatus);
                int what = -1;
                if (modifyStatus == -1) {
                    what = -1;
                } else if (modifyStatus == -99) {
                    what = -1;
                } else if (modifyStatus == 1) {
                    what = 1;
                } else {
                    what = -1;
                }
                if (SanWuLingCallBackListener.mChangePasswordListener != null) {
                    SanWuLingCallBackListener.mChangePasswordListener
                            .callback(what);
                }
            }

        }).start();
    }

    /**
     * Blocking variant that skips init and returns the raw service status, or -1 if it throws; it
     * also sends swl_account rather than username.
     */
    public int startChangePassword(Context context, String username,
            String password, String newpassword) {

        int modifyStatus = -1;
        try {
            modifyStatus = mLoginService.changePassword(TwUtils
                    .getStringKeyForValue(context, "swl_account"),
                    password, newpassword, SwlBaseInfo.gAppId, SwlBaseInfo.gSessionObj.getSessionid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("TwLoginControl", "修改密码status:" + modifyStatus);
        return modifyStatus;
    }

    // ------------手机快速注册接口--------------

    public RegisterModel startphoneregister(Context context,
            String phonenumber, String password, String verificationCode,
            String phpsessionid) {
        // Registers with the session id from the verification step, not the phone number. The
        // phone number is saved as swl_account only when ret is 1. Returns the model as received,
        // or null when the call throws.
        RegisterModel result = null;
        int status = -99;
        try {
            result = mLoginService.registerByPhone(SwlBaseInfo.gAppId,
                    phpsessionid, password, verificationCode);
            if (result.getRet() == 1) {
                status = 1;
            } else {
                status = result.getError();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (status == 1) {
            TwUtils.setSharePreferences(context, "swl_account",
                    phonenumber);
        }
        return result;
    }

    public CommenHttpResult getRegisterVerificationCode(Context context,
            String phonenumber) {

        // Runs init, then requests a code for phonenumber; returns the result or null on
        // exception, so callers must check for null.
        CommenHttpResult httpresult = null;
        try {
            init(context);
            httpresult = mLoginService.getRegisterVerificationCode(SwlBaseInfo.gAppId, phonenumber);

        } catch (Exception e) {
            Log.d(TAG, "getregistervericationcode exception:" + e.toString());
            e.printStackTrace();
        }
        Log.d("tanwanregister", "getregistervericationcode:" + String.valueOf(httpresult));
        return httpresult;
    }

    // ------------手机快速注册结束--------------
    // ------------手机快速登录开始--------------
    public void getPhoneVerificationCode(String username, Handler handler) {
        // The service reports through handler; nothing is returned here.
        mLoginService.getLoginVerificationCode(username, handler);
    }

    /**
     * Agent and site ids are read from SwlBaseInfo.gContext, not from the context argument; the
     * outcome goes to handler.
     */
    public void doPhoneLogin(Context context, String verifyCode,
            String sessionid, Handler handler) {
        mLoginService.phoneLogin(verifyCode, sessionid,
                CommonFunctionUtils.getAgentId(SwlBaseInfo.gContext),
                CommonFunctionUtils.getSiteId(SwlBaseInfo.gContext),handler);
    }

    // ------------手机快速登录结束--------------
    public int startRegister(Context context, String username, String password) {
        // Maps the service result to caller codes: 1 becomes -92 and saves username as
        // swl_account, -6 becomes -95, -8 becomes -94, -3 becomes -93, -99 (also left when the
        // call throws) and -1000 pass through, and any other value returns 0.
        int result = -99;
        try {
            init(context);
            HashMap<String, String> extendMap = new HashMap<String, String>();
            // server_id is fixed at 1; the map also carries app, agent, site and corps ids.
            extendMap.put("server_id", "1");
            extendMap.put("appid", SwlBaseInfo.gAppId);
            extendMap.put("agent_id", CommonFunctionUtils.getAgentId(context));
            extendMap.put("placeid", CommonFunctionUtils.getSiteId(context));
            // corps_id comes from the base package's CommonFunctionUtils, while agent and site ids
            // come from the imported one.
            extendMap.put("corps_id", com.fenrelia.gamesdk.base.CommonFunctionUtils.getCorpsId(context));
            RegisterModel registerModel = mLoginService.register(username,
                    password, extendMap);
            if (registerModel.getRet() == 1) {
                result = 1;
            } else {
                result = registerModel.getError();
            }
        } catch (Exception e) {

            Log.i(TAG, "注册 exception:" + e.toString());
        }

        android.util.Log.i("swl", "registerStatus : " + result);
        int what = 0;
        if (result == 1) {
            what = -92;
            TwUtils.setSharePreferences(context, "swl_account", username);
        } else if (result == -6) {
            what = -95;
        } else if (result == -8) {
            what = -94;
        } else if (result == -3) {
            what = -93;
        } else if (result == -99) {
            what = -99;
        } else if (result == -1000) {
            what = -1000;
        }
        return what;
    }

    /**
     * Sends the same extend parameters as registration except corps_id; returns null when the call
     * throws.
     */
    public FastRegResult getRandomAccount(Context context) {
        // 生成随机账号
        FastRegResult fr = null;
        try {
            init(context);
            HashMap<String, String> extendMap = new HashMap<String, String>();
            extendMap.put("server_id", "1");
            extendMap.put("appid", SwlBaseInfo.gAppId);
            extendMap.put("agent_id", CommonFunctionUtils.getAgentId(context));
            extendMap.put("placeid", CommonFunctionUtils.getSiteId(context));
            fr = mSystemService.getRandomAccount(extendMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fr;

    }

    /**
     * Collects device details on a worker thread and uploads them with the session id.
     * swl_is_upload is set to false when the status is 1 and true otherwise, including when the
     * upload throws and the status stays 0.
     */
    public void uploadInfo(final Context context) {
        new Thread(new Runnable() {
            public void run() {

                String imei = PhoneBaseInfoHelper.getIMEI(context);
                String networkType = PhoneBaseInfoHelper
                        .getNetWorkType(context);
                String cpuHz = PhoneBaseInfoHelper.getMaxCpuFreq();
                String cpuCores = PhoneBaseInfoHelper.getNumCores() + "";
                String totalMemory = PhoneBaseInfoHelper
                        .getTotalMemory(context);
                // The IP address string is turned into an int by ip2int and sent as its decimal
                // text.
                String ipAddress = com.fenrelia.gamesdk.base.CommonFunctionUtils
                        .ip2int(com.fenrelia.gamesdk.base.CommonFunctionUtils.getStringIPAddress(context))
                        + "";
                // Uses element 1 of the array returned by getSysVersion.
                String androidVersion = PhoneBaseInfoHelper
                        .getSysVersion(context)[1];
                String agent_id = CommonFunctionUtils.getAgentId(context);
                int uploadStatus = 0;
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("imei", imei);
                param.put("networkType", networkType);
                param.put("cpuHz", cpuHz);
                param.put("cpuCores", cpuCores);
                param.put("totalMemory", totalMemory);
                param.put("ipAdress", ipAddress);
                param.put("androidVersion", androidVersion);
                param.put("agent_id", agent_id);
                try {
                    init(context);
                    uploadStatus = mSystemService.uploadBaseInfo(param,
                            SwlBaseInfo.gSessionObj.getSessionid());
                } catch (Exception e) {
                    Log.i(TAG, "uploadInfo exception:" + e.toString());
                }
                Log.i(TAG, "uploadStatus: " + uploadStatus);
                if (uploadStatus == 1) {
                    TwUtils.setSharePreferences(context, "swl_is_upload",
                            false);
                } else {
                    TwUtils.setSharePreferences(context, "swl_is_upload", true);
                }
            }
        }).start();
    }

    public void init(Context context) {
        // Runs only while UDID or privateKey is missing, so once both are set later calls do
        // nothing. A failed key fetch is caught and UDID is still built; if the key stays null the
        // next call repeats both steps.
        if (ApplicationContext.shareContext().UDID == null
                || ApplicationContext.shareContext().privateKey == null) {
            try {
                String privateKey = mSystemService.getPrivateKey(SwlBaseInfo.gAppId);
                ApplicationContext.shareContext().constructPrivateKey(privateKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // UDID is the aid and did joined by a dash, e.g. aid 12 and did 34 give "12-34".
            ApplicationContext.shareContext().UDID = new StringBuilder(
                    String.valueOf(ID.getAid(context)))
                    .append("-")
                    .append(ID.getDid(context))
                    .toString();
        }
    }

    /**
     * Dismisses and drops the shared dialog so the next createLoginDialog builds and sizes a new
     * one.
     */
    public static void clearAllDialog() {

        if (mLoginDialog != null) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

    }

}

/**
 * @Description 登录SDK控制类
 */
