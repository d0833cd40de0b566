/*
 * Gathers in one final class the string keys, preference file and database names, fully qualified
 * model class names, numeric result codes and a set of mutable static fields used across the SDK.
 * Every static final String here is a compile-time constant. Code that reads one gets the value
 * copied in when that code is compiled, so it must be rebuilt after a value changes. The non-final
 * static booleans and ints are process-wide shared state. They start at their initializer or
 * default value and keep whatever was last assigned, and they are public, so any code can write
 * them.
 */
package com.elvano.sdk.gtarcade.constant;

public final class Constants {
    /**
     * Keys for stored or passed values. Each key must match exactly between the writer and the
     * reader of a value, because these are plain strings with no type checking.
     */
    public static final String KEY_CONFIG = "gtarcade_config";
    public static final String KEY_SESSION_ID = "sessionId";
    public static final String KEY_SESSION_KEY = "sessionKey";
    /**
     * Because this is inlined, code compiled against one value keeps reporting it until it is
     * rebuilt, even if this class changes.
     */
    public final static String SDK_VERSION = "2.6.0";
    public static final String KEY_OPEN_ID_SP_NAME = "elvano_device_id_sp_name";//存放ProviderId的SP文件名
    public static final String KEY_ELVANO_ID = "elvano_id";//平台用户ID
    public static final String KEY_YZID_SP_NAME = "yzid_sp_name";//存放EU的用户ID
    /******************************************************存放数据的SP文件名*****************************************************/
    public static final String PREFERENCE_CONFIG = "yz_grarcade_config";
    public static final String PREFERENCE_IMPORTANT = "yz_grarcade_important";
    public static final String PREFERENCE_NORMAL = "yz_grarcade_normal";
    /**
     * EU birth date, country mode and agreement keys. They are stored under distinct strings, so
     * each field is read and written on its own.
     */
    public static final String EU_SVAE_YEAR = "gta_eu_saved_year";
    public static final String EU_SVAE_MONTH = "gta_eu_saved_month";
    public static final String EU_SVAE_DAY = "gta_eu_saved_day";
    public static final String EU_SVAE_COUNTAY = "gta_eu_saved_countay_mode";
    public static final String EU_SVAE_AGREEMENT = "gta_eu_saved_agreement";
    /**
     * The interim keys are a parallel set with different strings, so values saved under them never
     * overwrite the non-interim year, month, day or country entries.
     */
    public static final String EU_SVAE_YEAR_INTERIM = "gta_eu_saved_year_interim";
    public static final String EU_SVAE_MONTH_INTERIM = "gta_eu_saved_month_interim";
    public static final String EU_SVAE_DAY_INTERIM = "gta_eu_saved_day_interim";
    public static final String EU_SVAE_COUNTAY_INTERIM = "gta_eu_saved_countay_interim";




    /**
     * The Japan keys cover only year, month and day, with no country, agreement or interim
     * counterparts.
     */
    public static final String JA_SVAE_YEAR = "gta_ja_saved_year";
    public static final String JA_SVAE_MONTH = "gta_ja_saved_month";
    public static final String JA_SVAE_DAY = "gta_ja_saved_day";

    /**
     * Each *_MODEL value below is a fully qualified class name written as text. Renaming or moving
     * the class does not update it, and the compiler will not report the mismatch.
     */
    public static final String EU_WHETHER_PERMISSION_MODEL = "com.elvano.sdk.gtarcade.module.login.EuWhetherPermissionModel";
    public static final String EU_REFUES_HINT_MODEL = "com.elvano.sdk.gtarcade.module.login.EuRefuseHintModel";
    public static final String EU_DATE_BIRTH_MODEL = "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel";
    public static final String EU_SELECT_REGION_MODEL = "com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel";
    public static final String EU_USER_AGREEMENT_MODEL = "com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel";
    public static final String TREATY_DETAILS_MODEL = "com.elvano.sdk.gtarcade.module.login.TreatyDetailsModel";
    public static final String EU_DATA_COLLECTIOON_MODEL = "com.elvano.sdk.gtarcade.module.login.EuDataCollectionModel";
    public static final String EU_CANNOT_SERVICE_MODEL = "com.elvano.sdk.gtarcade.module.login.EuCannotServiceModel";

