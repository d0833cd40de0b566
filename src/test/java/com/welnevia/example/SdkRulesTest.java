/*
 * Each test changes one input and checks how the SDK answers. The inputs are the device id, the
 * over-sea flag, the order and the default time zone. Login keeps one user per device and reports
 * a server error, hosts switch between global and cn, pay reports refusals and missing ids, and
 * the time zone is given as an hour offset. Tests that change static or JVM-wide state restore it
 * in finally.
 */
package com.welnevia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.welnevia.DeviceInfo;
import com.welnevia.Sdk;
import com.welnevia.model.OrderInfo;
import com.welnevia.utils.AppConfig;
import com.welnevia.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;
import java.util.UUID;

import standin.StandInServer;

/** The rules and error paths the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void loginKeepsOneUserPerDeviceAndFailsOnAServerError() throws Exception {
        GameActivity game = Game.start().get();
        int previousUser = DeviceInfo.userId;
        // A fresh random device id makes the server register a new user, and registration is
        // tracked.
        DeviceInfo.setDeviceId(UUID.randomUUID().toString());
        int mark = StandInServer.requests().size();
        int registered = Game.tracked("account_registration").size();
        Sdk.getInstance().login(game);
        Game.waitFor(game, "login", 2);
        int userId = DeviceInfo.userId;
        String openId = DeviceInfo.openId;
        assertNotEquals(previousUser, userId);
        // the login event goes out after /login answered, carrying the new user
        assertEquals(String.valueOf(userId), Game.posted("/sdk/v2/login", mark, 1).get(0).param("user_id"));
        assertEquals(registered + 1, Game.tracked("account_registration").size());

        Sdk.getInstance().login(game);
        String screen = Game.waitFor(game, "login", 3);
        String[] lines = screen.split("\n");
        // lines[0] is init, lines[1] is start's login, lines[2] is the new device's login and
        // lines[3] is the repeated login. The same device keeps its user id and open id, but each
        // login gets a new token.
        assertEquals(lines[2].replaceFirst("token=.*", ""), lines[3].replaceFirst("token=.*", ""));
        assertNotEquals(lines[2], lines[3]);
        assertEquals(openId, DeviceInfo.openId);
        assertEquals(registered + 1, Game.tracked("account_registration").size());

        // a device without any id: the server answers an error code
        String distinctId = DeviceInfo.distinct_id;
        // With both the device id and the distinct id empty, the server answers an error code.
        // Only distinct_id is put back in finally.
        DeviceInfo.setDeviceId("");
        DeviceInfo.distinct_id = "";
        try {
            Sdk.getInstance().login(game);
            assertTrue(Game.waitFor(game, "login failed", 1).endsWith("login failed: change token error \n"));
        } finally {
            DeviceInfo.distinct_id = distinctId;
        }
    }

    @Test
    public void hostsFollowIsOverSea() throws Exception {
        GameActivity game = Game.start().get();
        int mark = StandInServer.requests().size();
        // init runs again after the flag changes, so the hosts are picked anew, and the finally
        // block re-inits with 1 to restore the global hosts.
        AppConfig.getInstance().setOverSea(0);
        try {
            Sdk.getInstance().init(game, "1001");
            Sdk.getInstance().login(game);
            assertEquals("api-cn.sdkhost.example", Game.posted("/login", mark, 1).get(0).host);
            assertEquals("stat-cn.sdkhost.example", Game.posted("/sdk/v2/login", mark, 1).get(0).host);
        } finally {
            AppConfig.getInstance().setOverSea(1);
            Sdk.getInstance().init(game, "1001");
        }
    }

    @Test
    public void payFailsWhenTheServerRefusesTheOrderOrTheAnswerHasNoOrderId() throws Exception {
        GameActivity game = Game.start().get();
        OrderInfo free = Game.order("cp-0");
        // The server refuses an order of money 0, and the listener reports pay failed with the cp
        // order id.
        free.setMoney("0");
        Sdk.getInstance().pay(game, free, Game.role());
        assertTrue(Game.waitFor(game, "pay", 1).endsWith("pay failed: cp_order_id=cp-0 pay failed\n"));

        // An empty cp order id leaves cp_order_id out of the answer, and the JSON error text
        // reaches the listener.
        Sdk.getInstance().pay(game, Game.order(""), Game.role());
        assertTrue(Game.waitFor(game, "pay", 2).endsWith("pay failed: cp_order_id= No value for cp_order_id\n"));
    }

    @Test
    public void timeZoneIsTheHourOffset() {
        TimeZone saved = TimeZone.getDefault();
        try {
            // GMT+05:30 gives +5, so the half hour is dropped and the sign is always shown, even
            // for +0. America/Los_Angeles must give -8 on any date, so standard time is used, not
            // daylight time.
            String[][] cases = {{"GMT+00:00", "+0"}, {"GMT-05:00", "-5"}, {"GMT+10:00", "+10"}, {"GMT+05:30", "+5"}, {"America/Los_Angeles", "-8"}, {"UTC", "+0"}};
            for (String[] c : cases) {
                TimeZone.setDefault(TimeZone.getTimeZone(c[0]));
                assertEquals(c[0], c[1], DeviceUtil.getTimeZone());
            }
        } finally {
            // The default zone is JVM-wide, so it is restored for the tests that follow.
            TimeZone.setDefault(saved);
        }
    }
}
