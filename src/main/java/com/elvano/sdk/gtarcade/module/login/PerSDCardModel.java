package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Shown for a result when the storage permission was denied at the guest login. Agree asks for it
 * again and, whatever the answer, returns 1011, on which the login page retries the guest login.
 * Cancel closes it and the login page stays.
 */
public class PerSDCardModel extends BaseModel {

    private static final int REQUEST_CODE = 1012;

    public PerSDCardModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_per_sdcard_warning"));
        layout.setTip(Tools.getString(context, "gta_per_sdcard_request_hint"));
        layout.setButtonText(Tools.getString(context, "gta_per_cancel"), Tools.getString(context, "gta_per_yes"));
        layout.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.finish();
            }
        });
        layout.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionUtils.checkPermission(mSdkActivity, REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    retry();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            retry();
        }
    }

    private void retry() {
        mSdkActivity.setResult(1011);
        mSdkActivity.finish();
    }
}
