/*
 * Drives the password-recovery screen inside SdkActivity. It builds a fixed-size
 * ForgotpswLayoutNew, pre-fills the account from the intent, and handles the send click. A send
 * click validates the input, locks the send button behind a 60-second countdown and asks
 * ForgotpswManager to post the email. The shared flag Constants.FORGOT_PASSWORD_MODEL_EXIT is
 * reset to 0 on entry and set to 1 when the back path is taken. onDestroy reads that flag,
 * together with Constants.EXIT_TYPE, to decide whether to report a failed login. getBackModel and
 * getBackParameter pick the return screen from the go_to_page extra.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class ForgotpswModelNew extends BaseModel {
    private ForgotpswBtnNew btn;
    private Handler mHandler;
    /**
     * Holds the next number to display; it runs from 59 down to 0 and is then reset for the next
     * send.
     */
    private int time = 59;
    private String goToPage;
    private String userName;

    public ForgotpswModelNew(SdkActivity sdkactivity, Intent intent) {
        mSdkActivity = sdkactivity;
        // Reset on every entry, so that leaving by any route other than getBackModel counts as an
        // abnormal close in onDestroy.
        Constants.FORGOT_PASSWORD_MODEL_EXIT = 0;
        ForgotpswLayoutNew layout = new ForgotpswLayoutNew(mSdkActivity);
        layout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layout.setVerticalScrollBarEnabled(false);
        layout.setHorizontalScrollBarEnabled(false);
        goToPage = intent.getStringExtra("go_to_page");
        userName = intent.getStringExtra("account");
        // The MATCH_PARENT and WRAP_CONTENT values are overwritten at once by a fixed size of 330
        // x 310 dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = LayoutUtils.dpToPx(sdkactivity, 330);
        layoutParams.height = LayoutUtils.dpToPx(sdkactivity, 310);
        layout.setLayoutParams(layoutParams);
        mSdkActivity.setContentView(layout,layoutParams);

        layout.setCheckAccountListener(checkAccountListener);
        GtaAnalysisUtils.getInstance().reportPassword(mSdkActivity, "到达密码找回页", "password", "start", "0");
        mHandler = new Handler();
        btn = layout.getBtn();
        layout.setUsername(userName);
    }

    @Override
    public void onDestroy() {
        // The flag is still 0 only if getBackModel never ran; in that case, with EXIT_TYPE also 0,
        // the login is reported as failed.
        if (Constants.FORGOT_PASSWORD_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了忘记密码页");
            LoginManager.getInstance().loginFailed("异常关闭 忘记密码页");
        }
        super.onDestroy();
        // Clearing the handler makes any countdown tick still queued exit at its null guard
        // without touching the button.
        mHandler = null;
    }

    ForgotpswLayoutNew.CheckAccountListener checkAccountListener = new ForgotpswLayoutNew.CheckAccountListener() {
        @Override
        public void onClick(InputLayoutNew inputLayoutNew) {
            GtaAnalysisUtils.getInstance().reportPassword(mSdkActivity, "点击发送提交追回邮箱", "password", "email", "1");
            // Invalid input returns before the button is locked or any request is sent.
            if (!Tools.isAccountLegitimate(inputLayoutNew)) {
                return;
            }
            // The first tick is posted 1 s later, while the button stays unclickable until the
            // countdown ends.
            if (btn != null && mHandler != null) {
                btn.setClickable(false);
                mHandler.postDelayed(btnable, 1000);
            }
            // The request goes out even if the button or handler is missing, in which case there
            // is no countdown.
            ForgotpswManager.getInstance().checkAccount(mSdkActivity, inputLayoutNew.getText());
        }
    };
    // Counts the send button down once per second, then re-enables it
    Runnable btnable = new Runnable() {

        @Override
        public void run() {
            if (btn != null && mHandler != null) {
                // The post-decrement shows the old value: the first tick shows 59s and leaves time
                // at 58. The tick that shows 0s leaves time at -1, which takes the else branch, so
                // the button is locked for about 60 s.
                btn.setBtnText(time-- + "s");
                if (time >= 0) {
                    mHandler.postDelayed(btnable, 1000L);
                } else {
                    time = 59;
                    btn.setClickable(true);
                    btn.setBtnText(Tools.getString(mSdkActivity, "gta_forgot_send"));
                }
            }

        }
    };

    @Override
    protected String getBackModel() {
        // Marks this as a normal exit, so onDestroy will not report a login failure.
        Constants.FORGOT_PASSWORD_MODEL_EXIT = 1;
        GtaAnalysisUtils.getInstance().reportPassword(mSdkActivity, "点击返回按钮回到登录页", "password", "return", "1");
        // Both null and empty go_to_page fall back to the default login model.
        if (TextUtils.isEmpty(goToPage)) {
            return "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew";
        } else {
            return goToPage;
        }
    }

    @Override
    protected String getBackParameter() {
        // Only the secondary login model gets the account name back as its parameter; every other
        // target gets the base class's value.
        if (!TextUtils.isEmpty(goToPage) && goToPage.equals("com.elvano.sdk.gtarcade.module.login.SecondaryGtaLoginModel")) {
            return userName;
        } else {
            return super.getBackParameter();
        }
    }
}
