/*
 * Runs the upgrade of the currently logged-in account to a username/password account or to an
 * OAuth account, along with the account-link flow around it. It opens SdkActivity screens by
 * putting a model class name in the Intent. It posts upgrade and link-status requests through one
 * GtarcadeHttp client. On success it rewrites the current Account in the local database, the
 * stored sequence and, in some cases, a copy on external storage. The isCallback and canBack flags
 * on the shared instance decide whether the game's GuestUpgradeCallback fires and whether the
 * AccountLinkCallback stored by accountLink is notified.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.GuestUpgradeCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public final class UpgradeManager {
	private GtarcadeHttp mHttpUtils;
	/**
	 * Created lazily by getInstance, which is synchronized so that concurrent first calls still
	 * create a single instance.
	 */
	private static UpgradeManager sGuestUpdataManager;
	/**
	 * Set by accountLink and cleared by the first notifyLinkSuccess or notifyLinkFailure that
	 * passes the canBack check, so each stored callback is invoked at most once.
	 */
	private AccountLinkCallback mLinkCallback;
	/**
	 * When true, guestUpgradeSuccess skips the game's GuestUpgradeCallback, and a successful
	 * request leaves canBack unchanged. The guest entry points reset it to false;
	 * gtarcadeUpgradeUi and accountLinkUi take it from their caller.
	 */
	private boolean isCallback = false;
	/**
	 * Gate for both notify methods. A successful upgrade request sets it false when isCallback is
	 * false, and after that notifications are dropped until setCanBack(true) is called.
	 */
	private boolean canBack = true;

	private UpgradeManager() {
		mHttpUtils = new GtarcadeHttp();
	}

	public synchronized static UpgradeManager getInstance() {
		if (sGuestUpdataManager == null) {
			sGuestUpdataManager = new UpgradeManager();
		}
		return sGuestUpdataManager;
	}

	/**
	 * 游客账号升级
	 */
	public void guestUpgrade(final Context context) {
		final GameConfig config = SdkManager.getInstance().getConfig();
		// A null config, or one that deletes guests, skips the server query. On the query path,
		// both success and failure open the same tip screen, failure with a null result, so the
		// screen opens in every case.
		if (null != config && !config.isIsdeleteGuest()) {
			GtaLog.debugLog("账号升级不删除外部存储游客账号的情况下,游客账号需要先查询该游客账号是否绑定了其他第三方账号");
			getInstance().queryLinkStatus(context, new LinkStatusCallback() {

				@Override
				public void onSuccess(String result) {
					GtaLog.debugLog("游客升级接口中的账号绑定状态查询成功,result: " + result);
					startGuestUpgradeModel(context, result);
				}

				@Override
				public void onFailed(int status, String msg) {
					GtaLog.debugLog("游客升级接口中的账号绑定状态查询失败,status: " + status + " ,msg: " + msg);
					startGuestUpgradeModel(context, null);
				}
			});
		} else {
			startGuestUpgradeModel(context, null);
		}
	}

	/**
	 * Resets isCallback so that a completed upgrade fires the game's GuestUpgradeCallback.
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an SdkActivity already in the task and closes the activities
	 * above it.
	 */
	public void startGuestUpgradeModel(Context context, String result) {
		isCallback = false;
		Intent it = new Intent(context, SdkActivity.class);
		it.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("linkStatusResult", result);
		context.startActivity(it);
	}

	/**
	 * Same as startGuestUpgradeModel, but adds bind_type true so the tip screen can tell the two
	 * entries apart.
	 */
	public void guestBindUpgrade(Context context, String result) {
		isCallback = false;
		Intent it = new Intent(context, SdkActivity.class);
		it.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.putExtra("linkStatusResult", result);
		it.putExtra("bind_type", true);
		context.startActivity(it);
	}

	/**
	 * Unlike the guest entry points, keeps the caller's isCallback value, so a link started with
	 * true will not trigger the game's upgrade callback on success.
	 */
	void gtarcadeUpgradeUi(Context context, boolean showBack, String goToPage, boolean isCallback) {
		this.isCallback = isCallback;
		Intent it = new Intent(context, SdkActivity.class);
		it.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeAccountModelNew");
		it.putExtra("show_back", showBack);
		it.putExtra("go_to_page", goToPage);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
	}

	private void accountLinkUi(Context context, int linkType, boolean isCallback) {
		this.isCallback = isCallback;
		Intent it = new Intent(context, SdkActivity.class);
		it.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeTipModel");
		it.putExtra("link_type", linkType);
		// Passes an empty string rather than null, while link_type carries the 2, 3 or 4 chosen in
		// accountLink.
		it.putExtra("linkStatusResult", "");
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
	}

	private void guestUpgradeSuccess(Context context, String accountTypeName, String account) {
		Intent it = new Intent(context, SdkActivity.class);
		it.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeSuccessModel");
		it.putExtra("account_type_name", accountTypeName);
		it.putExtra("account", account);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
		GameConfig config = SdkManager.getInstance().getConfig();
		// The game callback fires here only when the flow was not started with isCallback true;
		// guestUpgradeSuccessCallback fires it without checking the flag.
		if (null != config && !isCallback) {
			GuestUpgradeCallback callback = config.getGuestUpgradeCallback();
			if (null != callback) {
				callback.onCompleted();
			}
		}
	}

	public void guestUpgradeSuccessCallback() {
		GameConfig config = SdkManager.getInstance().getConfig();
		if (null != config) {
			GuestUpgradeCallback callback = config.getGuestUpgradeCallback();
			if (null != callback) {
				callback.onCompleted();
			}
		}
	}

	/**
	 * Opened by both upgrade requests when the response status is 11.
	 */
	private void guestUpgradeBinded(Context context, String accountTypeName) {
		Intent it = new Intent(context, SdkActivity.class);
		it.putExtra("model", "com.elvano.sdk.gtarcade.module.account.upgrade.GuestUpgradeBindedModel");
		it.putExtra("account_type_name", accountTypeName);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(it);
	}

	void gtarcadeRequest(final Context context, final String gtarcadeAccount, final String passwd, final String type) {
		String uuid;
		String sessionId;
		final int sequence;
		String sessionKey;
		RequestParams params;

		uuid = Tools.getUuid(context);
		sessionId = PreferenceTools.getString(context, "sessionId");
		// Next sequence number: a stored 5 gives 6. The value is sent now but saved only by
		// updateGtarcadeAccount on success, so a rejected request leaves 5 stored and the next
		// attempt sends 6 again.
		sequence = PreferenceTools.getInt(context, "sequence") + 1;
		sessionKey = PreferenceTools.getString(context, "sessionKey");
		params = new RequestParams();
		params.addBodyParameter("uuid", uuid);
		params.addBodyParameter("username", gtarcadeAccount);
		// Only the MD5 of the password is sent, and updateGtarcadeAccount stores the same hash on
		// the Account.
		params.addBodyParameter("password", CryptUtils.getMD5(passwd));
		params.addBodyParameter("type", type);
		params.addBodyParameter("sessionId", sessionId);
		params.addBodyParameter("sequence", String.valueOf(sequence));
		// Called after every body parameter is added, together with the session key, so whatever
		// it adds covers the complete set.
		Tools.completeRequest(params, sessionKey);
		// Recreates the client if it is null, although the constructor always sets it.
		if (null == mHttpUtils) {
			mHttpUtils = new GtarcadeHttp();
		}
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gamehost.example/sdk/v4/changeAccount", params,
				new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_linking")) {

			@Override
			public void onSuccess(BaseResponse responseInfo) {
				super.onSuccess(responseInfo);
				// A null response only shows a toast; neither the game callback nor the link
				// callback is told.
				if (responseInfo == null) {
					ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
					return;
				}
				GtaLog.d("status:" + responseInfo.getStatus());
				if (responseInfo.isSuccess()) {
					GtaAnalysisUtils.getInstance().reportLogin(context, "到达GTA账号升级成功页", "guest", "successgta", "2",
							String.valueOf(responseInfo.getStatus()), responseInfo.getDesc());
					// Saves the account and sequence before guestUpgradeSuccess opens the success
					// screen and possibly fires the game callback.
					updateGtarcadeAccount(context, gtarcadeAccount, passwd, sequence);
					guestUpgradeSuccess(context, Tools.getString(context, "gta_gtarcade"), gtarcadeAccount);
					if (context instanceof Activity) {
						if (!UpgradeManager.this.isCallback) {
							// With canBack false, later notifyLinkSuccess or notifyLinkFailure
							// calls no longer reach the stored link callback.
							getInstance().setCanBack(false);
						}
						// Static flag set to 1 just before the hosting activity is finished; this
						// happens only when the context is an Activity.
						Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 1;
						((Activity) context).finish();
					}
				} else if (responseInfo.getStatus() == 11) { // already bound
					guestUpgradeBinded(context, Tools.getString(context, "gta_gtarcade"));
				} else {
					ToastUtils.show(context, responseInfo.getDesc());
				}
			}
		});
	}

	/**
	 * Reads the old username and type before overwriting the Account, because the external-storage
	 * update and the guest deletion below depend on the previous values. Type 1 is written
	 * regardless of the previous type.
	 */
	private String updateGtarcadeAccount(Context context, String newUsername, String newPassword, int sequence) {
		Account account = SdkConfig.getInstance().getAccount();
		String username = account.getUsername();
		int type = account.getType();
		account.setUsername(newUsername);
		account.setPassword(CryptUtils.getMD5(newPassword));
		account.setType(1);
        // The username is written to external storage only when Tools.checkPermission passes.
        if(Tools.checkPermission(context)) {
            SDCardUtils.saveGtaAccount(context, newUsername);
        }
		try {
			// A database error is only printed. The in-memory Account, the sequence and the
			// external copy are still updated, so they can differ from the database.
			DbUtils.create(context, "yz_grarcade.db").update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		PreferenceTools.saveInt(context, "sequence", sequence);
		Account guestAccount = Tools.getSDGuestAccount(context);
		GtaLog.d("SD guestAccount:" + guestAccount);
		// An external guest copy with the same uuid keeps its username and takes the new password
		// hash. If no copy exists and the old type was 0, the old username is saved with the new
		// hash. Otherwise external storage is unchanged. getPassword already holds the hash set
		// above, so it is not hashed again.
		if (null != guestAccount && account.getUuid().equals(guestAccount.getUuid())) {
			User user = new User(guestAccount.getUsername(), account.getPassword(), guestAccount.getUuid());
			Tools.setUpdateSDGuestAccount(context, user);
		} else if (null == guestAccount && type == 0) {
			User user = new User(username, account.getPassword(), account.getUuid());
			Tools.setUpdateSDGuestAccount(context, user);
		}
		GameConfig config = SdkManager.getInstance().getConfig();
		// Deletes the previous username only when the config asks for deletion and the previous
		// type was 0; for example, a type 0 user "u1" upgrading deletes "u1".
		if (null != config && config.isIsdeleteGuest() && type == 0) {
			Tools.deleteGuest(context, username);
		}
		// Returns the username the account had before the upgrade.
		return username;

	}

	/**
	 * OAuth counterpart of updateGtarcadeAccount: it copies the show name, type, token and user id
	 * from oAuthUser and leaves the password and external storage untouched.
	 */
	private void updateOAuthAccount(Context context, OAuthUser oAuthUser, int sequence) {
		Account account = SdkConfig.getInstance().getAccount();
		String username = account.getUsername();
		int type = account.getType();
		account.setUsername(oAuthUser.getShowName());
		account.setType(oAuthUser.getType());
		account.setAuthToken(oAuthUser.getToken());
		account.setAuthUser(oAuthUser.getUserId());
		try {
			DbUtils.create(context, "yz_grarcade.db").update(account);
		} catch (DbException e) {
			e.printStackTrace();
		}
		PreferenceTools.saveInt(context, "sequence", sequence);
		GameConfig config = SdkManager.getInstance().getConfig();
		if (null != config && config.isIsdeleteGuest() && type == 0) {
			Tools.deleteGuest(context, username);
		}

	}

	public void oAuthUpgrade(final Context context, final OAuthUser oAuthUser) {
		GtaLog.d("oAuthUpgrade");
		// Any exception while building or sending the request, such as a null oAuthUser, is only
		// logged, with no toast and no callback.
		try {
			final Account account = SdkConfig.getInstance().getAccount();
			if (account == null) {
				Log.d("oAuthUpgrade", "用户登录信息为空");
				GtaLog.d("oAuthUpgrade失败，用户登录信息为空");
				ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
				return;
			}

			String uuid = account.getUuid();
			String userId = oAuthUser.getUserId();
			String token = oAuthUser.getToken();
			String sessionId = PreferenceTools.getString(context, "sessionId");
			final int sequence = PreferenceTools.getInt(context, "sequence") + 1;
			String sessionKey = PreferenceTools.getString(context, "sessionKey");
			RequestParams params = new RequestParams();
			params.addBodyParameter("uuid", uuid);
			params.addBodyParameter("open_id", userId);
			params.addBodyParameter("open_name", oAuthUser.getOAuthTypeName());
			// Sends "4" whatever oAuthUser.getType() returns; the account kind travels in
			// open_name.
			params.addBodyParameter("type", "4");
			params.addBodyParameter("other_ext", token);
			params.addBodyParameter("sessionId", sessionId);
			params.addBodyParameter("sequence", String.valueOf(sequence));
			Tools.completeRequest(params, sessionKey);
			if (null == mHttpUtils) {
				mHttpUtils = new GtarcadeHttp();
			}

			mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gamehost.example/sdk/v4/otherAccountUpgrade", params,
					new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_linking")) {
						@Override
						public void onSuccess(BaseResponse responseInfo) {
							super.onSuccess(responseInfo);
							if (responseInfo == null) {
								ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
								return;
							}

							GtaLog.d("status：" + responseInfo.getStatus() + "    " + responseInfo.getDesc());
							if (responseInfo.isSuccess()) {
								// The type only selects the analytics labels, and every branch
								// then runs the same update and success steps.
								if (oAuthUser.getType() == 2) {
									GtaAnalysisUtils.getInstance().reportLogin(context, "到达FB账号升级成功页", "guest",
											"successfb", "2", String.valueOf(responseInfo.getStatus()),
											responseInfo.getDesc(), account.getUuid());
								} else if (oAuthUser.getType() == 4) {
									GtaAnalysisUtils.getInstance().reportLogin(context, "到达Google账号升级成功页", "guest",
											"successgoogle", "2", String.valueOf(responseInfo.getStatus()),
											responseInfo.getDesc(), account.getUuid());
								} else if (oAuthUser.getType() == 3) {
									GtaAnalysisUtils.getInstance().reportLogin(context, "到达Twitter账号升级成功页", "guest",
											"successtwitter", "2", String.valueOf(responseInfo.getStatus()),
											responseInfo.getDesc(), account.getUuid());
								} else {
									GtaAnalysisUtils.getInstance().reportLogin(context, "到达第三方升级成功页", "guest",
											"others", "2", String.valueOf(responseInfo.getStatus()),
											responseInfo.getDesc(), account.getUuid());
								}
								updateOAuthAccount(context, oAuthUser, sequence);
								guestUpgradeSuccess(context, oAuthUser.getOAuthTypeName(), oAuthUser.getShowName());
								if (context instanceof Activity) {
									if (!UpgradeManager.this.isCallback) {
										getInstance().setCanBack(false);
									}
									// Sets a different static flag from the one gtarcadeRequest
									// sets.
									Constants.GUEUST_UPGRADE_TIPS_MODEL_EXIT = 1;
									((Activity) context).finish();
								}
							} else if (responseInfo.getStatus() == 11) { // already bound
								guestUpgradeBinded(context, oAuthUser.getOAuthTypeName());
							} else {
								ToastUtils.show(context, responseInfo.getDesc());
							}

						}

					});
		} catch (Exception e) {
			GtaLog.d("oAuthUpgrade失败 : " + e.getLocalizedMessage());
		}
	}

	/**
	 * 查询第三方账号绑定状态接口
	 */
	public void queryLinkStatus(final Context context, final LinkStatusCallback callback) {
		String sessionId = PreferenceTools.getString(context, "sessionId");
		RequestParams params = new RequestParams();
		params.addBodyParameter("session_id", sessionId);
		// Unlike the upgrade requests, this one sends no sequence and calls completeRequest
		// without a session key.
		Tools.completeRequest(params);
		if (null == mHttpUtils) {
			mHttpUtils = new GtarcadeHttp();
		}
		mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gamehost.example/sdk/v4/getAllUserType", params,
				new ProgressRequestCallback<LinkStatusResponse>(context) {
					@Override
					public void onSuccess(LinkStatusResponse responseInfo) {
						super.onSuccess(responseInfo);
						if (responseInfo == null) {
							if (callback != null) {
								callback.onFailed(Errors.DATA, Tools.getString(context, "gta_data_exception"));
							}
							return;
						}
						if (responseInfo.isSuccess()) {
							LinkStatus data = responseInfo.getLinkStatus();
							// A success status with missing data or an empty result string is
							// reported to the callback as an Errors.DATA failure.
							if (data != null && !TextUtils.isEmpty(data.getResult())) {
								if (null != callback) {
									Account account = SdkConfig.getInstance().getAccount();
									if (null != account) {
										String username = account.getUsername();
										int type = account.getType();
										GameConfig config = SdkManager.getInstance().getConfig();
										// Before the result is handed over, the username of a
										// previous type 0 account is deleted when the config asks
										// for it. This happens only when a callback was given.
										if (null != config && config.isIsdeleteGuest() && type == 0) {
											Tools.deleteGuest(context, username);
										}
									}
									callback.onSuccess(data.getResult());

								}
							} else {
								if (callback != null) {
									callback.onFailed(Errors.DATA, Tools.getString(context, "gta_data_exception"));
								}
							}
						} else {
							if (callback != null) {
								callback.onFailed(responseInfo.getStatus(), responseInfo.getDesc());
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Dismisses the progress dialog itself. The callback receives the
						// exception code only when error is non-null; otherwise the caller is
						// never told.
						dissmissDialog();
						if (callback != null&&null!=error) {
							callback.onFailed(error.getExceptionCode(), msg);
						}
					}

				});

	}

	/**
	 * 第三方/GTA账号链接接口
	 */
	public void accountLink(Context context, int linkType, AccountLinkCallback linkCallback, boolean isCallback) {
		// Replaces any earlier callback that was not yet notified. Type 1 opens the upgrade screen
		// with no back button and an empty page. Types 2, 3 and 4 open the tip screen. Any other
		// value only stores the callback.
		mLinkCallback = linkCallback;
		switch (linkType) {
		case 1:
			gtarcadeUpgradeUi(context, false, "", isCallback);
			break;
		case 2:
			accountLinkUi(context, linkType, isCallback);
			break;
		case 3:
			accountLinkUi(context, linkType, isCallback);
			break;
		case 4:
			accountLinkUi(context, linkType, isCallback);
			break;
		}
	}

	public void setCanBack(boolean canBack) {
		this.canBack = canBack;
	}

	public void notifyLinkSuccess() {
		GtaLog.debugLog("canBack = " + canBack);
		// Fires onSuccess once and clears the callback; it does nothing while canBack is false.
		if (null != mLinkCallback && canBack) {
			mLinkCallback.onSuccess();
			mLinkCallback = null;
		}
	}

	public void notifyLinkFailure(Context context) {
		// Reports -1 with the localized error text, or "bind failure" when context is null, and
		// then clears the callback.
		if (null != mLinkCallback && canBack) {
			if (null != context) {
				mLinkCallback.onFailed(-1, Tools.getString(context, "gta_error"));
			} else {
				mLinkCallback.onFailed(-1, "bind failure");
			}
			mLinkCallback = null;
		}
	}
}
