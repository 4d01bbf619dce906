/*
 * Wraps the SDK's account endpoints: login, registration, phone and email binding, verification
 * codes, password recovery and change, history-account lookup and logout. Every method builds a
 * form-encoded POST body for the same passport URL, with the operation chosen by the do field.
 * Each body carries a sign made by formatting MD5_SIGN with an app id, appending the current
 * millisecond timestamp and hashing the result; the raw time is sent too. Blocking methods return
 * a parsed model or an int code to the caller's thread. phoneLogin, getLoginVerificationCode and
 * sendMsgToLogin run the request on a new thread and report through an Android Handler message.
 */
package com.fenrelia.gamesdk.net.service;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenrelia.gamesdk.net.context.ApplicationContext;
import com.fenrelia.gamesdk.net.model.CommenHttpResult;
import com.fenrelia.gamesdk.net.model.EncryptType;
import com.fenrelia.gamesdk.net.model.HistoryLoginResult;
import com.fenrelia.gamesdk.net.model.LoginInfo;
import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.model.RegisterModel;
import com.fenrelia.gamesdk.net.net.HttpCallResult;
import com.fenrelia.gamesdk.net.net.HttpUtility;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.net.utilss.MD5;
import com.fenrelia.gamesdk.net.utilss.StringHelper;
import com.fenrelia.gamesdk.net.utilss.json.JsonUtility;
import com.fenrelia.gamesdk.net.utilss.reflection.ReflectionUtils;
import com.fenrelia.gamesdk.statistics.util.ToastUtils;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.Constants;
import com.fenrelia.gamesdk.utils.TwUtils;

import java.util.HashMap;
import java.util.List;

public class LoginService  extends BaseService {
    // Sign key template; %s is replaced by the app id before hashing with the timestamp
    private static final String MD5_SIGN = "YOUR_SIGN_KEY_HEAD#%s#YOUR_SIGN_KEY_TAIL";
    /**
     * Base address only; every request in this class posts to this base plus
     * /user/sdk_passport.php and differs only in its form fields.
     */
    private static final String API_URL = "https://sdkapi.gamesdk.example";

    /**
     * Blocking password login; call it off the main thread, since it performs the HTTP round trip
     * inline and returns the LoginReturn parsed from the response body.
     */
    public  LoginReturn  login(String user,String password,EncryptType encryptType,String appid) throws  Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        // The app id fills the %s slot, then the timestamp is appended before hashing; with appid
        // 5 and time 1000, the hashed text is the template with 5 in place of %s followed by 1000,
        // and the same time value is sent so the two match.
        sign=String.format(MD5_SIGN,appid);
        sign= MD5.getMD5String(sign+time);
        String    loginString=null;
        int       loginType=1;//2 when the password is already a 32-char digest
        // Only the length is checked: a 32-character password is sent as type 2, and anything
        // else, for example an 8-character one, as type 1.
        if(password.length()==32) loginType=2;
        // User name and password go through encodeParam, while appid and the numeric fields are
        // appended as given, so they must not contain & or =.
        loginString="sign="+sign+"&time="+time+"&do=login&uname="+encodeParam(user)+"&pwd="+encodeParam(password)+"&uuid="+encryptUDID()+"&type="+loginType+"&appid="+appid;
        String url = API_URL+"/user/sdk_passport.php";

