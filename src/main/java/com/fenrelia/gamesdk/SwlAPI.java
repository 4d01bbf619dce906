/*
 * Singleton entry point the game calls into. swlInitSDK must run first, in the activity's
 * onCreate. It reads the app id and key from manifest meta-data, initialises SwlControlCenter,
 * passes the launch intent on as a deeplink and starts TeaAgent. Most other methods delegate to
 * SwlControlCenter, SystemService or the dialog and float-view singletons. isLogout is the only
 * state kept here; logout calls set it and swlUnLogout clears it.
 */
package com.fenrelia.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.fenrelia.gamesdk.base.CommonFunctionUtils;
import com.fenrelia.gamesdk.base.SwlAppInfo;
import com.fenrelia.gamesdk.dialog.SwlLoginDialog;
import com.fenrelia.gamesdk.floatView.SwlFloatView;
import com.fenrelia.gamesdk.fragmentdialog.SwlExitDiglogFragment;
import com.fenrelia.gamesdk.gamenotice.SwlShowGameNotice;
import com.fenrelia.gamesdk.net.service.SystemService;
import com.fenrelia.gamesdk.net.status.SwlBaseInfo;
import com.fenrelia.gamesdk.statistics.util.Util;
import com.fenrelia.gamesdk.utils.ID;
import com.fenrelia.gamesdk.utils.TwUtils;

/**
 * 接口定义SDK
 */
public class SwlAPI {
	/**
	 * Orientation codes that swlSetScreenOrientation hands to the control center unchanged.
	 */
	public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
	public static final int SCREEN_ORIENTATION_AUTO = 2;

	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static SwlAPI mInstance = null;

	/**
	 * Only read by swlPrintVersion.
	 */
	private final String mVersion = "v38.2.2";

	/**
	 * 是否处于注销状态
	 */
	private boolean isLogout = false;

	private SwlAPI() {

	}

	public static SwlAPI getInstance() {
		if (mInstance == null) {
			mInstance = new SwlAPI();
		}
		return mInstance;
	}

