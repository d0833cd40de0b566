package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Asks for the storage permission before the silent guest login of the guest ("account", a User).
 * Agree requests it; the answer, or Deny, goes on with the login (LoginManager.checkPermissionEnd),
 * which keeps the guest on the SD card only when granted and closes this page on success.
 */
public class PerSDCardExtModel extends BaseModel {

    private static final int REQUEST_CODE = 1013;

    private User mUser;

    public PerSDCardExtModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        mUser = (User) intent.getSerializableExtra("account");
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_per_sdcard_request"));
        layout.setTip(Tools.getString(context, "gta_per_sdcard_request_hint"));
        layout.setButtonText(Tools.getString(context, "gta_per_forward"), Tools.getString(context, "gta_per_yes"));
        layout.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().checkPermissionEnd(mSdkActivity, mUser, false);
            }
        });
        layout.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.checkPermission(mSdkActivity, REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    LoginManager.getInstance().checkPermissionEnd(mSdkActivity, mUser, true);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            boolean granted = grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            LoginManager.getInstance().checkPermissionEnd(mSdkActivity, mUser, granted);
        }
    }
}
