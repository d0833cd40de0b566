/*
 * Checks the refund-order job from end to end. A guest game activity is set up and the
 * google.refunds route is filled with two orders. googleRefundOrder then opens the verify screen,
 * followed by the refund order screen. The test taps the first order's button, scrolls the list to
 * the second row and taps that one too, then reads the shared got log to see that only the first
 * order reached the game. The route is reset to empty in finally so later tests see no refunds.
 */
package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.Screens.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ConfigRoutes;

/** googleRefundOrder: the session is verified, its refunded orders are shown, a tapped one goes to the game. */
@RunWith(RobolectricTestRunner.class)
public class GoogleRefundJobTest {

    @Test
    public void refundCheckShowsTheOrdersAndHandsTheTappedOneToTheGame() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        ConfigRoutes.set("google.refunds", "GPA.1001|60 gems|S1|1700000000,GPA.1002|Gold pass|S1|1700000000");
        try {
            // The payload's data field names GPA.1001, the same id as the first order listed in
            // the route.
            SdkManager.getInstance().googleRefundOrder(game, "{\"code\":1,\"data\":\"super_refund_oid=GPA.1001\"}");
            Screens.next("com.elvano.sdk.gtarcade.module.login.VerifyModel");
            Activity orders = Screens.next(Constants.GOOGLE_REFUND_ORDER_MODEL);
            Button first = Screens.find(orders, Button.class);
            first.performClick();
            // The tapped button must be disabled straight after the click, so the same order
            // cannot be handed on twice.
            assertFalse(first.isEnabled());
            // the list shows one row at a time: the second order, tapped within 3 seconds, is not
            // handed on and stays tappable
            ListView list = Screens.find(orders, ListView.class);
            list.setSelection(1);
            // setSelection takes effect on a later layout pass; idling the main looper lets it run
            // so the second row becomes the first visible one.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, list.getFirstVisiblePosition());
            Button second = Screens.find(orders, Button.class);
            second.performClick();
            // got records the game's callbacks in order: init and login come from the guest setup,
            // then the single order handed on; the second tap added nothing.
            assertEquals("[init, login, order GPA.1001]", got.toString());
            assertTrue(second.isEnabled());

            // Leaving the order screen must end the job with a login failure carrying code 430.
            orders.onBackPressed();
            Screens.waitFor("login failed 430");
        } finally {
            ConfigRoutes.set("google.refunds", "");
        }
    }
}
