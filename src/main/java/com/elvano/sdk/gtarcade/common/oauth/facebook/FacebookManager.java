/*
 * Drives a Facebook login and turns its outcome into an OAuthUser for a LoginThirdCallback. init
 * must run first: it sets up the Facebook SDK and a profile tracker, and that tracker is what
 * reports success. login stores the callback, registers facebookCallback on a fresh
 * CallbackManager, logs out any existing token and launches the login. The host activity then
 * passes its result to onActivityResult. facebookCallback.onSuccess only keeps the LoginResult;
 * the tracker reports success once the current profile changes, while cancel and error are
 * reported straight from facebookCallback.
 */
package com.elvano.sdk.gtarcade.common.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookManager {

    private CallbackManager callbackManager;
    private LoginThirdCallback mCallback;
    private Context mActivity;

    /**
     * Set by facebookCallback.onSuccess and read by the profile tracker; it is null until a login
     * succeeds.
     */
    private LoginResult result;
    /**
     * Makes sure a login is reported as a success only once; login resets it to false.
     */
    private boolean isLoginCallbackSuccess = false;

    private static FacebookManager sFacebookManager;

    /**
     * Lazily creates the one shared instance; synchronized so two threads calling it at once
     * cannot build two instances.
     */
    public static final synchronized FacebookManager getInstance() {
        if (sFacebookManager == null) {
            sFacebookManager = new FacebookManager();
        }
        return sFacebookManager;
    }

    /**
     * Uses the application context so the SDK does not hold on to the calling activity.
     */
    public void init(Context context) {
        FacebookSdk.sdkInitialize(context.getApplicationContext());

        // A ProfileTracker starts tracking when it is constructed, so this listener keeps working
        // even though the local reference is dropped.
        ProfileTracker tracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                // A success needs a callback, a stored LoginResult and a non-null profile; the
                // flag is set at once so a later profile change cannot report again.
                if (mCallback != null && result != null && currentProfile != null && !isLoginCallbackSuccess) {
                    try {
                        isLoginCallbackSuccess = true;
                        OAuthUser user = new FacebookUser();
                        user.setShowName(currentProfile.getFirstName());
                        user.setUserId(currentProfile.getId());
                        user.setType(2);
                        // Wraps the access token in a JSON object, for example token abc becomes
                        // {"token":"abc"}.
                        String token = new JSONObject().put("token", result.getAccessToken().getToken()).toString();
                        user.setToken(token);

                        mCallback.onSuccess(user);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mCallback.onFilure(Tools.getString(context, "gta_data_exception"));
                    }
                } else if(!isLoginCallbackSuccess){
                    GtaLog.d("Facebook login 失败，callback = " + mCallback + " ,result = " + result + " ,currentProfile = " + currentProfile);
                    Log.i("Facebook login ", "Facebook login 失败，callback = " + mCallback + " ,result = " + result + " ,currentProfile = " + currentProfile);
                }
            }
        };
    }

    /**
     * Handed to LoginManager in login; CallbackManager invokes it from onActivityResult.
     */
    FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

        @Override
        public void onSuccess(LoginResult loginResult) {
            // Only stores the result; the user is built later by the profile tracker in init.
            result = loginResult;
            Log.d("FacebookManager", "onSuccess");
        }

        @Override
        public void onCancel() {
            Log.d("FacebookManager", "onCancel");
            // A cancel becomes a failure with the login-failed text, and the analytics event is
            // sent even when no callback is set.
            if (mCallback != null) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
            } else {
                GtaLog.d("Facebook login 失败，callback为空");
                Log.i("Facebook login ", "失败，callback为空");
            }
            GtaAnalysisUtils.getInstance().reportLogin(mActivity, "到达Facebook授权登录失败页", "snc", "loginfail", "2", "-1", "Facebook授权登录返回cancel");
        }

        @Override
        public void onError(FacebookException e) {
            // An error is reported to the caller with the network-error text.
            if (mCallback != null) {
                mCallback.onFilure(Tools.getString(mActivity, "gta_network_error"));
                Log.d("FacebookManager", "onError" + e);
                GtaLog.e("onError" + e);
            } else {
                GtaLog.d("Facebook login 失败，callback为空");
                Log.i("Facebook login ", "失败，callback为空");
            }
            GtaAnalysisUtils.getInstance()
                    .reportLogin(mActivity, "到达Facebook授权登录失败页", "snc", "loginfail", "2", "-1", "Facebook授权登录返回失败: " + e);
        }
    };

    /**
     * The context must be an Activity, because it is cast for logInWithReadPermissions below.
     */
    public void login(Context activity, final LoginThirdCallback callback) {
        mActivity = activity;
        isLoginCallbackSuccess = false;
        mCallback = callback;
        // A new CallbackManager is made for each login, so onActivityResult must reach this
        // instance and not an older one.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        // Logging out any current token forces a fresh login, so the profile tracker will see a
        // change and fire.
        if(AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        LoginManager manager = LoginManager.getInstance();
        manager.setDefaultAudience(DefaultAudience.FRIENDS);
        manager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        SdkManager sdkManager = SdkManager.getInstance();
        GameConfig gameConfig = sdkManager.getConfig();
        List<String> permissions;
        // user_friends is requested only when the config exists and its flag is true; otherwise
        // only email and public_profile are requested.
        if (gameConfig != null && gameConfig.getFacebook_user_friends_flag()) {
            permissions = Arrays.asList("email", "public_profile", "user_friends");
            Log.e("mastersdk-gta", "login: user_friends");
        } else {
            permissions = Arrays.asList("email", "public_profile");
            Log.e("mastersdk-gta", "login: no");
        }

        manager.logInWithReadPermissions((Activity)activity, permissions);
    }

    /**
     * Does nothing before the first login, because callbackManager is still null then.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Replaces the callback but leaves isLoginCallbackSuccess and the stored result as they are.
     */
    public void setLoginCallback(LoginThirdCallback callback) {
        mCallback = callback;
    }

}
