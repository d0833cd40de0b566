package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Explains, for a result, why the storage permission is needed: Agree returns 405, on which the
 * caller requests it; Cancel or back returns nothing. No code starts it yet (Constants only).
 */
public class PermissionsSDHintModel extends BaseModel {

    public PermissionsSDHintModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_per_sdcard_request"));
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
                mSdkActivity.setResult(405);
                mSdkActivity.finish();
            }
        });
    }
}
