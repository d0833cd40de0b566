package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * Tells the player about access to the device id and activity logs (no starter yet; LoginManager.showPerAccountTip).
 * Continue and Deny both close it.
 */
public class PerAccountModel extends PerAccountGuideModel {

    public PerAccountModel(SdkActivity context, Intent intent) {
        super(context, "gta_per_account_content");
    }
}