    public static final String WEB_MODEL = "com.elvano.sdk.gtarcade.module.web.WebModel";
    public static final String WEB_UPLOAD_MODEL = "com.elvano.sdk.gtarcade.module.web.UploadModel";
    public static final String WEB_PERMISSIONS_HINT_MODEL = "com.elvano.sdk.gtarcade.module.web.PermissionsHintModel";
    public static final String WEB_PER_PICTURE_MODEL = "com.elvano.sdk.gtarcade.module.web.PerPictureModel";
    public static final String PERMISSIONS_SD_HINT_MODEL = "com.elvano.sdk.gtarcade.module.login.PermissionsSDHintModel";
    public static final String PERMISSION_SDCARD_MODEL = "com.elvano.sdk.gtarcade.module.login.PerSDCardModel"; // sd card access
    public static final String LOGOUT_MODEL = "com.elvano.sdk.gtarcade.module.exit.LogoutModel"; // log out model
    public static final String PERMISSION_ACCOUNT_MODEL = "com.elvano.sdk.gtarcade.module.login.PerAccountModel";
    // new begine
    public static final String LOGIN_MODEL_NEW = "com.elvano.sdk.gtarcade.module.login.LoginModelNew";
    public static final String GTARCADE_LOGIN_MODEL_NEW = "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew";
    public static final String SECONDARY_LOGIN_MODEL = "com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel";
    public static final String SECONDARY_GTARCADE_LOGIN_MODEL = "com.elvano.sdk.gtarcade.module.login.SecondaryGtaLoginModel";

    //region
    public static final String ACTIVATION_CODE_MODEL = "com.elvano.sdk.gtarcade.module.login.ActivationCodeModel";
    public static final String BULLETIN_MODEL = "com.elvano.sdk.gtarcade.module.login.BulletinModel";
    public static final String TREATY_CONFIRM_MODEL = "com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel";
    public static final String USER_AGREEMENT_MODEL = "com.elvano.sdk.gtarcade.module.login.UserAgreementModel";
    public static final String PERMISSIONS_SD_CONFIRM_MODEL = "com.elvano.sdk.gtarcade.module.login.PermissionsSDConfirmModel";
    public static final String PERMISSION_SDCARD_EXT_MODEL = "com.elvano.sdk.gtarcade.module.login.PerSDCardExtModel";
    public static final String PERMISSION_ACCOUNT_GUIDE_MODEL = "com.elvano.sdk.gtarcade.module.login.PerAccountGuideModel";
    /**
     * Mutable and shared across the process. It starts false and stays at whatever any caller last
     * set.
     */
    public static boolean isPermissionActivityFinish = false;
    //endregion
    //begin registeractivity
    public static final String REGISTER_MODEL_NEW = "com.elvano.sdk.gtarcade.module.register.RegisterModelNew";
    public static final String REGISTER_CAPTCHA_MODEL = "com.elvano.sdk.gtarcade.module.register.RegisterCaptchaModel";
    public static final String PASSWORD_SETTINGS_MODEL = "com.elvano.sdk.gtarcade.module.register.PasswordSettingsModel";
    public static final String RISK_CONTROL_MODEL = "com.elvano.sdk.gtarcade.module.register.RiskControlModel";
    public static final String SENDCODE_MODEL = "com.elvano.sdk.gtarcade.module.base.sendcode.SendCodeModel";
    //end registeractivity
    //begin bindactivity
    public static final String BIND_CAPTCHA_MODEL = "com.elvano.sdk.gtarcade.module.account.bind.BindCaptchaModel";
    public static final String BIND_EMAIL_MODEL = "com.elvano.sdk.gtarcade.module.account.bind.BindEmailModel";
    public static final String BIND_SUCCESS_MODEL = "com.elvano.sdk.gtarcade.module.account.bind.BindSuccessModel";
    public static final String FORGOT_PASSWORD_MODEL_NEW = "com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew";
    //end bindactivity
    public static final String VERIFY_MODEL = "com.elvano.sdk.gtarcade.module.login.VerifyModel";
    /**
     * Failure is -1 and success is 200. Any other value matches neither constant, so a caller that
     * compares against only one of them treats the rest as the other outcome.
     */
    public final static int RESULT_FAILED_CODE = -1;
    public final static int RESULT_SUCCESS_CODE = 200;
    public final static int WRITE_EXTERNAL_STORAGE = 8000;//处理权限用
    /**
     * All four visibility flags start true and are not final, so code can switch any of them off
     * at run time. A change lasts for the rest of the process unless it is reassigned.
     */
    public static boolean GTARCADE_VISIBILITY = true;
    public static boolean FACEBOOK_VISIBILITY = true;
    public static boolean TWITTER_VISIBILITY = true;
    public static boolean GOOGLE_VISIBILITY = true;

