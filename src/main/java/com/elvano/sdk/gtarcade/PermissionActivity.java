package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

/**
 * See-through screen that asks for the permission named by the extra "gtarcade_permission"
 * (LoginManager.oauthLogin starts it before the first guest login). Its result would go back to
 * the game's activity, so it goes on with the guest login itself, granted or not.
 */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String permission = getIntent().getStringExtra(Constants.KEY_PERMISSION);
        ActivityCompat.requestPermissions(this, new String[]{permission}, Constants.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != Constants.WRITE_EXTERNAL_STORAGE) {
            return;
        }
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        Constants.isPermissionActivityFinish = true;
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
        // A null callback keeps the one oauthLogin stored.
        LoginManager.getInstance().guestLogin(getApplicationContext(), true, null, true);
    }
}
