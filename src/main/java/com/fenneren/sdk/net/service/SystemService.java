/*
 * Builds signed form-style parameter strings for the SDK's passport and game endpoints, sends them
 * through the inherited callHttpRequestAndResponse, and turns the JSON replies into model beans.
 * Blocking methods return the parsed bean, string or number to the caller, while the handler-based
 * methods start their own thread and report back with one Message whose what is the caller's
 * success or failure code. Most requests carry a sign made by MD5 of the app id formatted into a
 * fixed template, followed by the same time value sent in the time field. Shared state is limited
 * to the lazily created instance, the session and app id read from TfzBaseInfo, and the private
 * key that checkAppUpdate may push into ApplicationContext.
 */
package com.fenneren.sdk.net.service;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenneren.mobile.log.Log;
import com.fenneren.mobile.status.TfzBaseInfo;
import com.fenneren.sdk.net.HttpCallResult;
import com.fenneren.sdk.net.HttpUtility;
import com.fenneren.sdk.net.context.ApplicationContext;
import com.fenneren.sdk.net.model.AlreadyReadJBean;
import com.fenneren.sdk.net.model.CustromServiceReturn;
import com.fenneren.sdk.net.model.DownLoadFragmentJBean;
import com.fenneren.sdk.net.model.FastRegResult;
import com.fenneren.sdk.net.model.GiftCodeJBean;
import com.fenneren.sdk.net.model.GiftFragmentJBean;
import com.fenneren.sdk.net.model.MsgFragmentJBean;
import com.fenneren.sdk.net.model.PrivateKeyResult;
import com.fenneren.sdk.net.model.ShowPopImgData;
import com.fenneren.sdk.net.model.TfzNewAppVersionInfo;
import com.fenneren.sdk.net.utilss.MD5;
import com.fenneren.sdk.net.utilss.json.JsonUtility;
import com.fenneren.sdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;

/**
 * Calls on the returned instance share the single object, so the synchronized methods below lock
 * against each other through it.
 */
public class SystemService extends  BaseService {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static SystemService mInstance;
	/**
	 * 上传提供给服务器的基本信息默认的key
	 */
	private static final String UPLOAD_KEY = "UPLOAD_KEY_PLACEHOLDER";
	/**
	 * 获取实例
	 */
	public static SystemService getInstance() {
		// A second instance is only created if this check sees null, so every caller that arrives
		// after the first assignment gets the same object.
		if (mInstance == null) {
			mInstance = new SystemService();
		}
		return mInstance;
	}

	/**
	 * 快速注册，获取随机账号
	 */
	public FastRegResult getRandomAccount(HashMap<String, String> vals) throws Exception {
		// Milliseconds here, unlike fcm and upDataToServer, which send seconds; the same value
		// feeds both the sign and the time field so they match.
		long time = System.currentTimeMillis();
		// Sign example: for appid "1001" and time 1700000000123 the digest input is the template
		// with "1001" in place of %s, immediately followed by "1700000000123". A key missing from
		// vals is appended as the text "null", because HashMap.get returns null and StringBuilder
		// prints it that way.
		String pars = new StringBuilder("sign=").append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B", vals.get("appid"))+ time)).append("&time=").append(time).append("&do=fastreg&os=android&agent_id=").append(vals.get("agent_id"))
				.append("&placeid=").append(vals.get("placeid")).append("&cplaceid=").append(vals.get("cplaceid")).append("&adid=").append(vals.get("adid")).append("&appid=").append(vals.get("appid"))
				.append("&server_id=").append(vals.get("server_id"))
				.append("&reg_type=1&uuid=").append(encryptUDID()).toString();
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", pars, HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_URL : https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "parameter : " + pars);
		Log.i("915", "result.result : " + hcr.result);
		// Runs on the raw reply before parsing, so anything it throws reaches the caller of
		// getRandomAccount ahead of any JSON mapping.
		transformsException(hcr);
		FastRegResult tfzdata = JsonUtility.createStrongObjectFromJSON(
				ReflectionUtils.discoverType(FastRegResult.class), hcr.result);
		return tfzdata;
	}
	
