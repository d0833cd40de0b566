/*
 * Holds the string keys for localized interface text, each a public static final String whose
 * value, not its field name, is the key. Most values carry a "gta_" prefix, but many do not, so a
 * key must be copied from the value rather than built from the field name. Because every field is
 * a compile-time constant, Java copies its value into each class that reads it when that class is
 * compiled, so changing a value reaches other classes only after they are recompiled. The class
 * has no methods or mutable state, so there is no call order to respect.
 */
package com.elvano.sdk.gtarcade.constant;

/**
 * 国际化字段
 */
public final class IntL {
	/**
	 * This key and login_with on the next line are distinct keys, so each names its own text
	 * entry.
	 */
	public static final String login_with_gtacade = "gta_login_with_gtacade";
	public static final String login_with = "gta_login_with";
	/**
	 * 识别到风控，返回的错误提示信息
	 */
	public static final String risk_hint = "gta_risk_hint";
	/**
	 * These keys carry no placeholder note, unlike already_binded and bind_email_hint further
	 * down, whose comments mark a {0} slot to be filled.
	 */
	public static final String loading = "gta_loading";
	public static final String switch_account = "gta_switch_account";
	
	/**
	 * These four keys have no comment; only their values tell them apart, and all four keep the
	 * "gta_" prefix.
	 */
	public static final String uninitialized = "gta_uninitialized";
	public static final String request_permission = "gta_request_permission";
	public static final String get_permission = "gta_get_permission";
	public static final String detecting = "gta_detecting";
	/**
	 * 登录失败
	 */
	public static final String login_failed = "gta_login_failed";
	/**
	 * 注册成功
	 */
	public static final String success = "gta_success";
	/**
	 * 点击登录
	 */
	public static final String login = "gta_login";
	/**
	 * 登录中
	 */
	public static final String logging = "gta_logging";
	/**
	 * 注册
	 */
	public static final String sign_up = "gta_sign_up";
	/**
	 * 注册中
	 */
	public static final String registering = "gta_registering";
	/**
	 * 注册遇到异常
	 */
	public static final String register_environment_anomaly = "gta_register_environment_anomaly";
	/**
	 * A separate key from register_environment_anomaly above, so the two registration failure
	 * cases can carry different text.
	 */
	public static final String register_failure = "gta_register_failure";

	/**
	 * 同意以上协议
	 */
	public static final String agreen_protocal = "gta_agreen_protocal";
	/**
	 * 已绑定账号{0}
	 */
	public static final String already_binded = "gta_already_binded";
	/**
	 * 绑定邮箱
	 */
	public static final String bind_captcha = "gta_bind_captcha";
	/**
	 * 绑定邮箱
	 */
	public static final String bind_captcha_hint = "gta_bind_captcha_hint";
	/**
	 * 点击邮箱里链接以完成最后绑定步骤。
	 */
	public static final String bind_captcha_recommend = "gta_bind_captcha_recommend";
	/**
	 * 建议－万一丢失账号，绑定邮箱后，你可以找回账号。
	 */
	public static final String bind_advise = "gta_bind_advise";
	/**
	 * 绑定邮箱需要账号单点登录
	 */
	public static final String bind_email = "gta_bind_email";
	/**
	 * {0}替换成邮箱
	 */
	public static final String bind_email_hint = "gta_bind_email_hint";
	/**
	 * 请检查邮箱，点击绑定链接完成账号绑定。
	 */
	public static final String bind_guest_recommend = "gta_bind_guest_recommend";
	/**
	 * 完成
	 */
	public static final String bind_ok = "gta_bind_ok";
	/**
	 * 绑定成功，下次可使用邮箱登录
	 */
	public static final String bind_recommend = "gta_bind_recommend";
	/**
	 * 重发链接
	 */
	public static final String bind_resend = "gta_bind_resend";
	/**
	 * 绑定失败
	 */
	public static final String bind_send_not = "gta_bind_send_not";
	/**
	 * 已发送你的邮箱里发去绑定链接
	 */
	public static final String bind_sended = "gta_bind_sended";
	/**
	 * 您已成功绑定邮箱{0}，使用邮箱可以快速登录；
	 */
	public static final String bind_success_email = "gta_bind_success_email";
	/**
	 * 绑定成功
	 */
	public static final String bind_success = "gta_bind_success";
	/**
	 * 取消
	 */
	public static final String cancel = "gta_cancel";
	/**
	 * 邮箱已被绑定，请重新输入
	 */
	public static final String email_is_bind = "gta_email_is_bind";
	/**
	 * 信息错误，请重新输入
	 */
	public static final String web_error = "gta_web_error";
	/**
	 * error and sth_wrong are two more distinct keys beside web_error and network_error; picking
	 * one selects a different entry.
	 */
	public static final String error = "gta_error";
	public static final String sth_wrong = "gta_sth_wrong";
	/**
	 * 输入密码
	 */
	public static final String input_password = "gta_input_password";