    /**
     * Key strings for extras passed between screens. Sender and receiver must use the same
     * constant for a value to be found.
     */
    public static final String KEY_ACTION = "login_action";
    public static final String KEY_LINK_TYPE = "link_type";

    public static final String KEY_EMAIL = "email";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_PERMISSION = "gtarcade_permission";
    public static final String KEY_CAMERA_PERMISSION = "camera_permission";
    public static final String KEY_SDCARD_PERMISSION = "sdcard_permission";
    public static final String KEY_BIND_TYPE = "bind_type";
    public static final String KEY_LOGIN_FLAG = "login_flag";
    public static final String KEY_MOBILE_CODE_KEY = "mobile_code_key";

    public static final String AUTHINFO = "authInfo";
    public static final String LINK_STATUS_RESULT = "linkStatusResult";

    //TAG
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_WEB_URL = "url";
    public static final String KEY_WEB_TITLE = "web_is_title";
    public static final String KEY_PAY_CALLBACK = "web_is_pay_callback";
    public static final String KEY_DIALOG_STYLE = "theme_dialog";
    public static final String KEY_DIALOG_CALLBACK = "dialog_is_callback";
    public static final String KEY_IS_GAME_CALLED = "is_game_called";
    public static final String KEY_IS_SELF_SINGLE_LOGIN = "is_self_single_login";

    /**
     * The agreement version code and the agreement, Japan and EU data are kept under separate
     * keys, so updating one leaves the others untouched.
     */
    public static final String GTA_AGREEMENT_VERSION_CODE = "gta_agreement_version_code";
    public static final String GTA_AGREEMENT_DATA = "gta_agreement_data";
    public static final String GTA_JA_DATA = "gta_ja_data";
    public static final String GTA_EU_DATA = "gta_eu_data";
    //h5 中的日本协议
    public static final String GTA_JA_FONTS = "jaFont";

    public static final String GTA_ACCOUNT = "gta_account";
    public static final String COPY_GTA_ACCOUNT ="copy_gta_account";

    public static final String KEY_ACCOUNT_TYPE_NAME = "account_type_name";
    public static final String KEY_SHOW_CLOSE = "show_close";
    public static final String KEY_SHOW_BACK = "show_back";
    public static final String KEY_GO_TO_METHOD = "go_to_method";
    public static final String KEY_CONTRACT_INFO = "contract_info";

    public static final String GO_TO_PAGE = "go_to_page";
    /**
     * The value is googleRefundOrder, the same text that begins GOOGLE_REFUND_ORDER_INFO's value.
     * Any comparison on this field matches that text, whatever the field name suggests.
     */
    public static final String LOGIN_TYPE = "googleRefundOrder";
    public static final String GOOGLE_REFUND_ORDER_INFO = "googleRefundOrderInfo";
    public static final String JA_LOGIN_MODEL = "com.elvano.sdk.gtarcade.module.login.JaLoginModel";
    public static final String GOOGLE_REFUND_ORDER_MODEL = "com.elvano.sdk.gtarcade.module.login.GoogleRefundOrderModel";

    /**
     * The upgrade-flow class names point into module.account.upgrade, unlike most other models,
     * which sit in module.login.
     */
    public static final String GUEST_UPGRADE_SUCCESS = "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel";
    public static final String GUEST_UPGRADE_BINDED = "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeBindedModel";
    public static final String GUEST_UPGRADE_MODEL_NEW = "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew";
    public static final String GUEUST_UPGRADE_TIPS_MODEL = "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel";

