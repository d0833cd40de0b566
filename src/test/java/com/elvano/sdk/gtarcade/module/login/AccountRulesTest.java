/*
 * Checks the account rules the login jobs rest on through real screens: registration from the
 * login screen, the error codes for an unknown account and a wrong password, the captcha the
 * server asks for after a failed login, activation codes for guests, and risk control on guest
 * registration. Server behaviour is switched with ConfigRoutes and each switch is put back
 * afterwards.
 */
package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.Screens.find;
import static com.elvano.sdk.gtarcade.Screens.init;
import static com.elvano.sdk.gtarcade.Screens.next;
import static com.elvano.sdk.gtarcade.Screens.tap;
import static com.elvano.sdk.gtarcade.Screens.type;
import static com.elvano.sdk.gtarcade.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.Screens.LoginResult;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CaptchaLayoutNew;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.register.RegisterModelNew;
import com.elvano.sdk.gtarcade.module.register.RiskControlModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.AccountRoutes;
import standin.ConfigRoutes;
import standin.StandInServer;

/** The account rules the login jobs rest on, through the SDK's register, login and activation code. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void registerThenLoginThenUnknownAccountWrongPasswordAndCaptchaAnswers() throws Exception {
        // init gives a game activity with the SDK initialised for these flows.
        Activity game = init(new GameConfig());
        LoginResult registered = new LoginResult();
        SdkManager.getInstance().login(game, registered);
        tap(next(LoginModelNew.class), "quick_registration");
        SdkActivity register = next(RegisterModelNew.class);
        type(register, "ann@example.test", "secret12");
        tap(register, "gta_sign_up");
        // The new account's login reports "success 1".
        assertEquals("success 1", registered.await());

        // An unknown account fails with 201 and the registered account with a wrong password fails
        // with 203.
        assertEquals(201, loginError(game, "nobody@example.test", "secret12"));
        assertEquals(203, loginError(game, "ann@example.test", "wrong123"));

        // after a wrong password the server wants a captcha (15): the history page shows it and asks for its code
        ConfigRoutes.set("login.captchaAfter", "1");
        // The finally block restores the captcha threshold to 3 for the other tests.
        try {
            LoginResult result = new LoginResult();
            SdkManager.getInstance().showLoginMenu(game, result);
            tap(next(SecondaryLoginModel.class), "gta_login");
            SdkActivity password = next(SecondaryGtaLoginModel.class);
            // A null account leaves the account chosen on the history page, so only the password
            // is typed.
            type(password, null, "secret12");
            tap(password, "gta_login");
            CaptchaLayoutNew captcha = find(password, CaptchaLayoutNew.class);
            waitUntil(captcha::isShown);
            // The number of login requests so far, compared after the next tap.
            int logins = StandInServer.requests("/sdk/v6/login").size();
            // Tapping login with the captcha shown but empty sends no request and asks for the
            // code instead.
            tap(password, "gta_login");
            assertEquals(Tools.getString(game, "gta_input_verification_code"), ShadowToast.getTextOfLatestToast());
            assertEquals(logins, StandInServer.requests("/sdk/v6/login").size());
            // No result reaches the game while the captcha is unanswered.
            assertNull(result.got);
            // the code under the key the image's answer carried (read from the stand-in, as a player
            // reads it off the image) lets the login through
            waitUntil(() -> captcha.getCaptchaKey() != null);
            find(captcha, EditText.class).setText(AccountRoutes.captchaCode(captcha.getCaptchaKey()));
            tap(password, "gta_login");
            assertEquals("success 1", result.await());
        } finally {
            // Puts back the default of three failed logins before a captcha is asked.
            ConfigRoutes.set("login.captchaAfter", "3");
        }
    }

    /**
     * Calls loginRequest directly with empty strings for the third and fourth arguments, and
     * returns the first error code from its failure callback.
     */
    private static int loginError(Activity game, String username, String password) {
        List<Integer> errors = new ArrayList<>();
        LoginManager.getInstance().loginRequest(game, username, password, "", "", false, (code, captchaKey) -> errors.add(code));
        waitUntil(() -> !errors.isEmpty());
        return errors.get(0);
    }

    @Test
    public void withActivationCodesOnAGuestNeedsAValidCode() throws Exception {
        // With activation codes switched on, the guest button leads to the activation screen
        // instead of logging in.
        ConfigRoutes.set("config.useActivationCode", "1");
        try {
            Activity game = init(new GameConfig());
            LoginResult result = new LoginResult();
            SdkManager.getInstance().login(game, result);
            tap(next(LoginModelNew.class), "gta_play_as_guest_no_arrow");
            SdkActivity activation = next(ActivationCodeModel.class);

            // A code the server does not accept shows activation_code_error and reports nothing.
            type(activation, "ACT-0000");
            tap(activation, "activate_now");
            String error = Tools.getString(game, "activation_code_error");
            waitUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(result.got);
            type(activation, "ACT-1001");
            tap(activation, "activate_now");
            // An accepted code lets the guest log in with "success 0" and closes the activation
            // screen.
            assertEquals("success 0", result.await());
            assertTrue(activation.isFinishing());
        } finally {
            ConfigRoutes.set("config.useActivationCode", "0");
        }
    }

    @Test
    public void riskControlOnGuestRegisterFailsTheLoginAndShowsTheNotice() throws Exception {
        Activity game = init(new GameConfig());
        LoginResult result = new LoginResult();
        SdkManager.getInstance().login(game, result);
        SdkActivity login = next(LoginModelNew.class);
        // The risk answer is set after the login screen is shown, so only the guest registration
        // meets it.
        ConfigRoutes.set("register.risk", "312");

        tap(login, "gta_play_as_guest_no_arrow");
        SdkActivity notice = next(RiskControlModel.class);

        // The login fails with -1 as soon as the notice opens, and the login screen finishes with
        // it.
        assertEquals("failed -1", result.got);
        assertTrue(login.isFinishing());
        // OK on the notice only closes it; the failure has already been reported.
        tap(notice, "gta_ok");
        assertTrue(notice.isFinishing());
    }
}
