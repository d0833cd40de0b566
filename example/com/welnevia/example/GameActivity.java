/*
 * Sample activity built on the SDK splash screen that wires up every SDK listener and then starts
 * the SDK once the splash ends. onCreate registers the init, login, logout, exit, pay and
 * open-page listeners on WelneVia, then runs the splash and hands the activity to Sdk.onCreate.
 * onSplashStop swaps the splash for a TextView and calls init followed by login. The resume, pause
 * and destroy overrides forward to Sdk, and every listener reports through show.
 */
package com.welnevia.example;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.welnevia.Sdk;
import com.welnevia.WelneVia;
import com.welnevia.WelneViaSplashActivity;
import com.welnevia.listener.ExitListener;
import com.welnevia.listener.LoginListener;
import com.welnevia.listener.PayListener;
import com.welnevia.model.UserInfo;
import com.welnevia.utils.AppConfig;

/**
 * The game's part: registers its listeners, plays the splash, then starts the SDK and logs in.
 * Every result the listeners get is shown on the screen, one line each.
 */
public class GameActivity extends WelneViaSplashActivity {
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // registered first: with no splash images onSplashStop runs inside super.onCreate
        WelneVia sdk = WelneVia.getInstance();
        sdk.setInitListener(() -> show("init: success"));
        sdk.setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                show("login: user_id=" + userInfo.getUid() + " open_id=" + userInfo.getOpenId() + " token=" + userInfo.getToken());
            }

            @Override
            public void onFailed(String code, String message) {
                show("login failed: " + code + " " + message);
            }

            @Override
            public void onCancel() {
                show("login cancelled");
            }
        });
        sdk.setLogoutListener(() -> show("logout: success"));
        sdk.setExitListener(new ExitListener() {
            @Override
            public void onSuccess() {
                show("exit: success");
            }

            @Override
            public void onFailed(String code, String message) {
                show("exit failed: " + code + " " + message);
            }
        });
        sdk.setPayListener(new PayListener() {
            @Override
            public void onSuccess(String orderId, String cpOrderId, String extra) {
                show("pay: order_id=" + orderId + " cp_order_id=" + cpOrderId + " extra=" + extra);
            }

            @Override
            public void onFailed(String cpOrderId, String message, String trace) {
                show("pay failed: cp_order_id=" + cpOrderId + " " + message);
            }
        });
        sdk.setOpenPageListener(() -> show("open page: success"));
        // Sdk.onCreate comes after this call, so when the splash ends at once, init and login in
        // onSplashStop have already been called before Sdk.onCreate.
        super.onCreate(savedInstanceState);
        Sdk.getInstance().onCreate(this);
    }

    @Override
    public void onSplashStop() {
        // The screen only exists from here on, so show relies on onSplashStop having run before
        // any listener fires.
        screen = new TextView(this);
        setContentView(screen);
        // Login is requested right after init, without waiting for the init listener to report
        // success.
        Sdk.getInstance().init(this, AppConfig.getInstance().getAppId());
        Sdk.getInstance().login(this);
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Sdk is told before super.onDestroy, while the activity is still whole; onResume and
        // onPause instead call super first.
        Sdk.getInstance().onDestroy(this);
        super.onDestroy();
    }

    /** Listeners may be called on a request's thread. */
    private void show(String line) {
        Log.d("game", line);
        runOnUiThread(() -> screen.append(line + "\n"));
    }
}
