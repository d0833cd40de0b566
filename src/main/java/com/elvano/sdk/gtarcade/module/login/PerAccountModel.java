package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Tells the player about access to the device id and activity logs (no starter yet; LoginManager.showPerAccountTip).
 * Continue and Deny both close it.
 */
public class PerAccountModel extends BaseModel {

    public PerAccountModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_get_permission"));
        layout.setTip(Tools.getString(context, "gta_per_account_content"));
        layout.setButtonText(Tools.getString(context, "gta_per_forward"), Tools.getString(context, "gta_per_continue"));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.finish();
            }
        };
        layout.setOnLeftButtonClickListener(close);
        layout.setOnRightButtonClickListener(close);
    }
}
