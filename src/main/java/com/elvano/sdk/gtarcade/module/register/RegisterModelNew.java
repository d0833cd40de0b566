/*
 * Drives the account registration screen shown inside SdkActivity: it builds a fixed-size form and
 * wires its protocol, register and login actions. A submit first asks RegisterManager.checkAccount
 * whether the name exists, and only a free name is posted to the register endpoint. A successful
 * registration logs straight in through UiManager with the same account and plain password. The
 * static flag REGISTER_MODEL_NEW_EXIT starts at 0 and is set to 1 on every deliberate exit: back,
 * the login link, or status 312. onDestroy treats a close with the flag still 0 and EXIT_TYPE 0 as
 * abnormal and reports a login failure.
 */
package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.view.RegisterLayoutNew;

public class RegisterModelNew extends BaseModel {
    private GtarcadeHttp mHttpUtils;
    /**
     * The form view; it also shows the account-taken hint and the captcha after a failed attempt.
     */
    private RegisterLayoutNew mLayout;

    /**
     * Read from the "go_to_page" extra and returned by getBackModel; it is null when the extra is
     * absent.
     */
    private String goToPage;

    public RegisterModelNew(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        // The flag is static, so it outlives earlier instances and must be reset to 0 each time
        // this screen is built.
        Constants.REGISTER_MODEL_NEW_EXIT = 0;
        mHttpUtils = new GtarcadeHttp();
        mLayout = new RegisterLayoutNew(context);
        goToPage = intent.getStringExtra("go_to_page");
        // The MATCH_PARENT and WRAP_CONTENT values are replaced at once by a fixed dp size; for
        // example, 330 dp at a density of 2.0 becomes 660 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;

        mSdkActivity.setContentView(mLayout, params);
        mLayout.setOnProtocalListener(mProtocalListener);
        mLayout.setOnRegisterListener(mRegisterListener);
        mLayout.setOnLoginListener(mLoginListener);
        // The bottom login button and the "already registered" hint share one listener.
        mLayout.setAccountErrorClickListener(mLoginListener);
        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达GTA账号注册页", "gta", "start", "0");

    }

