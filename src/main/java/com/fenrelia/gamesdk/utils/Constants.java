/*
 * Shared constants: string names for game settings, account data and flags; integer codes for
 * handler messages, screens and results; and Alipay endpoint strings. The integer message codes
 * form one sequence of distinct values.
 */
package com.fenrelia.gamesdk.utils;

/**
 * 常量类
 *
 */
public class Constants {
    /**
     * The leading and trailing slashes let it sit between a root directory and a file name without
     * adding separators.
     */
    public static final String TANWAN_PATH = "/TanwanDownload/";
 // 游戏ID
    public static final String GAME_ID = "swl_game_id";

    // 游戏KEY
    public static final String GAME_KEY = "swl_game_key";

    // 游戏名
    public static final String GAME_NAME = "swl_game_name";

    // 玩币名称
    public static final String GAME_COIN_NAME = "swl_coin_name";

    // 玩币比例
    public static final String GAME_COIN_EXCHANGE_RATE = "swl_exchange_rate";

    // 支付宝转换比例
    public static final String GAME_RATE_ALIPAY = "swl_rate_alipay";

    // 神州付转换比例
    public static final String GAME_RATE_SHENZHOUFU = "swl_rate_shenzhoufu";

    // 久游卡转换比例
    public static final String GAME_RATE_JCARD = "swl_rate_jcard";
    public static final String SWL_LAST_REQ = "swl_last_req_notice";
    
    public static final String FROM_LOGIN = "from_login";
    public static final String FROM_PAYMENT = "from_payment";
    
	public static final String SP_WARN_TIMES = "sp_warn_times";
    public static final String SP_LAST_WARN_TIME = "sp_last_warn_time";
    public static final String SP_USERNAME = "sp_username";
    public static final String TANWAN_ACCOUNT = "swl_account";
    public static final String TANWAN_PASSWORD = "swl_password";
    public static final String TANWAN_INFO = "swl_info";
    public static final String TANWAN_CHANNELID = "swl_CHANNELID";
    public static final String SWL_EVERY_DAY = "swl_every_day_time";
    public static final String SWL_ISLOGOUT = "swl_isLogout";
    public static final String TANWAN_RECHARGE_NUMBER = "swl_recharge_number";
    /**
     * Result codes: 1 means success and two negative values mean network and general errors, so
     * none of them can collide with the 10000-range message codes below.
     */
    public static final int HANDLER_SUCCESS = 1;
    public static final int HANDLER_NET_ERROR = -9999;
    public static final int HANDLER_ERROR = -10000;
    
    /**
     * Message codes from 10000 to 10032 are all distinct and skip only 10019. A new code needs an
     * unused value so that switches over these codes stay unambiguous.
     */
    public static final int HANDLER_FLOATPOSITION = 10000;
    public static final int HANDLER_ATTACHTOVIEW = 10001;
    public static final int HANDLER_RUNONBACKGROUND = 10002;
    public static final int HANDLER_POPSHOW_RIGHT = 10003;
    public static final int HANDLER_PERSONCENTER = 10004;
    public static final int HANDLER_MSG = 10005;
    public static final int HANDLER_MSGUPDATA = 10006;
    public static final int HANDLER_GIFT = 10007;
    public static final int HANDLER_DOWNLOAD = 10008;
    /**
     * FRAGMENT_ values come from the same sequence as the HANDLER_ values, so no code in one group
     * equals a code in the other.
     */
    public static final int FRAGMENT_HOMEPAGE = 10009;
    public static final int FRAGMENT_MSG = 10010;
    public static final int FRAGMENT_GIFT = 10011;
    public static final int FRAGMENT_DOWNLOAD = 10012;
    public static final int HANDLER_GIFTPOP = 10013;
    public static final int HANDLER_AFTERGETGIFT = 10014;
    public static final int HANDLER_MSGUPDATAREFRESH = 10015;
    public static final int HANDLER_AFTERGETGIFTREFRESH = 10016;
    public static final int HANDLER_RUNONFOREGROUND = 10017;
    public static final int HANDLER_ATTACHLEAVEVIEW = 10018;
    public static final int HANDLER_POP_SHOW = 10020;
    public static final int HANDLER_FLOAT_SMALL = 10021;
    public static final int HANDLER_POSITION_RIGHT = 10022;
    public static final int HANDLER_FLOAT_MOVE = 10023;
    public static final int HANDLER_POPDISMISS = 10024;
    public static final int HANDLER_POP_HINT = 10025;
    public static final int HANDLER_POSITION_LEFT = 10026;
    public static final int HANDLER_POPSHOW_LEFT = 10027;
    public static final int HANDLER_PHONE_ENTER = 10028;
    public static final int HANDLER_GETPHONE_VERIFICATIONCODE = 10029;
    public static final int HANDLER_PHONELOGIN = 10030;
    
    public static final int HANDLER_GET_RANDOMACCOUNT = 10031;
    
    public static final int REQUEST_SCREENSHOT = 10032;
    
    
    public static final String TANWAN_PERSONCENTER_RADIOBUTTON_NUMBER = "swl_personcenter_radiobutton_number";
    public static final String TANWAN_PHONE_BIND = "swl_phone_bind";
    public static final String TANWAN_LAST_IMG_PATH = "swl_last_img_path";
    public static final String TANWAN_IMAGE_LENGTH = "swl_image_length";
    public static final String TANWAN_PAY_PRICE = "swl_pay_price";
    public static final String TANWAN_CALLBACK = "swl_callback";
    public static final String TANWAN_IS_UPLOAD_SERVER = "swl_is_upload";
    public static final String TANWAN_IS_LOGIN_FIRST = "swl_islogin_first";
    public static final String TANWAN_CHECKBOX_STATE_TEMP = "swl_checkbox_stute_temp";
    public static final String TANWAN_RESETPASSWORD_ACCOUNT = "swl_resetpassword_account";
	public static final String TANWAN_IS_RESTART_SWITCH = "swl_is_restart_switch_account";

    
    
    public static final String TANWAN_LAST_POP_STATE = "swl_last_pop_stute";
    // 支付宝专用
    public static final String server_url = "https://msp.alipay.com/x.htm";
    public static final String return_url = "http://pay.gamehost.example/api_v2/sdk/rsync_alipay.php";

}