        // Logs the URL with the user name and app id only; the password and sign are left out of
        // this line.
        Log.i("swl", "loginparams : " + API_URL+"/user/sdk_passport.php?uname="+user+"&appid="+appid);
        HttpCallResult result=callHttpRequestAndResponse(url,"utf8",loginString,HttpUtility.HttpMethod.POST);
        com.fenrelia.gamesdk.log.Log.i("swl", "login result = " + result);
        // Runs before parsing so that a failed result raised here never reaches the JSON step.
        this.transformsException(result);
        com.fenrelia.gamesdk.log.Log.i("swl","login result = "+result);
        LoginReturn loginReturnMode  =JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class),result.result);
        return  loginReturnMode;
    }

    /**
     * Asynchronous phone-code login: the caller gets no return value, only one message on handler,
     * either HANDLER_PHONELOGIN with a LoginReturn in obj or HANDLER_ERROR.
     */
    public  void  phoneLogin(final String code,final String sessionid,
                                             final String agent_id,final String place_id,final Handler handler)
    {
        // 手机快速登录
        String    sign  = null;
        // Reads the app id and context from SwlBaseInfo globals, so those must be set before this
        // is called.
        final String appid = SwlBaseInfo.gAppId;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appid);

        sign= MD5.getMD5String(sign+time);
        final String parameter = "sign="+sign+"&time="+time+"&do="+"check_login_phone_code&code="+encodeParam(code)+"&appid="+appid+"&phpsessid="+sessionid+"&agent_id="+agent_id+"&placeid="+place_id+"&uuid="+ Util.getDeviceParams(SwlBaseInfo.gContext)+"&model="+Build.MODEL;
        Log.i("swl","phoneloginparams : appid="+appid+"&agent_id="+agent_id+"&placeid="+place_id);
        // The HTTP call runs on this new thread; the handler's own thread receives the outcome.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpCallResult result = callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",parameter,HttpUtility.HttpMethod.POST);
                // Taken from handler so the message is already targeted at it; only what and obj
                // are filled in below.
                Message msg = handler.obtainMessage();
                Log.i("swl", "phoneLogin result : " + result.toString());
                try{
                    transformsException(result);
                    LoginReturn loginReturnMode =
                            JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class),result.result);
                    msg.obj = loginReturnMode;
                    msg.what = Constants.HANDLER_PHONELOGIN;
                }catch(Exception e){
                    e.printStackTrace();
                    msg.what = Constants.HANDLER_ERROR;
                }finally{
                    // In finally so the handler gets exactly one message on success or on any
                    // caught Exception; without it a failed parse would leave the caller waiting.
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * Reports a game login for a user and server. Returns ret when it equals 1 and otherwise the
     * error field: ret 1 gives 1, while ret 0 with error 7 gives 7.
     */
    public  int  uploadGameInfo(String userName,String appid,String serverId) throws  Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appid);
        sign= MD5.getMD5String(sign+time);
        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"loginlog&uname="+encodeParam(userName)+"&appid="+appid+"&server_id="+serverId+"&os=android";
        String  url = API_URL+"/user/sdk_passport.php";
        HttpCallResult result=callHttpRequestAndResponse(url,"utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        // Success and failure share one int, so a caller tells them apart only by comparing with
        // 1.
        return model.getRet()==1?model.getRet():model.getError();
    }

    /**
     * Blocking account registration. The app id and the channel fields are all taken from
     * registerInfo, and the parsed RegisterModel is returned.
     */
    public   RegisterModel   register(String user,String password,HashMap<String,String>   registerInfo)throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        String appid = registerInfo.get("appid");
        sign=String.format(MD5_SIGN,appid);
        sign= MD5.getMD5String(sign+time);
        String    params=null;


        // A key missing from registerInfo yields null, which string concatenation writes as the
        // text null, for example agent_id=null.
        String agent_id = registerInfo.get("agent_id");
        String placeid =registerInfo.get("placeid");
        String cplaceid = registerInfo.get("cplaceid");
        String adid = registerInfo.get("adid");
        String server_id = registerInfo.get("server_id");
        // reg_type is fixed at 1 here, and only user and password go through encodeParam.
        params="sign="+sign+"&time="+time+"&do="+"reg&uname="+encodeParam(user)+"&pwd="+encodeParam(password)+"&agent_id="+agent_id+"&placeid="+placeid
                +"&cplaceid="+cplaceid+"&adid="+adid+"&appid="+appid+"&server_id="+server_id+"&uuid="+encryptUDID()+"&reg_type="+1+"&model="+ Build.MODEL;
        HttpCallResult result=callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        // The call repeats below after logging, with the same result object, so it checks the same
        // state twice.
        this.transformsException(result);
        Log.i("swl","result.result : "+result.result);
        this.transformsException(result);
        RegisterModel model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class),result.result);
        return   model;
    }

    /**
     * Requests a registration SMS code and returns the whole CommenHttpResult, so the caller reads
     * ret, error and msg itself.
     */
    public   CommenHttpResult  getRegisterVerificationCode(String app_id,String account) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();

        sign=String.format(MD5_SIGN,app_id);
        sign= MD5.getMD5String(sign+time);
        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"get_reg_phone_code&os=android&phone="+encodeParam(account)+"&appid="+app_id+"&uuid="+encryptUDID();
        HttpCallResult result=callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        Log.i("gameregister",model.getMsg());
        return  model;
    }

    /**
     * Asynchronous counterpart for a login SMS code: the handler receives
     * HANDLER_GETPHONE_VERIFICATIONCODE with a CommenHttpResult, or HANDLER_ERROR after a failure
     * toast.
     */
    public   void  getLoginVerificationCode(final String account,final Handler handler){
        final String app_id = SwlBaseInfo.gAppId;
        long time = System.currentTimeMillis();
        String sign = String.format(MD5_SIGN, app_id);
        sign = MD5.getMD5String(sign + time);
        final String params = "sign=" + sign + "&time=" + time + "&do="
                + "get_login_phone_code&os=android&phone=" + encodeParam(account) + "&appid="+app_id+"&uuid="+Util.getDeviceParams(SwlBaseInfo.gContext);
        Log.i("swl","getPhoneVerificationCode() parameter : " + params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Obtained inside the worker thread, unlike sendMsgToLogin, which obtains its
                // message before starting the thread.
                final Message msg=handler.obtainMessage();
                HttpCallResult result = callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
                Log.i("swl", "result.result : " +result.result);
                try{
                    transformsException(result);
                    CommenHttpResult model =
                            JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
                    msg.obj=model;
                    msg.what = Constants.HANDLER_GETPHONE_VERIFICATIONCODE;
                }catch(Exception e){
                    ((Activity) SwlBaseInfo.gContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toastShow(SwlBaseInfo.gContext,SwlBaseInfo.gContext.getString(TwUtils.addRInfo("string","swl_failed_to_send_verification_code")));
                        }
                    });
                    msg.what = Constants.HANDLER_ERROR;
                    e.printStackTrace();
                }finally{
                    // Sends in every outcome, including after the toast is posted, so the caller
                    // always gets one reply.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    // 登入窗口获取历史账号
    public   List<LoginInfo>  getHistoryAccount(String appId,HashMap<String,String>  info,String platformType) throws  Exception
    {
        // The device id must be non-blank before any request is built; otherwise this throws
        // IllegalArgumentException without touching the network.
        if(StringHelper.isBlank(ApplicationContext.shareContext().UDID))
        {
            throw  new IllegalArgumentException("设备id不能为空");
        }
        String sign= null;
        long  time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign=MD5.getMD5String(sign+time);
        String  params=null;
        // Only app id 17 sends autogetuuid with the channel fields from info; every other id sends
        // the shorter getuuid request.
        if(appId.equals("17")){
            String agent_id = info.get("agent_id");
            String place_id = info.get("placeid");
            String cplaceid1 = info.get("cplaceid");
            String adid = info.get("adid");
            String server = info.get("server_id");
            params="sign="+sign+"&time="+time+"&do="+"autogetuuid"+"&os="+"android"+"&agent_id="+agent_id+"&placeid="+place_id
                    +"&cplaceid="+cplaceid1+"&adid="+adid+"&server_id="+server+"&reg_type="+1+"&uuid="+encryptUDID()+"&appid="+appId+"&mtype="+platformType;

        }
        else
        {
            // The info map is not read on this path, so it may be null for app ids other than 17.
            params="sign="+sign+"&time="+time+"&do="+"getuuid"+"&os="+"android"+"&uuid="+encryptUDID()+"&appid="+appId+"&mtype="+platformType;
        }
        String url=API_URL+"/user/sdk_passport.php";
        HttpCallResult  resultModel=callHttpRequestAndResponse(url,"utf8",params, HttpUtility.HttpMethod.POST);
        this.transformsException(resultModel);
        List<LoginInfo> lists = null ;
        /**** 如果有历史账号 ****/
        if( resultModel.result != null && resultModel.result.length() >= 10 ){
            HistoryLoginResult resultMode =
                    JsonUtility
                            .createStrongObjectFromJSON(ReflectionUtils.discoverType(HistoryLoginResult.class),resultModel.result);
            lists = resultMode.getData();
        }
        return lists;
    }

    /**
     * Binds an email using the user name and password, and returns the response body parsed
     * directly as an int.
     */
    public  int   bindMail(String user,String pwd,String email) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        // Here the template is hashed with the time as it stands, with no app id formatted into
        // it, and no appid field is sent.
        sign= MD5_SIGN;
        sign=MD5.getMD5String(sign+time);
        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"bindemail&uname="+encodeParam(user)+"&pwd="+encodeParam(pwd)+"&email="+encodeParam(email);
        HttpCallResult resultModel=callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(resultModel);
        // The body must be a plain integer; any JSON or other text makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt(resultModel.result);
    }

    /**
     * Requests a phone-binding code for the user. The phpsessid sent here is a caller-held session
     * value, and bindPhone sends a phpsessid alongside the code.
     */
    public   int  bindPhoneCode(String userName,String appId,String phoneNum,String sessionId) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);
        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"bind_phone_code"+"&os=android&uname="+encodeParam(userName)+"&phone="+encodeParam(phoneNum)+"&appid="+appId+"&phpsessid="+sessionId;
        Log.i("swl","parameter.parameter : uname="+userName+"&phone="+phoneNum+"&appid="+appId);
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        Log.i("swl","result.result : "+result.result);
        // Parses the body straight away with no transformsException step in between, then applies
        // the ret-or-error convention.
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();

    }

    /**
     * Submits the phone-binding code under the given session id; returns 1 on ret 1, or else the
     * server's error value.
     */
    public   int  bindPhone(String appId,String code,String sessionId) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"bind_phone&os=android&code="+encodeParam(code)+"&appid="+appId+"&phpsessid="+sessionId;
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();
    }
    /**
     * Email counterpart of bindPhoneCode: the same fields with email in place of phone, the same
     * direct parse and the same return convention.
     */
    public   int  bindEmailCode(String userName,String appId,String email,String sessionId) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"bind_email_code&os=android&uname="+encodeParam(userName)+"&email="+encodeParam(email)+"&appid="+appId+"&phpsessid="+sessionId;
        Log.i("swl","parameter.parameter : uname="+userName+"&email="+email+"&appid="+appId);
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        Log.i("swl","result.result : "+result.result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();

    }

    /**
     * Submits the email-binding code with the session id and applies the ret-or-error return after
     * transformsException.
     */
    public   int  bindEmail(String appId,String code,String sessionId) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"bind_email&os=android&code="+encodeParam(code)+"&appid="+appId+"&phpsessid="+sessionId;
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();

    }

    /**
     * Final step of mobile password recovery: sends the new password with the phpsessid session,
     * and returns 1 or the error value.
     */
    public  int  findPassword(String user,String newPassword,String appId,String phpsessid) throws Exception
    {
        String    sign  = null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"getpwd_mobile_reset"+"&uname="+encodeParam(user)+"&newpwd="+encodeParam(newPassword)+"&appid="+appId+"&os=android"+"&phpsessid="+phpsessid;
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();
    }

    /**
     * Asks for a recovery code for a user and phone pair, and returns the full model so the caller
     * can read its message or error.
     */
    public   CommenHttpResult  findPasswordCode(String user,String phone,String appId) throws Exception
    {
        String sign =null;
        long  time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String params=null;
        params="sign="+sign+"&time="+time+"&do="+"getpwd_mobile_code"+"&uname="+encodeParam(user)+"&phone="+encodeParam(phone)+"&appid="+appId+"&os=android";
        Log.i("915","findPasswordCode parameter = "+params);
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        Log.i("915","findPasswordCode result = "+result.toString());
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model;
    }

    /**
     * Checks a recovery code for the user under phpsessid; the same session value is also sent by
     * findPassword.
     */
    public   int   findPasswordCodeCheck(String user,String code,String appId,String phpsessid) throws Exception
    {
        String sign =null;
        long  time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String params=null;
        params="sign="+sign+"&time="+time+"&do="+"getpwd_mobile_check"+"&uname="+encodeParam(user)+"&code="+encodeParam(code)+"&appid="+appId+"&os=android"+"&phpsessid="+phpsessid;
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();
    }


    /**
     * Unlike the other int methods, this returns ret as is and never the error field, so a failure
     * shows only as a value other than 1.
     */
    public   int logout(String appId) throws Exception
    {
        String sign   = null;
        long   time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String params=null;
        params="sign="+sign+"&time="+time+"&do="+"unlogin"+"&&appid="+appId+"&os=android";
        HttpCallResult     result=this.callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php","utf8",params,HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet();
    }

    /**
     * Changes the password given the old one and a session id; all three user-supplied credentials
     * go through encodeParam.
     */
    public   int   changePassword(String user,String pwd,String newPassword,String appId,String sessionId) throws Exception
    {
        String     sign=null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String params=null;
        params="sign="+sign+"&time="+time+"&do="+"password&os=android&uname="+encodeParam(user)+"&pwd="+encodeParam(pwd)+"&newpwd="+encodeParam(newPassword)+"&appid="+appId+"&phpsessid="+sessionId;
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL + "/user/sdk_passport.php", "utf8", params, HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        CommenHttpResult model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);
        return model.getRet()==1?model.getRet():model.getError();
    }

    /**
     * Registers through a phone code under the phpsessid session; no user name is sent, and the
     * server's RegisterModel is returned as parsed.
     */
    public   RegisterModel  registerByPhone(String appId,String phpsessid,String psw,String code) throws Exception
    {
        String    sign=null;
        long      time=System.currentTimeMillis();
        sign=String.format(MD5_SIGN,appId);
        sign= MD5.getMD5String(sign+time);

        String    params=null;
        params="sign="+sign+"&time="+time+"&do="+"reg_phone"+"&os=android"+"&uuid="+encryptUDID()+"&pwd="+encodeParam(psw)+"&code="+encodeParam(code)+"&phpsessid="+phpsessid+"&appid="+appId+"&model="+ Build.MODEL;
        // Logs only the app id and device model, leaving out the password and code.
        Log.i("gameregister","parameter = appid="+appId+"&model="+Build.MODEL);
        HttpCallResult  result=this.callHttpRequestAndResponse(API_URL + "/user/sdk_passport.php", "utf8", params, HttpUtility.HttpMethod.POST);
        this.transformsException(result);
        RegisterModel model =
                JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class),result.result);
        return   model;
    }
    /**
     * Asynchronous login from a text message body: the handler receives HANDLER_PHONE_ENTER with a
     * LoginReturn, or HANDLER_ERROR.
     */
    public   void   sendMsgToLogin(final String msg, final String agent_id, final String place_id, final Handler handler)
    {
        String sign = null;
        long time = System.currentTimeMillis( );
        final String appid = SwlBaseInfo.gAppId;
        sign = String.format(MD5_SIGN, appid);
        sign = MD5.getMD5String(sign + time);
        // Obtained on the caller's thread and filled in later on the worker thread; each call gets
        // its own message.
        final Message msgs=handler.obtainMessage();
        final String params = "sign=" + sign + "&time=" + time + "&do="
                + "reg_msg" + "&os=android" + "&appid=" + appid+ "&msg=" + encodeParam(msg) + "&agent_id=" + agent_id + "&placeid=" + place_id +  "&uuid=" + Util.getDeviceParams(SwlBaseInfo.gContext)+"&model="+ Build.MODEL;

        Log.i("swl", "sendMsgToRegister() parameter : " + params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    final HttpCallResult result = callHttpRequestAndResponse(API_URL+"/user/sdk_passport.php", "utf8", params, HttpUtility.HttpMethod.POST);
                    Log.i("swl", "sendMsgToRegister() result.result : " +result.result);
                    // Parsing runs before transformsException here, so a body that fails the check
                    // can still reach the parser first; an exception from either step ends in the
                    // catch.
                    LoginReturn model = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class),result.result);
                    transformsException(result);
                    msgs.obj=model;
                    msgs.what = Constants.HANDLER_PHONE_ENTER;
                }catch(Exception e){
                    e.printStackTrace();
                    msgs.what = Constants.HANDLER_ERROR;
                }
                // Outside any finally block, yet still reached after a failure, because the catch
                // handles every Exception and then falls through to this send.
                handler.sendMessage(msgs);
            }
        }).start();
    }
}