	/**
	 * 上传设备基本信息
	 */
	public int  uploadBaseInfo(HashMap<String, String> vals, String sessionid) throws Exception {
		// This sign uses no time value: it is MD5 of the imei value followed by UPLOAD_KEY, so the
		// same device always produces the same sign.
		String pars =  new StringBuilder("do=device&sign=").append(MD5.getMD5String(vals.get("imei") + UPLOAD_KEY))
				.append("&IMEI=").append(vals.get("imei")).append("&agent_id=").append(vals.get("agent_id"))
				.append("&networkType=").append(vals.get("networkType")).append("&cpuHz=").append(vals.get("cpuHz"))
				.append("&cpuCores=").append(vals.get("cpuCores")).append("&totalMemory=").append(vals.get("totalMemory"))
				.append("&ipAdress=").append(vals.get("ipAdress")).append("&androidVersion=").append(vals.get("androidVersion"))
				.append("&placeid=").append(vals.get("placeid")).append("&cplaceid=").append(vals.get("cplaceid"))
				.append("&adid=").append(vals.get("adid"))
				.append("&uuid=").append(encryptUDID())
				.append("&phpsessid=").append(sessionid).toString();
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8",
				pars, HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_URL : https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + hcr.result);
		transformsException(hcr);
		// The reply body must be a plain integer; any other text makes parseInt throw
		// NumberFormatException to the caller.
		return Integer.parseInt(hcr.result);
	}

	public TfzNewAppVersionInfo checkAppUpdate(String gameId, String version, String agentId) throws Exception {
		long time = System.currentTimeMillis();
		String pars= new StringBuilder("sign=").append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
				.append("&time=").append(time).append("&do=update&appid=").append(gameId).append("&version=")
				.append(version).append("&agent_id=").append(agentId).toString();
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8",
				pars, HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_URL : https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "parameter : " + pars);
		// Any exception here leaves ApplicationContext untouched, because the key is only read
		// from the parsed reply below.
		transformsException(hcr);
		TfzNewAppVersionInfo tfzdata = JsonUtility
				.createStrongObjectFromJSON(ReflectionUtils
						.discoverType(TfzNewAppVersionInfo.class),
						hcr.result);
		// Only a non-empty key is passed on, so a reply with a null or "" key keeps whatever
		// private key ApplicationContext already holds.
		if (!TextUtils.isEmpty(tfzdata.getKey())) {
			ApplicationContext.shareContext().constructPrivateKey(tfzdata.getKey());
		}
		return tfzdata;
	}
	
	/**
	 * 获取私钥
	 * @param gameId
	 */
	public String getPrivateKey(String gameId) throws Exception {
		long time = System.currentTimeMillis();
		String pars = new StringBuilder("sign=").append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
				.append("&time=").append(time).append("&do=getprivkey&os=android&appid=").append(gameId).toString();
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8",
				pars, HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_URL : https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "parameter : " + pars);
		transformsException(hcr);
		// Only pri_k2 from the reply is returned; any other fields of PrivateKeyResult are
		// discarded.
		PrivateKeyResult priKeyRes = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(PrivateKeyResult.class), hcr.result);
		return priKeyRes.getPri_k2();
	}
	
	
	/**
	 * 实名认证
	 * @param gameId
	 */
	public String fcm(String gameId,String truename,String idnumber){
		// Seconds, not milliseconds: 1700000000123 ms becomes 1700000000, and that number is both
		// hashed and sent.
		long time = System.currentTimeMillis()/1000;
		// The session id is read from the shared TfzBaseInfo.gSessionObj at call time, so a
		// session must exist before this method runs.
		String pars = new StringBuilder("sign=")
				.append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
				.append("&time=").append(time)
				.append("&idcard=")
				.append(idnumber)
				.append("&truename=")
				.append(truename)
				.append("&do=setFcm")
				.append("&appid=")
				.append(gameId)
				.append("&phpsessid=")
				.append(TfzBaseInfo.gSessionObj.getSessionid())
				.toString();
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", pars, HttpUtility.HttpMethod.POST);
		Log.i("915", "BASE_URL : https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + hcr.result);
		String str ;
		// Unlike the other blocking methods, failures from the reply check are not thrown; they
		// are printed and turned into a null return value.
		try {
			transformsException(hcr);
			str = hcr.result;
			Log.i("915", "fcm result: " + str);
			android.util.Log.i("915", "fcm result: " + str);
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}
		// Returns the raw reply text on success and null on any caught failure, so callers must
		// tell those two cases apart by null.
		return str;
	}

	/**
	 * 获取客服信息
	 */
	public CustromServiceReturn getCustomService() throws Exception {
		// The only request here without a sign or time; it sends just the game id taken from
		// TfzBaseInfo.gAppId.
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/api/kf.php", "utf8", "gameid="+ TfzBaseInfo.gAppId, HttpUtility.HttpMethod.POST);
		// A null body returns null directly, and this method skips transformsException, so a
		// non-null error body still goes to the JSON parser.
		if (hcr.result == null) {
			return null;
		} else {
			CustromServiceReturn tfzdata = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CustromServiceReturn.class),hcr.result);
			return  tfzdata;
		}
	}

	/**
	 * 下载中心的数据
	 */
	public void getDownLoadData(final String gameId, final String device_id,final Handler suggestHandler,final int suc,final int failed) {
		// The request runs on a new thread, so this method returns at once and the result arrives
		// only through suggestHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				long time = System.currentTimeMillis();
				String parameter = new StringBuilder("sign=")
						.append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
						.append("&time=").append(time)
						.append("&do=gamelist&os=android&from=u8&appid=")
						.append(gameId)
						.append("&device_id=").append(device_id).toString();
				// Uses GET, like the other game.php calls, whereas the passport calls use POST.
				HttpCallResult hcr = SystemService
						.this
						.callHttpRequestAndResponse("https://sdkapi.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Log.i("915", "DATAS_URL : https://sdkapi.example/api/sdk/game.php");
				Log.i("915", "parameter : " + parameter);
				Log.i("915", "result.result : " + hcr.result);
				DownLoadFragmentJBean tfzdata = null;
				// obtainMessage ties the message to suggestHandler, so sendMessage delivers it on
				// that handler's looper thread, not on this worker.
				Message msg = suggestHandler.obtainMessage();
				// Exactly one message is sent per run: either what=suc with the parsed
				// DownLoadFragmentJBean in obj, or what=failed with obj left unset.
				try {
					transformsException(hcr);
					tfzdata = JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(DownLoadFragmentJBean.class), hcr.result);
					msg.what = suc;
					msg.obj = tfzdata;
				} catch (Exception e) {
					msg.what = failed;
					// The failure message is sent here and the return skips the send below, so a
					// failure never produces a second message.
					suggestHandler.sendMessage(msg);
					return;
				}
				suggestHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取礼包数据
	 */
	public void getGiftData(final String gameId, final String device_id,final Handler giftHandler,final int suc,final int failed, final String phpsessid, final String userName, final String userId) {
		// Same thread-and-handler flow as getDownLoadData, but the do value is gamecode and the
		// session, user name and user id are sent as well.
		new Thread(new Runnable() {
			public void run() {
				long time = System.currentTimeMillis();
				String parameter = new StringBuilder("sign=").append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time)).append("&time=").append(time)
						.append("&do=gamecode&os=android&from=u8&appid=")
						.append(gameId)
						.append("&device_id=").append(device_id)
						.append("&phpsessid=").append(phpsessid)
						.append("&username=").append(userName)
						.append("&userid=").append(userId)
						.toString();
				HttpCallResult hcr = SystemService.this.callHttpRequestAndResponse("https://sdkapi.example/api/sdk/game.php", "utf8", parameter,HttpUtility.HttpMethod.GET);
				Log.i("915", "DATAS_URL : https://sdkapi.example/api/sdk/game.php");
				Log.i("915", "result.result : " + hcr.result);
				GiftFragmentJBean tfzdata = null;
				// The handler receives suc with a GiftFragmentJBean in obj, or failed if the reply
				// check or parsing throws.
				Message msg = giftHandler.obtainMessage();
				try {
					transformsException(hcr);
					tfzdata = JsonUtility
							.createStrongObjectFromJSON(ReflectionUtils
									.discoverType(GiftFragmentJBean.class),
									hcr.result);
					msg.what = suc;
					msg.obj = tfzdata;
				} catch (Exception e) {
					msg.what = failed;
					giftHandler.sendMessage(msg);
					return;
				}
				giftHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取公告
	 */
	public void getMsgData(final String gameId, final String device_id,final Handler msgHandler, final int suc,final int failed, final String phpsessid, final String userName, final String userId) {
		// Fetches notices with the same shape of request as getGiftData, differing only in the do
		// value and the bean type parsed.
		new Thread(new Runnable() {

			public void run() {
				long time = System.currentTimeMillis();
				String parameter = new StringBuilder("sign=")
						.append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
						.append("&time=").append(time)
						.append("&do=notice&os=android&from=u8&appid=")
						.append(gameId)
						.append("&device_id=").append(device_id)
						.append("&phpsessid=").append(phpsessid)
						.append("&username=").append(userName)
						.append("&userid=").append(userId)
						.toString();
				HttpCallResult hcr = SystemService.this
						.callHttpRequestAndResponse("https://sdkapi.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Log.i("915", "DATAS_URL : https://sdkapi.example/api/sdk/game.php");
				Log.i("915", "result.result : " + hcr.result);
				MsgFragmentJBean tfzdata = null;
				// Success carries a MsgFragmentJBean in obj; failure carries only the failed code.
				Message msg = msgHandler.obtainMessage();
				try {
					transformsException(hcr);
					tfzdata = JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(MsgFragmentJBean.class), hcr.result);
					Log.i("915", "msg : " + tfzdata);
					msg.what = suc;
					msg.obj = tfzdata;
				} catch (Exception e) {
					msg.what = failed;
					msgHandler.sendMessage(msg);
					return;
				}
				msgHandler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 公告标记为已读
	 */
	public void getMsgIsAlreadyRead(final String gameId, final String device_id,final Handler msgReadHandler, final int suc,final int failed, final String phpsessid, final String noticeID, final String userName, final String userId) {
		// Sends one notice id with do=notice_read; the reply is parsed as AlreadyReadJBean and
		// handed to msgReadHandler.
		new Thread(new Runnable() {

			public void run() {
				long time = System.currentTimeMillis();
				String parameter = new StringBuilder("sign=")
						.append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
						.append("&time=").append(time)
						.append("&do=notice_read&os=android&from=u8&appid=")
						.append(gameId)
						.append("&device_id=").append(device_id)
						.append("&notice_id=").append(noticeID)
						.append("&phpsessid=").append(phpsessid)
						.append("&username=").append(userName)
						.append("&userid=").append(userId)
						.toString();
				HttpCallResult hcr = SystemService.this
						.callHttpRequestAndResponse("https://sdkapi.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Log.i("915", "DATAS_URL : https://sdkapi.example/api/sdk/game.php");
				Log.i("915", "result.result : " + hcr.result);
				AlreadyReadJBean tfzdata = null;
				Message msg = msgReadHandler.obtainMessage();
				try {
					transformsException(hcr);
					tfzdata = JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(AlreadyReadJBean.class), hcr.result);
					Log.i("915", "AlreadyReadJBean : " + tfzdata);
					msg.what = suc;
					msg.obj = tfzdata;
				} catch (Exception e) {
					// The failure message is sent before the stack trace is printed, so the
					// handler is notified even if printing is slow.
					msg.what = failed;
					msgReadHandler.sendMessage(msg);
					e.printStackTrace();
					return;
				}
				msgReadHandler.sendMessage(msg);
			}
		}).start();
	}
	

	/**
	 * 领取礼包码
	 */
	public synchronized void getGiftCodeData(final String gameId, final String device_id,final String giftId, final String phpsessid, final Handler giftCodeHandler, final int suc,final int failed, final String userName,final String userId) {
		// synchronized holds the instance lock only while the thread is created and started; the
		// request itself runs after the lock is released, so two calls can still be in flight at
		// once.
		new Thread(new Runnable() {
			public void run() {
				long time = System.currentTimeMillis();
				// giftId is sent under the field name hd, next to the session and user fields.
				String parameter = new StringBuilder("sign=")
						.append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
						.append("&time=").append(time)
						.append("&do=get_gamecode&os=android&from=u8&appid=")
						.append(gameId)
						.append("&device_id=").append(device_id)
						.append("&hd=").append(giftId)
						.append("&phpsessid=").append(phpsessid)
						.append("&username=").append(userName)
						.append("&userid=").append(userId)
						.toString();
				HttpCallResult hcr = SystemService.this
						.callHttpRequestAndResponse("https://sdkapi.example/api/sdk/game.php",
								"utf8", parameter,
								HttpUtility.HttpMethod.GET);
				Log.i("915", "DATAS_URL : https://sdkapi.example/api/sdk/game.php");
				Log.i("915", "result.result : " + hcr.result);
				GiftCodeJBean tfzdata = null;
				// The handler gets suc with a GiftCodeJBean in obj, or failed with no object.
				Message msg = giftCodeHandler.obtainMessage();
				try {
					transformsException(hcr);
					tfzdata = JsonUtility.createStrongObjectFromJSON(
							ReflectionUtils.discoverType(GiftCodeJBean.class), hcr.result);
					msg.what = suc;
					msg.obj = tfzdata;
				} catch (Exception e) {
					msg.what = failed;
					giftCodeHandler.sendMessage(msg);
					return;
				}
				giftCodeHandler.sendMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 获取新闻列表数据
	 * @param gameId
	 */
	public synchronized ShowPopImgData getShowPopImgData(String gameId, String device_id) throws Exception {
		long time = System.currentTimeMillis();
		String pars = new StringBuilder("sign=").append(MD5.getMD5String(String.format("SIGN_KEY_A#%s#SIGN_KEY_B",gameId) + time))
				.append("&time=").append(time).append("&do=news&os=android")
				.append("&appid=")
				.append(gameId)
				.append("&device_id=").append(device_id)
				.toString();
		Log.i("915", "parameter : " + pars);
		HttpCallResult hcr = this.callHttpRequestAndResponse("https://sdkapi.example/api/sdk/game.php", "utf8", pars, HttpUtility.HttpMethod.GET);
		Log.i("915", "DATAS_URL : https://sdkapi.example/api/sdk/game.php");
		Log.i("915", "parameter : " + pars);
		Log.i("915", "result.result : " + hcr.result);
		// Exceptions from the reply check or parsing propagate to the caller, who must catch them.
		transformsException(hcr);
		ShowPopImgData tfzdata = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(ShowPopImgData.class),hcr.result);
		return tfzdata;
	}
	
	/**
	 * 上传平台信息
	 */
	public void upDataToServer(final int dataType,final String appId,final String mType,final String serverID,final String serverName,final String userId,final String roleId,final String roleName,final String roleLevel,final String moneyNum) {
		// Fire-and-forget: the reply is ignored and no result or error reaches the caller.
		new Thread(new Runnable() {
			// This field is set when the Runnable is constructed on the calling thread, before
			// start, so the time reflects the moment of the call rather than when the worker runs;
			// it is in seconds.
			long time = System.currentTimeMillis()/1000;
			@Override
			public void run() {
				// This sign is unlike the others: MD5 of appId, time and mType joined with no
				// separators; for appId "1001", time 1700000000 and mType "login" the input is
				// "10011700000000login". String.valueOf turns a null appId into "null".
				String parameter = "sign=" + MD5.getMD5String(new StringBuilder(String.valueOf(appId)).append(time).append(mType).toString()) + 
						"&time=" + time +
						"&dataType=" + dataType +
						"&appid=" + appId + 
						"&mtype=" + mType + 
						"&serverID=" + serverID + 
						"&serverName=" + serverName + 
						"&userid=" + userId + 
						"&roleID=" + roleId + 
						"&roleName=" + roleName + 
						"&roleLevel=" + roleLevel+
						"&moneyNum=" + moneyNum;
				Log.i("updata", "parameter = "+parameter);
				// Posts to a different host from the other requests, and the result of the call is
				// discarded.
				SystemService.this.callHttpRequestAndResponse("https://msdk.example/getUserInfo.php",
						"utf8", parameter,
						HttpUtility.HttpMethod.POST);
			}
		}).start();
	}
	
}
