/*
 * Builds signed query strings for a game SDK backend, sends them through
 * callHttpRequestAndResponse inherited from BaseService, and parses the JSON replies into model
 * beans. Most methods hash a format template around the app id, append a timestamp to it, and send
 * that sign together with the same time value and a "do" action. Blocking methods return the
 * parsed bean or raw body. The Handler-based methods start a new Thread and post a Message
 * carrying either the caller's success code or its error code. Several methods read
 * SwlBaseInfo.gAppId and gSessionObj, so both must be set before those methods are called.
 */
package com.fenrelia.gamesdk.net.service;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.fenrelia.gamesdk.net.context.ApplicationContext;
import com.fenrelia.gamesdk.net.model.AlreadyReadJBean;
import com.fenrelia.gamesdk.net.model.CustromServiceReturn;
import com.fenrelia.gamesdk.net.model.DownLoadFragmentJBean;
import com.fenrelia.gamesdk.net.model.FastRegResult;
import com.fenrelia.gamesdk.net.model.GiftCodeJBean;
import com.fenrelia.gamesdk.net.model.GiftFragmentJBean;
import com.fenrelia.gamesdk.net.model.LoginReturn;
import com.fenrelia.gamesdk.net.model.MsgFragmentJBean;
import com.fenrelia.gamesdk.net.model.PrivateKeyResult;
import com.fenrelia.gamesdk.net.model.ShowPopImgData;
import com.fenrelia.gamesdk.net.model.TwNewAppVersionInfo;
import com.fenrelia.gamesdk.net.net.HttpCallResult;
import com.fenrelia.gamesdk.net.net.HttpUtility;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.net.utilss.MD5;
import com.fenrelia.gamesdk.net.utilss.json.JsonUtility;
import com.fenrelia.gamesdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Every request in this class goes through BaseService helpers: callHttpRequestAndResponse,
 * transformsException and encryptUDID.
 */
public class SystemService extends BaseService {

    /**
     * Appended to the IMEI to form the sign in uploadBaseInfo, which uses no timestamp.
     */
    private static final String UPLOAD_KEY = "YOUR_UPLOAD_KEY";

    /**
     * Created on the first getInstance call and reused afterwards; the class keeps no per-request
     * state in fields.
     */
    private static SystemService mInstance;

