/*
 * Holds the SDK's shared string constants: a base server address that endpoint URLs are built from
 * by appending paths, a separate report base with its own endpoints, file and folder names,
 * stored-value keys, and action names under one scheme. Every field is static, so callers read
 * them without an instance. The nested UI class holds four integer codes and the enum lists four
 * user-callback kinds. The endpoint strings are fixed when the class is first initialised, so they
 * keep whatever base was set at that point.
 */
package com.valtavo.msdk.config;

public class XiPuConfigInfo {
    /**
     * The only non-final field. The endpoint constants below copy its value when the class is
     * initialised, so assigning a new base later leaves LOGIN_URL and the rest pointing at the old
     * one. A new value only reaches strings that are built from SERVER_URL at the time of use.
     */
    public static String SERVER_URL = "https://api.gameplatform.example/v1/";
    /**
     * Because this is final and built from a literal, it and the REPORT_ values joined from it are
     * compile-time constants. Java copies such constants into every class that reads them, so
     * changing this means recompiling those readers.
     */
    public static final String SERVER_REPORT_URL = "https://rd.gameplatform.example/";
    /**
     * Stands alone rather than being joined to either base.
     */
    public static final String THIRD_API_TUIA_URL = "https://activity.tuia.cn/log/effect/v2";
    public static final String REPORT_JRTT_REGISTER_URL = SERVER_REPORT_URL + "jrtt/jrtt_register_log.php";
    public static final String REPORT_JRTT_PAY_URL = SERVER_REPORT_URL + "jrtt/jrtt_trade_log.php";
    public static final String REPORT_GDT_REGISTER_URL = SERVER_REPORT_URL + "gdt/gdt_register_log.php";
    public static final String REPORT_UC_PAY_URL = SERVER_REPORT_URL + "uc/uc_trade_log.php";

    /**
     * Each value is the base plus a relative path. The base ends in a slash and no path starts
     * with one, so LOGIN_URL, for example, is the base followed directly by user/login.
     */
    public static final String PRIVACYPOLICY_URL = SERVER_URL + "privacy_policy/config";
    public static final String LOGIN_URL = SERVER_URL + "user/login";
    public static final String TOKEN_LOGIN_URL = SERVER_URL + "user/login/token";
    public static final String REGISTERACCOUNT_URL = SERVER_URL + "user/register";
    public static final String REGISTERPHONE_URL = SERVER_URL + "user/phone_register";
    public static final String LOGINPHONE_URL = SERVER_URL + "user/login/phone";
    public static final String CONTACTINFO_URL = SERVER_URL + "user/contact";
    public static final String SENDVERIFYCODE_URL = SERVER_URL + "user/send_verifycode";
    public static final String FORGOTPASSWD_URL = SERVER_URL + "user/forgot_password";
    public static final String FORGET_PWD_URL = SERVER_URL + "user/forgot_modifypwd";
    public static final String MODIFYPASSWD_URL = SERVER_URL + "user/modify_password";
    public static final String BINDPHONE_URL = SERVER_URL + "user/bind_phone";
    public static final String QUERY_BINDIDENTITY_INFO = SERVER_URL + "user/identity_status";
    public static final String BINDIDENTITY = SERVER_URL + "user/identity";
    public static final String CREATE_RANDOM_ACCOUNT = SERVER_URL + "user/anonymous_account";
    public static final String CREATEROLE_URL = SERVER_URL + "user/create_role";
    public static final String LOGINROLE_URL = SERVER_URL + "user/role_login";
    public static final String ROLEUPGRADE_URL = SERVER_URL + "user/role_upgrade";
    public static final String CHANGEUSERNAME_URL = SERVER_URL + "user/modify_username";
    public static final String ACTIVATE_URL = SERVER_URL + "device/activate";
    public static final String AGREEMENT_URL = SERVER_URL + "agreement";
    public static final String GET_BALANCE_URL = SERVER_URL + "user/get_balance";
    public static final String TRADE_URL = SERVER_URL + "pay/trades";
    public static final String MAKE_ORDER_URL = SERVER_URL + "h5pay/make_order";
    public static final String QUERY_ORDER_URL = SERVER_URL + "h5pay/query_order";
    public static final String GET_UESRNAME_URL = SERVER_URL + "user/get_username";
    public static final String APPCONFIG_URL = SERVER_URL + "app/config";
    public static final String UPGRADE_URL = SERVER_URL + "app/upgrade";
    public static final String USERCENTER = SERVER_URL + "usercenter/start_page";
    public static final String CHANGE_PASSWORD = SERVER_URL +"red/usercenter/modify_password";
    public static final String QUERY_JRTT_CONFIG = SERVER_URL +"device/check_activate";
    public static final String QUERY_PAY_REPORT = SERVER_URL + "h5pay/query_pay_report";
    public static final String JPUSH_RID = SERVER_URL + "jpush/rid";