	/**
	 * 初始化游戏
	 * swlInitSDK(全局初始化)：activity的onCreate时初始化：
	 * 1、初始化控制类 2、初始化上下文 3、读取AndroidManifest.xml中的Meta-data值
	 *
	 * @param activity
	 */
	public void swlInitSDK(Activity activity) {
		// A failure in ID.Init is printed, and initialisation carries on.
		try {
			ID.Init(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.i("swl", "begin swlInitSDK");
		SwlAppInfo appInfo = new SwlAppInfo();
		appInfo.setCtx(activity);
		Log.i("swl", "begin appInfo.setAppId");
		// The int id becomes a string by concatenation. For the key, appending "" turns a null
		// lookup into the string "null".
		appInfo.setAppId(Util.getIntFromMetaData(activity, "TFZ_GAME_ID")
				+ "");
		Log.i("swl", "appInfo.setAppKey");
		appInfo.setAppKey(Util.getStringFromMetaData(activity,
				"TFZ_APP_KEY") + "");
		Log.i("swl", "inital");
		SwlControlCenter.getInstance().initial(appInfo);

		// 获取deeplink跳转json参数并透传
		SwlControlCenter.getInstance().setDeeplink(activity.getIntent());

		// 获取头条映射的appid, appName
		int tt_appId;
		String app_name = "test";
		try {
			// If either lookup throws, the id falls back to 35. Even when the id was read and only
			// the name lookup throws, the id is still replaced by 35, and the name keeps its
			// default "test".
			tt_appId = Util.getIntFromMetaData(activity.getApplication(),
					"TFZ_TOUTIAO_APPID");
			app_name = Util.getStringFromMetaData(activity.getApplication(),
					"TFZ_TOUTIAO_APPNAME");
		} catch (Exception e) {
			tt_appId = 35;
		}
		// 初始化TeaAgent
		TeaAgent.init(TeaConfigBuilder.create(activity.getApplication())
				.setAppName(app_name).setChannel("swl-game").setAid(tt_appId)
				.createTeaConfig());
		// Needs the TeaAgent.init call above to have run. swlExit later makes the matching onPause
		// call.
		TeaAgent.onResume(activity);
	}

	/**
	 * 设置屏幕方向
	 * 
	 * @param orientation
	 *            SwlAPI.SCREEN_ORIENTATION_PORTRAIT: 竖屏
	 *            SwlAPI.SCREEN_ORIENTATION_LANDSCAPE: 横屏
	 *            SwlAPI.SCREEN_ORIENTATION_AUTO: 自动旋转
	 */
	public void swlSetScreenOrientation(int orientation) {
		SwlControlCenter.getInstance().setScreenOrientation(orientation);
	}

	/**
	 * 当用户需要退出游戏的时候调用。这里实现了最基本的退出对话框，开发者可以根据需求自行实现
	 * 
	 * @param activity
	 */
	public void swlExit(Activity activity,
			SwlExitDiglogFragment.SwlExitListener swlExitListener) {
		// The string resource found by name through TwUtils.addRInfo is passed to show as the
		// fragment tag.
		SwlExitDiglogFragment dialog = new SwlExitDiglogFragment(
				swlExitListener);
		dialog.show(
				activity.getFragmentManager(),
				activity.getString(TwUtils.addRInfo("string",
						"swl_exit_confirmation")));
		// Runs as soon as the dialog is shown, before the player answers it.
		TeaAgent.onPause(activity);
	}

	/**
	 * 检查用户是否登录的状态 只有当用户已经成功登录了才会返回True
	 *
	 * @return true or false
	 */
	public boolean swlIsLogined(Context activity) {
		return SwlControlCenter.getInstance().isLogin(activity);
	}

	/**
	 * 返回用户的名字，需要当用户已经登录成功了，调用才有效
	 * 
	 * @return
	 */
	public String swlGetAccountName(Context ctx) {
		return SwlControlCenter.getInstance().getAccount(ctx);
	}

	/**
	 * 显示支付
	 * 
	 * @param ctx
	 *            当前的游戏进行的Activity
	 * @param onPayProcessListener
	 *            支付结果回调
	 */
	public void swlPay(Context ctx,
			SanWuLingCallBackListener.OnPayProcessListener onPayProcessListener) {
		SwlControlCenter.getInstance().pay(ctx, onPayProcessListener);
	}

	/**
	 * 注册当玩家准备退出平台的时候，执行的操作，参看onExitPlatformListener
	 * 
	 * @param onExitPlatformListener
	 */
	public void swlSetOnExitPlatform(
			SanWuLingCallBackListener.OnExitPlatformListener onExitPlatformListener) {
		SwlControlCenter.getInstance()
				.setOnExitPlatform(onExitPlatformListener);
	}

	/**
	 * 注销当前的登录
	 */
	public void swlLogout(Context context,
			SanWuLingCallBackListener.OnCallbackListener onCallbackListener) {
		// Set before the control-center call, so the flag is true even if the logout itself fails.
		isLogout = true;
		SwlControlCenter.getInstance().logout(context, onCallbackListener);
	}

	/**
	 * 当在界面中，注销登录后，设置isLogout为true，标记为注销状态，exit里面作判断处理
	 */
	public void swlSetLogout() {
		// For logouts started from the SDK's own UI, which do not go through swlLogout.
		isLogout = true;
	}

	/**
	 * 面板内是否注销登录的判断
	 * @return
	 */
	public boolean swlIsLogout() {
		return isLogout;
	}
	
    /**
     * 当exit里面面板被显示出来之后，设置isLogout为false
     */
	public void swlUnLogout(){
		// Only this call clears the flag; checking swlIsLogout does not reset it.
		isLogout = false;
	}

	/**
	 * 此网游登录方法将唤出SDK的网游登录界面。 需要在状态回调类中实现登录结果回调处理
	 * 
	 * @param context
	 */
	public void swlLogin(Context context,
			SanWuLingCallBackListener.OnLoginProcessListener onLoginProcessListener) {

		// context must be an Activity, because it is cast for the notice. Calls are skipped
		// whenever Util.isFastDoubleClick(3000L) returns true.
		if (!Util.isFastDoubleClick(3000L)) {
			Log.i("swl", "swlLogin");

			// 销毁悬浮球
			SwlFloatView.getInstance().onDestroyFloatView();
			// 显示资讯
			SwlShowGameNotice.getInstance().show(
					(Activity) context, onLoginProcessListener);
		}
	}

	/**
	 * 进入忘记密码界面
	 *
	 * @param context
	 */
	public void swlEnterForgetPwdCenter(Context context) {
		SwlControlCenter.getInstance().enterForgetPwdCenter(context);
	}

	/**
	 * 销毁悬浮球
	 */
	public void swlFloatViewHint() {
		
		// Same teardown swlLogin performs before showing the notice.
		SwlFloatView.getInstance().onDestroyFloatView();

	}

	/**
	 * 获得用户帐号（资源不存在时返回null）
	 */
	public String swlGetAccount(Context ctx) {
		// Reads the session object directly rather than through SwlControlCenter. Returns null
		// when there is no session or no user name.
		if (SwlBaseInfo.gSessionObj != null
				&& SwlBaseInfo.gSessionObj.getUname() != null) {
			return SwlBaseInfo.gSessionObj.getUname();
		}
		return null;
	}

	/**
	 * 获得用户的sessionid
	 * 
	 * @return
	 */
	public String swlGetSessionId(Context ctx) {
		return SwlControlCenter.getInstance().getSessionId(ctx);
	}

	/**
	 * 获取用户的uid
	 * 
	 * @return
	 */
	public String swlGetUid() {
		return SwlControlCenter.getInstance().getUserID();
	}

	/**
	 * 注册监听回调
	 * 
	 * @param onCallbackListener
	 */
	public void swlSetRegisterListener(
			SanWuLingCallBackListener.OnCallbackListener onCallbackListener) {
		SwlControlCenter.getInstance().setRegisterListener(onCallbackListener);
	}

	/**
	 * 用于将用户的一系列基本信息上传到服务器
	 * 
	 * @param dataType
	 *            int类型，用来标记用户的操作时机
	 */
	public void swlUpData(Context context, int dataType, String mType,
			String serverID, String serverName, String userId, String roleId,
			String roleName, String roleLevel, String moneyNum) {
		Log.i("swl", "-swlUpData-" + userId);

		// The app id comes from SwlBaseInfo.gAppId as a string, not from the arguments.
		SystemService.getInstance().upDataToServer(dataType,
				SwlBaseInfo.gAppId + "", mType, serverID, serverName, userId,
				roleId, roleName, roleLevel, moneyNum);
	}

	/**
	 *
	 * 此方法是打印SDK的版本号
	 * 
	 */
	public void swlPrintVersion() {
		Log.i("version", mVersion);
	}

	/**
	 * 请求权限返回
	 * 
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
		// Logged on every call, before either check.
		Log.i("swl", "TwLoginDialog.getInstance() != null");
		// Permission results reach the login dialog only when readSIMCard returns true and a
		// login dialog exists.
		if (CommonFunctionUtils.readSIMCard(activity) && SwlLoginDialog.getInstance() != null) {
			SwlLoginDialog.getInstance().onRequestPermissionsResult(
					requestCode, permissions, grantResults);
		}
		// Only a missing dialog is logged. When the dialog exists but readSIMCard returns false,
		// the result is dropped without a log.
		if (SwlLoginDialog.getInstance() == null) {
			Log.i("swl", "TwLoginDialog.getInstance() is null");
		}
	}


}
