/*
 * Drives the email bind job end to end: a logged-in guest asks whether an email is bound, calls
 * bindEmail, types the email, receives the mailed code from ProfileRoutes and enters it. The
 * shared list Screens.got records what the game hears, starting with the init and login entries,
 * so each assertion checks both the screens and the callback order.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import static com.elvano.sdk.gtarcade.Screens.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ProfileRoutes;

/** isBindEmail and bindEmail: the email, the mailed code, the bind, and what the game is told. */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {

    /**
     * A new address on every run, so the server never sees it as already bound.
     */
    private final String email = "bind" + System.nanoTime() + "@mail.example";

    @Test
    public void bindEmailWithTheMailedCode() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        // A fresh guest has no bound email yet.
        assertEquals("bound false", isBound(game));

        SdkManager.getInstance().bindEmail(game, bind());
        Activity code = sendCode(Screens.next(Constants.BIND_EMAIL_MODEL));
        // ProfileRoutes gives the code the server mailed to this address, as a player would read
        // it from the mail.
        Screens.type(code, ProfileRoutes.sentCode(email));
        Screens.tap(code, "Done");

        Activity success = Screens.next(Constants.BIND_SUCCESS_MODEL);
        assertNotNull(Screens.view(success, "Email " + email + " is now bound. You can use it to log in."));
        // The bind callback fires once, with success and the bound address.
        assertEquals("[init, login, bind true " + email + "]", got.toString());
        assertEquals("bound true", isBound(game));
    }

    @Test
    public void aWrongCodeStaysBackKeepsTheEmailAndLeavingReportsFailure() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        SdkManager.getInstance().bindEmail(game, bind());
        Activity code = sendCode(Screens.next(Constants.BIND_EMAIL_MODEL));
        // A code that was never mailed is refused by the server.
        Screens.type(code, "000000");
        Screens.tap(code, "Done");
        Screens.waitUntil(() -> "wrong or expired code".equals(ShadowToast.getTextOfLatestToast()));
        // The code screen stays open after a wrong code so the player can try again.
        assertFalse(code.isFinishing());

        // Going back from the code screen reopens the email screen with the address already filled
        // in.
        code.onBackPressed();
        Activity again = Screens.next(Constants.BIND_EMAIL_MODEL);
        assertEquals(email, Screens.find(again, EditText.class).getText().toString());
        // Nothing has been reported yet, since the bind is still open.
        assertEquals("[init, login]", got.toString());
        // Closing the email screen ends the job and reports failure with a null email as the third
        // entry.
        again.finish();
        Screens.waitUntil(() -> got.size() == 3);
        assertEquals("bind false null", got.get(2));
    }

    /**
     * Types the address and taps Next, which asks the server to mail a code, then returns the code
     * screen.
     */
    private Activity sendCode(Activity emailScreen) {
        Screens.type(emailScreen, email);
        Screens.tap(emailScreen, "Next");
        return Screens.next(Constants.BIND_CAPTCHA_MODEL);
    }

    /**
     * Records the result and address in got; the message is ignored.
     */
    private static BindEmailCallback bind() {
        return (success, email, msg) -> got.add("bind " + success + " " + email);
    }

    /**
     * A one-slot array carries the answer out of the lambda; the wait ends once isBindEmail has
     * called back.
     */
    private static String isBound(Activity game) {
        String[] result = new String[1];
        SdkManager.getInstance().isBindEmail(game, (isBind, msg) -> result[0] = "bound " + isBind);
        Screens.waitUntil(() -> result[0] != null);
        return result[0];
    }
}