    /**
     * Plain identifiers and names. SDK_CODE is kept as a String rather than a number, and
     * SDK_NEW_PATH is relative, with no leading slash.
     */
    public static final String SDK_VERSION = "v1";
    public static final String SDK_ENCRYPT_VERSION = "v1";
    public static final String SDK_ID_FILENAME = "android_id";
    public static final String SDK_CODE = "130";
    public static final String SDK_FOLDER_LOCATION = "sysgem";
    public static final String SDK_FILENAME = ".info";
    public static final String SDK_LOG_FILENAME = "log.info";
    public static final String SDK_NEW_PATH = "android/data/com.valtavo.msdk";
    public static final String SDK_SP_NAME = "kwd_info";

    /**
     * Storage keys. Every SP_ key except SP_ENVIRONMENT starts with xp_, and SDK_ID_JRTT_REPORT
     * and SDK_DEVICE_ID sit among them under different names. Keys must stay distinct, because two
     * equal strings could not be told apart as keys.
     */
    public static final String SP_DERVICE_ID = "xp_device_id";
    public static final String SDK_ID_JRTT_REPORT = "report_jrtt";
    public static final String SDK_DEVICE_ID = "monkey";
    public static final String SP_ISFIRST = "xp_isfirst";
    public static final String SP_LAST_PHONE = "xp_last_phone";
    public static final String SP_LAST_LOGIN_OPENID = "xp_last_login_openid";
    public static final String SP_TUIAID = "xp_tuiaid";
    public static final String SP_KID = "xp_kid";
    public static final String SP_SAVE_ORDER = "xp_save_order";
    public static final String SP_SAVE_MENU_LOCATION = "xp_save_menu_location";
    public static final String SP_POLICY_TITLE = "xp_policy_title";
    public static final String SP_POLICY_URL = "xp_policy_url";
    public static final String SP_SHOW_IDENTITY = "xp_show_identity";
    public static final String SP_CHANNEL = "xp_channel";
    public static final String SP_ACCOUNT = "xp_account";
    public static final String SP_LOGIN_MARK = "xp_login_mark";
    public static final String SP_ENVIRONMENT = "api_environment";
    public static final String SP_ISACTIVATE = "xp_activate";
    public static final String SP_NOTREMIND_BINDPHONE = "xp_notremind_bindphone";
    public static final String SP_JUMP_PERMISSIONS = "xp_jump_permissions";
    public static final String SP_IS_SHOW_POLICY = "xp_is_show_policy";
    public static final String SP_IS_GET_POLICY_CONFIG = "xp_is_get_policy_config";
    public static final String PLATFORM = "android";

    /**
     * Action names under one scheme. Four pay results share the prefix close_window_pay_, and all
     * of them also begin with close_window, so a prefix test for close_window alone matches five
     * values.
     */
    public static final String AGREEMENT_SCHEME = "kwsdk";
    public static final String AGREEMENT_CLOSE_BALL = "close_ball";
    public static final String AGREEMENT_SHOW_BALL = "show_ball";
    public static final String AGREEMENT_CLOSE_WINDOW = "close_window";
    public static final String AGREEMENT_OPEN_FORUM = "open_forum";
    public static final String AGREEMENT_SWITCH_ACCOUNT = "switch_account";
    public static final String AGREEMENT_PAY_CONFIRM = "close_window_pay_confirm";
    public static final String AGREEMENT_PAY_SUCCESS = "close_window_pay_success";
    public static final String AGREEMENT_PAY_CANCEL = "close_window_pay_cancel";
    public static final String AGREEMENT_PAY_FAILED = "close_window_pay_failed";
    public static final String AGREEMENT_REFRESH_WINDOW= "refresh_window";
    public static final String AGREEMENT_JUMP_URL = "jump_url";



    /**
     * This is an inner class, not a static one, yet it may hold these static ints because they are
     * compile-time constants. The four codes run from 1 to 4, with no entry for zero.
     */
    public class UI {
        public static final int SDK_UI_XP = 1;
        public static final int SDK_UI_CQ = 2;
        public static final int SDK_UI_MR = 3;
        public static final int SDK_UI_QG = 4;
    }

    /**
     * The constants get ordinals 0 to 3 in the order written, so reordering them changes what
     * ordinal() and values() return.
     */
    public enum USERCALLBACK_TYPE{
        USERCALLBACK_BIND_IDENTITY,
        USERCALLBACK_BIND_PHONE,
        USERCALLBACK_UPGRADEUSER,
        USERCALLBACK_ANNOUNCEMENT
    }

}
