package com.welnevia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.welnevia.DeviceInfo;
import com.welnevia.Sdk;
import com.welnevia.WelneViaApplication;
import com.welnevia.utils.AppConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * The README's run: the stand-in server, the Application from the manifest, then the example game
 * (splash, init, login). Prints what the screen shows and what the listeners got.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void appStartsInitsAndLogsIn() throws Exception {
        // the app start read app_config.json, loaded the test channel's adapter and started analytics
        assertTrue(RuntimeEnvironment.getApplication() instanceof WelneViaApplication);
        assertEquals("test", AppConfig.getInstance().getSdkChannel());
        assertEquals("1001", DeviceInfo.app_id);
        assertTrue(Sdk.getInstance().getSdkAdapter() instanceof com.welnevia.test.sdk);
        assertTrue(logged("test", "onApplicationInit"));
        assertTrue(logged("ThinkingAnalytics", "init app_id=example_ta_app"));
        // and the test channel's proxy application got the application's hooks
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        for (String hook : new String[]{"onApplicationAttachBaseContext", "onApplicationCreate", "onApplicationConfigurationChanged"}) {
            assertTrue(hook, logged("test", hook));
        }

        int mark = StandInServer.requests().size();
        GameActivity game = Game.start().get();
        String screen = Game.screen(game);
        System.out.println("The screen shows:\n" + screen);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game")) {
            System.out.println("listener got: " + item.msg);
        }

        // init chose the global hosts (is_over_sea=1), filled device info and preset properties
        assertTrue(screen.startsWith("init: success\n"));
        StandInServer.Request login = Game.posted("/login", mark, 1).get(0);
        assertEquals("api-global.sdkhost.example", login.host);
        assertEquals(DeviceInfo.getDeviceId(), login.param("device_id"));
        JSONObject preset = new JSONObject(Sdk.getInstance().getBBPresetProperties());
        assertEquals("com.welnevia.example", preset.getString("bundle_id"));
        assertEquals(Sdk.getInstance().ta().getDistinctId(), preset.getString("distinct_id"));
        assertTrue(preset.getInt("screen_width") > 0);

        // the listener got the user the server made for this device, not the adapter's placeholders
        Matcher user = Pattern.compile("login: user_id=(\\d+) open_id=(\\w+) token=(\\w+)").matcher(screen);
        assertTrue(screen, user.find());
        assertEquals(String.valueOf(DeviceInfo.userId), user.group(1));
        assertNotEquals("1", user.group(1));
        assertEquals(DeviceInfo.openId, user.group(2));
        assertNotEquals("bambootoken", user.group(3));
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
