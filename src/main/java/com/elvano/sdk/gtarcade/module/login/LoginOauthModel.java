/*
 * Shows a small centred layout and at once starts the third-party sign-in chosen by the intent's
 * link_type. One callback then finishes the work: on success it shows the player's name and passes
 * the user to LoginManager; on failure it shows the error, reports a failed login and closes the
 * page. The provider SDKs answer through onActivityResult, which passes every result to all three
 * managers without checking the request code. Back reports a cancelled login.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.LoginOauthLayout;

/**
 * Direct sign-in with Facebook (link_type 2), Twitter (3) or Google (4): starts the provider's
 * sign-in at once and, with its user, logs in to the server. LoginManager finishes this page when
 * the server accepts; a failed sign-in reports a failed login and closes it.
 */
public class LoginOauthModel extends BaseModel {

    private LoginOauthLayout mLayout;
    private boolean isSelfSingleLogin;

    public LoginOauthModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        mLayout = new LoginOauthLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        context.setContentView(mLayout, params);

        // When the extra is absent this is false, so the normal oauthRequest is used unless the
        // caller asks for the switch-account request.
        isSelfSingleLogin = intent.getBooleanExtra("is_self_single_login", false);
        // Only 3 and 4 pick Twitter or Google. Any other value falls to Facebook, including the
        // default 2 and a value such as 5.
        int linkType = intent.getIntExtra("link_type", 2);
        if (linkType == 3) {
            TwitterManager.getInstance().login(context, mLoginCallback);
        } else if (linkType == 4) {
            GooglePlusManager.getInstance().login(context, mLoginCallback);
        } else {
            FacebookManager.getInstance().login(context, mLoginCallback);
        }
    }

    /**
     * Java runs field initializers before the constructor body, so this callback already exists
     * when the constructor hands it to a manager.
     */
    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser oAuthUser) {
            // Shows the provider's display name while the server request runs.
            mLayout.setText(oAuthUser.getShowName());
            if (isSelfSingleLogin) {
                LoginManager.getInstance().switchOauthRequest(mSdkActivity, oAuthUser);
            } else {
                LoginManager.getInstance().oauthRequest(mSdkActivity, oAuthUser);
            }
        }

        @Override
        public void onFilure(String errorMessage) {
            ToastUtils.show(mSdkActivity, errorMessage);
            // The failure is reported before finish(), so LoginManager hears of it while this
            // activity still exists.
            LoginManager.getInstance().loginFailed("第三方授权登录页");
            mSdkActivity.finish();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to all three managers in this order, whichever provider was started.
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onBackPressed() {
        LoginManager.getInstance().loginCancel("第三方授权登录页");
        // Returning false does not keep the page. The true that SecondaryLoginModel returns under
        // forced login is what keeps a page open.
        return false;
    }
}
