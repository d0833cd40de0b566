/*
 * Builds a one-button card saying the account is already bound and shows it centred in the
 * SdkActivity. The message comes from the "gta_already_binded" string formatted with the intent's
 * "account_type_name". The OK button only finishes the activity. The failure report is left to
 * onDestroy, so OK and every other close path share one report.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GuestUpgradeSuccessLayout;

/**
 * Shown when the account is already bound to the platform of the extra "account_type_name".
 * However it closes, the game's AccountLinkCallback hears of the failed link.
 */
public class GuestUpgradeBindedModel extends BaseModel {

    public GuestUpgradeBindedModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(sdkActivity);
        // The title is "gta_link_accounts", the -1 is passed through unchanged, and the button
        // label is "gta_ok".
        layout.setContents(Tools.getString(sdkActivity, "gta_link_accounts"), -1,
                String.format(Tools.getString(sdkActivity, "gta_already_binded"), intent.getStringExtra("account_type_name")),
                Tools.getString(sdkActivity, "gta_ok"));
        layout.setBackAndClosed(false, true);
        layout.setUpdataFinishListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only finishes the activity; onDestroy sends the failure report, so sending
                // it here too would report it twice.
                mSdkActivity.finish();
            }
        });
        // With WRAP_CONTENT and CENTER, the card keeps its own size in the middle of the activity.
        mSdkActivity.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onDestroy() {
        // This runs before super.onDestroy, while mSdkActivity is still the activity to report
        // with.
        UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
        super.onDestroy();
    }
}
