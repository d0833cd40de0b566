/*
 * Builds a two-button ExitLayout dialog. Agree sets a result code chosen by the constructor and
 * finishes; Cancel finishes without setting one. PermissionsSDHintModel reuses the same dialog
 * with its own result code.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Asks, for a result, whether the storage permission may be requested: RESULT_OK on Agree,
 * RESULT_CANCELED on Cancel or back.
 */
public class PermissionsSDConfirmModel extends BaseModel {

    public PermissionsSDConfirmModel(SdkActivity context, Intent intent) {
        // The intent is not read here, and Agree returns RESULT_OK (-1).
        this(context, Activity.RESULT_OK);
    }

    /** @param agreeResult the result Agree returns */
    protected PermissionsSDConfirmModel(SdkActivity context, final int agreeResult) {
        mSdkActivity = context;
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_per_sdcard_request"));
        layout.setTip(Tools.getString(context, "gta_per_sdcard_request_hint"));
        layout.setButtonText(Tools.getString(context, "gta_per_cancel"), Tools.getString(context, "gta_per_yes"));
        layout.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No setResult call is made, so the caller receives the activity's default
                // RESULT_CANCELED.
                mSdkActivity.finish();
            }
        });
        layout.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish() so that the value reaches the caller.
                mSdkActivity.setResult(agreeResult);
                mSdkActivity.finish();
            }
        });
    }
}
