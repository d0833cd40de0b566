package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInServer;

/** Drives the SDK as a game does: init, a guest login, then the screens it opens, tapped by their texts. */
public final class Screens {

    /** What the game's callbacks got, in order. */
    public static final List<String> got = new ArrayList<>();

    private static final List<ActivityController<? extends Activity>> SHOWN = new ArrayList<>();

    private Screens() {
    }

    /** The game's activity after SdkManager.init and a guest login on the stand-in server. */
    public static Activity guest(GameConfig config) throws Exception {
        StandInServer.start();
        got.clear();
        SHOWN.clear();
        // The managers outlive a test; each test starts from a process that has not run the SDK.
        for (Class<?> type : new Class<?>[]{InitManager.class, SdkConfig.class, LoginManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager.getInstance().init(game, config.setAppId("1001").setAppKey("screens-key"), new InitCallback() {
            @Override
            public void onSuccess() {
                got.add("init");
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("init failed " + code);
            }
        });
        waitFor("init");
        // the stand-in Facebook account is made from it: one of its own for each test
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, String.valueOf(System.nanoTime()));
        login(game);
        return game;
    }

    /** A guest login (a new guest when the last one was upgraded). */
    public static void login(Activity game) {
        got.remove("login");
        SdkManager.getInstance().oauthLogin(game, new LoginCallback() {
            @Override
            public void onSuccess(AuthInfo info) {
                got.add("login");
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("login failed " + code);
            }

            @Override
            public void onSwitchSuccess(AuthInfo info) {
                got.add("switch");
            }

            @Override
            public void googleOrder(GoogleOrderInfo info) {
                got.add("order " + info.getRefundOrderId());
            }
        }, 0, false);
        waitFor("login");
    }

    /** Idles the main looper until a callback has added this entry to got. */
    public static void waitFor(String entry) {
        until(() -> got.contains(entry), "'" + entry + "' in " + got);
    }

    public static void until(Supplier<Boolean> done, String what) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.get()) {
            if (System.currentTimeMillis() > deadline) {
                fail("waited for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** Destroys the shown screens that finished, as the system does. */
    private static void settle() {
        for (ActivityController<? extends Activity> screen : new ArrayList<>(SHOWN)) {
            if (screen.get().isFinishing()) {
                SHOWN.remove(screen);
                screen.pause().stop().destroy();
            }
        }
    }

    /** Shows the screen started last (waiting for it), which must be the given model. */
    public static Activity next(String model) {
        Intent[] intent = new Intent[1];
        // a provider's sign-in screen, started for a result, is no SDK screen
        until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].hasExtra("model"), "a screen " + model);
        assertEquals(model, intent[0].getStringExtra("model"));
        Class<? extends Activity> host = intent[0].getComponent().getClassName().equals(WebActivity.class.getName())
                ? WebActivity.class : SdkActivity.class;
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(host, intent[0]).setup();
        SHOWN.add(screen);
        return screen.get();
    }

    /** Taps the view that shows this text (or its nearest parent that takes taps). */
    public static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' on the screen", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue("'" + text + "' is disabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Types into the screen's first text field. */
    public static void type(Activity screen, String text) {
        ((EditText) first(screen.getWindow().getDecorView(), EditText.class)).setText(text);
    }

    public static View first(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
