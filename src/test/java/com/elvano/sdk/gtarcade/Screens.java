package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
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
import java.util.function.BooleanSupplier;

import standin.ConfigRoutes;
import standin.StandInServer;

/** Drives the SDK as a game does under Robolectric: init on the stand-in server, the screens it opens, taps and typing. */
public final class Screens {

    /** What the game's callbacks got, in order. */
    public static final List<String> got = new ArrayList<>();

    private static final List<ActivityController<? extends Activity>> SHOWN = new ArrayList<>();

    /** What the game's LoginCallback got: "success <account type>", "switch <type>" or "failed <code>". */
    public static final class LoginResult implements LoginCallback {
        public String got;
        public AuthInfo info;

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
        public String await() {
            waitUntil(() -> got != null);
            return got;
        }
    }

    private Screens() {
    }

    /** A game activity in a process that has not run the SDK (the stand-in server started; singletons outlive a test). */
    public static Activity freshGame() throws Exception {
        StandInServer.start();
        got.clear();
        SHOWN.clear();
        for (Class<?> type : new Class<?>[]{SdkManager.class, InitManager.class, SdkConfig.class, LoginManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A fresh game activity after SdkManager.init succeeded. */
    public static Activity init(GameConfig config) throws Exception {
        Activity game = freshGame();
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
        waitUntil(() -> !got.isEmpty());
        assertEquals("init", got.get(0));
        return game;
    }

    /** The game's activity after SdkManager.init and a guest login. */
    public static Activity guest(GameConfig config) throws Exception {
        Activity game = init(config);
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

    /** Changes a stand-in server setting (after the server loaded its file). */
    public static void setting(String key, String value) throws Exception {
        StandInServer.start();
        ConfigRoutes.set(key, value);
    }

    /** The last request the stand-in server got on this path. */
    public static StandInServer.Request last(String path) {
        List<StandInServer.Request> requests = StandInServer.requests(path);
        if (requests.isEmpty()) {
            fail("no request to " + path);
        }
        return requests.get(requests.size() - 1);
    }

    /** Idles the main looper until a callback has added this entry to got. */
    public static void waitFor(String entry) {
        waitUntil(() -> got.contains(entry));
    }

    /** Idles the main looper (HTTP answers come there) until the condition holds, 20 s at most. */
    public static void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out; the game got " + got);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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

    /** The latest activity started, or null; the system's permission dialog is not counted. */
    public static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            last = PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction()) ? last : i;
        }
        return last;
    }

    /** Shows the next SDK screen started (waiting for it); a provider's sign-in screen is no SDK screen. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && intent[0].hasExtra("model"));
        Class<? extends Activity> host = intent[0].getComponent().getClassName().equals(WebActivity.class.getName())
                ? WebActivity.class : SdkActivity.class;
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(host, intent[0]).setup();
        SHOWN.add(screen);
        return (T) screen.get();
    }

    /** Shows the next SDK screen started, which must be the given model. */
    public static <T extends Activity> T next(String model) {
        T screen = next();
        assertEquals(model, screen.getIntent().getStringExtra("model"));
        return screen;
    }

    public static <T extends Activity> T next(Class<?> model) {
        return next(model.getName());
    }

    /** Simple class name of the screen's model. */
    public static String model(Activity screen) {
        String name = screen.getIntent().getStringExtra("model");
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Taps the view showing this text (a string key, or the text itself), or its nearest parent that takes taps. */
    public static void tap(Activity screen, String keyOrText) {
        tap(screen.getWindow().getDecorView(), keyOrText);
    }

    /** Taps a view under root (a dialog's window, say), as tap(Activity, String). */
    public static void tap(View root, String keyOrText) {
        View view = view(root, keyOrText);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        assertTrue(keyOrText + " is disabled", view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** The shown view with this text (a string key, or the text itself). */
    public static View view(Activity screen, String keyOrText) {
        return view(screen.getWindow().getDecorView(), keyOrText);
    }

    public static View view(View root, String keyOrText) {
        String text = Tools.getString(root.getContext(), keyOrText);
        for (View view : all(root, TextView.class)) {
            if (view.isShown() && (text.isEmpty() ? keyOrText : text).equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + keyOrText);
    }

    /** Types into the shown text fields, in screen order; null leaves a field as it is. */
    public static void type(Activity screen, String... texts) {
        int i = 0;
        for (EditText field : all(screen, EditText.class)) {
            if (field.isShown() && i < texts.length) {
                if (texts[i] != null) {
                    field.setText(texts[i]);
                }
                i++;
            }
        }
    }

    /** All text the screen shows, a line a view. */
    public static String text(Activity screen) {
        StringBuilder text = new StringBuilder();
        for (TextView view : all(screen, TextView.class)) {
            if (view.isShown()) {
                text.append(view.getText()).append('\n');
            }
        }
        return text.toString();
    }

    public static <T extends View> T find(Activity screen, Class<T> type) {
        return find(screen.getWindow().getDecorView(), type);
    }

    /** The first view of this class under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        assertTrue("no " + type.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    /** The views of this class on the screen, depth first, which is screen order. */
    public static <T extends View> List<T> all(Activity screen, Class<T> type) {
        return all(screen.getWindow().getDecorView(), type);
    }

    public static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }
}
