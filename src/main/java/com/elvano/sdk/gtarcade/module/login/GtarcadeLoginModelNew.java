/*
 * Runs the account-and-password login page: it sizes and shows the login layout, prefills the
 * username from the local account store, and routes clicks to registration, password recovery or a
 * login request. Login failures return through mLoginErrorListener, which shows a captcha or error
 * tips depending on the error code. The shared flag Constants.GTARCADE_LOGIN_MODEL_EXIT starts at
 * 0 and is set to 1 on every deliberate way out; onDestroy reports a login failure if the page
 * closes while it is still 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.GtarcadeLoginLayoutNew;

public class GtarcadeLoginModelNew extends BaseModel {

    private GtarcadeLoginLayoutNew mLayout;

    /**
     * Captcha key from the most recent login attempt that carried one; a later attempt with an
     * empty key leaves it unchanged, so an error code 15 reply can still show the captcha for it.
     */
    private String mCaptchaKey = "";
    /**
     * goToPage and showClose come from the launching intent and are read only by getBackModel to
     * decide where Back leads.
     */
    private String goToPage;
    private boolean showClose;
    /**
     * Passed unchanged into every login request made from this page.
     */
    private boolean isSelfSingleLogin;

    public GtarcadeLoginModelNew(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        // Resets the shared exit flag for this page; any path that leaves on purpose must set it
        // to 1 before finishing, or onDestroy reports an abnormal close.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 0;
        mLayout = new GtarcadeLoginLayoutNew(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Overrides the MATCH_PARENT/WRAP_CONTENT sizes given above with a fixed 330 x 310 dp box,
        // converted to pixels for this screen.
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        context.setContentView(mLayout, params);

        showClose = intent.getBooleanExtra("show_close", false);
        goToPage = intent.getStringExtra("go_to_page");

        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);

        // Two listeners serve four views: the register listener also handles the account-error
        // tip, and the forgot-password listener also handles the password-error tip; the view id
        // only chooses which analytics event is sent.
        mLayout.setRegisterListener(mRegisterListener);
        mLayout.setAccountErrorClickListener(mRegisterListener);
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setForgetPswListener(mForgetPswListener);
        mLayout.setPasswordErrorRightClickListener(mForgetPswListener);

        try {
            // Prefills the username from the first stored account of type 1 in the order given by
            // login_time; with no such row or an empty name the field stays as the layout left it.
            Account gtarcadeAccount = DbUtils.create(context, "yz_grarcade.db")
                    .findFirst(Selector.from(Account.class)
                            .where("type", "=", 1)
                            .orderBy("login_time", true));
            if (gtarcadeAccount != null) {
                String username = gtarcadeAccount.getUsername();
                if (!TextUtils.isEmpty(username)) {
                    mLayout.setUsername(username);
                }
            }
        } catch (DbException e) {
            // A database error only skips the prefill; the page still opens and the arrival event
            // is still reported.
            e.printStackTrace();
        }
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "到达GTA账号登录页", "gta", "startgta", "0");
    }

    private View.OnClickListener mRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids 4097 and 8193 only select the analytics label; for any id the page still opens
            // registration and closes.
            if (v.getId() == 4097) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击底部注册", "gta", "registerbt", "1");
            } else if (v.getId() == 8193) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击账号已注册提示中的注册引导", "gta", "logintore", "1");
            }
            UiManager.getInstance().register(mSdkActivity.getApplicationContext(), GtarcadeLoginModelNew.class.getName());
            // Set before finish() so that onDestroy, which runs later, sees a deliberate exit and
            // does not report a failure.
            Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private CenterScrollViewLayout.onLoginListener mLoginListener = new CenterScrollViewLayout.onLoginListener() {
        @Override
        public void onClick(String accounttext, String passwordText, String captcha, String captchaKey) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "完成输入并点击登录按钮", "gta", "clicklogin", "1");
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            LoginManager.getInstance().loginRequest(mSdkActivity, accounttext, passwordText, captcha, captchaKey, isSelfSingleLogin, mLoginErrorListener);
        }
    };

    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {

        @Override
        public void onError(int errorCode, String message) {
            // Only codes 15 (captcha), 201 (account tips) and 203 (password tips) change the
            // screen; any other code is ignored here.
            if (errorCode == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            } else if (errorCode == 201) {
                mLayout.setAccountErrorView(mSdkActivity, true, -1630922);
                mLayout.setAccountErrorLeftView(mSdkActivity, true, -1630922);
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "调出账号不存在提示", "gta", "accountempty", "2");
            } else if (errorCode == 203) {
                mLayout.setPasswordErrorView(mSdkActivity, true, -1630922);
                mLayout.setPasswordErrorLeftView(mSdkActivity, true, -1630922);
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "调出密码错误提示", "gta", "passwordwrong", "2");
            }
        }
    };

    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == 8194) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击忘记密码", "gta", "password", "1");
            } else if (v.getId() == 8193) {
                GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "点击密码错误提示中的找回密码引导", "gta", "logintopassword", "1");
            }
            SdkConfig sdkConfig = SdkConfig.getInstance();
            // With no forgot-password config the click only sends the analytics event and the page
            // stays open with the exit flag untouched.
            if (sdkConfig.getForgetPswConfig() != null) {
                ForgotpswManager.getInstance().forgotPassword(mSdkActivity, GtarcadeLoginModelNew.class.getName(), "");
                Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
                mSdkActivity.finish();
            }
        }
    };

    @Override
    protected String getBackModel() {
        // Marks a deliberate exit first, so each of the three return paths below counts as a
        // normal close.
        Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
        if (showClose) {
            LoginManager.getInstance().loginCancel("Gta账号登录页");
            return super.getBackModel();
        }
        // With no target from the intent, the config picks the page: getIsLoginModel() == 1
        // returns JaLoginModel, and a null config or any other value returns LoginModelNew.
        if (TextUtils.isEmpty(goToPage)) {
            GameConfig config = SdkManager.getInstance().getConfig();
            if (config != null && config.getIsLoginModel() == 1) {
                return JaLoginModel.class.getName();
            } else {
                return LoginModelNew.class.getName();
            }
        } else {
            return goToPage;
        }
    }

    @Override
    public void onDestroy() {
        // Both flags at 0 means the page was destroyed with no deliberate exit and no exit type
        // recorded, so the login is reported as failed once.
        if (Constants.GTARCADE_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了Gta账号登录页面");
            LoginManager.getInstance().loginFailed("异常关闭 Gta账号登录页");
        }
        super.onDestroy();
    }
}
