package com.welnevia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welnevia.DeviceInfo;
import com.welnevia.Sdk;
import com.welnevia.WelneVia;
import com.welnevia.model.OrderInfo;
import com.welnevia.model.RoleInfo;
import com.welnevia.model.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The SDK's jobs after login, each from the game's start (splash, init, login). */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {

    @Test
    public void channelDeviceIsReported() throws Exception {
        Game.start();
        // This mark is taken after start, so only the launch request caused by setChannelDevice is
        // found.
        int mark = StandInServer.requests().size();
        Bundle data = new Bundle();
        data.putString("device_id", "dev-42");
        data.putString("channel_device_id", "ch-7");
        Sdk.getInstance().setChannelDevice(data);

        // The launch report goes to the stat host, on the global side here, unlike /login, which
        // goes to the api host.
        StandInServer.Request launch = Game.posted("/sdk/v2/launch", mark, 1).get(0);
        assertEquals("stat-global.sdkhost.example", launch.host);
        assertEquals("dev-42", launch.param("device_id"));
        // first_device_add is a first event, which the analytics stub keeps once per device and
        // name, so get(0) is the one from this call.
        assertEquals("dev-42", Game.tracked("first_device_add").get(0).getJSONObject("properties").getString("device_id"));
        assertEquals(1, Game.tracked("launch").size());
        assertEquals("ch-7", new JSONObject(Sdk.getInstance().getBBPresetProperties()).getString("channel_device_id"));
    }

    @Test
    public void payCreatesAnOrder() throws Exception {
        GameActivity game = Game.start().get();
        int mark = StandInServer.requests().size();
        OrderInfo order = Game.order("cp-1001");
        // The ampersand and percent sign would break a form body that was not encoded; the create
        // request must give back both values whole.
        order.setItemName("60 gems & 5% more");
        order.setExtra("gold&vip=1");
        Sdk.getInstance().pay(game, order, Game.role());

        String screen = Game.waitFor(game, "pay", 1);
        // The listener's line shows the cp order id as order_id as well, and shows the extra
        // unchanged.
        assertTrue(screen, screen.contains("pay: order_id=cp-1001 cp_order_id=cp-1001 extra=gold&vip=1"));
        StandInServer.Request create = Game.posted("/order/create", mark, 1).get(0);
        assertEquals("60 gems & 5% more", create.param("item_name"));
        assertEquals("gold&vip=1", create.param("extra"));
        assertEquals("https://game.example/notify?a=1", create.param("notify_url"));
        assertEquals(String.valueOf(DeviceInfo.userId), create.param("user_id"));
    }

    @Test
    public void roleCreateEnterLevelUpAndOnlineSpan() throws Exception {
        ActivityController<GameActivity> controller = Game.start();
        GameActivity game = controller.get();
        int mark = StandInServer.requests().size();
        RoleInfo role = Game.role();
        // Types 1, 2 and 3 lead to the create, enter and level-up reports checked below. Only the
        // first has is_new=1.
        Sdk.getInstance().setRoleInfo(game, role, 1);
        Sdk.getInstance().setRoleInfo(game, role, 2);
        // The role object is changed before type 3, so the level report carries the current level,
        // 11.
        role.setRoleLevel("11");
        Sdk.getInstance().setRoleInfo(game, role, 3);

        List<StandInServer.Request> roles = Game.posted("/sdk/v2/role", mark, 2);
        assertEquals(1, roles.stream().filter(r -> r.param("is_new").equals("1")).count());
        assertEquals("Ann & Bo", roles.get(0).param("role_name"));
        assertEquals("11", Game.posted("/sdk/v2/level", mark, 1).get(0).param("role_level"));
        // The role calls above open one online span whose online_guid starts with the distinct id
        // and a colon.
        StandInServer.Request start = Game.posted("/sdk/v2/online", mark, 1).get(0);
        assertEquals("start", start.param("tp"));
        assertTrue(start.param("online_guid").startsWith(DeviceInfo.distinct_id + ":"));
        for (String event : new String[]{"role_create", "role_enter", "role_upgrade"}) {
            assertEquals(event, 1, Game.tracked(event).size());
        }

        // destroying the game ends the span
        controller.pause().stop().destroy();
        // The end report reuses the start's online_guid, which pairs the two on the server.
        StandInServer.Request end = Game.posted("/sdk/v2/online", mark, 2).get(1);
        assertEquals("end", end.param("tp"));
        assertEquals(start.param("online_guid"), end.param("online_guid"));
        // only create and enter are mirrored to the GM host
        assertEquals(2, Game.posted("/gm/app/role/log", mark, 2).size());

        // the game made again in the same process: entering starts a new span, and a minute later,
        // while the game is in front, the heartbeat comes
        Sdk.getInstance().setRoleInfo(Game.start().get(), role, 2);
        List<StandInServer.Request> online = Game.posted("/sdk/v2/online", mark, 4);
        assertEquals("start", online.get(2).param("tp"));
        assertEquals("heartbeat", online.get(3).param("tp"));
    }

    @Test
    public void logoutReportsTheForegroundTimeAndExitEnds() throws Exception {
        ActivityController<GameActivity> controller = Game.start();
        GameActivity game = controller.get();
        Sdk.getInstance().logout(game);
        // Pausing and resuming puts the game back in front. The 50 ms sleep makes the second
        // logout's foreground time at least 50 ms, and get(1) below reads that second logout's
        // record.
        controller.pause().resume();
        Thread.sleep(50);
        Sdk.getInstance().logout(game);
        Sdk.getInstance().exit(game);

        String screen = Game.waitFor(game, "exit", 1);
        assertTrue(screen, screen.endsWith("logout: success\nlogout: success\nexit: success\n"));
        JSONObject logout = Game.tracked("account_logout").get(1).getJSONObject("properties");
        assertEquals(DeviceInfo.openId, logout.getString("login_account_id"));
        assertTrue(logout.getLong("account_duration") >= 50);
    }

    @Test
    public void lifecyclePagesStoreAndAnalytics() throws Exception {
        ActivityController<GameActivity> controller = Game.start();
        GameActivity game = controller.get();
        Sdk sdk = Sdk.getInstance();
        sdk.onActivityResult(game, 1, 0, null);
        controller.pause().resume().pause().stop().destroy();
        // The test channel's adapter logs each hook it receives under the tag "test". The expected
        // list puts the three application hooks from app start ahead of the activity hooks, in
        // call order.
        List<String> adapter = ShadowLog.getLogsForTag("test").stream().map(i -> i.msg).filter(m -> m.startsWith("on")).toList();
        assertEquals(Arrays.asList("onApplicationAttachBaseContext", "onApplicationInit", "onApplicationCreate", "onCreate", "onResume", "onActivityResult", "onPause", "onResume", "onPause", "onDestroy"), adapter);

        sdk.openPage(game, 1, "https://game.example/news");
        assertEquals("https://game.example/news", shadowOf(game).getNextStartedActivity().getDataString());
        // a page no app opens: the game goes on, and the listener hears no success
        shadowOf(game.getApplication()).checkActivities(true);
        sdk.openPage(game, 1, "unknown-scheme:news");
        shadowOf(game.getApplication()).checkActivities(false);
        sdk.openAppStore(game);
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welnevia.example", store.getDataString());
        // the switch-account result goes to the login listener when the game set no switch listener
        WelneVia.getInstance().getSwitchAccountListener().onSuccess(new UserInfo(7, "o7", "c7", "t7", "", "", ""));
        // The line before the login line is the first openPage's success, because the failed page
        // added none. The second login line shows the switched user 7, o7, t7.
        assertTrue(Game.waitFor(game, "login", 2).endsWith("open page: success\nlogin: user_id=7 open_id=o7 token=t7\n"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 2 GiB, or 2147483648 bytes of total memory, is reported as device level "1".
        memory.totalMem = 2L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals("1", sdk.getDeviceLevel(game));
        assertEquals("1.1", new JSONObject(sdk.getBBPresetProperties()).getString("sdk_ver"));

        // The account id set here and the merged zone super property both show up in the shop_open
        // record. The three user calls are logged with an empty event name in call order.
        sdk.taLogin("acc-9");
        sdk.setBBSuperProperties(new JSONObject().put("zone", "eu"));
        sdk.taEvent("shop_open", new JSONObject().put("tab", "gems"));
        sdk.taUserSet(new JSONObject().put("name", "Ann"));
        sdk.taUserSetOnce(new JSONObject().put("first", 1));
        sdk.taUserAdd(new JSONObject().put("coins", 5));
        JSONObject shop = Game.tracked("shop_open").get(0);
        assertEquals("acc-9", shop.getString("#account_id"));
        assertEquals("eu", shop.getJSONObject("properties").getString("zone"));
        assertEquals(Arrays.asList("user_set", "user_setOnce", "user_add"), Game.tracked("").stream().map(e -> e.optString("#type")).toList());
    }
}