    public static SystemService getInstance() {

        if (mInstance == null) {
            mInstance = new SystemService();
        }
        return mInstance;
    }
    /**
     * app版本升级检查，返回版本信息，如带有密钥则构建私钥
     * 
     * @param appId
     *            app编码
     * @param version
     *            当前版本
     * @param agentId
     *            渠道编码
     * @return
     */
    public TwNewAppVersionInfo checkAppUpdate(String appId, String version, String agentId) throws Exception {

        HttpCallResult result = null;
        // Milliseconds here, unlike fcm, upDataToServer and getCertificationSwitch, which divide
        // by 1000. For time = 12345, the sign is the MD5 of the formatted template string followed
        // by "12345".
        long time = System.currentTimeMillis();
        // The same time value goes into both the hash and the time parameter, so the two must
        // never be computed separately.
        String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appId) + time);// 验签
        String parameter = "sign=" + sign + "&time=" + time + "&do=update" + "&appid=" + appId + "&version=" + version + "&agent_id="+agentId;
        result = this.callHttpRequestAndResponse("https://api.sdk-service.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
        // Runs before parsing, so the JSON step only sees a result that passed this check.
        transformsException(result);

        TwNewAppVersionInfo info = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(TwNewAppVersionInfo.class), result.result);
        // TextUtils.isEmpty covers both null and "", so a reply without a key leaves the current
        // private key in ApplicationContext untouched.
        if(!TextUtils.isEmpty(info.getKey())){
        	ApplicationContext.shareContext().constructPrivateKey(info.getKey());
        }
        return info;
    }
    
    /**
     * 获取弹窗图片
     * @param game_id
     * @param device_id
     * @return
     */
    public synchronized ShowPopImgData getShowPopImgData(String game_id, String device_id) throws Exception {
    	HttpCallResult result = null;
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
				game_id) + time);// 验签
		// Unlike getNotice, which sends the id as game_id, this request sends it as appid.
		String parameter = "sign=" + sign + "&time=" + time + "&do=" + "news" + "&os=android"
				+ "&appid=" + game_id + "&device_id=" + device_id;
		Log.i("swl", "parameter : " + parameter);
		Log.i("ad","url: " + "https://api.sdk-service.example/api/sdk/game.php" +"?"+ parameter);
		result = this.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/game.php",
				"utf8", parameter,
				HttpUtility.HttpMethod.GET);

		transformsException(result);

		ShowPopImgData obj = JsonUtility
				.createStrongObjectFromJSON(
						ReflectionUtils
								.discoverType(ShowPopImgData.class),
						result.result);
    	
    	return obj;
    }

    /**
     * 获取公告数据
     * @param game_id
     * @param device_id
     * @return
     */
    public synchronized String getNotice(String game_id, String device_id) throws Exception {
    	// Blocking call, synchronized on the singleton, so concurrent callers of the synchronized
    	// methods run one at a time.
    	HttpCallResult result = null;
    	long time = System.currentTimeMillis();
    	String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
    			game_id)+time);//验签
    	String parameter = "sign="+sign+"&time="+time+"&do=" + "getNoticeList" + "&os=android" + "&game_id=" + game_id + "&device_id=" + device_id;
    	Log.i("swl", "parameter : "+parameter);
    	Log.i("ad","url: " + "https://api.sdk-service.example/api/sdk/get_notice.php" +"?"+ parameter);
    	result = this.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/get_notice.php", "utf8", parameter, HttpUtility.HttpMethod.GET);

    	transformsException(result);
    	
    	// Returns the raw response body unparsed; the caller is responsible for interpreting the
    	// notice list JSON.
    	return result.result;
    }

    /**
     * 获取公告是否已经阅读
     */
    public void getMsgIsAlreadyRead(final String game_id, final String device_id, 
    		final Handler msgReadHandler, final int what, final int error, 
    		final String phpsessid, final String notice_id, final String username, final String userid){
		// Each call starts its own thread; the sign and timestamp are computed inside it, so time
		// reflects when the request is actually built.
		new Thread(new Runnable() {

			public void run() {
				HttpCallResult result = null;
				long time = System.currentTimeMillis();
				String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
						game_id) + time);// 验签
				// The notice id and session fields passed by the caller are sent as given; any
				// that are null become the text "null" through string concatenation.
				String parameter = "sign=" + sign + "&time=" + time + "&do=" + "notice_read"
						+ "&os=android" + "&from=" + "u8" + "&appid="
						+ game_id + "&device_id=" + device_id
						+ "&notice_id=" + notice_id +
						"&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid;
				result = SystemService.this
						.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				// obtainMessage binds the Message to msgReadHandler, so sendMessage delivers it on
				// that handler's thread rather than this worker thread.
				Message msg = msgReadHandler.obtainMessage();
				try {

					transformsException(result);

					AlreadyReadJBean obj = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(AlreadyReadJBean.class),
									result.result);
					Log.i("swl", "AlreadyReadJBean : " + obj);
					// On success what is the caller's code and obj holds the parsed bean; on
					// failure only what is set to error, and obj stays null.
					msg.what = what;
					msg.obj = obj;
				} catch (Exception e) {
					msg.what = error;
					e.printStackTrace();
				}
				// Sent after the try/catch, so both the success and the error message reach the
				// handler.
				msgReadHandler.sendMessage(msg);
			}

		}).start();
    }
    
    /**
     * 获取公告数据
     * @param device_id
     * @param msgHandler
     * @param what
     * @param error
     */
    public void getMsgData(final String device_id, final Handler msgHandler,
			final int what, final int error) {
		// gAppId and gSessionObj are read on the calling thread before the worker starts, so their
		// values are captured at call time. gSessionObj must be non-null here, or this line throws
		// before any thread exists.
		final String appid = SwlBaseInfo.gAppId;//get app id
		final String parameter;
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
				appid) + time);//验签
		parameter = "sign=" + sign + "&time=" + time + "&do=" + "notice"
				+ "&os=android" + "&from=" + "u8" + "&appid="
				+ appid + "&device_id=" + device_id +
				"&phpsessid=" + SwlBaseInfo.gSessionObj.getSessionid() + "&username=" + SwlBaseInfo.gSessionObj.getUname() +
				"&userid=" + SwlBaseInfo.gSessionObj.getUid();
		

		// Only the network call and parsing run off the calling thread; the parameter string is
		// already fixed.
		new Thread(new Runnable() {

			public void run() {
				HttpCallResult result = null;
				result = SystemService.this
						.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Message msg = msgHandler.obtainMessage();
				try {

					transformsException(result);

					MsgFragmentJBean obj = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(MsgFragmentJBean.class),
									result.result);
					Log.i("swl", "msg : "+obj);
					msg.what = what;
					msg.obj = obj;
				} catch (Exception e) {
					msg.what = error;
					e.printStackTrace();
				} finally {
					// The finally block guarantees that exactly one message is posted whether
					// parsing succeeded or failed.
					msgHandler.sendMessage(msg);
				}
			}

		}).start();

	}
    
    /**
     * 获取下载页面数据
     * @param device_id
     * @param suggestHandler
     * @param what
     * @param error
     */
    public void getDownLoadData(final String device_id, final Handler suggestHandler,
			final int what, final int error) {
		// Same flow as getMsgData, but the gamelist request sends no session, username or userid
		// fields, so gSessionObj is not needed.
		final String appid = SwlBaseInfo.gAppId;//get app id
		final String parameter;
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
				appid) + time);//验签
		parameter = "sign=" + sign + "&time=" + time + "&do=" + "gamelist"
				+ "&os=android" + "&from=" + "u8" + "&appid="
				+ appid + "&device_id=" + device_id;
		

		new Thread(new Runnable() {

			public void run() {
				HttpCallResult result = null;
				result = SystemService.this
						.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Message msg = suggestHandler.obtainMessage();
				try {

					transformsException(result);

					DownLoadFragmentJBean obj = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(DownLoadFragmentJBean.class),
									result.result);
					msg.what = what;
					msg.obj = obj;
				} catch (Exception e) {
					msg.what = error;
					e.printStackTrace();
				} finally {
					suggestHandler.sendMessage(msg);
				}
			}

		}).start();

	}
    
    /**
     * 获取礼包下载礼包的数据
     * @param device_id
     * @param giftHandler
     * @param what
     * @param error
     */
    public void getGiftData(final String device_id, final Handler giftHandler,
			final int what, final int error) {
		// Requires gSessionObj to be set, because the session id, name and uid are read here on
		// the calling thread.
		final String appid = SwlBaseInfo.gAppId;//get app id
		long time = System.currentTimeMillis();
		String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
				appid) + time);//验签
		final String parameter = "sign=" + sign + "&time=" + time + "&do=" + "gamecode"
				+ "&os=android" + "&from=" + "u8" + "&appid="
				+ appid + "&device_id=" + device_id +
				"&phpsessid=" + SwlBaseInfo.gSessionObj.getSessionid() + "&username=" + SwlBaseInfo.gSessionObj.getUname() +
				"&userid=" + SwlBaseInfo.gSessionObj.getUid();
		

		new Thread(new Runnable() {

			public void run() {
				HttpCallResult result = null;
				result = SystemService.this
						.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				// Logs the raw body before transformsException runs, so failed replies are also
				// printed.
				Log.i("swl","https://api.sdk-service.example/api/sdk/game.php"+"::result.result : "+result.result);
				Message msg = giftHandler.obtainMessage();
				try {

					transformsException(result);

					GiftFragmentJBean obj = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(GiftFragmentJBean.class),
									result.result);
					msg.what = what;
					msg.obj = obj;
				} catch (Exception e) {
					msg.what = error;
					e.printStackTrace();
				} finally {
					giftHandler.sendMessage(msg);
				}
			}

		}).start();

	}
    
    /**
     * 根据礼包ID获取礼包码
     * @param game_id
     * @param device_id
     * @param hd
     * @param popHandler
     */
    public synchronized void getGiftCodeData(final String game_id, final String device_id, final String hd, final String phpsessid,
    		final Handler popHandler, final int what, final int error, final String username, final String userid) {
    	// The synchronized modifier only covers starting the thread; the request itself runs
    	// unsynchronized on the new thread.
    	new Thread(new Runnable() {

			public void run() {
                HttpCallResult result = null;
		    	long time = System.currentTimeMillis();
		    	String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
		    			game_id)+time);//验签
		    	// hd is forwarded unchanged alongside the caller-supplied session id, username and
		    	// userid.
		    	String parameter = "sign="+sign+"&time="+time+"&do=" + "get_gamecode" + "&os=android" + "&from=" + "u8" + "&appid=" + game_id + 
		    			"&device_id=" + device_id + "&hd=" + hd +
		    			"&phpsessid=" + phpsessid + "&username=" + username + "&userid=" + userid;
				result = SystemService.this
						.callHttpRequestAndResponse("https://api.sdk-service.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Message msg = popHandler.obtainMessage();
				try {
					transformsException(result);

					GiftCodeJBean obj = JsonUtility
							.createStrongObjectFromJSON(
									ReflectionUtils
											.discoverType(GiftCodeJBean.class),
									result.result);
					
					msg.what = what;
					msg.obj = obj;
				} catch (Exception e) {
					msg.what = error;
					e.printStackTrace();
				} finally {
					popHandler.sendMessage(msg);
				}
			}

		}).start();
       
    }
    
    /**
     * Get the key for encrypt the token required from coin service.
     */
    public String getPrivateKey(String game_id) throws Exception {
        HttpCallResult result = null;
        long time = System.currentTimeMillis();
        String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
        		game_id)
                + time);// 验签
        String parameter = "sign=" + sign + "&time=" + time + "&do="
                + "getprivkey" + "&os=" + "android" + "&appid="
                + game_id;

        // Posts to the passport endpoint, the same one checkAppUpdate uses, with do=getprivkey.
        result = callHttpRequestAndResponse("https://api.sdk-service.example/user/sdk_passport.php", "utf8",
                parameter, HttpUtility.HttpMethod.POST);

        transformsException(result);

        PrivateKeyResult obj = JsonUtility
                .createStrongObjectFromJSON(
                        ReflectionUtils
                                .discoverType(PrivateKeyResult.class),
                        result.result);
        
        // Only the pri_k2 field of the parsed reply is returned; the other fields of
        // PrivateKeyResult are discarded.
        return obj.getPri_k2();
    }
    
	/**
	 * 获取"获取随机用户名接口"返回值
	 */
	public FastRegResult getRandomAccount(HashMap<String, String> paramsMap)
			throws Exception {
		HttpCallResult result = null;
		long time = System.currentTimeMillis();
		// The sign uses paramsMap's "appid"; a missing key yields null, which String.format
		// renders as "null" inside the template.
		String sign = MD5.getMD5String(String
				.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", paramsMap.get("appid")) + time);// 验签
		// Absent map entries are concatenated as the text "null". For example, a map without
		// "adid" produces "&adid=null" in the query.
		String parameter = "sign=" + sign + "&time=" + time + "&do="
				+ "fastreg" + "&os=android"
				+ "&agent_id=" + paramsMap.get("agent_id") + "&placeid="
				+ paramsMap.get("placeid") + "&cplaceid="
				+ paramsMap.get("cplaceid") + "&adid=" + paramsMap.get("adid")
				+ "&appid=" + paramsMap.get("appid") + "&uuid=" + encryptUDID()
				+ "&server_id=" + paramsMap.get("server_id") +
				"&reg_type=" + "1" + "&model=" + android.os.Build.MODEL;
		Log.i("swl", "getRandomAccount.parameter : "+parameter);
		result = callHttpRequestAndResponse("https://api.sdk-service.example/user/sdk_passport.php", "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		transformsException(result);

		Log.i("swl", "result.result : "+result.result);
		return JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(FastRegResult.class), result.result);
	}
    
    /**
     * Upload device base information to the passport service.
     */
    public int uploadBaseInfo(HashMap<String, String> infoMap, String sessionid) throws Exception {

        HttpCallResult result = null;
        // The sign depends only on the IMEI and UPLOAD_KEY, with no timestamp; a missing "imei"
        // entry hashes "null" + UPLOAD_KEY.
        String sign = MD5.getMD5String(infoMap.get("imei") + UPLOAD_KEY);

        // The keys read from infoMap must match these names exactly, including "ipAdress";
        // otherwise that field is sent as "null".
        String parameter = "do="+ "device" +"&sign=" + sign + "&IMEI=" + infoMap.get("imei")
        			+ "&agent_id=" + infoMap.get("agent_id")+ "&networkType=" 
                + infoMap.get("networkType") + "&cpuHz=" + infoMap.get("cpuHz") + "&cpuCores="
                + infoMap.get("cpuCores") + "&totalMemory="
                + infoMap.get("totalMemory") + "&ipAdress=" + infoMap.get("ipAdress")
                + "&androidVersion=" + infoMap.get("androidVersion") + "&placeid=" 
                + infoMap.get("placeid") + "&cplaceid=" + infoMap.get("cplaceid") + 
                "&adid=" + infoMap.get("adid") + "&uuid=" + encryptUDID() + "&phpsessid="+
                sessionid + "&model=" + android.os.Build.MODEL;

        result = callHttpRequestAndResponse("https://api.sdk-service.example/user/sdk_passport.php", "utf8",
                parameter, HttpUtility.HttpMethod.POST);
        transformsException(result);
        // The body must be plain integer text. Anything else, including null, makes
        // Integer.parseInt throw NumberFormatException to the caller.
        return Integer.parseInt(result.result);
    }
    
    /**
     * 跨服接口上传数据
     */
    public void upDataToServer(final int dataType, final String appId, final String mType, final String serverID, 
    		final String serverName,final String userId, final String roleId, final String roleName, 
    		final String roleLevel, final String moneyNum){
    	// Seconds rather than milliseconds: 12345678 ms becomes 12345.
    	long time = System.currentTimeMillis() / 1000;    	
    	// A different sign scheme from the rest of the class: MD5 of appId, then time, then mType,
    	// with no template around them.
    	String encode = appId + time + mType;
    	String sign = MD5.getMD5String(encode);
    	final String parameter = "sign=" + sign + "&time=" + time + 
    			"&dataType=" + dataType + "&appid=" + appId + "&mtype=" + mType + "&serverID=" + serverID + 
    			"&serverName=" + serverName + "&userid=" + userId + "&roleID=" + roleId + "&roleName=" + roleName + 
    			"&roleLevel=" + roleLevel + "&moneyNum=" + moneyNum;
    	Log.i("updata", "parameter = " + parameter);
        new Thread(new Runnable() {
            public void run() {
                  // Fire-and-forget: the response is ignored and no callback or handler is told
                  // the outcome.
                  SystemService.this.callHttpRequestAndResponse("https://msdk.sdk-service.example/getUserInfo.php",
                                  "utf8", parameter,
                                  HttpUtility.HttpMethod.POST);
            }
    }).start();
    }
    /**
     * 防沉迷信息验证
     * @return
     */
	public String fcm(final String appid, final String realName, final String idCard){
		// Runs on the caller's thread and reads gSessionObj, so it must not be called from the UI
		// thread and needs a session set.
		long time = System.currentTimeMillis() / 1000;
		String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX",
				appid) + time);//验签
		String parameter = "sign=" + sign + "&time=" + time +
				"&idcard=" + idCard + "&truename=" + realName +
				"&do=" + "setFcm" + "&appid=" + appid + 
				"&phpsessid=" + SwlBaseInfo.gSessionObj.getSessionid();
		Log.i("swl", "fcm appid: " + appid);
		String fcmString = null;
		HttpCallResult result = null;
		result = callHttpRequestAndResponse("https://api.sdk-service.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
		// Failures raised by transformsException are caught and logged, and the method then
		// returns null instead of throwing.
		try {
			transformsException(result);
			Log.i("swl", "fcm result: " + result.result);
			fcmString = result.result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fcmString;
	}
	
	/**
	 * 众合通省份渠道登激活
	 */
    public void zhtUpdate(String agentId, String siteId, String gameId) {

    	// All fields except agentId, siteId and gameId are constants, so every call reports the
    	// same ref, type and step.
    	final String ref = "deeplink";
    	final String referer = "";
    	final String uid = agentId;
    	final String gid = gameId;
    	final String aid = "";
    	final String sid = siteId;
    	final int rand = 1;
    	final int type = 1;
    	final int step = 6;
    	final int cplaceid = 0;
        new Thread(new Runnable() {
            public void run() {
                String parameter = "ref="+ref+"&referer=" + referer + "&uid=" + uid 
			+ "&gid=" + gid + "&aid=" + aid + "&sid=" + sid + "&rand=" + rand
			+ "&type=" + type + "&step=" + step + "&cplaceid=" + cplaceid;
                Log.i("swl", "zht parameter : "+parameter);
		// Parameters are placed directly in the URL and the body argument is empty, unlike the
		// other GET calls, which pass parameter separately.
		String url = "http://stats-sync.example/index.html" + "?" + parameter;
                SystemService.this.callHttpRequestAndResponse(url, "utf8", "", HttpUtility.HttpMethod.GET);

            }
    }).start();
    }
    
    /**
     * 发送短信验证码
     * @return
     * @throws Exception
     */

    
    public LoginReturn getSendMsgResult() throws Exception{
    	// Posts an empty body with no sign or action.
    	String parameter = "";
    	LoginReturn sendMsgResult = null, obj = null;
    	HttpCallResult results = null;
		results = this.callHttpRequestAndResponse("https://api.sdk-service.example/user/sdk_passport.php", "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		String result = results.result;
		// No transformsException check here: a null body yields null, and any other body is parsed
		// as a LoginReturn as it is.
		if(result == null){
			obj = null;
			sendMsgResult = obj;
		}
		else {
			obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils
					.discoverType(LoginReturn.class), result);
			sendMsgResult = obj;
		}
		
    	return sendMsgResult;
    }
    
    /**
     * 自定义客服相关
     * @return
     * @throws Exception
     */

    
    public CustromServiceReturn getCustomService() throws Exception{
    	// The only field sent is gameid from SwlBaseInfo.gAppId, unsigned, to a separate endpoint.
    	String parameter = "gameid=" + SwlBaseInfo.gAppId;
    	CustromServiceReturn customServiceReturn = null, obj = null;
    	HttpCallResult results = null;
		results = this.callHttpRequestAndResponse("https://api.sdk-service.example/api/kf.php", "utf8",
				parameter, HttpUtility.HttpMethod.POST);
		String result = results.result;
		// A null body leaves customServiceReturn null, so callers must handle a null return as
		// well as exceptions from parsing.
		if(result == null){
			obj = null;
		}
		else {
			obj = JsonUtility.createStrongObjectFromJSON(ReflectionUtils
					.discoverType(CustromServiceReturn.class), result);
			customServiceReturn = obj;
		}
		
    	return customServiceReturn;
    }
    
    /**
     * 获取防沉迷开关状态
     * @return
     */
    public String getCertificationSwitch(String appid){
    	// Seconds, matching fcm and upDataToServer.
    	long time = System.currentTimeMillis() / 1000;
    	String sign = MD5.getMD5String(String.format("YOUR_SIGN_KEY_PREFIX#%s#YOUR_SIGN_KEY_SUFFIX", appid) + time);//验签
    	String parameter = "sign=" + sign + "&time=" + time +
    			"&do=" + "switch" + "&appid=" + appid;
    			
    	Log.i("swl", "getCertificationSwitch params: " + parameter);
    	String certificationSwitchString = null;
    	HttpCallResult result = null;
    	result = callHttpRequestAndResponse("https://api.sdk-service.example/user/certification/certification.php", "utf8", parameter, HttpUtility.HttpMethod.POST);
    	try {
    		transformsException(result);
    		Log.i("swl", "getCertificationSwitch result: " + result.result);
    		// optInt returns 0 when "code" is missing or not numeric. For example, {"code":1}
    		// yields "1", a reply without code yields "0", and a body that is not JSON throws
    		// JSONException, so the method returns null.
    		int code = new JSONObject(result.result).optInt("code");
    		certificationSwitchString = String.valueOf(code);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return certificationSwitchString;
    	
    }
    
    
}
