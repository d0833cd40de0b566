/*
 * Implements SdkInterface with no channel of its own. Lifecycle hooks only log, and init, exit and
 * logout report success at once through the listeners held by WelneVia.getInstance(). Only login
 * and pay go to Sdk. login records a fixed user and fills it from the server's reply, and pay
 * requests a pre-order and hands back the returned order id. Each listener is fetched and invoked
 * without a null check, so it must be registered on WelneVia before these calls.
 */
package com.welnevia.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.welnevia.WelneVia;
import com.welnevia.Sdk;
import com.welnevia.SdkInterface;
import com.welnevia.listener.LoginListener;
import com.welnevia.listener.PayListener;
import com.welnevia.model.OrderInfo;
import com.welnevia.model.RoleInfo;
import com.welnevia.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class sdk implements SdkInterface {
    @Override
    public void onApplicationInit(Context context) {
        Log.d("test", "onApplicationInit");

    }

    @Override
    public void onActivityResult(Activity ac, int requestCode, int resultCode, Intent data) {
        Log.d("test", "onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Activity ac, Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity ac) {
        Log.d("test", "onCreate");
    }

    @Override
    public void onDestroy(Activity ac) {
        Log.d("test", "onDestroy");
    }

    @Override
    public void onPause(Activity ac) {
        Log.d("test", "onPause");

    }

    @Override
    public void onStart(Activity ac) {
        Log.d("test", "onStart");

    }

    @Override
    public void onRestart(Activity ac) {
        Log.d("test", "onRestart");

    }

    @Override
    public void onResume(Activity ac) {
        Log.d("test", "onResume");

    }

    @Override
    public void onStop(Activity ac) {
        Log.d("test", "onStop");

    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("test", "onNewIntent");

    }

    @Override
    public void onSaveInstanceState(Activity ac, Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(Activity ac, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void init(Activity ac) {
        Log.d("test", "tick init");
        // Success is reported synchronously, before init returns, so callers must be ready for the
        // callback during the call.
        WelneVia.getInstance().getInitListener().onSuccess();
    }

    @Override
    public void exit(Activity ac) {
        Log.d("test", "tick exit");
        WelneVia.getInstance().getExitListener().onSuccess();
    }

    @Override
    public void setIsOpenAuth(int isOpenAuth) {
        Log.d("test", "setIsAuth:" + isOpenAuth);
    }

    @Override
    public void userCenter(Activity activity) {
        Log.d("test", "tick userCenter");

    }

    @Override
    public void customServer(Activity activity) {
        Log.d("test", "tick customServer");
    }

    @Override
    public void login(Activity activity) {
        Log.d("test", "tick login");
        final LoginListener loginListener = WelneVia.getInstance().getLoginListener();
        // Fixed starting user whose uid is the only value sent. The callback overwrites uid,
        // openId, channelUserId, token and extra with the server's values, and the other
        // constructed values stay as given.
        final UserInfo info = new UserInfo(1, "1", "1", "bambootoken", "20", "", "");
        try {
            JSONObject data = new JSONObject();
            data.put("uid", info.getUid());
            // On success the login event is sent before the listener is told, and the listener
            // receives the same updated instance.
            Sdk.getInstance().loginRecord(data.toString(), new Sdk.Callback() {
                @Override
                public void onSuccess(int uid, String openId, String channelUserId, String token, String extra) {
                    info.setUid(uid);
                    info.setOpenId(openId);
                    info.setChannelUserId(channelUserId);
                    info.setToken(token);
                    info.setExtra(extra);
                    Sdk.getInstance().sendLoginEvent(info.getUid());
                    loginListener.onSuccess(info);
                    Log.d("test", "login success");
                }

                @Override
                public void onFailed(String msg) {
                    Log.d("test", "login failed");
                    // The server's msg is not passed on; the listener always gets the fixed code
                    // "change token error" and an empty message.
                    loginListener.onFailed("change token error", "");
                }
            });
        } catch (JSONException e) {
            // A JSONException from building or sending the request is reported with its message as
            // the code and its stack trace as the message.
            loginListener.onFailed(e.getMessage(), Arrays.toString(e.getStackTrace()));
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d("test", "tick logout");
        WelneVia.getInstance().getLogoutListener().onSuccess();
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        // Returns a new fixed UserInfo on each call, not the instance that login updated.
        return new UserInfo(1, "1", "1", "bambootoken", "20", "", "");
    }

    @Override
    public void loginWithType(Activity activity, int tp) {

    }

    @Override
    public void setRoleInfo(Activity activity, RoleInfo roleInfo, int tp) {
        String isCreate = "0";
        // tp 1 marks role creation; any other value logs isCreate as "0".
        if (tp == 1) {
            isCreate = "1";
        }
        Log.d("test", roleInfo.getQueryParams() + " isCreate:" + isCreate);
    }

    @Override
    public void pay(Activity activity, final OrderInfo orderInfo, RoleInfo roleInfo) {
        final PayListener payListener = WelneVia.getInstance().getPayListener();
        Log.d("test", roleInfo.getQueryParams() + " orderInfo:" + orderInfo.getQueryParams());
        Sdk.getInstance().preOrder(orderInfo, roleInfo, new Sdk.JsonCallback() {
            @Override
            public void onSuccess(JSONObject jsonOrderInfo) {
                Log.d("test", "pay pre order" + jsonOrderInfo.toString());
                try {
                    // getString throws when cp_order_id is absent, and the catch then reports
                    // failure under the caller's own cp order id. On success the listener receives
                    // the server's id first and the caller's id second.
                    String cpOrderId = jsonOrderInfo.getString("cp_order_id");
                    payListener.onSuccess(cpOrderId, orderInfo.getCpOrderId(), orderInfo.getExtra());
                } catch (Exception e) {
                    payListener.onFailed(orderInfo.getCpOrderId(), e.getMessage(), Arrays.toString(e.getStackTrace()));
                }
            }

            @Override
            public void onFailed() {
                // Failure carries the caller's cp order id and the fixed reason "pay failed".
                payListener.onFailed(orderInfo.getCpOrderId(), "pay failed", "");
            }
        });
    }

    @Override
    public void adEvent(String event, JSONObject data) {

    }
}
