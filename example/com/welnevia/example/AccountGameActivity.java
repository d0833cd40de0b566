/*
 * Sample activity that starts the account SDK, then logs in and prints each result. onCreate makes
 * a bare TextView the whole screen and hands a GameConfig to SdkManager.init. Login is started
 * only from the init success callback. Every callback sends its text through show.
 */
package com.welnevia.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

/**
 * The game's part with the account SDK: inits it with the game's app id and key, then logs in.
 * Every result the callbacks get is shown on the screen, one line each.
 */
public class AccountGameActivity extends Activity {
    /**
     * Assigned in onCreate before init is called, so it exists by the time any callback reaches
     * show.
     */
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        setContentView(screen);
        GameConfig config = new GameConfig().setAppId("1001").setAppKey("example_app_key");
        SdkManager.getInstance().init(this, config, new InitCallback() {
            @Override
            public void onSuccess() {
                show("init: success");
                // Login is chained here, so it starts only after init succeeds; a failed init ends
                // the flow without a login attempt.
                login();
            }

            @Override
            public void onFailed(int code, String msg) {
                show("init failed: " + code);
            }
        });
    }

    private void login() {
        SdkManager.getInstance().login(this, new LoginCallback() {
            @Override
            public void onSuccess(AuthInfo info) {
                show("login: success account_type=" + info.getAccountType() + " uuid=" + info.getUuid());
            }

            @Override
            public void onFailed(int code, String msg) {
                show("login failed: " + code);
            }

            @Override
            public void onSwitchSuccess(AuthInfo info) {
                show("switch: success account_type=" + info.getAccountType() + " uuid=" + info.getUuid());
            }

            @Override
            public void googleOrder(GoogleOrderInfo info) {
                show("google order: " + info.getRefundOrderId());
            }
        });
    }

    /** Callbacks may be called on a request's thread. */
    private void show(String line) {
        Log.d("game", line);
        // The log line is written at once on the calling thread, but the append is posted because
        // views may only be changed on the UI thread.
        runOnUiThread(() -> screen.append(line + "\n"));
    }
}
