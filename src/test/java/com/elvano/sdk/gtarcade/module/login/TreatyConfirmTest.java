/*
 * Tests the terms confirmation shown before a login when the server config turns it on. setting
 * changes a config route for the test, and serverDefaults resets isOpenGdpr to 0 and gdprVersion
 * to 1 after each test so other tests log in without the screen. One test ticks every box, agrees,
 * and checks that the configured version is saved before the login screen appears. The other
 * checks three things: agree stays disabled until every box is ticked, ticks survive a visit to
 * the details page, and refuse reports failure 230.
 */
package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.Screens.all;
import static com.elvano.sdk.gtarcade.Screens.find;
import static com.elvano.sdk.gtarcade.Screens.init;
import static com.elvano.sdk.gtarcade.Screens.model;
import static com.elvano.sdk.gtarcade.Screens.next;
import static com.elvano.sdk.gtarcade.Screens.setting;
import static com.elvano.sdk.gtarcade.Screens.tap;
import static com.elvano.sdk.gtarcade.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.elvano.sdk.gtarcade.Screens.LoginResult;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.UiManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ConfigRoutes;

/** The GDPR confirmation the config turns on (isOpenGdpr, gdprVersion) before a login. */
@RunWith(RobolectricTestRunner.class)
public class TreatyConfirmTest {

    /**
     * Shared by the calls in a test; its got field holds the last callback text and is read
     * directly in the refuse case.
     */
    private final LoginResult loginResult = new LoginResult();

    @After
    public void serverDefaults() {
        ConfigRoutes.set("config.isOpenGdpr", "0");
        ConfigRoutes.set("config.gdprVersion", "1");
    }

    @Test
    public void loginWithGdprOnConfirmsTheTermsThenLogsIn() throws Exception {
        setting("config.isOpenGdpr", "1");
        setting("config.gdprVersion", "7");
        Activity game = init(new GameConfig());
        SdkManager.getInstance().login(game, loginResult);
        SdkActivity treaty = next();
        assertEquals("TreatyConfirmModel", model(treaty));
        // Every box is ticked; agree stays disabled until all are, as the second test shows.
        for (CheckBox box : all(treaty, CheckBox.class)) {
            box.performClick();
        }
        tap(treaty, "completely_agree_start");
        // Agreeing stores the configured gdprVersion, here 7, under the agreement preferences.
        assertEquals("7", PreferenceTools.getSaveString(game, "gta_agreement_data", "gta_agreement_version_code"));
        SdkActivity login = next();
        assertEquals("LoginModelNew", model(login));
        tap(login, "gta_play_as_guest_no_arrow");
        assertEquals("success 0", loginResult.await());
        // The uuid must be non-empty with no whitespace; it is also the failure message, so a bad
        // value shows in the report.
        assertTrue(loginResult.info.getUuid(), loginResult.info.getUuid().matches("\\S+"));
    }

    @Test
    public void agreeWaitsForEveryTickKeptThroughTheDetailsAndGoesOnByMethodRefuseCancels() throws Exception {
        setting("config.isOpenGdpr", "1");
        Activity game = init(new GameConfig());
        SdkManager.getInstance().login(game, loginResult);
        // Consumes the confirmation screen the login opened; the explicit call below opens the one
        // under test, which is told to go on to secondaryLoginUi.
        next();
        UiManager.getInstance().treatyConfirmUi(game, "secondaryLoginUi");
        SdkActivity treaty = next();
        assertFalse(view(treaty, "completely_agree_start").isEnabled());
        all(treaty, CheckBox.class).get(0).performClick();
        // One tick out of two is not enough to enable agree.
        assertFalse(view(treaty, "completely_agree_start").isEnabled());

        tap(treaty, "gta_privacy_policy");
        SdkActivity details = next();
        assertEquals("TreatyDetailsModel", model(details));
        assertEquals("https://sdk.game-portal.example/page/privacy", shadowOf(find(details, WebView.class)).getLastLoadedUrl());
        // Back from the details page returns to the confirmation with the first tick still set.
        details.onBackPressed();
        treaty = next();
        List<CheckBox> boxes = all(treaty, CheckBox.class);
        assertTrue(boxes.get(0).isChecked());
        boxes.get(1).performClick();
        tap(treaty, "completely_agree_start");
        // The method name given to treatyConfirmUi decides which screen follows agreement.
        assertEquals("SecondaryLoginModel", model(next()));

        UiManager.getInstance().treatyConfirmUi(game);
        tap(next(), "refuse");
        // Refuse fails the pending login with code 230.
        assertEquals("failed 230", loginResult.got);
    }
}
