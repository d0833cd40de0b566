/*
 * init rejects a missing appId or appKey. Otherwise it sets mInited and calls requestConfig. When
 * a callback is present, a successful config answer chains into requestCountry, and every country
 * outcome then ends in callback.onSuccess. getConfig reuses requestConfig with a null callback, so
 * it only refreshes SdkConfig. The singleton's only state is the inited flag.
 */
package com.elvano.sdk.gtarcade.module.init;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.ConfigResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;

/**
 * Last step of SdkManager.init: checks the game's config, then fetches the server config (into
 * SdkConfig) and the player's country (SdkConfig.setEuCountry) and reports to the InitCallback.
 * The SDK counts as initialised once the game's config is valid; a config that could not be
 * fetched is fetched again by getConfig where it is missing.
 */
public class InitManager {

    private static InitManager sInitManager;

    private boolean mInited;

    /**
     * This is a lazily created, synchronized singleton, so mInited lasts as long as the process.
     */
    public static synchronized InitManager getInstance() {
        if (sInitManager == null) {
            sInitManager = new InitManager();
        }
        return sInitManager;
    }

    public void init(Context context, InitCallback callback, GameConfig config) {
        // An empty appId or appKey returns before mInited is set, so isInited stays false; the
        // callback may be null.
        if (TextUtils.isEmpty(config.getAppId()) || TextUtils.isEmpty(config.getAppKey())) {
            GtaLog.e("init: appId and appKey are required");
            if (callback != null) {
                callback.onFailed(-1, "appId or appKey is empty");
            }
            return;
        }
        // The flag is set before any reply arrives, so isInited is true even if the config fetch
        // later fails.
        mInited = true;
        requestConfig(context.getApplicationContext(), callback);
    }

    public boolean isInited() {
        return mInited;
    }

    /**
     * Fetches the server config again in the background.
     */
    public void getConfig(Context context) {
        requestConfig(context.getApplicationContext(), null);
    }

    private void requestConfig(final Context context, final InitCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("os", Tools.getAndroidVerion());
        String channel = SdkManager.getInstance().getConfig().getChannel();
        // channel_id is sent only when the game configured a channel.
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        params.addBodyParameter("gta_version_android", SdkManager.getVersion());
        Tools.completeRequest(params);
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.INIT, params, new RequestCallBack<ConfigResponse>() {
            @Override
            public void onSuccess(ConfigResponse response) {
                // SdkConfig.parse receives every answer, including a null or unsuccessful one,
                // before the callback check. This lets background refreshes update the config as
                // well.
                SdkConfig.getInstance().parse(response);
                // getConfig's refresh has no callback, so it ends here.
                if (callback == null) {
                    return;
                }
                // A success goes on to the country request. A null answer reports Errors.DATA. A
                // server error passes its own status and desc through, so status 5 is reported as
                // 5.
                if (response != null && response.isSuccess()) {
                    requestCountry(context, callback);
                } else if (response == null) {
                    callback.onFailed(Errors.DATA, "config: no data");
                } else {
                    callback.onFailed(response.getStatus(), response.getDesc());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure is always logged; only init's path reports it, as Errors.DATA
                // with the HTTP message.
                GtaLog.e("config request failed: " + msg);
                if (callback != null) {
                    callback.onFailed(Errors.DATA, msg);
                }
            }
        });
    }

    /**
     * The callback is never null here, because this is reached only from the success branch with a
     * callback.
     */
    private void requestCountry(Context context, final InitCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        Tools.completeRequest(params);
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.GET_COUNTRY, params, new RequestCallBack<CountryResponse>() {
            @Override
            public void onSuccess(CountryResponse response) {
                // The EU setting is stored only on a successful answer; otherwise SdkConfig keeps
                // what it had.
                if (response != null && response.isSuccess()) {
                    SdkConfig.getInstance().setEuCountry(response.getData());
                }
                // Success is reported even for a null or failed country answer, because the
                // country is optional for init.
                callback.onSuccess();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Without a country the login flow takes the game's own EU setting.
                GtaLog.e("country request failed: " + msg);
                callback.onSuccess();
            }
        });
    }
}
