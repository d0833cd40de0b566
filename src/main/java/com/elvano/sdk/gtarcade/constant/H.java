/*
 * Holds the SDK's server endpoint URLs as compile-time constant strings. Most are built by joining
 * a versioned base (v4, v5 or v6) with a path, and some are full literals on other hosts. Because
 * every part is constant, each joined URL is inlined into the code that uses it, so changing a
 * base means rebuilding those callers.
 */
package com.elvano.sdk.gtarcade.constant;

public final class H {
    public static final String IS_QA = "";
    /**
     * HTTP and HTTPS hold the same v4 base, so endpoints built from either one resolve to the same
     * server path.
     */
    private static final String HTTP = "https://sdk.game-portal.example/sdk/v4/";
    private static final String HTTPS_V5 = "https://sdk.game-portal.example/sdk/v5/";
    private static final String HTTPS_V6 = "https://sdk.game-portal.example/sdk/v6/";
    private static final String HTTPS = "https://sdk.game-portal.example/sdk/v4/";
    public static final String JA_PAY_CONFINE = "https://fcm.game-portal.example/";
    public static final String INIT = HTTPS + "config";
    /**
     * REGISTER joins the v6 base with register, while its neighbours such as LOGIN and GUEST_LOGIN
     * use the v4 base.
     */
    public static final String REGISTER = HTTPS_V6 + "register";
    public static final String LOGIN = HTTPS + "login";
    public static final String OTHER_AUTH = HTTPS + "otherAuth";
    public static final String GUEST_LOGIN = HTTPS + "tLogin";
    public static final String SEND_CODE = HTTPS + "sendCode";
    public static final String GUEST_UPDATE = HTTPS + "changeAccount";
    public static final String OAUTH_UPGRADE = HTTPS + "otherAccountUpgrade";
    public static final String VERIFY = HTTPS + "verify";
    /**
     * This and the pay and restriction URLs below are full literals on separate hosts. They are
     * not built from any base, so changing a base does not affect them.
     */
    public static final String FORGOT_PASSWORD = "https://user.game-portal.example/password/SdkForgotPassword";
    public static final String TIMEOUT_SEND = "https://sdk.game-portal.example/api/monitor/failedreport";

    /*欧洲地区特殊地址*/
    public static final String GET_COUNTRY = HTTPS + "getCountry";

    /**
     * CHECK_VERSION and CHECK_CODE (below) both append checkCode to the same prefix and base, so
     * the two fields hold equal strings.
     */
    public static final String CHECK_VERSION = IS_QA + HTTP + "checkCode";
    public static final String GET_MOBILE_USER = IS_QA + HTTP + "getMobileUser";
    public static final String CHECK_ACCOUNT = IS_QA + HTTP + "checkAccount";
    public static final String GET_ALL_USER_TYPE = IS_QA + HTTP + "getAllUserType";
    public static final String CHECK_CODE = IS_QA + HTTP + "checkCode";
    public static final String REFRESH_CAPTCHA = IS_QA + HTTP + "refreshCaptcha";
    public static final String SHOW_CAPTCHA = IS_QA + HTTP + "showCaptcha";
    public static final String LOGOUT = IS_QA + HTTP + "logout";
    public static final String BIND = IS_QA + HTTP + "bindMobile";
    public static final String BIND_CHECK_EMAIL = IS_QA + HTTP + "checkEmailBinds";
    public static final String BIND_SEND_CODE = IS_QA + HTTP + "send";
    public static final String BIND_EMAIL = IS_QA + HTTP + "bind";
    public static final String WEB_MPAY = "https://pay.game-portal.example/mpay/sdk/index";
    public static final String WEB_VNPAY = "https://pay.game-portal.example/vnpay/sdk/index";
    public static final String PAY_RESTRICT_CONFIG = "https://fcm.game-portal.example/user/getNotice";
    public static final String PAY_DETECTION = "https://fcm.game-portal.example/user/checkPayAmount";

    /**
     * The v5 base is used only for setBirthday and chkBind.
     */
    public static final String COMMIT_DATE = IS_QA + HTTPS_V5 + "setBirthday";
    public static final String CHECK_BIND = IS_QA + HTTPS_V5 + "chkBind";

    /*new*/
    public static final String LOGIN_NEW = IS_QA + HTTPS_V6 + "login";
    /**
     * The v6 group repeats paths that are also defined on v4, such as tLogin, otherAuth and
     * verify. Which field a caller uses decides which API version it calls.
     */
    public static final String GUEST_LOGIN_NEW = IS_QA + HTTPS_V6 + "tLogin";
    public static final String OTHER_AUTH_NEW = IS_QA + HTTPS_V6 + "otherAuth";
    public static final String VERIFY_NEW = IS_QA + HTTPS_V6 + "verify";
    public static final String GUEST_ACCOUNT_BIND_DEVICE_ID = IS_QA + HTTPS_V6 + "deviceGuest";
    public static final String GUEST_ACCOUNT_DEVICE_ID_LOGIN = IS_QA + HTTPS_V6 + "deviceLogin";

    public static final String CHECK_ACTIVATION_STATE = IS_QA + HTTPS_V6 + "checkActivation";
    public static final String USER_ACTIVATION_CODE_CONFIRM = IS_QA + HTTPS_V6 + "useActivationCode";


}
