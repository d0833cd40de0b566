/*
 * Covers the two SDK calls that open a page in WebActivity: webPay and support. Both run after a
 * guest login, read the loaded URL through the WebView shadow via loaded, and check that it
 * carries the saved session id followed by another parameter. On the pay page, the shared got list
 * records the callbacks: init and login from the setup, then "pay 1" only after back is pressed
 * and the exit dialog is confirmed.
 */
package com.elvano.sdk.gtarcade.module.web;

import static com.elvano.sdk.gtarcade.Screens.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.PayConfig;
import com.elvano.sdk.gtarcade.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** webPay and support open their page in WebActivity; leaving the pay page asks first, then tells the game. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @Test
    public void payPageLoadsWithTheSessionAndClosingItFinishesThePay() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        PayConfig order = new PayConfig();
        order.orderId = "o-77";
        order.price = "120";
        // The pay callback appends "pay" and its code to got, so the log shows when the game heard
        // and how often.
        SdkManager.getInstance().webPay(game, order, (code, msg) -> got.add("pay " + code));

        Activity page = Screens.next(Constants.WEB_MODEL);
        assertTrue(page instanceof WebActivity);
        String url = loaded(page);
        assertTrue(url, url.startsWith("https://pay.sdk-vendor.example/mpay/sdk/index?sequence="));
        // The trailing & ensures the whole session id matched, not just a prefix of a longer
        // value.
        assertTrue(url, url.contains("sessionId=" + PreferenceTools.getString(game, "sessionId") + "&")
                && url.contains("price=120") && url.contains("order_id=o-77"));
        assertEquals("[init, login]", got.toString());

        // back asks first: cancel keeps the page, confirm closes it and the game hears once
        page.onBackPressed();
        // The exit dialog's views are reached through its window's decor view.
        View exit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screens.view(exit, "gta_pay_exit_note");
        Screens.tap(exit, "gta_cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        // Cancel neither closes the page nor tells the game.
        assertEquals("[init, login]", got.toString());
        page.onBackPressed();
        Screens.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "gta_confirm");
        // Confirm closes the page and the game hears code 1 exactly once.
        Screens.waitFor("pay 1");
        assertEquals("[init, login, pay 1]", got.toString());
    }

    @Test
    public void supportOpensTheConfiguredPageWithTheRoleTheGameEntered() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        // enterGame records the role; its server name and role id reach the support URL, with the
        // space form-encoded as +.
        SdkManager.getInstance().enterGame("s1", "Server One", 10, 2, "Ann", "r9");
        SdkManager.getInstance().support(game);

        String url = loaded(Screens.next(Constants.WEB_MODEL));
        assertTrue(url, url.startsWith("https://sdk.game-portal.example/page/support?sequence="));
        assertTrue(url, url.contains("sessionId=" + PreferenceTools.getString(game, "sessionId") + "&"));
        assertTrue(url, url.contains("server_name=Server+One&") && url.contains("role_id=r9&"));
    }

    /**
     * Returns the last URL the page's WebView was asked to load.
     */
    private static String loaded(Activity page) {
        return shadowOf(Screens.find(page, WebView.class)).getLastLoadedUrl();
    }
}
