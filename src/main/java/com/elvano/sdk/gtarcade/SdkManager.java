/*
 * Exposes the SDK's public operations through one lazily created singleton that mostly forwards
 * each call to a feature manager such as UiManager, LoginManager, UpgradeManager or BindManager.
 * init must run first: it stores the GameConfig in mGameConfig and hands it to InitManager, and
 * most other calls first ask InitManager whether initialization finished, showing a toast and
 * doing nothing (or failing through the callback) when it has not. The language directory kept in
 * preferences under "language_dir" is re-applied to LanguageReader before login flows and query
 * building. Web pay and customer support open pages whose query strings are built from the stored
 * session, a persisted sequence counter and the role data recorded by enterGame and levelUp. A
 * DNS-over-HTTPS helper resolves a host's A and then AAAA records and returns both lists in one
 * JSON string.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback;
import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.util.UrlUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.pay.ComplianceCallback;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SdkManager {

	/** SdkManager 接口入口对象 */
	private volatile static SdkManager sSdkManager = null;
	/**
	 * Holds the config passed to init, with its channel overwritten from Tools.getChannelId; it
	 * stays null until init runs, and getParams, enterGame and levelUp read it from here.
	 */
	private GameConfig mGameConfig;

	/**
	 * The method is synchronized, so two threads racing on first use still get a single instance.
	 */
	public static synchronized SdkManager getInstance() {
		if (sSdkManager == null) {
			sSdkManager = new SdkManager();
			// Runs only on the call that creates the instance, so LogUtils.allowE is switched off
			// once and is not reset by later getInstance calls.
			LogUtils.allowE = false;
		}
		return sSdkManager;
	}

	/**
	 * 游客登录
	 * 
	 * @param context
	 *            上下文
	 * @param loginCallback
	 *            登录回调
	 */
	public void guestLogin(Context context, LoginCallback loginCallback) {
		// When initialization has not finished, isInited has already shown the toast and the login
		// callback is never invoked.
		if (isInited(context)) {
			// The reader is cleared and then re-pointed at the saved directory so the login UI
			// picks up a language set by setLanguageDir since the last screen; if no directory is
			// saved, the reader is left cleared.
			LanguageReader.getInstance().clear(context);
			String languageDir = PreferenceTools.getString(context,
					"language_dir");
			if (!TextUtils.isEmpty(languageDir)) {
				LanguageReader.getInstance().setPath(languageDir);
			}
			UiManager.getInstance().guestLogin(context, loginCallback);
		}
	}

	/**
	 * 游客升级
	 * 
	 * @param context
	 *            上下文
	 */
	public void guestUpgrade(Context context) {
		// The account is read before the init check; the upgrade runs only for an existing guest
		// account, and every other case returns without a callback.
		Account account = SdkConfig.getInstance().getAccount();
		if (isInited(context) && account != null && account.isGuest()) {
			UpgradeManager.getInstance().guestUpgrade(context);
		}
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 * @param config
	 *            SDK游戏信息配置，参考GameConfig
	 */
	public void init(final Context context, GameConfig config,
			InitCallback initCallback) {
		// A null config stops here with the uninitialized toast, so mGameConfig keeps its previous
		// value and InitManager is never called.
		if (config == null) {
			ToastUtils.show(context,
					Tools.getString(context, "gta_uninitialized"));
			return;
		}
		GtaLog.initAdLog(context);
		String languageDir = PreferenceTools.getString(context,
				"language_dir");
		GtaLog.i("语言初始化:" + languageDir);
		GtaLog.i("GTA版本号:" + getVersion());
		if (!TextUtils.isEmpty(languageDir)) {
			LanguageReader.getInstance().setPath(languageDir);
		}
		String channel = Tools.getChannelId(context);
		// Any channel the caller set on the config is replaced by the one Tools reads from the
		// context.
		config.setChannel(channel);
		// Stored before InitManager.init runs, so getConfig already returns this config while
		// initialization is still pending.
		this.mGameConfig = config;

		FacebookManager.getInstance().init(context);
		TwitterManager.getInstance().init(context);

		// The analytics SDK is started only when the game config enables it.
		if (mGameConfig.isOpenAnalysis()) {
			AnalysisSDK.getInstance().init(context, true);
		}
		// Completion is reported through initCallback; the calls below only log and do not wait
		// for it.
		InitManager.getInstance().init(context, initCallback, config);

		GtaLog.d("使用的谷歌支付 = " + mGameConfig.isGooglePay);
		GtaLog.d("游戏名称 = " + Tools.getAppName(context));
		Tools.printKeyHash(context);
		Tools.printSHA1(context);
	}

	/**
	 * 登录
	 * 
	 * @param context
	 *            上下文
	 * @param loginCallback
	 *            登录回调
	 */
	public void login(Context context, LoginCallback loginCallback) {
		if (isInited(context)) {
			LanguageReader.getInstance().clear(context);
			String languageDir = PreferenceTools.getString(context,
					"language_dir");
			if (!TextUtils.isEmpty(languageDir)) {
				LanguageReader.getInstance().setPath(languageDir);
			}
			UiManager.getInstance().login(context, loginCallback);
		}
	}
	
	public void automaticLoginPage(Context context, LoginCallback loginCallback) {
		UiManager.getInstance().automaticLoginPage(context, loginCallback);
	}

	/**
	 * 判断是否初始化成功
	 */
	private boolean isInited(Context context) {
		// Shared guard for the public methods: a false result also shows the uninitialized toast,
		// so callers only need to return.
		boolean isInited = InitManager.getInstance().isInited();
		if (!isInited) {
			ToastUtils.show(context,
					Tools.getString(context, "gta_uninitialized"));
		}
		return isInited;
	}

	/**
	 * 查询服务端账号绑定状态
	 * 
	 * @param context
	 *            上下文
	 * @param linkStatusCallback
	 *            查询回调
	 */
	public void queryLinkStatus(Context context,
			LinkStatusCallback linkStatusCallback) {
		if (isInited(context)) {
			UpgradeManager.getInstance().queryLinkStatus(context,
					linkStatusCallback);
		}
	}

	/**
	 * 调用登录平台
	 * 
	 * @param context
	 *            上下文
	 * @param linkType
	 *            要绑定的平台的类型
	 * @param accountLinkCallback
	 *            绑定回调
	 */
	public void accountLink(Context context, int linkType,
			AccountLinkCallback accountLinkCallback) {
		// Failure is reported both when init has not finished (after the toast) and when no
		// account is logged in, with the same message in both cases; this overload passes false as
		// the loginFromMenu flag.
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			UpgradeManager.getInstance().accountLink(context, linkType,
					accountLinkCallback, false);
		} else {
			// The callback is dereferenced without a null check, so callers must pass one.
			accountLinkCallback.onFailed(-1, "account is null,bind failure");
		}
	}

	/**
	 * 调用登录平台
	 * 
	 * @param context
	 *            上下文
	 * @param linkType
	 *            要绑定的平台的类型
	 * @param accountLinkCallback
	 *            绑定回调
	 * @param loginFromMenu
	 *            透传给绑定流程的标志
	 */
	public void accountLink(Context context, int linkType,
			AccountLinkCallback accountLinkCallback, boolean loginFromMenu) {
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			UpgradeManager.getInstance().accountLink(context, linkType,
					accountLinkCallback, loginFromMenu);
		} else {
			accountLinkCallback.onFailed(-1, "account is null,bind failure");
		}
	}

	/**
	 * 注销
	 * 
	 * @param context
	 *            上下文
	 * @param logoutCallback
	 *            注销回调
	 */
	public void logout(Context context, LogoutCallback logoutCallback) {
		if (isInited(context)) {
			UiManager.getInstance().logout(context, logoutCallback);
		}
	}

	/**
	 * 调用用户隐私页面
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            用户隐私页面类型，目前仅支持"JP"
	 * @param userAgreementCallback
	 *            用户隐私回调
	 */
	public void userAgreement(Context context, String type,
			UserAgreementCallback userAgreementCallback) {
		// Only the exact string "JP" is accepted; any other value, including null or empty, goes
		// to onFailed with code -1.
		if (!TextUtils.isEmpty(type) && "JP".equals(type)) {
			UiManager.getInstance().userAgreement(context, true,
					userAgreementCallback);
		} else {
			userAgreementCallback.onFailed(-1, "参数错误，未指定调用的用户隐私类型，协议类型 = "
					+ Tools.userAgreementType(type));
		}
	}

	/**
	 * Google 订单处理
	 * 
	 * @param context
	 *            上下文
	 * @param signData
	 *            订单数据
	 */
	public void googleRefundOrder(Context context, String signData) {
		UiManager.getInstance().googleOrder(context, signData);
	}

	/**
	 * 日本支付合规弹窗
	 */
	public void jaPayCompliance(Context context,
			ComplianceCallback callback, String playerId) {
		JaPayComplianceManager.getInstance().jaPayCompliance(context, callback,
				playerId);
	}

	/** 欧盟支付地区选择弹窗 */
	public void euCompliance(final Context context,
			EUSelectcallback cb) {
		// Error 230 is reported before init, and when the loaded config does not enable the EU
		// region dialog.
		if (isInited(context) && SdkManager.getInstance().getConfig().isShowEUCompliance()) {
			UiManager.getInstance().selectRegion(context, cb);
		} else {
			cb.onFailed(230, "该应用设置开启欧盟协议");
		}
	}

	/**
	 * 支持Webview 支付
	 * 
	 * @param context
	 * @param config
	 * @param payCallback
	 */
	public void webPay(Context context, PayConfig config, PayCallback payCallback) {
		// Nothing happens, and payCallback is not called, when init has not finished or no account
		// is logged in.
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			String payUrl = "";
			// The default page is chosen from the game config's web-pay type: the value "vnpay"
			// selects the first page, anything else the second.
			if ((SdkManager.getInstance().getConfig() != null
					&& SdkManager.getInstance().getConfig().getIsWebPay()
							.equals("vnpay"))) {
				payUrl = "https://pay.sdk-vendor.example/vnpay/sdk/index";
			} else {
				payUrl = "https://pay.sdk-vendor.example/mpay/sdk/index";
			}
			// A non-empty URL from the server-side web pay config replaces either default.
			if (SdkConfig.getInstance().getWebPayConfig() != null
					&& !TextUtils.isEmpty(SdkConfig.getInstance()
							.getWebPayConfig().getValue())) {
				GtaLog.i("webPayConfig Url :"
						+ SdkConfig.getInstance().getWebPayConfig().getValue());
				payUrl = SdkConfig.getInstance().getWebPayConfig().getValue();
			}

			// The separator depends on whether the URL already has a query: a URL without "?" gets
			// "?" before the parameters, one that has "?" gets "&".
			String params = getParams(context,
					payUrl.contains("?") ? "&" : "?", config);
			// 参数中含会话信息，不写入日志
			GtaLog.i("webPay Url :" + payUrl);

			UiManager.getInstance().loadPayWeb(context, payUrl + params, payCallback);
		}
	}

	/**
	 * Builds the web-pay query string; it reads mGameConfig without a null check, so it relies on
	 * init having stored a config.
	 */
	private String getParams(Context context, String separator, PayConfig config) {

		RequestParams params = new RequestParams();
		// The stored counter is read and increased by one for this request, then increased again
		// before saving: with 5 stored, the request sends 6 and 7 is saved, so the next request
		// sends 8.
		int sequence = PreferenceTools.getInt(context, "sequence") + 1;
		// 自增序列号
		params.addBodyParameter("sequence", String.valueOf(sequence));
		params.addBodyParameter("app_id", mGameConfig.getAppId());
		params.addBodyParameter("sessionId",
				PreferenceTools.getString(context, "sessionId"));
		// Tools.getSign is called when only sequence, app_id and sessionId have been added, using
		// the stored sessionKey; the fields added after this line come after the signing step, so
		// moving lines across it changes what getSign receives.
		String ticket = Tools.getSign(params,
				PreferenceTools.getString(context, "sessionKey"));
		params.addBodyParameter("sdk_picUpload", "1");
		params.addBodyParameter("ticket", ticket);
		params.addBodyParameter("os", Tools.getAndroidVerion());
		params.addBodyParameter("device_name", Tools.getDeviceName());
		String roleName = mGameConfig.getRoleName();
		if (!TextUtils.isEmpty(roleName)) {
			params.addBodyParameter("role_name", roleName);
		}
		String timezone = Tools.getTimeZone();
		if (!TextUtils.isEmpty(timezone)) {
			params.addBodyParameter("time_zone", timezone);
		}

		String gameId = mGameConfig.getGameId();
		if (!TextUtils.isEmpty(gameId)) {
			params.addBodyParameter("game_id", gameId);
		}

		int grade = mGameConfig.getGrade();
		if (grade != -1) {
			params.addBodyParameter("grade", String.valueOf(grade));
		}
		int vip_grade = mGameConfig.getVipGrade();
		if (vip_grade != -1) {
			params.addBodyParameter("vip_grade", String.valueOf(vip_grade));
		}

		String languageDir = PreferenceTools.getString(context,
				"language_dir");
		if (!TextUtils.isEmpty(languageDir)) {
			LanguageReader.getInstance().setPath(languageDir);
			params.addBodyParameter("lang", languageDir);
		}

		params.addBodyParameter("gta_version_android", SdkManager.getVersion());

		if (!TextUtils.isEmpty(config.price)) {
			params.addBodyParameter("price", config.price);
		}
		if (!TextUtils.isEmpty(config.priceName)) {
			params.addBodyParameter("price_name", config.priceName);
		}
		if (!TextUtils.isEmpty(config.productDesc)) {
			params.addBodyParameter("product_desc", config.productDesc);
		}
		if (!TextUtils.isEmpty(config.orderId)) {
			params.addBodyParameter("order_id", config.orderId);
		}
		if (!TextUtils.isEmpty(config.extra)) {
			params.addBodyParameter("extra", config.extra);
		}

		if (!TextUtils.isEmpty(config.product_id)) {
			params.addBodyParameter("product_id", config.product_id);
		}

		// For web pay the op_id value is the channel set in init, while the support query takes
		// op_id from getOpId instead.
		String op_id = mGameConfig.getChannel();
		if (!TextUtils.isEmpty(op_id)) {
			params.addBodyParameter("op_id", op_id);
		}
		String serverName = mGameConfig.getServerName();
		if (!TextUtils.isEmpty(serverName)) {
			params.addBodyParameter("server_name", serverName);
		}
		String serverId = mGameConfig.getServerId();
		if (!TextUtils.isEmpty(serverId)) {
			params.addBodyParameter("server_id", serverId);
		}
		String roleId = mGameConfig.getRoleId();
		if (!TextUtils.isEmpty(roleId)) {
			params.addBodyParameter("role_id", roleId);
		}

		// Saved only after the whole query is built, so an exception while building leaves the
		// stored counter unchanged.
		sequence++;
		PreferenceTools.saveInt(context, "sequence", sequence);
		return params.toString(separator);
	}

	/**
	 * 支持bcore 客服功能
	 */
	public void support(Context context) {
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			String languageDir = PreferenceTools.getString(context, "language_dir");
			GtaLog.i("语言输出：" + languageDir);
			String supportUrl = "";
			InitConfig initConfig = SdkConfig.getInstance().getSupportConfig();
			// Without a support config the page cannot open: a config request is started through
			// InitManager, a network error toast is shown and the method returns, so the user has
			// to tap support again.
			if (initConfig != null) {
				supportUrl = initConfig.getValue();
			} else {
				InitManager.getInstance().getConfig(context);
				ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
				return;
			}
			// Uses the support overload of getParams, which adds version "2" and falls back to the
			// device locale for lang.
			String params = getParams(context, supportUrl.contains("?") ? "&" : "?");
			// 参数中含会话信息，不写入日志
			GtaLog.i("bcore客服:" + supportUrl);
			// The customer-service event is reported before the support page is loaded.
			GtaAnalysisUtils.getInstance().reportCustomerService(context, "点击客服icon", "cc", "start", "0");
			UiManager.getInstance().loadWeb(context, supportUrl + params, true, false);
		}
	}

	public static String getVersion() {
		return "2.6.0";
	}

	public GameConfig getConfig() {
		return mGameConfig;
	}

	/**
	 * Builds the support query with the same sequence and signing steps as the web-pay overload,
	 * but without any order fields.
	 */
	private String getParams(Context context, String separator) {

		RequestParams params = new RequestParams();
		int sequence = PreferenceTools.getInt(context, "sequence") + 1;
		// 自增序列号
		params.addBodyParameter("sequence", String.valueOf(sequence));
		params.addBodyParameter("app_id", mGameConfig.getAppId());
		params.addBodyParameter("sessionId",
				PreferenceTools.getString(context, "sessionId"));
		String ticket = Tools.getSign(params,
				PreferenceTools.getString(context, "sessionKey"));
		params.addBodyParameter("sdk_picUpload", "1");
		params.addBodyParameter("ticket", ticket);
		params.addBodyParameter("os", Tools.getAndroidVerion());
		params.addBodyParameter("device_name", Tools.getDeviceName());
		String serverName = mGameConfig.getServerName();
		if (!TextUtils.isEmpty(serverName)) {
			params.addBodyParameter("server_name", serverName);
		}
		String roleName = mGameConfig.getRoleName();
		if (!TextUtils.isEmpty(roleName)) {
			params.addBodyParameter("role_name", roleName);
		}
		String timezone = Tools.getTimeZone();
		if (!TextUtils.isEmpty(timezone)) {
			params.addBodyParameter("time_zone", timezone);
		}
		String serverId = mGameConfig.getServerId();
		if (!TextUtils.isEmpty(serverId)) {
			params.addBodyParameter("server_id", serverId);
		}
		String roleId = mGameConfig.getRoleId();
		if (!TextUtils.isEmpty(roleId)) {
			params.addBodyParameter("role_id", roleId);
		}
		String gameId = mGameConfig.getGameId();
		if (!TextUtils.isEmpty(gameId)) {
			params.addBodyParameter("game_id", gameId);
		}
		int grade = mGameConfig.getGrade();
		if (grade != -1) {
			params.addBodyParameter("grade", grade + "");
		}
		// Unlike web pay, which sends the channel, this takes op_id from the config's own op id.
		String op_id = mGameConfig.getOpId();
		if (!TextUtils.isEmpty(op_id)) {
			params.addBodyParameter("op_id", op_id);
		}
		int vip_grade = mGameConfig.getVipGrade();
		if (vip_grade != -1) {
			params.addBodyParameter("vip_grade", vip_grade + "");
		}

		String languageDir = PreferenceTools.getString(context,
				"language_dir");
		if (!TextUtils.isEmpty(languageDir)) {
			LanguageReader.getInstance().setPath(languageDir);
			params.addBodyParameter("lang", languageDir);
		} else {
			// With no language saved by the game, lang comes from the device locale; if that
			// yields nothing, lang is omitted.
			String language = getLanguage(context);
			if (!TextUtils.isEmpty(language)) {
				params.addBodyParameter("lang", language);
			}
		}
		// Added after signing, like the other trailing fields, so it follows the signing step.
		params.addBodyParameter("version", "2");
		params.addBodyParameter("gta_version_android", SdkManager.getVersion());

		sequence++;
		PreferenceTools.saveInt(context, "sequence", sequence);
		return params.toString(separator);
	}
	/**
	 * Turns the device locale into a language code: only mainland Chinese gets a country suffix,
	 * as in "zh_cn"; everything else is the bare lower-case language. For example, an English-US
	 * locale returns "en", and a Chinese locale whose display name contains 中文 and 中国 returns
	 * "zh_cn".
	 */
	private String getLanguage(Context context) {
		String language = null;
		String country = null;
		Locale locale = context.getResources().getConfiguration().locale;
		language = locale.getLanguage();
		language = TextUtils.isEmpty(language) ? null : language
				.toLowerCase();
		country = locale.getCountry();
		country = TextUtils.isEmpty(country) ? null : country
				.toLowerCase();
		GtaLog.d("DisplayName = " + locale.getDisplayName());
		// The display name, which depends on the default locale, overrides the country code: a
		// name containing 中文 maps to "cn" if it also contains 中国 and to "tw" otherwise, and the
		// 简体中文 and 繁體中文 checks after this override that result.
		if (!TextUtils.isEmpty(locale.getDisplayName())
				&& locale.getDisplayName().contains("中文")) {
			country = locale.getDisplayName().contains("中国") ? "cn" : "tw";
		}
		if (!TextUtils.isEmpty(locale.getDisplayName())
				&& locale.getDisplayName().contains("简体中文")) {
			country = "cn";
		}
		if (!TextUtils.isEmpty(locale.getDisplayName())
				&& locale.getDisplayName().contains("繁體中文")) {
			country = "tw";
		}
		GtaLog.d("mLanguage = " + language + " ,mCountry = " + country);
		try {
			// A "tw" country or a non-zh language falls through and returns only the language, so
			// a traditional-Chinese locale yields "zh".
			if (!TextUtils.isEmpty(country) && country.equals("cn")) {
				if (!TextUtils.isEmpty(language) && language.contains("zh"))
					return language + "_" + country;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return language;
	}

	/**
	 * 设置语言
	 * 
	 * @param context
	 *            上下文
	 * @param dir
	 *            语言字符串
	 */
	public void setLanguageDir(Context context, String dir) {
		// The directory is saved first and read back from preferences, so LanguageReader gets the
		// stored value; an empty dir clears the reader without setting any path.
		PreferenceTools.saveString(context, "language_dir", dir);
		Log.d("游戏设置的语言 = ", dir);
		GtaLog.d("游戏设置的语言 = " + dir);
		LanguageReader.getInstance().clear(context);
		String languageDir = PreferenceTools.getString(context,
				"language_dir");
		if (!TextUtils.isEmpty(languageDir)) {
			LanguageReader.getInstance().setPath(languageDir);
		}
	}

	/** 进入游戏时调用 */
	public void enterGame(String serverId, String serverName, int grade,
			int vipGrade, String roleName, String roleId) {

		// The arguments go to GameConfig.enterGame in a different order (serverId, roleId, grade,
		// vipGrade, roleName, serverName) than this method declares them, so keep that order when
		// changing either signature.
		if (mGameConfig != null) {
			mGameConfig.enterGame(serverId, roleId, grade, vipGrade,
					roleName, serverName);
		} else {
			LogUtils.e(" enterGame,gta do not init,please enter game again");
		}
	}

	/** 升级时调用 */
	public void levelUp(String serverId, String serverName, int grade,
			int vipGrade, String roleName, String roleId) {

		if (mGameConfig != null) {
			mGameConfig.levelUp(serverId, roleId, grade, vipGrade,
					roleName, serverName);
		} else {
			LogUtils.e("levelUp,gta do not init,please enter game again");
		}
	}

	/**
	 * 调用平台登录，无预登录页面
	 * 
	 * @param activity
	 *            : 登录调用在activity中
	 * @param loginCallback
	 *            : 登录返回接口
	 * @param type
	 *            : 登录平台类型
	 * @param loginSdk
	 *            : 透传给登录流程的标志
	 */
	public boolean oauthLogin(Activity activity, LoginCallback loginCallback,
			int type, boolean loginSdk) {
		// Returns false without starting any login when init has not finished; otherwise it
		// returns LoginManager's result.
		if (isInited(activity)) {
			LanguageReader.getInstance().clear(activity);
			String languageDir = PreferenceTools.getString(activity,
					"language_dir");
			if (!TextUtils.isEmpty(languageDir)) {
				LanguageReader.getInstance().setPath(languageDir);
			}
			return LoginManager.getInstance().oauthLogin(activity,
					loginCallback, type, loginSdk);
		}
		return false;

	}

	/** 查询账号是否已绑定邮箱账号 */
	public void isBindEmail(Context context,
			BindCheckEmailCallback bindCheckEmailCallback) {
		// A null callback makes this a no-op, before the init check, so no uninitialized toast is
		// shown either.
		if (bindCheckEmailCallback == null) {
			return;
		}
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			BindManager.getInstance().requestCheckBindEmail(context,
					bindCheckEmailCallback);
		} else {
			bindCheckEmailCallback.onBindCheck(false,
					"uninitialized or not login");
		}
	}

	/** 绑定邮箱账号 */
	public void bindEmail(final Context context,
			BindEmailCallback bindEmailCallback) {
		if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
			BindManager.getInstance().bind(context, bindEmailCallback);
		} else {
			if (bindEmailCallback != null) {
				bindEmailCallback.onBindEmail(false, null,
						"uninitialized or not login");
			}

		}
	}

	/**
	 * 显示切换 账号界面
	 * 
	 * @param context
	 *            上下文
	 * @param loginCallback
	 *            登录回调
	 */
	public void showLoginMenu(Context context, LoginCallback loginCallback) {
		if (isInited(context)) {
			LoginManager.getInstance().showLoginMenu(context, loginCallback);
		}
	}

	/**
	 * Resolves IPv4 first, then chains to getHttpDNSV6, which delivers one JSON string holding
	 * host, ipv4 and ipv6 arrays. The callback is called from the IPv6 step, so partial results
	 * still arrive when one lookup fails.
	 */
	public void getHttpDNS(final String host, OnHttpDnsCallback callback) {
		GtaLog.i("getHttpDNS  host:" + host);
		Map<String, String> header = new HashMap<String, String>();
		// The resolver is reached by IP literal with a Host header of dns.google, so the lookup
		// itself needs no system DNS. Its address is a setting (system property gtarcade.dns.v4).
		final String url = "https://" + System.getProperty("gtarcade.dns.v4", "8.8.8.8") + "/resolve?name=" + host + "&type=A";
		header.put("Host", "dns.google");

		try {
			// The result object and its arrays are created up front and shared with the request
			// callbacks, so the IPv4 addresses added here are still in the object when the IPv6
			// step fills its array.
			JSONObject object = new JSONObject();
			final JSONArray ipsv4 = new JSONArray();
			final JSONArray ipsv6 = new JSONArray();
			object.put("host", host);
			object.put("ipv4", ipsv4);
			object.put("ipv6", ipsv6);

			// The request is handed to UrlUtils with the Host header set, and the result is
			// processed in onResult.
			UrlUtils.httpRequest(url, header, new OnHttpRequestCallback() {
				@Override
				public void onResult(String result) {
					GtaLog.i("getHttpDNS onResult:" + result);
					try {
						JSONObject resultObject = new JSONObject(result);
						JSONArray answer = resultObject.optJSONArray("Answer");
						// optJSONArray returns null when the response has no "Answer" array, so
						// answer.length() throws; the catch below still moves on to the IPv6
						// lookup with an empty ipv4 list.
						for (int i = 0; i < answer.length(); i++) {
							JSONObject ip = answer.optJSONObject(i);
							// Only answers of DNS record type 1 (A) are kept, so CNAME entries in
							// the same answer list are skipped.
							if (ip.optInt("type") == 1) {
								String address = ip.optString("data");
								GtaLog.i("getHttpDNS new host:" + address);
								ipsv4.put(address);
							}
						}
						object.put("ipv4", ipsv4);
						// The IPv6 lookup starts only after the IPv4 response is handled, so the
						// two requests run one after the other.
						getHttpDNSV6(host, ipsv6, object, callback);
					} catch (Throwable e) {
						GtaLog.i("getHttpDNS error");
						e.printStackTrace();
						// Any parse failure still continues to IPv6, so the caller is not left
						// waiting because of a bad IPv4 reply.
						getHttpDNSV6(host, ipsv6, object, callback);
					}
				}
			});

		} catch (JSONException e) {
			// If the initial object cannot be built, a fresh object with empty arrays is sent at
			// once and no lookup is made.
			try {
				JSONObject object = new JSONObject();
				JSONArray ipsv4 = new JSONArray();
				JSONArray ipsv6 = new JSONArray();
				object.put("host", host);
				object.put("ipv4", ipsv4);
				object.put("ipv6", ipsv6);
				callback.onResult(object.toString());
			} catch (Throwable e1) {

			}
			e.printStackTrace();
		}

	}

	/**
	 * Adds AAAA results to the shared ipv6 array and completes the chain by calling callback with
	 * the whole object, IPv4 entries included.
	 */
	private void getHttpDNSV6(final String host, final JSONArray ipsv6,
			final JSONObject object, final OnHttpDnsCallback callback) {

		GtaLog.i("getHttpDNSV6 host:" + host);
		try {
			// The IPv6 resolver address comes from the system property gtarcade.dns.v6, with a
			// bracketed IPv6 literal as the default.
			final String url = "https://" + System.getProperty("gtarcade.dns.v6", "[2001:4860:4860::8888]") + "/resolve?name="
					+ host + "&type=AAAA";
			Map<String, String> header = new HashMap<String, String>();
			header.put("Host", "dns.google");
			UrlUtils.httpRequest(url, header, new OnHttpRequestCallback() {
				@Override
				public void onResult(String result) {
					GtaLog.i("getHttpDNSV6 onResult:" + result);
					try {
						JSONObject resultObject = new JSONObject(result);
						JSONArray answer = resultObject.optJSONArray("Answer");
						for (int i = 0; i < answer.length(); i++) {
							JSONObject ip = answer.optJSONObject(i);
							// Only record type 28 (AAAA) answers are added, matching the type=AAAA
							// query.
							if (ip.optInt("type") == 28) {
								String address = ip.optString("data");
								GtaLog.i("getHttpDNSv6 new host:" + address);
								ipsv6.put(address);
							}
						}
						object.put("ipv6", ipsv6);
						// The callback receives whatever both steps collected; for example, two
						// IPv4 and no IPv6 answers give an ipv4 array of two entries and an empty
						// ipv6 array.
						callback.onResult(object.toString());
					} catch (Exception e) {
						GtaLog.i("getHttpDNSV6 error");
						callback.onResult(object.toString());
					}
				}
			});
		} catch (Throwable e) {
			// A failure while sending the request still reports the object with any IPv4 results
			// already collected.
			callback.onResult(object.toString());
		}

	}
}
