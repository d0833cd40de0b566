/*
 * Drives each SdkManager login entry point the way a player would. init sets up the game activity,
 * next returns the SDK screen expected to open, and tap presses a view by its resource name.
 * LoginResult.await returns the callback as text such as "success 0". Server traffic is checked
 * through StandInServer.requests and last(path).param, and saved state through PreferenceTools.
 * Most tests start with guestLogin so that a saved session and an account history exist; request
 * counts taken before an action let a test check the increase without depending on earlier tests.
 */
package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.Screens.find;
import static com.elvano.sdk.gtarcade.Screens.init;
import static com.elvano.sdk.gtarcade.Screens.last;
import static com.elvano.sdk.gtarcade.Screens.next;
import static com.elvano.sdk.gtarcade.Screens.tap;
import static com.elvano.sdk.gtarcade.Screens.text;
import static com.elvano.sdk.gtarcade.Screens.type;
import static com.elvano.sdk.gtarcade.Screens.view;
import static com.elvano.sdk.gtarcade.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.Screens.LoginResult;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ConfigRoutes;
import standin.StandInServer;

/** The login jobs, each from the public SdkManager call through the screens a player taps to the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void firstLoginRegistersAGuestFromTheLoginScreenThenShowsTheBulletin() throws Exception {
        Activity game = init(new GameConfig());
        // Counted before the login so the check below only needs one more register request,
        // whatever earlier tests sent.
        int registers = StandInServer.requests("/sdk/v6/register").size();
        ConfigRoutes.set("action.bulletin", "Servers restart at 03:00.");
        try {
            LoginResult result = guestLogin(game);

            assertEquals(registers + 1, StandInServer.requests("/sdk/v6/register").size());
            // The token handed to the game must equal the one saved on the device under the key
            // token.
            assertEquals(result.info.getToken(), PreferenceTools.getString(game, "token"));
            // With action.bulletin set, the bulletin screen follows the login and shows that text;
            // finally clears the route for other tests.
            SdkActivity bulletin = next(BulletinModel.class);
            assertTrue(text(bulletin).contains("Servers restart at 03:00."));
            tap(bulletin, "gta_ok");
            assertTrue(bulletin.isFinishing());
        } finally {
            ConfigRoutes.set("action.bulletin", "");
        }
    }

    @Test
    public void loginWithASavedSessionVerifiesIt() throws Exception {
        Activity game = init(new GameConfig());
        // The guest login leaves a saved session, so the second login goes through VerifyModel
        // instead of the login screen.
        String uuid = guestLogin(game).info.getUuid();
        LoginResult again = new LoginResult();

        SdkManager.getInstance().login(game, again);
        assertTrue(view(next(VerifyModel.class), "gta_switch_account").isShown());

        assertEquals("success 0", again.await());
        assertEquals(uuid, again.info.getUuid());
        // The verify request must carry the session id saved on the device.
        assertEquals(PreferenceTools.getString(game, "sessionId"), last("/sdk/v6/verify").param("sessionId"));
    }

    @Test
    public void loginMenuLogsInWithTheAccountPickedFromTheHistory() throws Exception {
        Activity game = init(new GameConfig());
        String uuid = guestLogin(game).info.getUuid();
        LoginResult switched = new LoginResult();

        SdkManager.getInstance().showLoginMenu(game, switched);
        // The history screen's login button reuses the account guestLogin created, which is why
        // the uuid matches.
        tap(next(SecondaryLoginModel.class), "gta_login");

        assertEquals("success 0", switched.await());
        assertEquals(uuid, switched.info.getUuid());
    }

    @Test
    public void quickLoginLogsInASilentGuestThenAfterALogoutFromTheLoginScreen() throws Exception {
        Activity game = init(new GameConfig());
        LoginResult first = new LoginResult();
        SdkManager.getInstance().guestLogin(game, first);
        // the storage question before the silent guest login; declining still logs in
        tap(next(PerSDCardExtModel.class), "gta_per_forward");
        assertEquals("success 0", first.await());

        // a logout leaves the flag set: the next quick login opens the login screen
        LoginManager.getInstance().setFlag(game, true);
        LoginResult again = new LoginResult();
        SdkManager.getInstance().guestLogin(game, again);
        // With the flag set, quick login opens LoginModelNew and waits for the guest tap instead
        // of logging in silently.
        tap(next(LoginModelNew.class), "gta_play_as_guest_no_arrow");
        assertEquals("success 0", again.await());
    }

    @Test
    public void automaticLoginPageLogsInWithTheAccountPickedFromTheHistory() throws Exception {
        Activity game = init(new GameConfig());
        String uuid = guestLogin(game).info.getUuid();
        LoginResult result = new LoginResult();

        SdkManager.getInstance().automaticLoginPage(game, result);
        // The automatic page opens the same history screen as the login menu and ends the same
        // way.
        tap(next(SecondaryLoginModel.class), "gta_login");

        assertEquals("success 0", result.await());
        assertEquals(uuid, result.info.getUuid());
    }

    @Test
    public void forgotPasswordFromTheGtarcadeLoginPageMailsTheEmailTyped() throws Exception {
        Activity game = init(new GameConfig());
        SdkManager.getInstance().login(game, new LoginResult());
        tap(next(LoginModelNew.class), "gta_login_with_gtacade");
        tap(next(GtarcadeLoginModelNew.class), "gta_forgot_password");
        SdkActivity forgot = next(ForgotpswModelNew.class);
        // The email field starts empty, so the typed address is the whole value sent.
        assertEquals("", find(forgot, EditText.class).getText().toString());
        // Counted before sending so that the wait below ends on this test's own request.
        int sent = StandInServer.requests("/password/SdkForgotPassword").size();

        type(forgot, "ann@example.test");
        tap(forgot, "gta_forgot_send");

        // The request is not checked right after the tap; waitUntil polls until the count grows
        // past the earlier total.
        waitUntil(() -> StandInServer.requests("/password/SdkForgotPassword").size() > sent);
        assertEquals("ann@example.test", last("/password/SdkForgotPassword").param("email"));
    }

    @Test
    public void facebookLoginSignsInWithTheProviderThenTheServer() throws Exception {
        Activity game = init(new GameConfig());
        LoginResult result = new LoginResult();

        // Provider code 2 comes back as the code in "success 2".
        SdkManager.getInstance().oauthLogin(game, result, 2, true);
        SdkActivity oauth = next(LoginOauthModel.class);
        // the stand-in Facebook sign-in screen accepts at once
        Intent signIn = shadowOf(oauth).getNextStartedActivityForResult().intent;
        // Handing the started intent back as its own result supplies the extras, such as id, that
        // become the user id checked below.
        shadowOf(oauth).receiveResult(signIn, Activity.RESULT_OK, signIn);

        assertEquals("success 2", result.await());
        assertEquals(signIn.getStringExtra("id"), result.info.getUserId());
        assertEquals("facebook", last("/sdk/v6/otherAuth").param("open_name"));
        assertTrue(oauth.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionSoItNoLongerVerifies() throws Exception {
        Activity game = init(new GameConfig());
        guestLogin(game);
        // Kept so the ended session can be written back after the logout.
        String sessionId = PreferenceTools.getString(game, "sessionId");
        // A one-slot array lets the anonymous callback record its outcome where the test can read
        // it.
        final String[] logout = new String[1];

        SdkManager.getInstance().logout(game, new LogoutCallback() {
            @Override
            public void onSuccess() {
                logout[0] = "success";
            }

            @Override
            public void onFailed(int code, String msg) {
                logout[0] = "failed " + code;
            }
        });
        // The logout only goes ahead once the confirm screen's OK is tapped.
        tap(next(LogoutModel.class), "gta_ok");
        waitUntil(() -> logout[0] != null);

        assertEquals("success", logout[0]);
        // Logout leaves the saved session id as the empty string.
        assertEquals("", PreferenceTools.getString(game, "sessionId"));
        // a copy of the ended session (say, restored from a backup) is refused, and the login screen opens
        PreferenceTools.saveString(game, "sessionId", sessionId);
        LoginResult result = new LoginResult();
        SdkManager.getInstance().login(game, result);
        // Verify runs with the restored id and is refused, so the login screen follows; the
        // request shows the old id was the one sent.
        next(VerifyModel.class);
        next(LoginModelNew.class);
        assertEquals(sessionId, last("/sdk/v6/verify").param("sessionId"));
    }

    /** First run: the login screen's guest button, as a player taps it; returns the result. */
    private static LoginResult guestLogin(Activity game) {
        LoginResult result = new LoginResult();
        // With no saved session, login opens LoginModelNew, whose guest button registers a new
        // guest.
        SdkManager.getInstance().login(game, result);
        tap(next(LoginModelNew.class), "gta_play_as_guest_no_arrow");
        assertEquals("success 0", result.await());
        return result;
    }
}
