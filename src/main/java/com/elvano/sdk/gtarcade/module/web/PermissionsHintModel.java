package com.elvano.sdk.gtarcade.module.web;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Why the picture upload needs storage access, opened by UploadModel for a result (request 505).
 * Continue answers 405, on which UploadModel asks for the permission; cancel or back answer
 * nothing.
 */
public class PermissionsHintModel extends BaseModel {

    public PermissionsHintModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        ExitLayout layout = new ExitLayout(activity);
        layout.setTitle(Tools.getString(activity, "gta_per_sdcard_request"));
        layout.setTip(Tools.getString(activity, "gta_html_per_sdcard_warning"));
        layout.setButtonText(Tools.getString(activity, "gta_per_cancel"), Tools.getString(activity, "gta_per_continue"));
        layout.setLogoutDefineListener(new ExitLayout.onLogoutDefineListener() {
            @Override
            public void onClick() {
                mSdkActivity.setResult(405);
                mSdkActivity.finish();
            }
        });
        layout.setLogoutCancelListener(new ExitLayout.onLogoutCancelListener() {
            @Override
            public void onClick() {
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }
}
