/*
 * Connects the Twitter SDK's OAuth login to this SDK's third-party login callback. init reads the
 * consumer key and secret from manifest meta-data and registers TwitterCore with Fabric. login
 * stores the activity and callback, then starts authorize on a shared TwitterAuthClient that is
 * created lazily. The host activity must pass its results to onActivityResult so the client can
 * finish the flow. A successful session becomes a TwitterUser whose token is a JSON string;
 * failures, and successes that cannot deliver a user, are logged and sent as a login-failure event
 * through GtaAnalysisUtils.reportLogin.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.services.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterManager {
    /**
     * Created on the first getInstance call; the synchronized accessor makes concurrent first
     * calls share one instance.
     */
    private static TwitterManager sTwitterManager;
    /**
     * Volatile so the unsynchronized first null check in getTwitterAuthClient never sees a partly
     * built client.
     */
    volatile TwitterAuthClient authClient;

    /**
     * Each login call overwrites this and mActivity. The anonymous callback reads the fields, not
     * captured locals, so a pending authorize reports to whichever callback and activity were set
     * last.
     */
    private LoginThirdCallback mCallback;
    private Activity mActivity;

    private TwitterManager(){

    }

    public static final synchronized TwitterManager getInstance(){
        if (sTwitterManager == null) {
            sTwitterManager = new TwitterManager();
        }

        return sTwitterManager;
    }

    /**
     * Only results whose request code matches the client's are forwarded, so the host can pass
     * every result here. The first call also creates the client.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    private synchronized TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            synchronized (TwitterLoginButton.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();
                }
            }
        }
        return authClient;
    }


    /**
     * Fabric.with gets the application context, so the registration does not keep the passed
     * context, which may be an activity, alive.
     */
    public void init(Context context){
        String key = Tools.getMetaData(context, "com.twitter.sdk.key");
        String secret = Tools.getMetaData(context, "com.twitter.sdk.secret");
        TwitterAuthConfig authConfig = new TwitterAuthConfig(key, secret);
        Fabric.with(context.getApplicationContext(), new TwitterCore(authConfig));
    }

    public void login(Activity activity, LoginThirdCallback callback){
        mActivity = activity;
        mCallback = callback;

        // A null or finishing activity goes to logOrThrowIllegalStateException before authorize is
        // reached; the Fabric utility decides whether it only logs or throws.
        checkActivity(mActivity);

        getTwitterAuthClient().authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Stays null only when the user reached mCallback. Any non-null value means this
                // success path is reported as a failure below.
                String error = null;

                if(result != null){
                    TwitterSession twitterSession = result.data;
                    if(twitterSession != null){
                        GtaLog.d(String.format("twitter callback:%s", twitterSession.getUserName()));
                        OAuthUser user = new TwitterUser();
                        // The numeric Twitter user id is stored as its decimal string.
                        user.setUserId(String.valueOf(twitterSession.getUserId()));
                        user.setShowName(twitterSession.getUserName());

                        TwitterAuthToken twitterAuthToken = twitterSession.getAuthToken();
                        String token = twitterAuthToken.token;
                        String secret = twitterAuthToken.secret;
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // For token "t" and secret "s" this yields
                            // {"oauth_token":"t","oauth_token_secret":"s"}, which becomes the
                            // user's token string.
                            jsonObject.put("oauth_token", token).put("oauth_token_secret", secret);
                            user.setToken(jsonObject.toString());

                            // Without a callback the built user is dropped, and the outcome is
                            // reported as a failure.
                            if(mCallback != null){
                                mCallback.onSuccess(user);
                            }else{
                                error = "Twitter login 失败，callback为空";
                            }

                        } catch (JSONException e) {
                            error = "Twitter login 失败 : " + e.getLocalizedMessage();
                            e.printStackTrace();
                        }

                    }else{
                        error = "Twitter login 失败，授权登录返回 TwitterSession 为空";
                    }
                }else{
                    error = "Twitter login 失败，授权登录返回 result 为空";
                }

                if (!TextUtils.isEmpty(error)) {
                    GtaLog.d(error);
                    Log.i("Twitter login ", error);

                    // With these arguments the event fields become key_module "login",
                    // key_function "snc", value "loginfail", event_type "2", status "-1", and
                    // error set to the message.
                    GtaAnalysisUtils.getInstance()
                            .reportLogin(mActivity, "到达Twitter授权登录失败页", "snc", "loginfail", "2", "-1", error);

                }
            }

            @Override
            public void failure(TwitterException e) {
                GtaLog.e("Twitter login error: " + e);
                Log.e("Twitter login result,", "Twitter login error: " + e);

                // The callback gets only the exception message. The failure event below is sent
                // whether or not a callback exists.
                if(mCallback != null){
                    mCallback.onFilure(e.getMessage());
                }else{
                    GtaLog.d("Twitter login 失败，callback为空");
                    Log.i("Twitter login ", "失败，callback为空");
                }

                GtaAnalysisUtils.getInstance()
                        .reportLogin(mActivity, "到达Twitter授权登录失败页", "snc", "loginfail", "2", "-1",
                                "Twitter login error: " + e.getLocalizedMessage());

            }
        });
    }

    private void checkActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            CommonUtils.logOrThrowIllegalStateException("Twitter",
                    "TwitterLoginButton requires an activity. Override getActivity to provide the activity for this button.");
        }
    }

}