    public static final String KEY_LANGUAGE_DIR = "language_dir";

    public static final String KEY_SHUMEI_ID = "shumei_id";
    public static final String KEY_REGISTER_RISK_TYPE = "register_risk_type";
    public static final String KEY_LIST_CONTRACT_INFO = "list_contract_info";
    public static final String KEY_SEQUENCE = "sequence";
    public static final String PARAMETER = "parameter";

    /**
     * Key string only. What is stored under it depends on the code that uses it.
     */
    public static final String GUEST_ACCOUNT_BIND_DEVICEID = "guest_account_bind_deviceid";

    /**
     * Icon names are kept as plain strings, so nothing at compile time checks that an icon with
     * that name exists.
     */
    public static final String YZ_ICON_CHECKBOX_CHECKED = "yz_ic_checkbox_checked";
    public static final String YZ_ICON_CHECKBOX_UNCHECKED = "yz_ic_checkbox_unchecked";
    public static final String YZ_ICON_RIGHT_ARROWS = "yz_ic_right_arrows";

    /**
     * These ints have no initializer, so each is 0 from class load until some code assigns it.
     * Because they are static and public, every writer and reader shares one copy.
     */
    public static int GTARCADE_LOGIN_MODEL_EXIT;
    public static int SECONDARY_LOGIN_MODEL_EXIT;
    public static int LOGIN_MODEL_EXIT;
    public static int REGISTER_MODEL_NEW_EXIT;
    public static int FORGOT_PASSWORD_MODEL_EXIT;
    public static int VERIFY_MODEL_EXIT;
    public static int GUEST_UPGRADE_MODEL_NEW_EXIT;
    public static int GUEUST_UPGRADE_TIPS_MODEL_EXIT;
    public static int ACTIVATION_CODE_MODEL_EXIT;
    public static int GOOGLE_ORDER_MODEL_EXIT;
    public static int WEB_MODEL_EXIT;
    public static int JA_LOGIN_MODEL_EXIT;
    public static int USER_AGREEMENT_MODEL_EXIT;
    public static int TREATY_DETAILS_MODEL_EXIT;
    public static int TREATY_CONFIRM_MODEL_EXIT;

    /**
     * The EU and Japan exit fields follow the same rule: each is 0 by default and is shared
     * process-wide.
     */
    public static int EU_WHETHER_PERMISSION_EXIT;
    public static int EU_REFUES_HINT_EXIT;
    public static int EU_DATE_BIRTH_EXIT;
    public static int EU_SELECT_REGION_EXIT;
    public static int EU_USER_AGREEMENT_EXIT;
    public static int SECONDARY_GTARCADE_LOGIN_EXIT;
    public static int JA_DATE_BIRTH_EXIT;
    public static int JA_RESTRICT_PAY_HINT_EXIT;
    public static int EU_DATA_COLLECTIOON_EXIT;
    public static int EU_CANNOT_SERVICE_EXIT;

    /**
     * EXIT_TYPE also starts at 0 and is shared like the fields above it.
     */
    public static int EXIT_TYPE;
    /**
     * Shares the yz_grarcade prefix with the preference file names. Changing it opens a different
     * database file.
     */
    public static final String DB_NAME = "yz_grarcade.db";

    /**
     * 登录模块
     */
    public static final String LOGIN_OAUTH_MODEL = "com.elvano.sdk.gtarcade.module.login.LoginOauthModel";

    /**
     * activity页面跳转的路径KEY
     */
    public static final String KEY_LIST_PARAMETER = "list_parameter";

    /**
     * These Japan date-of-birth and pay-hint class names sit in module.account.pay, while
     * JA_LOGIN_MODEL uses module.login.
     */
    public  static final String JA_DATE_BIRTH_MODEL = "com.elvano.sdk.gtarcade.module.account.pay.JaDateBirthModel";
    public  static final String JA_DATE_BIRTH_COMFIRM_MODEL = "com.elvano.sdk.gtarcade.module.account.pay.JaDateBirthComfirmModel";
    public  static final String JA_RESTRICT_PAY_HINT_MODEL = "com.elvano.sdk.gtarcade.module.account.pay.JaRestrictPayHintModel";
}
