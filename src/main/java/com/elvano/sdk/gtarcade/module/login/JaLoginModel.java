/*
 * Runs a login chooser that offers guest, account, Facebook, Google and Twitter sign-in, laid out
 * by the configured orientation. Guest login may first go through a storage-permission request,
 * whose answer comes back through onRequestPermissionsResult and, after the explanation screen,
 * through onActivityResult with request code 1010. The three third-party managers share one
 * callback: on success it sends the OAuth user to LoginManager, and on failure it shows a toast.
 * As in the account page, Constants.JA_LOGIN_MODEL_EXIT is reset to 0 here and set to 1 on each
 * deliberate exit, so onDestroy can tell an abnormal close apart.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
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
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.JaLoginLandscapeLayout;
import com.elvano.sdk.gtarcade.module.login.view.JaLoginPortraitLayout;

public class JaLoginModel extends BaseModel {

    public JaLoginModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        // Reset per page; the account, close and back paths set it to 1 before leaving so
        // onDestroy does not report a failure.
        Constants.JA_LOGIN_MODEL_EXIT = 0;
        GameConfig config = SdkManager.getInstance().getConfig();
        // Orientation values 0 and 6 take the 424 x 288 dp layout, and 1 and 7 take the 270 x 414
        // dp layout; both layouts get the same six listeners.
        if (config != null && (config.getOrientation() == 0 || config.getOrientation() == 6)) { // 横屏
            GtaLog.d("日本登录页首页横屏");
            JaLoginLandscapeLayout loginLayout = new JaLoginLandscapeLayout(context);
            // 计算layout的位置和宽高
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 424), LayoutUtils.dpToPx(mSdkActivity, 288));
            context.setContentView(loginLayout, params);

            loginLayout.setGuestClickListener(mGuestClickListener);
            loginLayout.setGtarcadeClickListener(mGtarcadeClickListener);
            loginLayout.setFacebookClickListener(mFacebookClickListener);
            loginLayout.setGoogleClickListener(mGoogleClickListener);
            loginLayout.setTwitterClickListener(mTwitterClickListener);
            loginLayout.setCloseClickListener(mColseClickListener);
        } else if (config != null && (config.getOrientation() == 1 || config.getOrientation() == 7)) { // 竖屏
            GtaLog.d("日本登录页首页竖屏");
            JaLoginPortraitLayout loginLayout = new JaLoginPortraitLayout(context);
            // 计算layout的位置和宽高
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 270), LayoutUtils.dpToPx(mSdkActivity, 414));
            context.setContentView(loginLayout, params);

            loginLayout.setGuestClickListener(mGuestClickListener);
            loginLayout.setGtarcadeClickListener(mGtarcadeClickListener);
            loginLayout.setFacebookClickListener(mFacebookClickListener);
            loginLayout.setGoogleClickListener(mGoogleClickListener);
            loginLayout.setTwitterClickListener(mTwitterClickListener);
            loginLayout.setCloseClickListener(mColseClickListener);
        } else {
            // With a null config or any other orientation no content view is set; only a toast is
            // shown, and the arrival event below is still reported.
            ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_data_exception"));
            GtaLog.d("日本登录页首页异常");
        }
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "到达登录页", "login", "startlogin", "0");
    }

    private View.OnClickListener mGuestClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择游客登录", "login", "guest", "1");
            GameConfig gameconfig = SdkManager.getInstance().getConfig();
            // When storage reading is not configured, guest login starts at once; otherwise it
            // starts here only if the permission is already held, and the request-result callback
            // handles the rest.
            if (!gameconfig.isReadStorage()) {
                LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
            } else {
                boolean hasPermission = checkPermission();
                if (hasPermission) {
                    LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                }
            }
        }
    };

    private View.OnClickListener mGtarcadeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择GTA账号登录", "login", "gta", "1");
            // Hands off to the account login page with this class name as the page to return to,
            // then closes this page with the exit flag set.
            LoginManager.getInstance().loginGtarcade(mSdkActivity, false, JaLoginModel.class.getName());
            Constants.JA_LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mFacebookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "选择FB登录", "login", "fb", "1");
            // Facebook, Google and Twitter all report to mLoginCallback, so a successful sign-in
            // from any of them goes through the same oauthRequest.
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

    private View.OnClickListener mColseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Close counts as a cancel, not a failure: the flag is set first so onDestroy stays
            // quiet.
            Constants.JA_LOGIN_MODEL_EXIT = 1;
            LoginManager.getInstance().loginCancel("(日本)首登录页");
            mSdkActivity.finish();
        }
    };

    private LoginThirdCallback mLoginCallback = new LoginThirdCallback() {

        @Override
        public void onSuccess(OAuthUser oAuthUser) {
            LoginManager.getInstance().oauthRequest(mSdkActivity, oAuthUser);
        }

        @Override
        public void onFilure(String errorMessage) {
            ToastUtils.show(mSdkActivity, errorMessage);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1010 is the one passed to showPerSDCardTip; result 1011 from that screen
        // retries guest login.
        if (requestCode == 1010 && resultCode == 1011) {
            LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
        }
        GtaLog.i("LoginModel onActivityResult");
        // Every result is forwarded to all three managers whatever the request code, so each one
        // sees its own sign-in result.
        TwitterManager.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        GooglePlusManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private boolean checkPermission() {
        // Below API 23 (M) permissions are granted at install, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Uses request code 101, which onRequestPermissionsResult matches to continue guest login.
        return PermissionUtils.checkPermission(mSdkActivity, 101, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // A denied first result shows the storage tip (which leads back through
                // onActivityResult with 1010); a grant starts guest login.
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        LoginManager.getInstance().showPerSDCardTip(mSdkActivity, 1010);
                    } else {
                        LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                    }
                } else {
                    // An empty or null result array also starts guest login rather than leaving
                    // the user stuck.
                    LoginManager.getInstance().guestLogin(mSdkActivity, true, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        Constants.JA_LOGIN_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("(日本)首登录页");
        // Back always cancels the login, but returns true only when the config requires login
        // (isForceLogin); a null config returns false.
        boolean result = false;
        GameConfig config = SdkManager.getInstance().getConfig();
        if (config != null && config.isForceLogin()) {
            result = true;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Both flags at 0 means no deliberate exit path ran before destruction, so the login is
        // reported as failed.
        if (Constants.JA_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了日本首登界面");
            LoginManager.getInstance().loginFailed("异常关闭 (日本)首登录页");
        }
        super.onDestroy();
    }

}
