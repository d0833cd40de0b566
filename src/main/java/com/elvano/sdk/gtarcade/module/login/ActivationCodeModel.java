package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.ActivationCodeLayout;

/**
 * Asks for an activation code after a login whose account is not activated yet (config
 * useActivationCode "1"). A valid code makes LoginManager finish this page and report the login
 * ("authInfo") as a success; a wrong one only shows a toast. ACTIVATION_CODE_MODEL_EXIT is set to 1
 * before any deliberate finish, or onDestroy reports a failed login.
 */
public class ActivationCodeModel extends BaseModel {

    private ActivationCodeLayout mLayout;
    private AuthInfo mAuthInfo;

    public ActivationCodeModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        Constants.ACTIVATION_CODE_MODEL_EXIT = 0;
        mAuthInfo = (AuthInfo) intent.getSerializableExtra("authInfo");
        mLayout = new ActivationCodeLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 330),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        context.setContentView(mLayout, params);
        mLayout.setOnActivateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().activationCodeRequest(mSdkActivity, mAuthInfo, mLayout.getCode());
            }
        });
    }

    @Override
    protected String getBackModel() {
        Constants.ACTIVATION_CODE_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("激活码页");
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        if (Constants.ACTIVATION_CODE_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了激活码页");
            LoginManager.getInstance().loginFailed("异常关闭 激活码页");
        }
        super.onDestroy();
    }
}
