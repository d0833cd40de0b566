/*
 * Sets up the login layout, wires one listener per button, and logs that the page was reached. The
 * Gtarcade and register buttons hand over to another page and finish. Facebook, Google and Twitter
 * start OAuth through their managers with the shared mLoginCallback, and their results arrive
 * through onActivityResult, which forwards them to all three managers. Guest login may wait for
 * storage permission: request 101 is answered in onRequestPermissionsResult, and a refusal shows a
 * tip under 1010 whose result 1011 retries the login. LOGIN_MODEL_EXIT and EXIT_TYPE decide
 * whether onDestroy reports a failed login.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.google.GooglePlusManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.LoginLayoutNew;

/**
 * First login page (guest, Gtarcade, Facebook, Google, Twitter, register). LOGIN_MODEL_EXIT is set
 * to 1 before any deliberate finish, or onDestroy reports a failed login.
 */
public class LoginModelNew extends BaseModel {

    public LoginModelNew(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        // The flag is static and outlives earlier instances, so each page starts it at 0.
        Constants.LOGIN_MODEL_EXIT = 0;
        LoginLayoutNew loginLayout = new LoginLayoutNew(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        context.setContentView(loginLayout, params);

        loginLayout.setGuestClickListener(mGuestClickListener);
        loginLayout.setGtarcadeClickListener(mGtarcadeClickListener);
        loginLayout.setFacebookClickListener(mFacebookClickListener);
        loginLayout.setGoogleClickListener(mGoogleClickListener);
        loginLayout.setTwitterClickListener(mTwitterClickListener);
        loginLayout.setRegisterHintClickListener(mRegisterClickListener);
        loginLayout.setCloseClickListener(mCloseClickListener);
        // Arrival is logged once per page instance, before any button is pressed.
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "到达登录页", "login", "startlogin", "0");
    }

    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择游客登录", "login", "guest", "1");
            // With the read-storage option a pending permission request (101) finishes the flow
            // in onRequestPermissionsResult.
            if (!SdkManager.getInstance().getConfig().isReadStorage() || checkPermission()) {
                // The page is not finished here, so the exit flag stays 0 while guest login runs.
                LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            }
        }
    };

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择GTA账号登录", "login", "gta", "1");
            LoginManager.getInstance().loginGtarcade(mSdkActivity, false, LoginModelNew.class.getName());
            // Any point before finish will do for the flag. What matters is that the onDestroy
            // caused by finish sees 1.
            Constants.LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择FB登录", "login", "fb", "1");
            // The page stays open during the OAuth flow, and the result comes back through
            // onActivityResult and mLoginCallback.
            FacebookManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mGoogleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择Google登录", "login", "google", "1");
            GooglePlusManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mTwitterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择twitter登录", "login", "twitter", "1");
            TwitterManager.getInstance().login(mSdkActivity, mLoginCallback);
        }
    };

    private View.OnClickListener mRegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // RegisterModelNew goes back to this page.
            UiManager.getInstance().register(mSdkActivity, LoginModelNew.class.getName());
            // Without this flag, the finish on the next line would make onDestroy report a failed
            // login while the player is registering.
            Constants.LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is set before the cancel and finish, so onDestroy does not add loginFailed
            // to the cancel already reported.
            Constants.LOGIN_MODEL_EXIT = 1;
            LoginManager.getInstance().loginCancel("首登录页");
            mSdkActivity.finish();
        }
    };

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser oAuthUser) {
            // Only the OAuth user is passed on, and the server step and its outcome belong to
            // LoginManager.
            LoginManager.getInstance().oauthRequest(mSdkActivity, oAuthUser);
        }

        @Override
        public void onFilure(String errorMessage) {
            // A failure only shows a toast, and the page stays open so another method can be
            // tried.
            ToastUtils.show(mSdkActivity, errorMessage);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1011 of the storage-permission tip (request 1010) retries guest login.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
        }
        // Every result goes to all three managers, without any check of the request code.
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkPermission() {
        // As LoginManager.checkPermission: nothing to ask below 23 or, with scoped storage, from 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        // A false result means guest login continues in onRequestPermissionsResult under the same
        // code, 101.
        return PermissionUtils.checkPermission(mSdkActivity, 101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 101) {
            // Only an explicit denial of the first permission shows the tip. A null or empty
            // result array falls to the else branch and logs in as a guest.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 1010 is the request code whose 1011 result onActivityResult turns into another
                // guest login.
                LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
            } else {
                LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back cancels the login; the page stays only when the game forces login.
        Constants.LOGIN_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("首登录页");
        GameConfig config = SdkManager.getInstance().getConfig();
        // A null config returns false, the same as a game that does not force login.
        return config != null && config.isForceLogin();
    }

    @Override
    public void onDestroy() {
        // Both flags must be 0: a deliberate finish sets LOGIN_MODEL_EXIT, and a close already
        // reported elsewhere leaves EXIT_TYPE non-zero.
        if (Constants.LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了首登录界面");
            LoginManager.getInstance().loginFailed("异常关闭 首登录页");
        }
        super.onDestroy();
    }
}
