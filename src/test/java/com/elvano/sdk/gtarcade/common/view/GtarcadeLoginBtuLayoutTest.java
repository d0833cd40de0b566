/*
 * Checks that in CenterScrollViewLayout the register button, the first child of the button row, is
 * enabled only while the agreement checkbox is checked.
 */
package com.elvano.sdk.gtarcade.common.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GtarcadeLoginBtuLayoutTest {

    @Test
    public void registerButtonWorksOnlyWhileTheAgreementIsChecked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CenterScrollViewLayout layout = new CenterScrollViewLayout(activity);
        View register = layout.mBtnLayout.getChildAt(0);

        // Unchecking disables the button and checking enables it again, so the state follows the
        // checkbox both ways.
        layout.mProtocalLayout.setChecked(false);
        assertFalse(register.isEnabled());
        layout.mProtocalLayout.setChecked(true);
        assertTrue(register.isEnabled());
    }
}
