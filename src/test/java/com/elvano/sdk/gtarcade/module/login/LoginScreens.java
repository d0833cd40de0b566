package com.elvano.sdk.gtarcade.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.init.InitManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Drives the login screens under Robolectric: a game activity, the screens it opens, taps and typing. */
final class LoginScreens {

    /** What the game's LoginCallback got: "success <account type>", "switch <type>" or "failed <code>". */
    static final class Result implements LoginCallback {
        String got;
        AuthInfo info;

        @Override
        public void onSuccess(AuthInfo info) {
            this.info = info;
            got = "success " + info.getAccountType();
        }

        @Override
        public void onFailed(int code, String msg) {
            got = "failed " + code;
        }

        @Override
        public void onSwitchSuccess(AuthInfo info) {
            this.info = info;
            got = "switch " + info.getAccountType();
        }

        @Override
        public void googleOrder(GoogleOrderInfo info) {
        }

        /** Waits for the result and returns it. */
        String await() {
            waitUntil(() -> got != null);
            return got;
        }
    }

    private LoginScreens() {
    }

    /** A game activity with the SDK freshly initialised on the stand-in server (singletons outlive a test). */
    static Activity game() throws Exception {
        StandInServer.start();
        for (Class<?> type : new Class<?>[]{LoginManager.class, InitManager.class, SdkConfig.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] init = new String[1];
        SdkManager.getInstance().init(game, new GameConfig().setAppId("1001").setAppKey("login-test-key"), new InitCallback() {
            @Override
            public void onSuccess() {
                init[0] = "ok";
            }

            @Override
            public void onFailed(int code, String msg) {
                init[0] = "failed " + code;
            }
        });
        waitUntil(() -> init[0] != null);
        assertEquals("ok", init[0]);
        return game;
    }

    /** Idles the main looper until the condition holds (at most 20 s). */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next screen some code starts, checks that it shows the model of this class and builds it. */
    static SdkActivity screen(Class<?> model) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(model.getName(), next[0].getStringExtra("model"));
        return Robolectric.buildActivity(SdkActivity.class, next[0]).setup().get();
    }

    /** Taps the shown view whose text is the string of this key. */
    static void tap(Activity activity, String key) {
        String text = Tools.getString(activity, key);
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("nothing shows " + text);
    }

    /** Types into the shown text fields, in screen order; null leaves a field as it is. */
    static void type(Activity activity, String... texts) {
        int i = 0;
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof EditText && view.isShown() && i < texts.length) {
                if (texts[i] != null) {
                    ((EditText) view).setText(texts[i]);
                }
                i++;
            }
        }
    }

    /** All text the screen shows, a line a view. */
    static String text(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (View view : views(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown()) {
                text.append(((TextView) view).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /** The first view of this class on the screen. */
    static <T extends View> T find(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    /** The first view of this class under root. */
    static <T extends View> T find(View root, Class<T> type) {
        for (View view : views(root)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The views under root, depth first, which is screen order. */
    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all;
    }

    /** First run: the login screen's guest button, as a player taps it; returns the result. */
    static Result guestLogin(Activity game) {
        Result result = new Result();
        SdkManager.getInstance().login(game, result);
        tap(screen(LoginModelNew.class), "gta_play_as_guest_no_arrow");
        assertEquals("success 0", result.await());
        return result;
    }
}
