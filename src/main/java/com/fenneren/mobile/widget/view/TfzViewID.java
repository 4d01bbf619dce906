/*
 * Holds shared constants: integer IDs naming the SDK's views and string keys for values passed
 * between them. The IDs fall into numeric bands: the account views 602 to 608 sit just above
 * PERSONAL_CENTER_VIEW_ID at 600, and the pay views use 9001 and 9050. Each key, such as payCardId
 * or loginAccount, must be written and read through the same constant so both sides match.
 */
package com.fenneren.mobile.widget.view;

public class TfzViewID {

	public static final String PAY_PASS_TYPE="pay_pass_type";
	/**
	 * 注册ID
	 */
	public final static int REGISTER_VIEW_ID = 100;
	public final static int APP_PROMOTION_VIEW_ID = 300;
	/**
	 * 游戏攻略ID
	 */
	public final static int GAME_GUIDE_VIEW_ID = 400;
	public final static int GAME_CALL_CENTER_VIEW_ID = 500;
	/**
	 * 个人中心
	 */
	public final static int PERSONAL_CENTER_VIEW_ID = 600;

	public final static int CHANGE_PASSWORD_VIEW_ID = 602;
	public final static int BINDING_PHONE_VIEW_ID = 603;
	public final static int FORGET_PASSWORD_VIEW_ID = 604;
	public final static int RESET_PASSWORD_VIEW_ID = 605;
	public final static int RESET_EMAIL_VIEW_ID = 606;
	public final static int RESET_PERSONDATA_VIEW_ID = 607;
	public final static int  FCM_VIEW_ID=608;
	/**
	 * 首页悬浮窗
	 */
	public final static int LOGIN_HOME_VIEW_ID = 1004;

	public final static int PAY_FOR_COIN_VIEW_ID = 9001;

	public final static int PAY_CHOICE_CARD_VIEW_ID = 9050; 

	 /**
	  * Keys for payment and login values, plus the URL and help-type keys; only the constant names
	  * are meant to be referenced, so the string values can change without touching callers.
	  */
	 public static final String KEY_DESCRIPTION = "payDescription";
	 public static final String KEY_COIN_COUNT = "productCount";
	 public static final String KEY_CARD_ID = "payCardId";
	     public static final String KEY_CARD_PASSWORD = "payCardPassword";
	     public static final String KEY_SERVER_ID = "payServerId";
	     public static final String KEY_ORDER_SERIAL = "cooOrderSerial";
	     public static final String KEY_PASSWORD_LOGIN = "loginPassword";
	     public static final String KEY_ACCOUNT_LOGIN = "loginAccount";
	     public static final String KEY_HOME_MENU_SHOW_URL = "home_bbs_url";

	 public static final String KEY_SHOW_HELP_PAYTYPE = "showHelpByPayType";
}