	/**
	 * forgot_password keeps the prefix while recover_password further down has none; they are
	 * different keys.
	 */
	public static final String forgot_password = "gta_forgot_password";
	/**
	 * 输入临时密码登录，登录后请修改密码确保邮箱账号安全
	 */
	public static final String forgot_content = "gta_forgot_content";
	/**
	 * 发送密码
	 */
	public static final String forgot_send = "gta_forgot_send";
	/**
	 * 发送中
	 */
	public static final String forgot_sending = "gta_forgot_sending";
	/**
	 * 找回密码
	 */
	public static final String forgot_title = "gta_forgot_title";
	/**
	 * confirm and ok are two separate keys, as are complete and done further down.
	 */
	public static final String confirm = "gta_confirm";
	public static final String ok = "gta_ok";
	/**
	 * 网络异常，请检查网络并重试。
	 */
	public static final String network_error = "gta_network_error";
	/**
	 * The value repeats the prefix word as its own key body, "gta_" followed by the same word.
	 */
	public static final String gtarcade = "gta_gtarcade";
	public static final String link_recommend = "gta_link_recommend";
	/**
	 * 绑定账号
	 */
	public static final String link_accounts = "gta_link_accounts";
	/**
	 * link_success sits apart from bind_success; the link and bind groups use separate keys.
	 */
	public static final String link_success = "gta_link_success";
	/**
	 * 绑定
	 */
	public static final String linking = "gta_linking";
	/**
	 * 邮箱
	 */
	public static final String email = "gta_email";

	/**
	 * 通过所有web请求
	 */
	public static final String html_per_sdcard_warning = "gta_html_per_sdcard_warning";
	/**
	 * 通过部分web请求，跳转选定的上传图片
	 */
	public static final String html_sdcard_permission_refuse_hint = "gta_html_sdcard_permission_refuse_hint";
	/**
	 * 通过部分web请求，跳转选定的拍摄图片
	 */
	public static final String html_permission_refuse_hint = "gta_html_permission_refuse_hint";

	/**
	 * 提示选择的国家地区
	 */
	public static final String country_region = "country_region";
	/**
	 * This key is prefixed, while country_region just above is not, so the prefix cannot be
	 * assumed across neighbours.
	 */
	public static final String input_verification_code = "gta_input_verification_code";
	/**
	 * 账号
	 */
	public static final String account = "gta_account";
	/**
	 * 密码
	 */
	public static final String password = "gta_password";
	/**
	 * 输入邮箱
	 */
	public static final String input_email = "gta_input_email";
	/**
	 * 使用谷歌账号登录
	 */
	public static final String google = "gta_google";

	/**
	 * Facebook登录
	 */
	public static final String facebook = "gta_facebook";
	/**
	 * Twitter登录
	 */
	public static final String twitter = "gta_twitter";
	/**
	 * 无效邮箱
	 */
	public static final String invalid_email = "gta_invalid_email";
	/**
	 * The value has no "gta_" prefix and is exactly the field name.
	 */
	public static final String replenishment_order = "replenishment_order";
	/**
	 * 选择图片时，拒绝读取sdcard
	 */
	public static final String per_sdcard_warning = "gta_per_sdcard_warning";
	/**
	 * 读取sd卡，需要你的权限
	 */
	public static final String per_sdcard_request = "gta_per_sdcard_request";
	/**
	 * A third key of the sdcard request group, distinct from per_sdcard_request above it.
	 */
	public static final String per_sdcard_request_hint = "gta_per_sdcard_request_hint";
	/**
	 * 同意，打开设置打开权限
	 */
	public static final String per_sdcard_camera_warning = "gta_per_sdcard_camera_warning";
	/**
	 * 拍照时，拒绝读取摄像头比赛拍照
	 */
	public static final String per_camera_warning = "gta_per_camera_warning";
	/**
	 * 请允许读取sd卡，上传图片
	 */
	public static final String per_tip = "gta_per_tip";
	/**
	 * 为提升体验，GTA盒子需收集手机设备信息（IMEI），服务器日志，IP位置，以方便客户提供优质服务。
	 */
	public static final String per_account_tip = "gta_per_account_tip";

	public static final String per_continue = "gta_per_continue";
	/**
	 * quick_register and quick_login have no prefix and differ from quick_registration and
	 * quick_logins further down only by suffix; the four are distinct keys.
	 */
	public static final String quick_register = "quick_register";
	public static final String quick_login = "quick_login";

	/**
	 * 请允许读取您的手机识别码，操作记录
	 */
	public static final String per_account_content = "gta_per_account_content";
	/**
	 * 取消
	 */
	public static final String per_cancel = "gta_per_cancel";
	/**
	 * 同意
	 */
	public static final String per_yes = "gta_per_yes";
	/**
	 * 拒绝
	 */
	public static final String per_forward = "gta_per_forward";
	/**
	 * data_exception, logout, welcome and agree_to_use keep the prefix; the two keys right after
	 * them drop it.
	 */
	public static final String data_exception = "gta_data_exception";
	public static final String logout = "gta_logout";
	public static final String welcome = "gta_welcome";
	public static final String agree_to_use = "gta_agree_to_use";
	/**
	 * agree and disagree carry no prefix, and per_yes above is a separate prefixed key.
	 */
	public static final String agree = "agree";
	public static final String disagree = "disagree";

