package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryGtaLoginLayout;

/**
 * Password page for a Gtarcade account picked on the history login page. The username comes as the
 * extra "account", or as "parameter" when the forgot-password page goes back here.
 * SECONDARY_GTARCADE_LOGIN_EXIT is set to 1 before any deliberate finish, or onDestroy reports a
 * failed login.
 */
public class SecondaryGtaLoginModel extends BaseModel {

    private SecondaryGtaLoginLayout mLayout;

    private String mCaptchaKey = "";

    public SecondaryGtaLoginModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 0;
        mLayout = new SecondaryGtaLoginLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 330),
                LayoutUtils.dpToPx(context, 310), Gravity.CENTER);
        context.setContentView(mLayout, params);

        String username = intent.getStringExtra("account");
        if (TextUtils.isEmpty(username)) {
            username = intent.getStringExtra(Constants.PARAMETER);
        }
        if (!TextUtils.isEmpty(username)) {
            mLayout.setUsername(username);
        }
        mLayout.setOnLoginListener(mLoginListener);
        mLayout.setForgetPswListener(mForgetPswListener);
    }

    private CenterScrollViewLayout.onLoginListener mLoginListener = new CenterScrollViewLayout.onLoginListener() {
        @Override
        public void onClick(String account, String password, String captcha, String captchaKey) {
            // Kept so that a later "captcha required" answer refreshes the one shown.
            if (!TextUtils.isEmpty(captchaKey)) {
                mCaptchaKey = captchaKey;
            }
            // On success LoginManager sets SECONDARY_GTARCADE_LOGIN_EXIT and finishes this page.
            LoginManager.getInstance().loginRequest(mSdkActivity, account, password, captcha, captchaKey, false, mLoginErrorListener);
        }
    };

    /** Status 15: the server wants a captcha. Other errors only show the server's toast. */
    private onLoginErrorListener mLoginErrorListener = new onLoginErrorListener() {
        @Override
        public void onError(int errorCode, String message) {
            if (errorCode == 15) {
                mLayout.showCaptcha(mCaptchaKey);
            }
        }
    };

    private View.OnClickListener mForgetPswListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without the forgot-password config the page stays.
            if (SdkConfig.getInstance().getForgetPswConfig() != null) {
                ForgotpswManager.getInstance().forgotPassword(mSdkActivity, SecondaryGtaLoginModel.class.getName(), mLayout.getUsername());
                Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
                mSdkActivity.finish();
            }
        }
    };

    @Override
    protected String getBackModel() {
        Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
        return SecondaryLoginModel.class.getName();
    }

    @Override
    public void onDestroy() {
        if (Constants.SECONDARY_GTARCADE_LOGIN_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了(账号记录)Gta账号登录页");
            LoginManager.getInstance().loginFailed("异常关闭 (账号记录)Gta账号登录页");
        }
        super.onDestroy();
    }
}
