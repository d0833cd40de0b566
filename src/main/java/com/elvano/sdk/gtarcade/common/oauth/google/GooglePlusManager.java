/*
 * Runs Google sign-in for a host activity and reports the outcome to a LoginThirdCallback. login
 * checks the server client ID read from a string resource. It then builds GoogleSignInOptions and
 * a GoogleApiClient the first time, and starts the sign-in activity with RC_SIGN_IN. The host
 * activity must pass its result to onActivityResult, which hands it to handleSignInResult. That
 * method builds a GoogleUser or reports a failure. logout reuses the same client: it signs out at
 * once when connected, or connects first and signs out from the connection callback.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.oauth.LoginThirdCallback;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlusManager implements GoogleApiClient.OnConnectionFailedListener {

    private static GooglePlusManager sGooglePlusManager;

    /**
     * Kept for resource lookups and analytics during the asynchronous result handling.
     */
    private Activity mActivity;

    private LoginThirdCallback mCallback;

    /**
     * Lazily creates the one shared instance under a class-level lock.
     */
    public static  final  synchronized GooglePlusManager getInstance() {
        if(sGooglePlusManager == null) {
            sGooglePlusManager = new GooglePlusManager();
        }

        return sGooglePlusManager;
    }

    GoogleApiClient mGoogleClient;
    /**
     * Request code that ties startActivityForResult in login to the check in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9002;

    /**
     * The activity must be a FragmentActivity, because enableAutoManage below casts it.
     */
    public void login(Activity activity, final LoginThirdCallback callback) {
        mCallback = callback;
        mActivity = activity;

        // Looks up the string resource by name at runtime instead of through a generated R
        // constant.
        int resId = activity.getResources().getIdentifier("server_client_id",
                "string", mActivity.getPackageName());
        String clientId = mActivity.getResources().getString(resId);

        // An empty client ID stops the login with a data-exception failure and an analytics
        // report.
        if (TextUtils.isEmpty(clientId)) {
            if(mCallback != null){
                mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
            }else{
                GtaLog.d("google login 失败，callback为空");
                Log.i("google login ","失败，callback为空");
            }
            GtaAnalysisUtils.getInstance().reportLogin(mActivity, "到达google授权登录失败页",  "snc","loginfail","2", "-1","google授权登录返回数据异常,clienId is null");
            return;
        }

        // The check trims first, so surrounding spaces are accepted, but any ID that does not end
        // with the Google client suffix is rejected.
        if (!clientId.trim().endsWith(".apps.googleusercontent.com")) {
            if(mCallback != null){
                mCallback.onFilure(Tools.getString(mActivity, "gta_data_exception"));
            }else{
                GtaLog.d("google login 失败，callback为空");
                Log.i("google login ","失败，callback为空");
            }
            GtaAnalysisUtils.getInstance().reportLogin(mActivity, "到达google授权登录失败页",  "snc","loginfail","2", "-1","google授权登录返回数据异常");
            return;
        }

       // Options and client are built only once, so later calls reuse the client ID from the first
       // successful check.
       if (gso == null || mGoogleClient == null) {
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(clientId)
                    .requestEmail()
                    .build();

            // enableAutoManage ties the client's connection to the activity lifecycle and sends
            // connection failures to this class.
            mGoogleClient = new GoogleApiClient.Builder(mActivity)
                    .enableAutoManage((FragmentActivity) mActivity, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        }

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleClient);
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    GoogleSignInOptions gso;

    /**
     * Only called from onActivityResult with the result decoded from the returned intent.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        GtaLog.d("google back: " + result.isSuccess() + "|" + result.getStatus());
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            String token  = null;
            try{
                GoogleUser user = new GoogleUser();
                user.setShowName(account.getDisplayName());
                // The ID token is wrapped the same way as the Facebook token, for example
                // {"token":"xyz"}.
                token = new JSONObject().put("token", account.getIdToken()).toString();
                user.setToken(token);
                String id = account.getId();
                user.setUserId(id);

                // A missing callback after a successful sign-in is still recorded as a login
                // failure in analytics.
                if(mCallback != null){
                    mCallback.onSuccess(user);
                }else{
                    GtaLog.d("google login 失败，callback为空");
                    Log.i("google login ","失败，callback为空");
                    GtaAnalysisUtils.getInstance().reportLogin(mActivity, "到达google授权登录失败页",  "snc","loginfail","2", "-1","google授权登录失败，callback为空");
                }

            }catch(JSONException e){
                // Only JSON building can throw here; that case is reported with the generic error
                // text.
                e.printStackTrace();
                if(mCallback != null){
                    mCallback.onFilure(Tools.getString(mActivity, "gta_error"));
                }else{
                    GtaLog.d("google login 失败，callback为空");
                    Log.i("google login ","失败，callback为空");
                }
                GtaAnalysisUtils.getInstance().reportLogin(mActivity, "到达google授权登录失败页",  "snc","loginfail","2", "-1","google授权登录返回数据解析异常");
            }
        } else {
            // Any unsuccessful result, whether cancelled or failed, is reported with the
            // login-failed text.
            if(mCallback != null){
                mCallback.onFilure(Tools.getString(mActivity, "gta_login_failed"));
            }else{
                GtaLog.d("google login 失败，callback为空");
                Log.i("google login ","失败，callback为空");
            }
            GtaAnalysisUtils.getInstance().reportLogin(mActivity, "到达google授权登录失败页",  "snc","loginfail","2", "-1","google授权登录返回失败");
        }
        // The outcome is logged on every path, after the callback has been called.
        GtaLog.i("google login result: " + result.isSuccess() + "|" + result.getStatus());
        Log.e("google login result", result.isSuccess() + "|" + result.getStatus());
    }

    /**
     * Results with other request codes are ignored, so the host can forward all of its activity
     * results here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.e("GooglePlusManager", "onConnectionFailed");
    }


    /**
     * Does nothing if login has never built the client.
     */
    public void logout() {
        if(mGoogleClient!=null){
            if(mGoogleClient.isConnected()){
                signOut();
            }else{
                // Signing out needs a connected client, so the sign-out is deferred to
                // onConnected.
                mGoogleClient.connect();
                mGoogleClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        if(mGoogleClient.isConnected()){
                            signOut();
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        LogUtils.d("Google API Client Connection Suspended");
                    }
                });
            }
        }
    }

    /**
     * The sign-out result is only logged; nothing is passed back to any callback.
     */
    private void signOut(){
        Auth.GoogleSignInApi.signOut(mGoogleClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
                Log.e("result","conne="+mGoogleClient.isConnected());
                GtaLog.d("logout"+status.getStatusCode()+","+status.getStatusMessage());
            }
        });
    }
}
