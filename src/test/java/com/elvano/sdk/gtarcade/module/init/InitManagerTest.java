package com.elvano.sdk.gtarcade.module.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    @Test
    public void initFetchesConfigAndCountryFromTheServerThenReportsSuccess() throws Exception {
        StandInServer.start();
        // Singletons outlive a test: start from a process that has not been initialised.
        reset(InitManager.class, "sInitManager");
        reset(SdkConfig.class, "sSdkConfig");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        SdkManager.getInstance().login(activity, null);
        assertEquals(Tools.getString(activity, "gta_uninitialized"), ShadowToast.getTextOfLatestToast());

        final String[] result = new String[1];
        SdkManager.getInstance().init(activity, new GameConfig().setAppId("1001").setAppKey("init-test-key"),
                new InitCallback() {
                    @Override
                    public void onSuccess() {
                        result[0] = "success";
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        result[0] = "failed " + code + " " + msg;
                    }
                });
        long end = System.currentTimeMillis() + 20000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("success", result[0]);
        assertTrue(InitManager.getInstance().isInited());
        assertNotNull(SdkConfig.getInstance().getSupportConfig());
        assertNotNull(SdkConfig.getInstance().getEuCountry());
        assertEquals("1001", last("/sdk/v4/config").param("app_id"));
        assertEquals("1001", last("/sdk/v4/getCountry").param("app_id"));
    }

    private static StandInServer.Request last(String path) {
        java.util.List<StandInServer.Request> requests = StandInServer.requests(path);
        if (requests.isEmpty()) {
            fail("no request to " + path);
        }
        return requests.get(requests.size() - 1);
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field instance = type.getDeclaredField(field);
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
