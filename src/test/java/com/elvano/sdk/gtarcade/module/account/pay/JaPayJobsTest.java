/*
 * Drives jaPayCompliance through its screens: with no saved birthday the date page and its confirm
 * page appear, the chosen date is saved locally and sent to the server, and the server decides by
 * age and monthly spending whether pay is allowed, restricted or failed. Every outcome goes
 * through ComplianceCallback into Screens.got after the init and login entries.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import static com.elvano.sdk.gtarcade.Screens.got;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import standin.ConfigRoutes;

/** jaPayCompliance: the birthday screens when none is saved, then the server's pay check by age. */
@RunWith(RobolectricTestRunner.class)
public class JaPayJobsTest {

    /**
     * A new player id each run, so birthdays and spending kept by the server from earlier runs do
     * not apply.
     */
    private final String player = "p" + System.nanoTime();

    @Test
    public void withoutABirthdayTheScreensSetItThenPayIsAllowedAlsoOnANewDevice() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        SdkManager.getInstance().jaPayCompliance(game, compliance(), player);

        // Month 5 is May here; pickDate turns it into the picker's zero-based month.
        Activity confirm = pickDate(Screens.next(Constants.JA_DATE_BIRTH_MODEL), 1990, 5, 12);
        Screens.tap(confirm, "設定する");

        Screens.waitFor("allowed");
        assertEquals("[init, login, allowed]", got.toString());
        // The year and day are saved under GTA_JA_DATA, so the next call can skip the date
        // screens.
        assertEquals(1990, PreferenceTools.getInt(game, Constants.GTA_JA_DATA, Constants.JA_SVAE_YEAR));
        assertEquals(12, PreferenceTools.getInt(game, Constants.GTA_JA_DATA, Constants.JA_SVAE_DAY));

        // a new device has no saved date: the server holds it, and setting the same date again passes
        game.getSharedPreferences(Constants.GTA_JA_DATA, Context.MODE_PRIVATE).edit().clear().commit();
        SdkManager.getInstance().jaPayCompliance(game, compliance(), player);
        // With the local date cleared the screens appear again, and the same date is accepted.
        Screens.tap(pickDate(Screens.next(Constants.JA_DATE_BIRTH_MODEL), 1990, 5, 12), "設定する");
        // The second call adds a second "allowed", four entries in all.
        Screens.waitUntil(() -> got.size() == 4);
        assertEquals("[init, login, allowed, allowed]", got.toString());
    }

    @Test
    public void aMinorOverTheMonthsLimitSeesTheHintAndIsRestricted() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        // A birthday exactly twelve years before today, saved locally so no date screen appears.
        LocalDate birthday = LocalDate.now().minusYears(12);
        PreferenceTools.createSaveInt(game, Constants.GTA_JA_DATA, Constants.JA_SVAE_YEAR, birthday.getYear());
        PreferenceTools.createSaveInt(game, Constants.GTA_JA_DATA, Constants.JA_SVAE_MONTH, birthday.getMonthValue());
        PreferenceTools.createSaveInt(game, Constants.GTA_JA_DATA, Constants.JA_SVAE_DAY, birthday.getDayOfMonth());
        // under 16: 5000 yen a month, and 5001 are spent
        ConfigRoutes.set("ja.spent", player + ":5001");
        // The finally block resets the spending so later tests start from none.
        try {
            SdkManager.getInstance().jaPayCompliance(game, compliance(), player);
            // The hint screen comes first, and only after OK is the restriction reported.
            Screens.tap(Screens.next(Constants.JA_RESTRICT_PAY_HINT_MODEL), "OK");
            assertEquals("[init, login, restricted]", got.toString());
        } finally {
            ConfigRoutes.set("ja.spent", "");
        }
    }

    @Test
    public void cancelReturnsToTheDateAndClosingTheDatePageFails() throws Exception {
        Activity game = Screens.guest(new GameConfig());
        SdkManager.getInstance().jaPayCompliance(game, compliance(), player);
        // The confirm page shows the date chosen on the picker, here 31 January 2001.
        Activity confirm = pickDate(Screens.next(Constants.JA_DATE_BIRTH_MODEL), 2001, 1, 31);

        Screens.tap(confirm, "キャンセル");
        Activity date = Screens.next(Constants.JA_DATE_BIRTH_MODEL);
        // Cancel returns to the date page with the chosen date kept, written year-month-day
        // without zero padding.
        assertEquals("2001-1-31", layout(date).getData());
        // Nothing is reported while the player is still choosing.
        assertEquals("[init, login]", got.toString());
        date.onBackPressed();
        // Leaving the date page with back reports failure with code -1, and only once.
        Screens.waitFor("failed -1");
        assertEquals(3, got.size());
    }

    /** Picks the date in the date page's picker, taps OK and gives the confirm page. */
    private static Activity pickDate(Activity date, int year, int month, int day) {
        layout(date).selectLayout.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 5 becomes index 4.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the date-set listener fill the layout before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        Screens.tap(date, "OK");
        return Screens.next(Constants.JA_DATE_BIRTH_COMFIRM_MODEL);
    }

    /**
     * The layout is the first child of the activity's content view.
     */
    private static JaDateBirthLayout layout(Activity date) {
        return (JaDateBirthLayout) ((ViewGroup) date.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each outcome is added to the shared got list so a test can check the order it arrived in.
     */
    private static ComplianceCallback compliance() {
        return new ComplianceCallback() {
            @Override
            public void onSuccess() {
                got.add("allowed");
            }

            @Override
            public void onRestrictPay() {
                got.add("restricted");
            }

            @Override
            public void onFailed(int code, String msg) {
                got.add("failed " + code);
            }
        };
    }
}
