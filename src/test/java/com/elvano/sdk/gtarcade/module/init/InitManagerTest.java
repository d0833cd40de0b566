/*
 * Checks SdkManager before and after init: login and euCompliance are refused while the SDK is not
 * initialised, then init fetches the config and the country from the server, reports success, and
 * leaves both in SdkConfig. The requests the server saw are read back to confirm the app id from
 * GameConfig went with each.
 */
package com.elvano.sdk.gtarcade.module.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    @Test
    public void initFetchesConfigAndCountryFromTheServerThenReportsSuccess() throws Exception {
        Activity activity = Screens.freshGame();

        // Before init the login shows the gta_uninitialized toast and opens no screen.
        SdkManager.getInstance().login(activity, null);
        assertEquals(Tools.getString(activity, "gta_uninitialized"), ShadowToast.getTextOfLatestToast());
        final String[] result = new String[1];
        // euCompliance before init fails at once with code 230, so the result is checked with no
        // wait.
        SdkManager.getInstance().euCompliance(activity, new EUSelectcallback() {
            @Override
            public void onSuccess(int code, String msg) {
            }

            @Override
            public void onFailed(int code, String msg) {
                result[0] = "eu failed " + code;
            }
        });
        assertEquals("eu failed 230", result[0]);
        // Clearing the slot lets the wait below tell init's answer apart from the EU failure.
        result[0] = null;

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
        // init answers asynchronously after its server calls, so the test waits for either
        // callback.
        Screens.waitUntil(() -> result[0] != null);

        assertEquals("success", result[0]);
        assertTrue(InitManager.getInstance().isInited());
        assertNotNull(SdkConfig.getInstance().getSupportConfig());
        assertNotNull(SdkConfig.getInstance().getEuCountry());
        // Both the config and the country requests carry app_id 1001 from the GameConfig.
        assertEquals("1001", Screens.last("/sdk/v4/config").param("app_id"));
        assertEquals("1001", Screens.last("/sdk/v4/getCountry").param("app_id"));
    }
}
