/*
 * Starts the registration screens and sends the guest-registration and account-check requests,
 * through one lazily created shared instance. Each screen is opened by starting SdkActivity with a
 * model class name in the "model" extra, plus any data that model reads. Guest registration posts
 * device and configuration identifiers through a retrying callback. A good response gives the user
 * to the listener, and status 312 or 313 opens the risk-control screen through registerRisk. The
 * account check hands the server's AccountStatus to its caller, which RegisterModelNew uses before
 * it registers. The only state shared between calls is one GtarcadeHttp client and the static exit
 * flags in Constants.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public final class RegisterManager {

    /**
     * The single shared instance; it stays null until getInstance first runs.
     */
    private static RegisterManager registerManager;

    /**
     * One HTTP client, created in the constructor and reused for every request this manager sends.
     */
    private GtarcadeHttp mHttpUtils;

    private RegisterManager() {
        mHttpUtils = new GtarcadeHttp();
    }

    /**
     * The method is synchronized, so two threads calling it at once cannot each build a separate
     * instance.
     */
    public static synchronized RegisterManager getInstance() {
        if (registerManager == null) {
            registerManager = new RegisterManager();
        }
        return registerManager;
    }

    /**
     * goToPage is handed to RegisterModelNew as its back target; a null or empty value there falls
     * back to the Gtarcade login model.
     */
    public void register(Context context, String goToPage) {
        Intent intent = new Intent(context, SdkActivity.class);
        /**
         * 类型 : 注册.
         */
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RegisterModelNew");
        intent.putExtra("go_to_page", goToPage);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context, such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * In this document type is the failing server status, 312 or 313, forwarded as
     * "register_risk_type".
     */
    public void registerRisk(Context context, int type) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.RiskControlModel");
        intent.putExtra("register_risk_type", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The listener hears success with the server's user, or failure with -1 once retries end; a
     * null body shows a toast and reports the failure without calling it.
     */
    public void registerGuestAccount(final Context context, final boolean isOauthGuestLogin, final OnRequestListener<User> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "6");
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channel = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        String opId = SdkManager.getInstance().getConfig().getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        String elvanoId = Tools.getElvanoId(context);
        // A missing identifier is sent as the string "0", whereas an empty channel or op id is
        // left out of the request.
        params.addBodyParameter("elvano_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
        String shumeiId = Tools.getShumeiId(context);
        params.addBodyParameter("third_device_id", TextUtils.isEmpty(shumeiId) ? "0" : shumeiId);
        // Called only after every body field has been added.
        Tools.completeRequest(params);
        GameConfig config = SdkManager.getInstance().getConfig();
        // The callback gets the same method, URL and params so that it can reissue the identical
        // request on a retry.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v6/register", params, new RetryProgressRequestCallback<RegisterResponse>(context, Tools.getString(context, "gta_registering"), config.isGuestLoginLoading(), HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v6/register", params) {

            @Override
            public void onSuccess(RegisterResponse response) {
                super.onSuccess(response);
                if (response == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                    GtaAnalysisUtils.getInstance().reportRegister(context, "到达游客注册失败页", "guest", "registerfail", "2", "-1", "游客注册失败,服务端返回数据为空");
                } else {
                    if (response.getUser() != null) {
                        LogUtils.d("registerGuest:" + response.getUser().getUsername() + "|desc:" + response.getDesc());
                        GtaLog.d("registerGuest:" + response.getUser().getUsername() + "|desc:" + response.getDesc());
                    }
                    if (response.isSuccess() && listener != null) {
                        listener.onSuccess(response.getUser());
                    } else {
                        // This branch also runs when the response succeeds but listener is null,
                        // so that case is reported as a failure.
                        GtaAnalysisUtils.getInstance().reportRegister(context, "到达游客注册失败页", "guest", "registerfail", "2", String.valueOf(response.getStatus()), response.getDesc());
                        final int status = response.getStatus();
                        // With status 312 the risk screen opens, login failure is reported, and an
                        // SdkActivity caller has its three login exit flags set to 1 and is
                        // finished. With status 313 the risk screen opens and login failure is
                        // reported only if isOauthGuestLogin is true.
                        if (status == 312 || status == 313) {
                            //游客账号风控跳转
                            RegisterManager.getInstance().registerRisk(context, status);
                            if (status == 312 || isOauthGuestLogin) {
                                LoginManager.getInstance().loginFailed("注册游客账号被风控，注册失败,游客注册接口返回 status = " + status);
                            }
                            //状态312时关闭当前页面
                            if (status == 312 && context instanceof SdkActivity) {
                                GtaLog.d("response.getStatus() == 312");
                                Constants.LOGIN_MODEL_EXIT = 1;
                                Constants.JA_LOGIN_MODEL_EXIT = 1;
                                Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                                ((SdkActivity) context).finish();
                            }
                        } else {
                            // Any other failed status only shows the server's description.
                            ToastUtils.show(context, response.getDesc());
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                GtaLog.e("registerGuest onFailure error:" + e.getMessage());
                super.onFailure(e, msg);
            }

            @Override
            public void onFinalFailure(HttpException e, String msg) {
                GtaLog.e("registerGuest onFinalFailure error:" + e.getMessage());
                super.onFinalFailure(e, msg);
                // -1 is the one failure code given to the listener when a request fails at the
                // network level.
                if (listener != null) {
                    listener.onFailed(-1);
                }
                GtaAnalysisUtils.getInstance().reportRegister(context, "到达游客注册失败页", "guest", "registerfail", "2", "-1", msg);
            }
        });
    }


    /**
     * The listener gets the AccountStatus only when the response succeeds. A null body or a failed
     * status shows a toast and is reported, and the listener is not called. Unlike guest
     * registration, the callback here does not retry.
     */
    public void checkAccount(Context context, String account, final OnRequestListener<AccountStatus> listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v4/checkAccount", params, new ProgressRequestCallback<CheckAccountResponse>(context, Tools.getString(context, "gta_detecting")) {

            @Override
            public void onSuccess(CheckAccountResponse response) {
                super.onSuccess(response);
                if (response == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                    GtaAnalysisUtils.getInstance().reportRegister(context, "到达检测账号是否存在失败页", "gta", "registerfail", "2", "-1", "检测账号是否存在失败,服务端返回数据为空");
                } else {
                    if (response.isSuccess()) {
                        AccountStatus accountStatus = response.getAccountStatus();
                        if (listener != null) {
                            listener.onSuccess(accountStatus);
                        }
                    } else {
                        ToastUtils.show(context, response.getDesc());
                        GtaAnalysisUtils.getInstance().reportRegister(context, "到达检测账号是否存在失败页", "gta", "registerfail", "2", String.valueOf(response.getStatus()), response.getDesc());
                    }
                }
            }
        });
    }

    /**
     * 启动新密码设置页面.
     *
     * @param context       上下文
     * @param mobile        手机号
     * @param captcha_token 验证码对应的key
     */
    public void newPasswordSettings(Context context, String mobile, String captcha_token) {
        // No FLAG_ACTIVITY_NEW_TASK is set here, so this expects an Activity context.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.register.PasswordSettingsModel");
        intent.putExtra("mobile", mobile);
        // The captcha token travels under the extra key "mobile_code_key".
        intent.putExtra("mobile_code_key", captcha_token);
        context.startActivity(intent);
        // The calling screen is finished after the new page starts, so pressing back does not
        // return to it.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
