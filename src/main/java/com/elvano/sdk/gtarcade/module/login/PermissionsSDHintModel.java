package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;

/**
 * Explains, for a result, why the storage permission is needed: Agree returns 405, on which the
 * caller requests it; Cancel or back returns nothing. No code starts it yet (Constants only).
 */
public class PermissionsSDHintModel extends PermissionsSDConfirmModel {

    public PermissionsSDHintModel(SdkActivity context, Intent intent) {
        super(context, 405);
    }
}
