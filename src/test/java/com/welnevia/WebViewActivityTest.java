/*
 * Checks WebViewActivity, which loads the URL passed in the data extra. open builds the activity
 * and runs it through setup. The test checks the load and that the title follows onPageFinished.
 * It also checks that a very long title stays right of the back view in a 480-pixel bar, and that
 * the back key alone leaves the page open while the back view finishes it. Finally, calling close
 * on the page's InjectedObject finishes a second instance.
 */
package com.welnevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "https://sdk.example/notice";

    private static WebViewActivity open() {
        // The URL goes in the data extra, which the activity loads into its WebView.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("data", URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlShowsTheTitleAndCloses() {
        WebViewActivity page = open();
        WebView web = page.findViewById(R.id.bamboo_web_container);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // what the engine reports when the page is done (Robolectric's WebView has no engine: its title is the URL)
        shadowOf(web).getWebViewClient().onPageFinished(web, URL);
        TextView title = page.findViewById(R.id.bamboo_web_title);
        assertEquals(web.getTitle(), title.getText().toString());
        // a long title stays clear of the back view
        title.setText(URL.repeat(100));
        View bar = (View) title.getParent();
        // Exact width 480 with unspecified height, then laid out so getLeft and getRight hold real
        // positions.
        bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, 480, bar.getMeasuredHeight());
        assertTrue(title.getLeft() >= page.findViewById(R.id.bamboo_web_back).getRight());

        // onKeyDown reports the back key as handled, yet the page stays open.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(page.isFinishing());
        page.findViewById(R.id.bamboo_web_back).performClick();
        assertTrue(page.isFinishing());

        WebViewActivity second = open();
        WebView web2 = second.findViewById(R.id.bamboo_web_container);
        ((WebViewActivity.InjectedObject) shadowOf(web2).getJavascriptInterface("InjectedObject")).close();
        assertTrue(second.isFinishing());
    }
}
