package com.elvano.sdk.gtarcade.module.register;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Notice that risk control refused a registration ("register_risk_type" 312 or 313). The register
 * and login code already reported what the game must know; both buttons only close it.
 */
public class RiskControlModel extends BaseModel {

    public RiskControlModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        ExitLayout layout = new ExitLayout(context);
        context.setContentView(layout);
        layout.setTitle(Tools.getString(context, "gta_register_failure"));
        int type = intent.getIntExtra("register_risk_type", 312);
        layout.setTip(Tools.getString(context, type == 312 ? "gta_register_environment_anomaly" : "gta_risk_hint"));
        layout.setButtonText(Tools.getString(context, "gta_cancel"), Tools.getString(context, "gta_ok"));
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