	/**
	 * Unprefixed; unrelated by value to the prefixed forgot_password group.
	 */
	public static final String recover_password = "recover_password";
	/**
	 * 注册账号
	 */
	public static final String add_new_account = "add_new_account";
	/**
	 * 确定要退出游戏？
	 */
	public static final String sure_to_logout = "gta_sure_to_logout";
	/**
	 * Unprefixed key whose value equals the field name.
	 */
	public static final String cannot_service = "cannot_service";
	/**
	 * The keys from here through link_twitter share the "gta_" prefix; the link_ ones pair with
	 * link_accounts and linking above.
	 */
	public static final String login_to_gtacade = "gta_login_to_gtacade";
	public static final String join_gtarcade = "gta_join_gtarcade";
	public static final String link_gtarcade = "gta_link_gtarcade";
	public static final String link_google = "gta_link_google";
	public static final String link_facebook = "gta_link_facebook";
	public static final String link_twitter = "gta_link_twitter";
	public static final String next = "gta_next";
	public static final String go_login = "gta_go_login";

	/** 账号错误请重试 */
	public static final String account_entered_does_not_exist = "account_entered_does_not_exist";
	/**
	 * Two password validation keys, both prefixed, kept apart from password_entered_is_incorrect
	 * further down.
	 */
	public static final String password_not_illegal = "gta_password_not_illegal";
	public static final String password_contains_spaces = "gta_password_contains_spaces";
	/**
	 * go_on below is the only field whose value, "continue", differs from its name by more than
	 * the prefix.
	 */
	public static final String sign_in_google = "gta_sign_in_google";
	/**
	 * 我会登录 接着玩
	 */
	public static final String go_on = "continue";
	/**
	 * play_as_guest and play_as_guest_no_arrow differ only by suffix and are separate keys.
	 */
	public static final String play_as_guest = "gta_play_as_guest";
	public static final String play_as_guest_no_arrow = "gta_play_as_guest_no_arrow";
	public static final String account_update = "gta_account_update";
	public static final String google_refund_marked_words = "google_refund_marked_words";
	public static final String login_toast = "gta_login_toast";
	/**
	 * complete, done and delete_record carry no prefix.
	 */
	public static final String complete = "complete";
	public static final String done = "done";
	public static final String delete_record = "delete_record";
	/**
	 * 您已经有一个Google/Facebook/Twitter账户，如果要删除之前的登录信息，必须输入您在 GTA盒子注册的密码
	 */
	public static final String account_exist = "gta_account_exist";
	
	/**
	 * 联系客服
	 */
	public static final String contact_customer_service = "contact_customer_service";
	/**
	 * 例如，GT COINS已存入
	 */
	public static final String take_in = "take_in";
	/**
	 * From here to exit every value is unprefixed and equals its field name; refresh at the end
	 * uses "gta_" again.
	 */
	public static final String account_entered_already_exists = "account_entered_already_exists";
	public static final String password_entered_is_incorrect = "password_entered_is_incorrect";
	public static final String gtarcade_account_unavailable = "gtarcade_account_unavailable";
	public static final String quick_logins = "quick_logins";
	public static final String refuse = "refuse";
	public static final String refuse_data_collection = "refuse_data_collection";
	public static final String data_collection_hint = "data_collection_hint";
	public static final String filling_money_successfully = "filling_money_successfully";
	
	/**
	 * Forms a group with without_guardian_permission and whether_guardian_permission further down.
	 */
	public static final String after_guardian_permission = "after_guardian_permission";
	public static final String start_game = "start_game";
	/**
	 * Obtain one GTCOIN each for interaction between GTA of computers.
	 */
	public static final String get_one = "get_one";
	/**
	 * 我已注册GTACADE账号：
	 */
	public static final String already_have_account = "already_have_account";
	/**
	 * 注册GTACADE账号
	 */
	public static final String donot_have_account = "donot_have_account";
	/**
	 * select_date_of_birth and the guardian permission keys that follow are unprefixed like the
	 * rest of this block.
	 */
	public static final String select_date_of_birth = "select_date_of_birth";
	public static final String without_guardian_permission = "without_guardian_permission";
	public static final String whether_guardian_permission = "whether_guardian_permission";
	/**
	 * The activation keys cover entry, error, success and hint text as separate entries.
	 */
	public static final String activate_now = "activate_now";
	public static final String enter_activation_code = "enter_activation_code";
	public static final String activation_code_error = "activation_code_error";
	public static final String activation_success = "activation_success";
	public static final String activation_code_hint_content = "activation_code_hint_content";
	/**
	 * quick_registration is a different key from quick_register above, despite the shared stem.
	 */
	public static final String quick_registration = "quick_registration";
	public static final String agree_to_the_terms_of_service = "agree_to_the_terms_of_service";
	public static final String select_region_country = "select_region_country";
	public static final String completely_agree_start = "completely_agree_start";
	
	/**
	 * back and exit are unprefixed.
	 */
	public static final String back = "back";
	public static final String exit = "exit";
	/**
	 * The only prefixed key after account_entered_already_exists.
	 */
	public static final String refresh = "gta_refresh";
}
