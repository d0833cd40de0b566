package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.module.login.LoginScreens.game;
import static com.elvano.sdk.gtarcade.module.login.LoginScreens.guestLogin;
import static com.elvano.sdk.gtarcade.module.login.LoginScreens.screen;
import static com.elvano.sdk.gtarcade.module.login.LoginScreens.tap;
import static com.elvano.sdk.gtarcade.module.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.ConfigRoutes;
import standin.StandInServer;

/** The login jobs, each from the public SdkManager call through the screens a player taps to the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Test
    public void firstLoginRegistersAGuestFromTheLoginScreenThenShowsTheBulletin() throws Exception {
        Activity game = game();
        int registers = StandInServer.requests("/sdk/v6/register").size();
        ConfigRoutes.set("action.bulletin", "Servers restart at 03:00.");
        try {
            LoginScreens.Result result = guestLogin(game);

            assertEquals(registers + 1, StandInServer.requests("/sdk/v6/register").size());
            assertEquals(result.info.getToken(), PreferenceTools.getString(game, "token"));
            SdkActivity bulletin = screen(BulletinModel.class);
            assertTrue(LoginScreens.text(bulletin).contains("Servers restart at 03:00."));
            tap(bulletin, "gta_ok");
            assertTrue(bulletin.isFinishing());
        } finally {
            ConfigRoutes.set("action.bulletin", "");
        }
    }

    @Test
    public void loginWithASavedSessionVerifiesIt() throws Exception {
        Activity game = game();
        String uuid = guestLogin(game).info.getUuid();
        LoginScreens.Result again = new LoginScreens.Result();

        SdkManager.getInstance().login(game, again);
        screen(VerifyModel.class);

        assertEquals("success 0", again.await());
        assertEquals(uuid, again.info.getUuid());
        assertEquals(PreferenceTools.getString(game, "sessionId"), last("/sdk/v6/verify").param("sessionId"));
    }

    @Test
    public void loginMenuLogsInWithTheAccountPickedFromTheHistory() throws Exception {
        Activity game = game();
        String uuid = guestLogin(game).info.getUuid();
        LoginScreens.Result switched = new LoginScreens.Result();

        SdkManager.getInstance().showLoginMenu(game, switched);
        tap(screen(SecondaryLoginModel.class), "gta_login");

        assertEquals("success 0", switched.await());
        assertEquals(uuid, switched.info.getUuid());
    }

    @Test
    public void quickLoginLogsInASilentGuestThenAfterALogoutFromTheLoginScreen() throws Exception {
        Activity game = game();
        LoginScreens.Result first = new LoginScreens.Result();
        SdkManager.getInstance().guestLogin(game, first);
        // the storage question before the silent guest login; declining still logs in
        tap(screen(PerSDCardExtModel.class), "gta_per_forward");
        assertEquals("success 0", first.await());

        // a logout leaves the flag set: the next quick login opens the login screen
        LoginManager.getInstance().setFlag(game, true);
        LoginScreens.Result again = new LoginScreens.Result();
        SdkManager.getInstance().guestLogin(game, again);
        tap(screen(LoginModelNew.class), "gta_play_as_guest_no_arrow");
        assertEquals("success 0", again.await());
    }

    @Test
    public void automaticLoginPageLogsInWithTheAccountPickedFromTheHistory() throws Exception {
        Activity game = game();
        String uuid = guestLogin(game).info.getUuid();
        LoginScreens.Result result = new LoginScreens.Result();

        SdkManager.getInstance().automaticLoginPage(game, result);
        tap(screen(SecondaryLoginModel.class), "gta_login");

        assertEquals("success 0", result.await());
        assertEquals(uuid, result.info.getUuid());
    }

    @Test
    public void forgotPasswordFromTheGtarcadeLoginPageMailsTheEmailTyped() throws Exception {
        Activity game = game();
        SdkManager.getInstance().login(game, new LoginScreens.Result());
        tap(screen(LoginModelNew.class), "gta_login_with_gtacade");
        tap(screen(GtarcadeLoginModelNew.class), "gta_forgot_password");
        SdkActivity forgot = screen(ForgotpswModelNew.class);
        assertEquals("", LoginScreens.find(forgot, EditText.class).getText().toString());
        int sent = StandInServer.requests("/password/SdkForgotPassword").size();

        type(forgot, "ann@example.test");
        tap(forgot, "gta_forgot_send");

        LoginScreens.waitUntil(() -> StandInServer.requests("/password/SdkForgotPassword").size() > sent);
        assertEquals("ann@example.test", last("/password/SdkForgotPassword").param("email"));
    }

    @Test
    public void facebookLoginSignsInWithTheProviderThenTheServer() throws Exception {
        Activity game = game();
        LoginScreens.Result result = new LoginScreens.Result();

        SdkManager.getInstance().oauthLogin(game, result, 2, true);
        SdkActivity oauth = screen(LoginOauthModel.class);
        // the stand-in Facebook sign-in screen accepts at once
        Intent signIn = shadowOf(oauth).getNextStartedActivityForResult().intent;
        shadowOf(oauth).receiveResult(signIn, Activity.RESULT_OK, signIn);

        assertEquals("success 2", result.await());
        assertEquals(signIn.getStringExtra("id"), result.info.getUserId());
        assertEquals("facebook", last("/sdk/v6/otherAuth").param("open_name"));
        assertTrue(oauth.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionSoItNoLongerVerifies() throws Exception {
        Activity game = game();
        guestLogin(game);
        String sessionId = PreferenceTools.getString(game, "sessionId");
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
        tap(screen(LogoutModel.class), "gta_ok");
        LoginScreens.waitUntil(() -> logout[0] != null);

        assertEquals("success", logout[0]);
        assertEquals("", PreferenceTools.getString(game, "sessionId"));
        // a copy of the ended session (say, restored from a backup) is refused, and the login screen opens
        PreferenceTools.saveString(game, "sessionId", sessionId);
        LoginScreens.Result result = new LoginScreens.Result();
        SdkManager.getInstance().login(game, result);
        screen(VerifyModel.class);
        screen(LoginModelNew.class);
        assertEquals(sessionId, last("/sdk/v6/verify").param("sessionId"));
    }

    static StandInServer.Request last(String path) {
        List<StandInServer.Request> all = StandInServer.requests(path);
        return all.get(all.size() - 1);
    }
}
