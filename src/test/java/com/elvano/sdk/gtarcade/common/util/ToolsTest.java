/*
 * Checks three Tools helpers against a Robolectric application: string lookup from the bundled
 * asset file and from a language directory set on SdkManager, the account and password input
 * checks with the toasts they show, and the request signature built from body parameters. The
 * language reader is cleared before each test, so strings are read again each time.
 */
package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * LanguageReader holds strings once read; clearing it first means each test starts from the
     * asset file rather than from strings loaded by an earlier test.
     */
    @Before
    public void reloadStrings() {
        LanguageReader.getInstance().clear(app);
    }

    @Test
    public void stringsComeFromTheAssetFileAndTheGameLanguageDirectory() throws Exception {
        assertEquals("Log in", Tools.getString(app, "gta_login"));
        // The asset string keeps its format placeholder, so String.format fills in the name.
        assertEquals("Welcome back, x!", String.format(Tools.getString(app, "gta_login_toast"), "x"));
        // An unknown key gives an empty string, not null.
        assertEquals("", Tools.getString(app, "no_such_key"));

        // The file is named for the English strings and holds only gta_login.
        File dir = folder.newFolder("lang");
        FileOutputStream out = new FileOutputStream(new File(dir, "gta_strings_en.xml"));
        out.write("<map><string name=\"gta_login\">Sign in here</string></map>"
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        SdkManager.getInstance().setLanguageDir(app, dir.getAbsolutePath());
        // Once the directory is set, its file wins over the asset text for the same key.
        assertEquals("Sign in here", Tools.getString(app, "gta_login"));
        // A key missing from that file comes back empty, so the asset file is not used as a
        // fallback here.
        assertEquals("", Tools.getString(app, "gta_logout"));
    }

    /**
     * The account check accepts an address with an "@", refuses one without it, and refuses empty
     * input; each refusal leaves its own toast. The strict password check refuses five characters,
     * a space and twenty-one characters but accepts six; the looser isPswLegitimateEx accepts five
     * characters and refuses empty input.
     */
    @Test
    public void accountAndPasswordChecksAcceptAndRefuse() {
        InputLayoutNew input = new InputLayoutNew(app, 0);
        input.setEditText("player@example.com");
        assertTrue(Tools.isAccountLegitimate(input));
        input.setEditText("player.example.com");
        assertFalse(Tools.isAccountLegitimate(input));
        assertEquals(Tools.getString(app, "gta_invalid_email"), ShadowToast.getTextOfLatestToast());
        input.setEditText("");
        assertFalse(Tools.isAccountLegitimate(input));
        assertEquals(Tools.getString(app, "gta_input_email"), ShadowToast.getTextOfLatestToast());
        assertFalse(Tools.isPswLegitimateEx(input));

        input.setEditText("abc12");
        assertFalse(Tools.isPswLegitimate(input));
        assertTrue(Tools.isPswLegitimateEx(input));
        input.setEditText("abc 123");
        assertFalse(Tools.isPswLegitimate(input));
        assertEquals(Tools.getString(app, "gta_password_contains_spaces"),
                ShadowToast.getTextOfLatestToast());
        input.setEditText("abc123");
        assertTrue(Tools.isPswLegitimate(input));
        input.setEditText("abcdefghij0123456789x");
        assertFalse(Tools.isPswLegitimate(input));
    }

    /**
     * The signature depends on every parameter value and on the key, and computing it leaves the
     * request with its own two parameters.
     */
    @Test
    public void signCoversExactlyTheParametersAddedBefore() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sequence", "6");
        params.addBodyParameter("sessionId", "s1");
        String sign = Tools.getSign(params, "key");
        // Still two body parameters, so getSign did not add its result or anything else to the
        // request.
        assertEquals(2, params.getBodyParameters().size());
        RequestParams changed = new RequestParams();
        changed.addBodyParameter("sequence", "7");
        changed.addBodyParameter("sessionId", "s1");

        RequestParams same = new RequestParams();
        same.addBodyParameter("sequence", "6");
        same.addBodyParameter("sessionId", "s1");
        assertEquals(sign, Tools.getSign(same, "key"));
        assertNotEquals(sign, Tools.getSign(changed, "key"));
        // Same parameters with another key give another signature.
        assertNotEquals(sign, Tools.getSign(same, "other"));
    }
}
