/*
 * Drives guest upgrade and account links from SdkManager through the tip, form and success screens
 * to the game's callbacks, then checks the link status the server returns. Each test starts as a
 * logged-in guest; outcomes go into Screens.got after the init and login entries, and the account
 * type in SdkConfig shows which link took effect.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import static com.elvano.sdk.gtarcade.Screens.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Guest upgrade and account links, from SdkManager through the screens to the game's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobsTest {

    /**
     * A new address each run, so the server never sees the name as taken.
     */
    private final String email = "up" + System.nanoTime() + "@mail.example";

    @Test
    public void guestUpgradesToGtarcadeThenLinkStatusShowsIt() throws Exception {
        GameConfig config = new GameConfig();
        // guestUpgrade reports through the callback set on the GameConfig, not through a callback
        // passed to the call.
        config.setGuestUpgradeCallback(() -> got.add("upgraded"));
        Activity game = Screens.guest(config);

        SdkManager.getInstance().guestUpgrade(game);
        Activity tip = Screens.next(Constants.GUEUST_UPGRADE_TIPS_MODEL);
        Screens.tap(tip, "gta_link_gtarcade");
        Activity form = Screens.next(Constants.GUEST_UPGRADE_MODEL_NEW);
        fill(form, email, "secret12");
        // Signing up sends the upgrade request with the filled account and password.
        Screens.tap(form, "gta_sign_up");

        Screens.waitFor("upgraded");
        Activity success = Screens.next(Constants.GUEST_UPGRADE_SUCCESS);
        // The form finishes once the success screen opens.
        assertTrue(form.isFinishing());
        // After the upgrade the account has type 1.
        assertEquals(1, SdkConfig.getInstance().getAccount().getType());
        Screens.tap(success, "gta_ok");
        assertTrue(success.isFinishing());

        // The link status JSON marks the gtarcade link with "1".
        assertEquals("1", new JSONObject(linkStatus(game)).getString("gta"));
    }

    @Test
    public void guestLinksFacebookAndTheLinkCallbackHearsIt() throws Exception {
        Activity game = Screens.guest(new GameConfig());

        // Type 2 opens the tip screen for the Facebook link.
        SdkManager.getInstance().accountLink(game, 2, link(), true);
        Activity tip = Screens.next(Constants.GUEUST_UPGRADE_TIPS_MODEL);
        Screens.tap(tip, "gta_link_facebook");
        // The Facebook sign-in result goes back to the tip screen, which continues the link.
        facebookSignsIn(tip);
        Activity success = Screens.next(Constants.GUEST_UPGRADE_SUCCESS);
        // The link callback waits until the player dismisses the success screen.
        assertFalse(got.contains("linked"));
        Screens.tap(success, "gta_ok");

        assertEquals("[init, login, linked]", got.toString());
        // After the link the account has type 2, and its status marks facebook with "1".
        assertEquals(2, SdkConfig.getInstance().getAccount().getType());
        assertEquals("1", new JSONObject(linkStatus(game)).getString("facebook"));
    }

    @Test
    public void aLinkedAccountIsReportedBoundAndATakenNameIsRefused() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        upgradeForm(game, email);
        // The first upgrade succeeds, and OK on the success screen reports "linked".
        Screens.tap(Screens.next(Constants.GUEST_UPGRADE_SUCCESS), "OK");
        // the account has a gtarcade name now: another upgrade is refused as already bound
        upgradeForm(game, "other" + email);
        // A second request on the same account opens the already-bound screen instead of sending
        // the form.
        Activity bound = Screens.next(Constants.GUEST_UPGRADE_BINDED);
        assertNotNull(Screens.view(bound, "Already bound to GTArcade"));
        Screens.tap(bound, "OK");
        // Dismissing that screen reports failure with code -1.
        assertEquals("[init, login, linked, link failed -1]", got.toString());

        // a new guest asking for the name taken above: the server's refusal shows and the form stays
        Screens.login(game);
        // A new guest asks for the name the first guest now holds.
        Activity form = upgradeForm(game, email);
        Screens.waitUntil(() -> "account already exists".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open after the refusal so the player can choose another name.
        assertFalse(form.isFinishing());
    }

    /** accountLink(1): the upgrade form, filled in and sent. */
    private Activity upgradeForm(Activity game, String account) {
        // Type 1 goes straight to the upgrade form, with no tip screen.
        SdkManager.getInstance().accountLink(game, 1, link(), true);
        Activity form = Screens.next(Constants.GUEST_UPGRADE_MODEL_NEW);
        fill(form, account, "secret12");
        Screens.tap(form, "Sign up");
        return form;
    }

    private static AccountLinkCallback link() {
        return new AccountLinkCallback() {
            @Override
            public void onSuccess() {
                got.add("linked");
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("link failed " + code);
            }
        };
    }

    /**
     * Sets the account and password fields directly on the form's layout, the first child of the
     * content view.
     */
    private static void fill(Activity form, String account, String password) {
        GtarcadeUpgradeLayoutNew layout = (GtarcadeUpgradeLayoutNew) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        layout.mCenterScrollViewLayout.mAccountLayout.mEditText.setText(account);
        layout.mCenterScrollViewLayout.mPasswordLayout.mEditText.setText(password);
    }

    /** The stand-in Facebook screen answers at once; its result goes back to the screen that asked. */
    private static void facebookSignsIn(Activity screen) {
        // The tip screen starts the Facebook screen for a result; that intent is handed back as
        // the result data with RESULT_OK.
        Intent login = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(login, Activity.RESULT_OK, login);
    }

    /**
     * A one-slot array carries the answer out of the callback; a failure is stored as text so the
     * wait ends either way.
     */
    private static String linkStatus(Activity game) {
        String[] result = new String[1];
        SdkManager.getInstance().queryLinkStatus(game, new LinkStatusCallback() {
            @Override
            public void onSuccess(String json) {
                result[0] = json;
            }

            @Override
            public void onFailed(int status, String msg) {
                result[0] = "failed " + status;
            }
        });
        Screens.waitUntil(() -> result[0] != null);
        return result[0];
    }
}
