package com.elvano.sdk.gtarcade.module;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ConfigRoutes;
import standin.StandInServer;

/** Drives the SDK under Robolectric: init on the stand-in server, the screens it opens, taps by text. */
public final class SdkScreens {

    private SdkScreens() {
    }

    /** A game activity with the SDK initialised from scratch (singletons outlive a test). */
    public static Activity init(GameConfig config) throws Exception {
        StandInServer.start();
        for (Class<?> type : new Class<?>[]{InitManager.class, SdkConfig.class, LoginManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] done = new boolean[1];
        SdkManager.getInstance().init(game, config.setAppId("1001").setAppKey("screens-key"), new InitCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError("init failed " + code + " " + msg);
            }
        });
        waitUntil(() -> done[0]);
        return game;
    }

    /** Changes a stand-in server setting (after the server loaded its file). */
    public static void setting(String key, String value) throws Exception {
        StandInServer.start();
        ConfigRoutes.set(key, value);
    }

    /** Idles the main looper (HTTP answers come there) until the condition holds, 20 s at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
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

    /** The screen started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        Intent intent = started();
        assertNotNull("no screen started", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Simple class name of the screen's model. */
    public static String model(Activity screen) {
        String name = screen.getIntent().getStringExtra("model");
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** Taps the view showing this text (a string key, or the text itself). */
    public static void tap(Activity screen, String keyOrText) {
        View view = view(screen, keyOrText);
        assertTrue(keyOrText + " is disabled", view.isEnabled());
        view.performClick();
    }

    /** The clickable view showing this text (a string key, or the text itself). */
    public static View view(Activity screen, String keyOrText) {
        String text = Tools.getString(screen, keyOrText);
        View view = find(screen.getWindow().getDecorView(), text.isEmpty() ? keyOrText : text);
        assertNotNull("no view shows " + keyOrText, view);
        while (!view.isClickable() && !(view instanceof Button)) {
            view = (View) view.getParent();
        }
        return view;
    }

    public static <T extends View> T find(Activity screen, Class<T> type) {
        return all(screen, type).get(0);
    }

    public static <T extends View> List<T> all(Activity screen, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), type, found);
        List<T> views = new ArrayList<>();
        for (View view : found) {
            views.add(type.cast(view));
        }
        return views;
    }

    private static View find(View view, String text) {
        List<View> found = new ArrayList<>();
        collect(view, text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, Object textOrType, List<View> found) {
        if (textOrType instanceof Class ? ((Class<?>) textOrType).isInstance(view)
                : view instanceof TextView && view.isShown() && textOrType.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), textOrType, found);
            }
        }
    }
}
