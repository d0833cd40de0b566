package com.welnevia.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import com.welnevia.model.OrderInfo;
import com.welnevia.model.RoleInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Starts the example game under Robolectric and waits for what comes back on other threads. */
final class Game {

    private Game() {
    }

    /** The game activity after its splash, init and login (and the login event it posts). */
    static ActivityController<GameActivity> start() throws Exception {
        StandInServer.start();
        // The mark is taken before setup, so the login event sent during startup is counted and
        // requests left by earlier starts in the same process are skipped.
        int mark = StandInServer.requests().size();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        waitFor(game.get(), "login", 1);
        posted("/sdk/v2/login", mark, 1);
        return game;
    }

    static RoleInfo role() {
        RoleInfo role = new RoleInfo();
        role.setServerId("s1");
        role.setServerName("S1");
        role.setRoleId("r1");
        // The ampersand lets callers check that the role name survives form encoding, as
        // SdkJobsTest does with role_name.
        role.setRoleName("Ann & Bo");
        role.setRoleLevel("10");
        role.setVipLevel("2");
        role.setRoleBalance("100");
        role.setRolePower("5000");
        return role;
    }

    static OrderInfo order(String cpOrderId) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderId(cpOrderId);
        order.setItemId("gem_60");
        order.setItemName("60 gems");
        order.setMoney("6.00");
        order.setCoin("60");
        order.setCurrency("USD");
        order.setExtra("gold");
        // A URL with its own query string, which must reach the server unchanged as notify_url.
        order.setCallBackUrl("https://game.example/notify?a=1");
        return order;
    }

    static String screen(Activity activity) {
        // The first child of the content frame is expected to be the game's TextView; any other
        // view reads as an empty screen, so waitFor keeps polling until it times out.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    /** Idles the main looper until the screen holds a line starting with prefix this many times. */
    static String waitFor(Activity activity, String prefix, int times) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            // Runs main-looper tasks due within 100 ms of shadow time, so callbacks that worker
            // threads posted reach the TextView; the sleep below gives those threads real time to
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String screen = screen(activity);
            // Prepending a newline makes a match on the first line count. The -1 limit keeps
            // trailing empty parts, so a match on the last line counts too. For example, "init:
            // success\nlogin: ok\n" split on "\nlogin" gives 2 parts, and 2 > 1 returns for times
            // 1. "login failed" lines also match the prefix "login".
            if (("\n" + screen).split("\n" + prefix, -1).length > times) {
                return screen;
            }
            Thread.sleep(20);
        }
        fail("no '" + prefix + "' on the screen: " + screen(activity));
        // fail throws, so this return only satisfies the compiler.
        return null;
    }

    /** Waits until the server got count requests to path since mark (an index in StandInServer.requests()). */
    static List<StandInServer.Request> posted(String path, int mark, int count) throws InterruptedException {
        // The 75 s limit is longer than waitFor's 20 s, which is enough for the heartbeat that
        // SdkJobsTest expects a minute after a role enters.
        long deadline = System.currentTimeMillis() + 75000;
        List<StandInServer.Request> found = new ArrayList<>();
        while (System.currentTimeMillis() < deadline) {
            found.clear();
            List<StandInServer.Request> all = StandInServer.requests();
            // The list is re-read and refiltered on each poll. found keeps server order, which
            // callers rely on when they index the result.
            for (StandInServer.Request request : all.subList(mark, all.size())) {
                if (request.path.equals(path)) {
                    found.add(request);
                }
            }
            if (found.size() >= count) {
                return found;
            }
            Thread.sleep(20);
        }
        fail(count + " request(s) to " + path + " expected, got " + found);
        return null;
    }

    /** The analytics records of this event name ("" for user properties) logged in this test, oldest first. */
    static List<JSONObject> tracked(String eventName) throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ThinkingAnalytics")) {
            // Only lines starting with { are event records; the stub's other lines (init, login,
            // super, auto track) are skipped.
            if (item.msg.startsWith("{")) {
                JSONObject event = new JSONObject(item.msg);
                // User property records carry an empty #event_name, so tracked("") returns them.
                if (event.getString("#event_name").equals(eventName)) {
                    events.add(event);
                }
            }
        }
        return events;
    }
}
