/*
 * Holds int ids for pages plus String constants whose names mark them as login and payment keys.
 * The int values are all distinct, so each id points to one page, and a new id must not reuse an
 * existing value. The String values are distinct as well.
 */
package com.fenrelia.gamesdk.widget.view;

/***
 * 
 * 页面ID，根据页面相互跳转的时候用到
 * 
 */


public class SwlViewID {
	/** 支付中心的币值 */
	public static final int PAY_FOR_COIN_VIEW_ID = 9001;
	/** 客服中心的ID */
	public static final int CUSTOM_SERVICE_VIEW_ID = 103;
	/** 手机注册的ID */
	public static final int REGISTER_PHONE_VIEW_ID = 102;
	//登录主页
	public static final int LOGIN_HOME_VIEW_ID = 1004;
	/** 应用推荐 */
	public static final int APP_PROMOTION_VIEW_ID = 300;
	/** 游戏指南 */
	public static final int GAME_GUIDE_VIEW_ID = 400;
	/** 游戏客服中心 */
	public static final int GAME_CALL_CENTER_VIEW_ID = 500;
	/** 个人中心界面 */
	public static final int PERSONAL_CENTER_VIEW_ID = 600;
	/** 修改密码界面 */
	public static final int CHANGE_PASSWORD_VIEW_ID = 602;
	/** 手机绑定界面 */
	public static final int BINDING_PHONE_VIEW_ID = 603;
	/**忘记密码界面*/
	public static final int FORGET_PASSWORD_VIEW_ID = 604;
	/**重设密码界面*/
	public static final int RESET_PASSWORD_VIEW_ID = 605;
	/**重置邮箱*/
	public static final int RESET_EMAIL_VIEW_ID = 606;
	/**重置用户信息*/
	public static final int RESET_PERSONDATA_VIEW_ID = 607;
	/**实名认证*/
	public final static int FCM_VIEW_ID = 608;
	/**邮箱绑定界面*/
	public static final int BINDING_EMAIL_VIEW_ID = 609;

	/** 支付更多类型币值 */
	public static final int PAY_TYPE_MORE_VIEW_ID = 9055;
	/** 支付中心的帮助 */
	public static final int PAY_CENTER_HELP_VIEW_ID = 9060;

	/**
	 * These strings are used as keys, so two constants must never share a text value.
	 */
	public static final String KEY_PASSWORD_LOGIN = "loginPassword";
	public static final String KEY_ACCOUNT_LOGIN = "loginAccount";

	public static final String KEY_SERVER_ID = "payServerId";
	public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
	public static final String KEY_COIN_COUNT = "productCount";
	public static final String KEY_CARD_ID = "payCardId";
	public static final String KEY_CARD_PASSWORD = "payCardPassword";
	public static final String KEY_DESCRIPTION = "payDescription";
	public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";
	public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";
	public static final String PAY_PASS_TYPE = "pay_pass_type";

}
