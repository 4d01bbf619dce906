/*
 * Wraps the account actions of one passport endpoint (login, logout, registration, phone binding,
 * password change and password recovery) as blocking calls that each return a parsed result. Every
 * method follows the same path: it signs the request with an MD5 of a fixed template around the
 * appid plus the current millisecond time, and builds a form string whose do value selects the
 * server action. It then POSTs that string through the inherited callHttpRequestAndResponse and
 * hands the response to transformsException. Finally it maps the JSON body onto a model class
 * through JsonUtility. Apart from inherited BaseService members such as encryptUDID, the methods
 * keep no state of their own.
 */
package com.fenneren.sdk.net.service;

import static com.fenrelia.gamesdk.net.service.BaseService.encodeParam;

import android.util.Log;

import com.fenneren.sdk.net.HttpCallResult;
import com.fenneren.sdk.net.HttpUtility;
import com.fenneren.sdk.net.model.CommenHttpResult;
import com.fenneren.sdk.net.model.EncryptType;
import com.fenneren.sdk.net.model.LoginReturn;
import com.fenneren.sdk.net.model.RegisterModel;
import com.fenneren.sdk.net.utilss.MD5;
import com.fenneren.sdk.net.utilss.json.JsonUtility;
import com.fenneren.sdk.net.utilss.reflection.ReflectionUtils;

import java.util.HashMap;

/**
 * @Description 处理用户的登录，登出，注册，以及在未登录的情况下，对用户密码的重置功能Service
 * */
public class LoginService extends BaseService{

	/**
	 * @Description 用户登录接口
	 * */
	public LoginReturn login(String userName,String password,EncryptType encryptType,String appid) throws Exception {
		
		//获取当前时间
		long curTime = System.currentTimeMillis();

				//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

				//32位的密码视为已经过MD5处理
				String type = "1";
		
		// A 32-character password is sent as type 2, taken as an already MD5-hashed value; any
		// other length, e.g. "abc123" with 6, stays type 1. A null password throws
		// NullPointerException here, before any request is made.
		if(password.length()==32){
					type = "2";
				}

		//拼接的请求参数字符串
		String parameter =  "sign="+signature+"&time="+curTime+"&do=login&uname="+encodeParam(userName)+"&pwd="+encodeParam(password)+"&uuid="+this.encryptUDID()+"&type="+type+"&appid="+appid;

				// The signature covers only the appid and curTime, so the time field must carry
				// that same curTime. For appid "100" and curTime 5000 the hashed input is
				// "SIGN_KEY_PREFIX#100#SIGN_KEY_SUFFIX5000".
				HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

				Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
				// Logging happens before transformsException, so the raw body of a failed call is
				// still written out.
				Log.i("915", "result.result : " + result.result);
		//处理有异常的情况
		transformsException(result);

		// The target type for the JSON mapping comes from ReflectionUtils.discoverType, and the
		// whole LoginReturn is passed back unchanged.
		LoginReturn loginReturn = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(LoginReturn.class),result.result);
		
