/*
 * Checks the image sequence of WelneViaSplashActivity through the log: played keeps only the
 * index: and stop entries under the splash tag. Splash supplies the two overrides and logs each
 * stop; NoImages reports the package android, where no splash images exist. Log entries build up
 * across every activity in a test, so the second test's expected list still starts with the stop
 * from NoImages.
 */
package com.welnevia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Robolectric runs view animations to their end when the main looper idles. */
@RunWith(RobolectricTestRunner.class)
public class WelneViaSplashActivityTest {

    /** A game's splash. */
    public static class Splash extends WelneViaSplashActivity {
        @Override
        public int getBackgroundColor() {
            return 0;
        }

        @Override
        public void onSplashStop() {
            // Logged under the same tag as the image entries, so stops interleave with them in
            // played.
            Log.d("splash", "stop");
        }
    }

    /** An app without splash images (looked up in a package that has none). */
    public static class NoImages extends Splash {
        @Override
        public String getPackageName() {
            // Splash images are looked up under this package name, and android has none, so the
            // sequence stops at once.
            return "android";
        }
    }

    /** The images the splash played (by index) and its stops, in order. */
    private static List<String> played() {
        return ShadowLog.getLogsForTag("splash").stream().map(i -> i.msg).filter(m -> m.startsWith("index:") || m.equals("stop")).toList();
    }

    @Test
    public void playsEachImageThenStops() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Idling during setup runs each image's animation to its end, so both images and the stop
        // are logged.
        assertEquals(List.of("index:0", "index:1", "stop"), played());
        // The content view's first child holds the image as its own first child; its drawable must
        // come from bb_splash_img_1, the last image played.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("bb_splash_img_1", splash.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
    }

    @Test
    public void stopsAtOnceWithoutImagesAndReplaysOnceAfterAResult() {
        Robolectric.buildActivity(NoImages.class).create();
        assertEquals(List.of("stop"), played());

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // A result starts the sequence again; idling the looper runs it to the end.
        splash.onActivityResult(1, 0, null);
        shadowOf(splash.getMainLooper()).idle();
        // The first stop comes from NoImages, then the setup play of Splash, then the replay after
        // the result.
        assertEquals(List.of("stop", "index:0", "index:1", "stop", "index:0", "index:1", "stop"), played());
    }
}
