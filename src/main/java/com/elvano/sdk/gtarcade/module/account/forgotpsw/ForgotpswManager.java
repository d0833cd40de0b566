/*
 * Serves as the entry point for password recovery. One call opens the recovery screen in
 * SdkActivity; another posts the entered email to the recovery endpoint. forgotPassword sends the
 * intent extras that ForgotpswModelNew reads in its constructor. checkAccount runs the request
 * behind a progress callback, logs the outcome and reports an analytics event when the call
 * succeeds.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class ForgotpswManager {
    /**
     * Created lazily on the first getInstance call and shared by every caller after that.
     */
    private static ForgotpswManager fpm;
    /**
     * One HTTP helper is reused for every request this instance makes.
     */
    private GtarcadeHttp mHttpUtils = new GtarcadeHttp();

    private ForgotpswManager() {
    }

    public static ForgotpswManager getInstance() {
        if (fpm == null) {
            fpm = new ForgotpswManager();
        }

        return fpm;
    }

    public void forgotPassword(Context context, String account) {
        // An empty goToPage makes ForgotpswModelNew fall back to its default login model when the
        // user goes back.
        forgotPassword(context, "", account);
    }

    public void forgotPassword(Context context, String goToPage, String account) {
        Intent intent = new Intent(context, SdkActivity.class);
        // ForgotpswModelNew's constructor reads the go_to_page and account extras set below.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("account", account);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
        // Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void checkAccount(final Activity context, final String account) {
        RequestParams requestParams = new RequestParams();
        // The account is sent under the key email.
        requestParams.addBodyParameter("email", account);
        Log.e("result", "account:" + account);
        // The progress callback receives the localized sending text, shown while the POST is in
        // flight.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://user.vendor.example/password/SdkForgotPassword", requestParams, new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_forgot_sending")) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                super.onSuccess(baseResponse);
                Log.e("result", "baseresponse：" + baseResponse.getStatus() + "," + baseResponse.getDesc());
                // The event is reported on any successful HTTP response, whatever status the body
                // carries; the status and desc are passed along so they can be told apart.
                GtaAnalysisUtils.getInstance().reportPassword(context, "完成找回密码并到达GTA登录页", "password", "success", "2", String.valueOf(baseResponse.getStatus()), baseResponse.getDesc());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure is only logged, and no analytics event is sent.
                super.onFailure(error, msg);
                Log.e("result", "请求失败：" + msg);
            }

        });
    }
}
