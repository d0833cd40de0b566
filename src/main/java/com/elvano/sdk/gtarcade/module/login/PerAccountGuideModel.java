package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Tells the player about the data the game collects (no starter yet; LoginManager.showPerAccountGuide).
 * Continue and Deny both close it.
 */
public class PerAccountGuideModel extends BaseModel {

    public PerAccountGuideModel(SdkActivity context, Intent intent) {
        this(context, "gta_per_account_tip");
    }

    /** @param tipKey the string key of the text it shows */
    protected PerAccountGuideModel(SdkActivity context, String tipKey) {
        mSdkActivity = context;
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_get_permission"));
        layout.setTip(Tools.getString(context, tipKey));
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
