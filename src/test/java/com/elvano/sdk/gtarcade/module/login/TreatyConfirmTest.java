package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.module.SdkScreens.all;
import static com.elvano.sdk.gtarcade.module.SdkScreens.init;
import static com.elvano.sdk.gtarcade.module.SdkScreens.model;
import static com.elvano.sdk.gtarcade.module.SdkScreens.next;
import static com.elvano.sdk.gtarcade.module.SdkScreens.setting;
import static com.elvano.sdk.gtarcade.module.SdkScreens.tap;
import static com.elvano.sdk.gtarcade.module.SdkScreens.view;
import static com.elvano.sdk.gtarcade.module.SdkScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ConfigRoutes;

/** The GDPR confirmation the config turns on (isOpenGdpr, gdprVersion) before a login. */
@RunWith(RobolectricTestRunner.class)
public class TreatyConfirmTest {

    private String result;

    private final LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onSuccess(AuthInfo info) {
            result = "login " + info.getAccountType() + " " + info.getUuid();
        }

        @Override
        public void onFailed(int code, String msg) {
            result = "login failed " + code;
        }

        @Override
        public void onSwitchSuccess(AuthInfo info) {
        }

        @Override
        public void googleOrder(GoogleOrderInfo info) {
        }
    };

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
        SdkManager.getInstance().login(game, loginCallback);
        SdkActivity treaty = next();
        assertEquals("TreatyConfirmModel", model(treaty));
        for (CheckBox box : all(treaty, CheckBox.class)) {
            box.performClick();
        }
        tap(treaty, "completely_agree_start");
        assertEquals("7", PreferenceTools.getSaveString(game, "gta_agreement_data", "gta_agreement_version_code"));
        SdkActivity login = next();
        assertEquals("LoginModelNew", model(login));
        tap(login, "gta_play_as_guest_no_arrow");
        waitUntil(() -> result != null);

        assertTrue(result, result.matches("login 0 \\S+"));
    }

    @Test
    public void agreeWaitsForEveryTickKeptThroughTheDetailsAndGoesOnByMethodRefuseCancels() throws Exception {
        setting("config.isOpenGdpr", "1");
        Activity game = init(new GameConfig());
        SdkManager.getInstance().login(game, loginCallback);
        next();
        UiManager.getInstance().treatyConfirmUi(game, "secondaryLoginUi");
        SdkActivity treaty = next();
        assertFalse(view(treaty, "completely_agree_start").isEnabled());
        all(treaty, CheckBox.class).get(0).performClick();
        assertFalse(view(treaty, "completely_agree_start").isEnabled());

        tap(treaty, "gta_privacy_policy");
        SdkActivity details = next();
        assertEquals("TreatyDetailsModel", model(details));
        assertEquals("https://sdk.game-portal.example/page/privacy", shadowOf(all(details, WebView.class).get(0)).getLastLoadedUrl());
        details.onBackPressed();
        treaty = next();
        List<CheckBox> boxes = all(treaty, CheckBox.class);
        assertTrue(boxes.get(0).isChecked());
        boxes.get(1).performClick();
        tap(treaty, "completely_agree_start");
        assertEquals("SecondaryLoginModel", model(next()));

        UiManager.getInstance().treatyConfirmUi(game);
        tap(next(), "refuse");
        assertEquals("login failed 230", result);
    }
}