		return loginReturn;
	}
	
	
	
	/**
	 * @Description 用户退出登录接口
	 * */
	public int logout(String appid) throws Exception {
		
		//获取当前时间
		long curTime = System.currentTimeMillis();
		
		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);
		
		//拼接的请求参数字符串
		String parameter =  "sign="+signature+"&time="+curTime+"&do=unlogin"+"&&appid="+appid+"&os=android";
		
		// Sends no user name or session value; apart from the signature, only the appid and the os
		// marker identify the call.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

				Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
				// Unlike login, this call also logs the full parameter string.
				Log.i("915", "parameter : " + parameter);
				Log.i("915", "result.result : " + result.result);

		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult loginReturn = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class),result.result);

		// Returns the server's ret value as it is, with no mapping to the error field, unlike the
		// bind and password methods below.
		return loginReturn.getRet();
	}


	/**
	 * @Description 用户注册接口
	 * */
	public RegisterModel register(String username, String password, HashMap<String, String> hashMap) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",hashMap.get("appid")) + curTime);

		//拼接的请求参数字符串
		String parameter =  "sign="+signature+"&time="+curTime+"&do=reg"
				+"&uname="+encodeParam(username)+"&pwd="+encodeParam(password)
				+"&agent_id="+hashMap.get("agent_id")
				+"&placeid="+hashMap.get("placeid")+"&cplaceid="+hashMap.get("cplaceid")+"&adid="+hashMap.get("adid")+"&appid="+hashMap.get("appid")
				+"&server_id="+hashMap.get("server_id")+"&uuid="+this.encryptUDID()+"&reg_type="+"1";
		// Every value except sign, time, uuid and reg_type comes from hashMap, and the appid there
		// also feeds the signature. A missing key makes hashMap.get return null, which string
		// concatenation writes as the text "null".
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + result.result);

		/**处理有异常的情况*/
		this.transformsException(result);

		// The registration reply is parsed into a RegisterModel and returned whole.
		RegisterModel registerModel = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(RegisterModel.class), result.result);

		return registerModel;
	}

		
	/**
	 * @Description 绑定手机接口
	 * */
	public int bindPhone(String appid,String code,String phpsessid) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

		//拼接的请求参数字符串

		String parameter =  "sign="+signature+"&time="+curTime+"&do=bind_phone"+"&os=android"
				+"&code="+code+"&appid="+appid+"&phpsessid="+phpsessid;

		// code and phpsessid are appended without encodeParam, so they go out exactly as passed.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + result.result);
		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult commenHttpResult =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);

		// Collapses the reply to one int: ret 1 returns 1, and any other ret returns the error
		// field instead, e.g. ret 0 with error 1003 gives 1003.
		return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() :  commenHttpResult.getError();
	}


	/**
	 * @Description 绑定手机接口获取验证码
	 * */
	public int bindPhoneCode(String uname, String appid, String phone, String phpsessid) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

		//拼接的请求参数字符串

		String parameter =  "sign="+signature+"&time="+curTime+"&do=bind_phone_code"+"&os=android"
				+"&uname="+encodeParam(uname)+"&phone="+phone+"&appid="+appid+"&phpsessid="+phpsessid;
		// Only uname is encoded. phone, appid and phpsessid are concatenated raw.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + result.result);
		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult commenHttpResult =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);

		// Same mapping as bindPhone: 1 on ret 1, otherwise the server's error code.
		return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() :  commenHttpResult.getError();
	}


	/**
	 * @Description 修改密码接口
	 * */
	public int changePassword(String uname, String password, String newPassword, String appid, String phpsessid) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

		//拼接的请求参数字符串

		String parameter =  "sign="+signature+"&time="+curTime+"&do=password"+"&os=android"
				+"&uname="+encodeParam(uname)+"&pwd="+encodeParam(password)+"&newpwd="+encodeParam(newPassword)+"&appid="+appid+"&phpsessid="+phpsessid;

		// The old and new passwords both pass through encodeParam, and the request is tied to a
		// session by phpsessid.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + result.result);
		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult commenHttpResult =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);

		// Returns 1 on success, otherwise the error field.
		return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() :  commenHttpResult.getError();
	}

			
	/**
	 * @Description 查找密码接口
	 * */
	public int findPassword(String uname, String newPassword, String appid, String phpsessid) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

		//拼接的请求参数字符串

		String parameter =  "sign="+signature+"&time="+curTime+"&do=getpwd_mobile_reset"
				+"&uname="+encodeParam(uname)+"&newpwd="+encodeParam(newPassword)+"&appid="+appid+"&os=android&phpsessid="+phpsessid;
		// Sends the reset action with the new password only; no old password or code is included
		// in this request.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + result.result);
		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult commenHttpResult =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);

		return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() :  commenHttpResult.getError();
	}

	
	/**
	 * @Description 查找密码发送验证码接口
	 * */
	public CommenHttpResult findPasswordCode(String uname, String phone, String appid) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

		//拼接的请求参数字符串

		String parameter =  "sign="+signature+"&time="+curTime+"&do=getpwd_mobile_code"
				+"&uname="+encodeParam(uname)+"&phone="+phone+"&appid="+appid+"&os=android";
		// Carries no phpsessid, unlike the check and reset calls.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		// The logged parameter string includes the user name and phone number.
		Log.i("915", "parameter : " + parameter);
		Log.i("915", "result.result : " + result.result);
		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult commenHttpResult =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);

		// Returns the whole CommenHttpResult instead of an int, so the caller reads ret and error
		// itself.
		return commenHttpResult ;
	}


	/**
	 * @Description 查找密码校验验证码接口
	 * */
	public int findPasswordCodeCheck(String uname, String code, String appid, String phpsessid) throws Exception {

		//获取当前时间
		long curTime = System.currentTimeMillis();

		//获取当前的加密字符串和时间
		String signature = MD5.getMD5String(String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX",appid) + curTime);

		//拼接的请求参数字符串

		String parameter =  "sign="+signature+"&time="+curTime+"&do=getpwd_mobile_check"
				+"&uname="+encodeParam(uname)+"&code="+code+"&appid="+appid+"&os=android&phpsessid="+phpsessid;

		// code is sent unencoded together with the session id.
		HttpCallResult result = this.callHttpRequestAndResponse("https://sdkapi.example/user/sdk_passport.php", "utf8", parameter, HttpUtility.HttpMethod.POST);

		Log.i("915", "BASE_URL : " + "https://sdkapi.example/user/sdk_passport.php");
		Log.i("915", "result.result : " + result.result);
		/**处理有异常的情况*/
		transformsException(result);

		CommenHttpResult commenHttpResult =  JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(CommenHttpResult.class), result.result);

		// Returns 1 when the server accepts the code, otherwise the error field.
		return commenHttpResult.getRet() == 1 ? commenHttpResult.getRet() :  commenHttpResult.getError();
	}

}