    @Override
    protected String getBackModel() {
        // Marking the exit before returning keeps onDestroy from reporting back navigation as an
        // abnormal close.
        Constants.REGISTER_MODEL_NEW_EXIT = 1;
        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "点击返回按钮回到登录页", "gta", "return", "1");
        if(TextUtils.isEmpty(goToPage)){
            return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew";
        }
        return goToPage;
    }

    private View.OnClickListener mLoginListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The view id only selects which analytics event is sent; a click from any other id
            // still logs in and closes this screen.
            if (view.getId() == 4097) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击底部登录", "gta", "loginbt", "1");
            }else if(view.getId() == 8193){
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击账号已注册提示中的登录引导", "gta", "retologin", "1");
            }
            LoginManager.getInstance().loginGtarcade(mSdkActivity, false, "com.elvano.sdk.gtarcade.module.register.RegisterModelNew");
            // The flag is set before finish() so that onDestroy sees a deliberate exit.
            Constants.REGISTER_MODEL_NEW_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mProtocalListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            InitConfig config = SdkConfig.getInstance().getRegisterProtocalConfig();
            if (config != null) {
                UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
            } else {
                // If the protocol config is not loaded yet, init config is requested again and
                // nothing opens, so the user must tap once more after it arrives.
                InitManager.getInstance().getConfig(mSdkActivity);
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
            }
            GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "点击并查看用户服务协议", "gta", "userterms", "1");
        }
    };

    private RegisterLayoutNew.onRegisterListener mRegisterListener = new RegisterLayoutNew.onRegisterListener() {
        @Override
        public void onClick(final String account, final String password, final String captcha, final String captcha_key) {
            RegisterManager.getInstance().checkAccount(mSdkActivity, account, new OnRequestListener<AccountStatus>(){

                @Override
                public void onSuccess(AccountStatus accountStatus) {
                    // An existing name shows the same hint as a register response with status 101,
                    // without sending the registration.
                    if(!accountStatus.isExist()){
                        register(account, password, captcha, captcha_key);
                    }else{
                        mLayout.setAccountErrorView(mSdkActivity, true, 0xff79bd9a);
                        mLayout.setAccountErrorLeftView(mSdkActivity, true, 0xff79bd9a);
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "调出账号已注册提示", "gta", "accountoccupy", "2");
                    }
                }
            });
        }
    };

    /**
     * Captcha, channel and op id are added only when they are non-empty. Missing device
     * identifiers are sent as "0", the same as in guest registration.
     */
    private void register(final String account, final String password, final String captcha_code, final String captcha_key) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", account);
        // Only the MD5 hash of the password is sent; the plain password is kept so that
        // loginRequest can use it after success.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("type", "2");// 注册
        if (!TextUtils.isEmpty(captcha_code)) {
            params.addBodyParameter("captcha", captcha_code);
        }
        if (!TextUtils.isEmpty(captcha_key)) {
            params.addBodyParameter("captcha_key", captcha_key);
        }
        String channel = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.addBodyParameter("channel_id", channel);
        }
        params.addBodyParameter("device_id", Tools.getDeviceId(mSdkActivity));
        String opId = SdkManager.getInstance().getConfig().getOpId();
        if (!TextUtils.isEmpty(opId)) {
            params.addBodyParameter("op_id", opId);
        }
        String elvanoId = Tools.getElvanoId(mSdkActivity);
        params.addBodyParameter("elvano_id", TextUtils.isEmpty(elvanoId) ? "0" : elvanoId);
        String shumeiId = Tools.getShumeiId(mSdkActivity);
        params.addBodyParameter("third_device_id", TextUtils.isEmpty(shumeiId) ? "0" : shumeiId);
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.platform.example/sdk/v6/register", params, new ProgressRequestCallback<RegisterResponse>(mSdkActivity, Tools.getString(mSdkActivity, "gta_registering")) {

            @Override
            public void onSuccess(RegisterResponse response) {
                super.onSuccess(response);

                if (response == null) {
                    ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
                    GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2");
                    GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2", "-1", "Gta账号注册失败,服务端返回数据为空");
                } else {
                    GtaLog.i("注册返回,Code = " + response.isSuccess());
                    if (response.isSuccess()) {
                        UiManager.getInstance().loginRequest(mSdkActivity, account, password);
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "完成Gta账号注册并到达登录成功页", "gta", "loginsuccess", "2");
                        // This return skips the status handling below, which runs only for failed
                        // responses.
                        return;
                    } else if(response.getStatus() == 101){
                        mLayout.setAccountErrorView(mSdkActivity, true, 0xff79bd9a);
                        mLayout.setAccountErrorLeftView(mSdkActivity, true, 0xff79bd9a);
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "调出账号已注册提示", "gta", "accountoccupy", "2");
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2");
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2", String.valueOf(response.getStatus()), response.getDesc());
                    }else {
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2");
                        GtaAnalysisUtils.getInstance().reportRegister(mSdkActivity, "到达Gta账号注册失败页", "gta", "registerfail", "2", String.valueOf(response.getStatus()), response.getDesc());
                    }
                    // Every failed status reaches this point, including 101. Status 312 opens the
                    // risk screen, reports login failure, sets the exit flag and finishes. Status
                    // 313 opens the risk screen and leaves the form open. Any other status, such
                    // as 101, shows the captcha and the server's description.
                    final int status = response.getStatus();
                    if (status == 312 || status == 313) {
                        //账号风控跳转
                        RegisterManager.getInstance().registerRisk(mSdkActivity, status);
                        if (status == 312) {
                            LoginManager.getInstance().loginFailed("注册Gta账号被风控，注册失败,Gta账号注册接口返回 status = " + status);
                            Constants.REGISTER_MODEL_NEW_EXIT = 1;
                            mSdkActivity.finish();
                        }
                    } else {
                        // The captcha is shown with the key from the attempt that just failed.
                        mLayout.showCaptcha(captcha_key);
                        ToastUtils.show(mSdkActivity, response.getDesc());
                    }
                }
            }

        });


    }

    @Override
    public void onDestroy() {
        // Both flags must still be 0 for the close to count as abnormal; every deliberate exit in
        // this class sets REGISTER_MODEL_NEW_EXIT to 1 first.
        if(Constants.REGISTER_MODEL_NEW_EXIT == 0 && Constants.EXIT_TYPE == 0){
            GtaLog.debugLog("异常关闭了注册页面");
            LoginManager.getInstance().loginFailed("异常关闭 Gta账号注册页");
        }
        super.onDestroy();
    }
}
