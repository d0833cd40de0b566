/*
 * Follows a picture upload from the support page when storage access is missing. A gallery app is
 * registered for image picks so that the upload screen lists a Gallery entry. With
 * setApplyPermissionDialog(true), choosing it first shows the permission hint, and then the upload
 * screen asks for storage with request code 103. A denial opens PerPictureModel, whose button
 * sends the player to this app's details page in system settings.
 */
package com.elvano.sdk.gtarcade.module.web;

import static com.elvano.sdk.gtarcade.Screens.find;
import static com.elvano.sdk.gtarcade.Screens.guest;
import static com.elvano.sdk.gtarcade.Screens.model;
import static com.elvano.sdk.gtarcade.Screens.next;
import static com.elvano.sdk.gtarcade.Screens.started;
import static com.elvano.sdk.gtarcade.Screens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.webkit.WebView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customer service (SdkManager.support): a picture upload without storage access. */
@RunWith(RobolectricTestRunner.class)
public class UploadPermissionTest {

    @Test
    public void uploadAsksForStorageThroughTheHintAndSendsToSettingsWhenDeniedForGood() throws Exception {
        GameConfig config = new GameConfig();
        config.setApplyPermissionDialog(true);
        Activity game = guest(config);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        gallery.nonLocalizedLabel = "Gallery";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), gallery);

        SdkManager.getInstance().support(game);
        Activity web = next();
        WebView page = find(web, WebView.class);
        // The page's file chooser is triggered directly; the callback ignores any uris because
        // only the permission path is under test.
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, uris -> { }, null);
        SdkActivity upload = next();
        tap(upload, "Gallery");
        SdkActivity hint = next();
        assertEquals("PermissionsHintModel", model(hint));
        tap(hint, "gta_per_continue");
        // Robolectric does not pass results between activities here, so the hint's result code is
        // fed into the upload screen by hand under request 505.
        shadowOf(upload).callOnActivityResult(505, shadowOf(hint).getResultCode(), null);
        assertEquals(103, shadowOf(upload).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, shadowOf(upload).getLastRequestedPermission().requestedPermissions);

        // A denial for request 103 leads to the picture permission screen rather than another
        // request.
        upload.onRequestPermissionsResult(103, storage, new int[]{PackageManager.PERMISSION_DENIED});
        SdkActivity picture = next();
        assertEquals("PerPictureModel", model(picture));
        tap(picture, "gta_get_permission");
        Intent settings = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app through a package: data URI.
        assertEquals("package:" + game.getPackageName(), settings.getDataString());
    }
}
