/*
 * Drives the EU compliance chain of screens, region, birth date, guardian question, user agreement
 * and data collection, both from the game's euCompliance call and from a login when the server or
 * the game config asks for EU handling. The game's EU call reports into result and the login into
 * loginResult; the country.eu server answer is reset after each test.
 */
package com.elvano.sdk.gtarcade.module.login;

import static com.elvano.sdk.gtarcade.Screens.find;
import static com.elvano.sdk.gtarcade.Screens.init;
import static com.elvano.sdk.gtarcade.Screens.model;
import static com.elvano.sdk.gtarcade.Screens.next;
import static com.elvano.sdk.gtarcade.Screens.setting;
import static com.elvano.sdk.gtarcade.Screens.started;
import static com.elvano.sdk.gtarcade.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.elvano.sdk.gtarcade.Screens.LoginResult;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import standin.ConfigRoutes;

/** The EU compliance chain: the game's call, a login on the server's EU answer, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class EuComplianceTest {

    /** What the game's EU call was told last. */
    private String result;

    /**
     * Writes the outcome and its code into result, so each step can check whether the chain has
     * ended yet.
     */
    private final EUSelectcallback euCallback = new EUSelectcallback() {
        @Override
        public void onSuccess(int code, String msg) {
            result = "eu success " + code;
        }

        @Override
        public void onFailed(int code, String msg) {
            result = "eu failed " + code;
        }
    };

    /**
     * Collects the login outcome for the tests that reach the chain through login.
     */
    private final LoginResult loginResult = new LoginResult();

    /**
     * One test turns the server's EU answer on; this puts it back so later tests start outside the
     * EU.
     */
    @After
    public void serverDefaults() {
        ConfigRoutes.set("country.eu", "0");
    }

    @Test
    public void euComplianceAdultInTheEuAgreesThroughRegionBirthAgreementAndDataCollection() throws Exception {
        Activity game = init(euGame());
        SdkManager.getInstance().euCompliance(game, euCallback);
        SdkActivity region = next();
        pickCountry(region, "DE");
        tap(region, "gta_next");
        SdkActivity birth = next();
        assertEquals("EuDateBirthModel", model(birth));
        // Thirty years back is an adult, so the guardian question is skipped.
        pickBirth(birth, yearsAgo(30, 0));
        tap(birth, "continue");
        SdkActivity agreement = next();
        assertEquals("EuUserAgreementModel", model(agreement));
        tap(agreement, "completely_agree_start");
        SdkActivity data = next();
        assertEquals("EuDataCollectionModel", model(data));
        // Nothing is reported until the last page's agree.
        assertNull(result);
        tap(data, "agree");

        assertEquals("eu success 0", result);
        assertTrue(data.isFinishing());
        // The country picked on the region page is stored and read back through LoginManager.
        assertEquals("DE", LoginManager.getInstance().getCheckedCountry(game));
    }

    @Test
    public void loginOnTheServersEuAnswerAsksTheRegionBeforeTheLoginScreen() throws Exception {
        // The server's EU answer alone opens the region page, with no EU setting on the game's
        // config.
        setting("country.eu", "1");
        Activity game = init(new GameConfig());
        SdkManager.getInstance().login(game, loginResult);
        SdkActivity region = next();
        assertEquals("EuSelectRegionModel", model(region));
        // Outside the EU the chain ends at once and the login goes on.
        pickCountry(region, "US");
        tap(region, "gta_next");
        SdkActivity login = next();
        assertEquals("LoginModelNew", model(login));
        tap(login, "gta_play_as_guest_no_arrow");
        assertEquals("success 0", loginResult.await());
        // The guest's uuid is non-empty with no whitespace; the message shows it if the check
        // fails.
        assertTrue(loginResult.info.getUuid(), loginResult.info.getUuid().matches("\\S+"));
    }

    @Test
    public void regionOutsideTheEuEndsTheGamesCallAndOnlyMinorsMeetTheGuardianQuestion() throws Exception {
        Activity game = init(euGame());
        SdkManager.getInstance().euCompliance(game, euCallback);
        SdkActivity region = next();
        pickCountry(region, "US");
        tap(region, "gta_next");
        // A country outside the EU ends the call with success 0 and starts no further page.
        assertEquals("eu success 0", result);
        assertNull(started());
        result = null;

        // Age counts whole years: born 10 March 2010 is 16 on 10 March 2026, but born 11 March or
        // 1 April 2010 is still 15 that day.
        Calendar today = new GregorianCalendar(2026, Calendar.MARCH, 10);
        assertEquals(16, EuDateBirthModel.age(2010, Calendar.MARCH, 10, today));
        assertEquals(15, EuDateBirthModel.age(2010, Calendar.MARCH, 11, today));
        assertEquals(15, EuDateBirthModel.age(2010, Calendar.APRIL, 1, today));

        LoginManager.getInstance().dateBirth(game);
        SdkActivity birth = next();
        // Sixteen years back plus one day puts the sixteenth birthday tomorrow, so the player is
        // 15 and meets the guardian question.
        pickBirth(birth, yearsAgo(16, 1));
        tap(birth, "continue");
        SdkActivity guardian = next();
        assertEquals("EuWhetherPermissionModel", model(guardian));
        tap(guardian, "without_guardian_permission");
        SdkActivity cannot = next();
        assertEquals("EuCannotServiceModel", model(cannot));
        // Back on the cannot-service page returns to the guardian question.
        tap(cannot, "back");
        guardian = next();
        assertEquals("EuWhetherPermissionModel", model(guardian));
        tap(guardian, "after_guardian_permission");
        assertEquals("EuUserAgreementModel", model(next()));
        // Reaching the agreement page still reports nothing to the game.
        assertNull(result);

        LoginManager.getInstance().cannotService(game);
        tap(next(), "exit");
        // Exit on the cannot-service page fails the EU call with 230.
        assertEquals("eu failed 230", result);
    }

    @Test
    public void refusingReturnsToTheRefusedPageOrLeavesTheChain() throws Exception {
        Activity game = init(euGame());
        SdkManager.getInstance().euCompliance(game, euCallback);
        // Takes the region page started by the call so the next page read is the agreement.
        started();
        LoginManager.getInstance().euUserAgreement(game);
        // Back on the agreement page opens the refuse hint.
        next().onBackPressed();
        SdkActivity hint = next();
        assertEquals("EuRefuseHintModel", model(hint));
        tap(hint, "back");
        SdkActivity agreement = next();
        assertEquals("EuUserAgreementModel", model(agreement));
        tap(agreement, "refuse");
        // Refusing the agreement leads to a page whose exit fails the call with 230.
        tap(next(), "exit");
        assertEquals("eu failed 230", result);

        result = null;
        // The data page is given the agreement page's class name as the page back returns to.
        LoginManager.getInstance().dataCollectioon(game, EuUserAgreementModel.class.getName());
        tap(next(), "disagree");
        hint = next();
        tap(hint, "back");
        SdkActivity data = next();
        assertEquals("EuDataCollectionModel", model(data));
        data.onBackPressed();
        // Back on the data page returns to the page named when it was opened.
        assertEquals("EuUserAgreementModel", model(next()));
        assertNull(result);
        // A page closed with no choice fails the game's call.
        Robolectric.buildActivity(SdkActivity.class, hint.getIntent()).setup().destroy();
        assertEquals("eu failed 230", result);

        // On a login (the game's EU setting opens the chain) leaving it cancels the login.
        SdkManager.getInstance().login(game, loginResult);
        // The game config here has EU on, so the login starts with the chain, and leaving it fails
        // the login with 230.
        next().onBackPressed();
        assertEquals("failed 230", loginResult.got);
    }

    private static GameConfig euGame() {
        GameConfig config = new GameConfig();
        config.setShowEUCompliance(true);
        return config;
    }

    /**
     * Opens the country list and clicks the item whose name equals the code's display country in
     * the default locale.
     */
    private static void pickCountry(Activity region, String code) {
        find(region, EuSelectLayout.class).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] names = shadowOf(dialog).getItems();
        shadowOf(dialog).clickOnItem(Arrays.asList(names).indexOf(new Locale("", code).getDisplayCountry()));
    }

    /**
     * Today moved back by whole years and then forward by daysLater days.
     */
    private static Calendar yearsAgo(int years, int daysLater) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -years);
        date.add(Calendar.DAY_OF_MONTH, daysLater);
        return date;
    }

    /**
     * Opens the date picker from the birth page, sets the date, confirms, and runs the main looper
     * so the page holds the date before the next tap.
     */
    private static void pickBirth(Activity birth, Calendar date) {
        find(birth, EuSelectLayout.class).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
