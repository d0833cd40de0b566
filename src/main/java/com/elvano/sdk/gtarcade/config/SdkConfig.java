/*
 * Keeps the server-driven configuration and the login account in one process-wide instance,
 * created lazily by getInstance. parse reads a config response entry by entry. Single-entry keys
 * are stored as InitConfig fields, and contract and GDPR URL keys are also grouped into per-region
 * lists. Visibility keys are written straight into the game config held by SdkManager, and any
 * entry flagged as a menu item is added to the toolbar list. The EU country, the account and the
 * HTTP DNS entries are filled through their own setters, not by parse.
 */
package com.elvano.sdk.gtarcade.config;

import android.text.TextUtils;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.HttpHostDns;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.ArrayList;
import java.util.List;

public final class SdkConfig {

	/** 登陆用户信息 */
	private Account mAccount;

	private InitConfig mRegisterProtocalConfig;

	// 账号忘记密码
	private InitConfig mForgetPswConfig;

	// 网页支付
	private InitConfig mWebPayConfig;

	// 客服中心
	private InitConfig mSupportConfig;
	
	// EU国家
	private CountryResponse.InitCountry euCountry;

	// GDPR版本
	private InitConfig mGdprVersion;
	
	// 激活码
	private InitConfig mIsOpenActivationCode;
	
	// 是否GDPR
	private InitConfig mIsOpenGdpr;

	// 服务条款地址
	private InitConfig mGdprUrlTerms;

	// 隐私协议地址
	private InitConfig mGdprUrlPrivacy;

	// 韩国 地址
	private List<InitConfig> mKoreaUrlConfig = new ArrayList<>();

	// 日本 地址
	private List<InitConfig> mJapanUrlConfig = new ArrayList<>();

	// 欧盟 地址
	private List<InitConfig> mEuUrlConfig = new ArrayList<>();

	// HTTP DNS
	private List<HttpHostDns> mHttpHostDns = new ArrayList<>();

	/** 悬浮窗菜单 */
	private List<InitConfig> mToolbarList = new ArrayList<>();

	private static SdkConfig sSdkConfig;

	/**
	 * Because this is synchronized, the instance is created only once even if several threads call
	 * it together; later calls just return the stored instance.
	 */
	public static final synchronized SdkConfig getInstance() {
		if (sSdkConfig == null) {
			sSdkConfig = new SdkConfig();
		}
		return sSdkConfig;
	}

	private SdkConfig() {
	}

