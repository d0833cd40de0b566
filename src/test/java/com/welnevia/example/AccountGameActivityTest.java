package com.welnevia.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.module.login.LoginModelNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AccountRoutes;

/**
 * The README's run of the account SDK: the stand-in server, then the example's AccountGameActivity
 * (init, login), a tap on the guest button of the login screen it opens, and what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountGameActivityTest {

    @Test
    public void initsThenLogsInAsAGuest() throws Exception {
        Screens.freshGame();
        Activity game = Robolectric.buildActivity(AccountGameActivity.class).setup().get();
        Screens.tap(Screens.next(LoginModelNew.class), "gta_play_as_guest_no_arrow");
        Screens.waitUntil(() -> Game.screen(game).contains("login"));
        String screen = Game.screen(game);
        System.out.println("The screen shows:\n" + screen);

        String uuid = AccountRoutes.uuid(PreferenceTools.getString(game, "sessionId"));
        assertNotNull(uuid);
        assertEquals("init: success\nlogin: success account_type=0 uuid=" + uuid + "\n", screen);
    }
}
