/*
 * Runs the user logout flow through one lazily created shared instance. logout(Context,
 * LogoutCallback) only stores the callback and opens SdkActivity with the LogoutModel class name
 * as the "model" extra. The screen that opens then calls either logout(Context) or logoutCancel(),
 * and both report through that stored callback. logout(Context) first signs out of Facebook and
 * Google. It then either reports success at once when no session id is stored, or posts the
 * session id to the logout endpoint and clears the stored preferences and login account on
 * success.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public final class LogoutManager
{
    private static LogoutManager sLogoutManager;

    /**
     * Shared between the two logout entry points and never reset, so each logout(Context,
     * LogoutCallback) call replaces the callback of the one before.
     */
    private LogoutCallback mLogoutCallback = null;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LogoutManager getInstance() {

        if (sLogoutManager == null) {
            sLogoutManager = new LogoutManager();
        }
        return sLogoutManager;
    }

    private LogoutManager() {
    }

    public void logout(final Context context, final LogoutCallback logoutCallback) {
        mLogoutCallback = logoutCallback;

        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.exit.LogoutModel");
        // With CLEAR_TOP, an SdkActivity already in the task is brought forward and any activities
        // above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public void logout(final Context context) {
        // The stored session id decides whether a server call is needed at all.
        final String sessionId = PreferenceTools.getString(context, "sessionId");

//        退出第三方登录
        logoutOAthAccount();

        // Covers both a missing and an empty session id: the callback gets success and the
        // activity closes, with no request sent.
        if (TextUtils.isEmpty(sessionId)) {
            if (null != mLogoutCallback) {
                mLogoutCallback.onSuccess();
            }
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }

        String logoutUrl = "https://sdk.example/sdk/v4/logout";
        GtarcadeHttp gtarcadeHttp = new GtarcadeHttp();
        RequestParams params = new RequestParams();

        params.addBodyParameter("sessionId", sessionId);
        Tools.completeRequest(params);

        // The progress callback shows the "gta_loading" text while the request runs and is
        // dismissed by the super calls below.
        gtarcadeHttp.send(HttpRequest.HttpMethod.POST, logoutUrl, params, new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_loading")) {

            @Override
            public void onSuccess(final BaseResponse response) {
                super.onSuccess(response);
                // On a null response the user only sees a toast, and the method returns without
                // calling the callback or finishing the activity.
                if (response == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                    return;
                }
                // Only a successful response wipes every stored preference and clears the current
                // login account.
                if (response.isSuccess()) {
                    PreferenceTools.clear(context);
                    SdkConfig.getInstance().setLoginAccount(null);
                    if (null != mLogoutCallback) {
                        mLogoutCallback.onSuccess();
                    }
                } else {
                    ToastUtils.show(context, response.getDesc());
                    if (null != mLogoutCallback) {
                        mLogoutCallback.onFailed(response.getStatus(), response.getDesc());
                    }
                }
                // Reached for both success and server-side failure, so the logout screen closes
                // either way.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onFailure(final HttpException error, final String msg) {
                // A network failure closes the activity but never calls the logout callback.
                super.onFailure(error, msg);
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Facebook is signed out only when it holds a current access token, while Google logout is
     * called every time.
     */
    public void logoutOAthAccount() {
//        FACEBOOK
        if (null != AccessToken.getCurrentAccessToken()) {
            LoginManager.getInstance().logOut();
        }
//        GOOGLE PLOS
        GooglePlusManager.getInstance().logout();
    }

    /**
     * Reports the user's cancel as a failure with status 0 and a fixed message, so callers cannot
     * tell a cancel from a server failure by the status alone.
     */
    public void logoutCancel() {
        if (mLogoutCallback != null) {
            mLogoutCallback.onFailed(0, "注销失败");
        }
    }
}