	public void parse(ConfigResponse response) {
		// A null or unsuccessful response leaves every stored value untouched, including the
		// lists.
		if (null == response || !response.isSuccess()) {
			return;
		}

		List<InitConfig> configs = response.getConfig();
		if (null == configs) {
			return;
		}
		// The four lists are emptied before refilling, but the single InitConfig fields are not
		// cleared, so a key missing from a later response keeps the value from an earlier one.
		mToolbarList.clear();
		mKoreaUrlConfig.clear();
		mJapanUrlConfig.clear();
		mEuUrlConfig.clear();
		for (InitConfig config : configs) {
			if ("isOpenGdpr".equals(config.getKey())) {
				mIsOpenGdpr = config;
			} else if ("guestVisibility".equals(config.getKey())) {
				// With the value "1" this calls setEnableGuest(false), and with "0" it calls
				// setEnableGuest(true); the rule stated on the twitter branch below applies to all
				// five visibility keys.
				if (!TextUtils.isEmpty(config.getValue())) {
					SdkManager.getInstance().getConfig()
							.setEnableGuest(!config.getValue().equals("1"));
				}
			} else if ("gtarcadeVisibility"
					.equals(config.getKey())) {
				if (!TextUtils.isEmpty(config.getValue())) {
					SdkManager.getInstance().getConfig()
							.setGtarcadeVisibility(!config.getValue().equals("1"));
				}
			} else if ("facebokVisibility"
					.equals(config.getKey())) {
				if (!TextUtils.isEmpty(config.getValue())) {
					SdkManager.getInstance().getConfig()
							.setFacebokVisibility(!config.getValue().equals("1"));
				}
			} else if ("twitterVisibility".equals(config.getKey())) {//值为1时隐藏，为空时不改动，其他情况下显示
				if (!TextUtils.isEmpty(config.getValue())) {
					SdkManager.getInstance().getConfig()
							.setTwitterVisibility(!config.getValue().equals("1"));
				}
			} else if ("googleVisibility".equals(config.getKey())) {
				if (!TextUtils.isEmpty(config.getValue())) {
					SdkManager.getInstance().getConfig()
							.setGoogleVisibility(!config.getValue().equals("1"));
				}
			}else if ( "useActivationCode".equals(config.getKey())) {
				mIsOpenActivationCode = config;
			}else if ("gdprVersion".equals(config.getKey())) {
				mGdprVersion = config;

			} else if ("gdprUrlTerms".equals(config.getKey())) {
				mGdprUrlTerms = config;
				// Terms and privacy URLs are kept both as their own fields and in the Japan list,
				// in the order they appear in the response.
				mJapanUrlConfig.add(config);

			} else if ("gdprUrlPrivacy".equals(config.getKey())) {
				mGdprUrlPrivacy = config;
				mJapanUrlConfig.add(config);

			} else if ("forgotpwdUrl".equals(config.getKey())) {
				mForgetPswConfig = config;

			} else if ("contractUrl".equals(config.getKey())) {
				mRegisterProtocalConfig = config;

			} else if ("supportUrl".equals(config.getKey())) {
				mSupportConfig = config;

			} else if ("webPayUrl".equals(config.getKey())) {
				mWebPayConfig = config;

			} else if ("newContractUrl".equals(config.getKey())) {
				// Each newContractUrl variant goes into both the Korea and EU lists, so those two
				// lists end up with the same entries in response order; a repeated key is added
				// again rather than replaced.
				mKoreaUrlConfig.add(config);
				mEuUrlConfig.add(config);

			} else if ("newContractUrl_1".equals(config.getKey())) {
				mKoreaUrlConfig.add(config);
				mEuUrlConfig.add(config);

			} else if ("newContractUrl_2".equals(config.getKey())) {
				mKoreaUrlConfig.add(config);
				mEuUrlConfig.add(config);

			} else if ("newContractUrl_3".equals(config.getKey())) {
				mKoreaUrlConfig.add(config);
				mEuUrlConfig.add(config);

			} else if ("newContractUrl_4".equals(config.getKey())) {
				mKoreaUrlConfig.add(config);
				mEuUrlConfig.add(config);

			}

			// Checked for every entry regardless of which key matched above, so one config can be
			// both a named field and a toolbar item.
			if (config.isMenu()) {
				mToolbarList.add(config);
			}

		}
	}

	public void setEuCountry(CountryResponse.InitCountry euCountry) {
		this.euCountry = euCountry;
	}

	public void setLoginAccount(Account account) {
		mAccount = account;
	}

	public Account getAccount() {
		return mAccount;
	}

	public InitConfig getForgetPswConfig() {
		return mForgetPswConfig;
	}

	public InitConfig getRegisterProtocalConfig() {
		return mRegisterProtocalConfig;
	}

	public InitConfig getSupportConfig() {
		return mSupportConfig;
	}

	public InitConfig getWebPayConfig() {
		return mWebPayConfig;
	}

	/**
	 * Returns the internal list itself, as do the Japan and EU getters, so a caller's changes show
	 * up here, and the next successful parse clears the list.
	 */
	public List<InitConfig> getKoreaUrlConfig() {
		return mKoreaUrlConfig;
	}

	public List<InitConfig> getJapanUrlConfig() {
		return mJapanUrlConfig;
	}

	public List<InitConfig> getEuUrlConfig() {
		return mEuUrlConfig;
	}

	public InitConfig getIsOpenGdpr() {
		return mIsOpenGdpr;
	}
	
	public InitConfig getIsOpenActivationCode(){
		return mIsOpenActivationCode;
	}

	public InitConfig getGdprVersion() {
		return mGdprVersion;
	}

	public InitConfig getGdprUrlTerms() {
		return mGdprUrlTerms;
	}

	public InitConfig getGdprUrlPrivacy() {
		return mGdprUrlPrivacy;
	}

	public CountryResponse.InitCountry getEuCountry() {
		return euCountry;
	}

	public void setHostDNS(HttpHostDns dns) {

		// Appends rather than replaces, so the same host added twice is kept twice until
		// clearHostDNS runs.
		mHttpHostDns.add(dns);
		GtaLog.d("host:" + dns.getHost() + " ,dns:" + dns.getDns() + " ,mHttpHostDns size:" + mHttpHostDns.size());
	}

	public void clearHostDNS() {

		mHttpHostDns.clear();
	}

	public List<HttpHostDns> getHostDNS() {

		GtaLog.d("mHttpHostDns size:" + mHttpHostDns.size());
		return mHttpHostDns;
	}
}
