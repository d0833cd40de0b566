/*
 * Opens an SdkActivity showing ForgotpswModelNew, with a go_to_page extra naming another model and
 * an account extra, and then presses back. It checks that creating the screen resets
 * Constants.EXIT_TYPE to 0. It also checks that back starts a new SdkActivity whose model is the
 * go_to_page value and whose Constants.PARAMETER is the account, and that the first screen
 * finishes.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.account.forgotpsw.ForgotpswModelNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {

    @Test
    public void backOpensTheModelGetBackModelNamesWithItsParameter() {
        String secondaryLogin = "com.elvano.sdk.gtarcade.module.login.SecondaryGtaLoginModel";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SdkActivity.class);
        intent.putExtra("model", ForgotpswModelNew.class.getName());
        intent.putExtra("go_to_page", secondaryLogin);
        intent.putExtra("account", "user1");
        // Left at 1 by an earlier screen's title bar; a new screen starts from 0.
        Constants.EXIT_TYPE = 1;
        SdkActivity activity = Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
        assertEquals(0, Constants.EXIT_TYPE);

        activity.onBackPressed();

        // Robolectric records the started intent instead of launching it; if back started nothing,
        // this is null and the next line throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(secondaryLogin, next.getStringExtra("model"));
        assertEquals("user1", next.getStringExtra(Constants.PARAMETER));
        assertTrue(activity.isFinishing());
    }
}
