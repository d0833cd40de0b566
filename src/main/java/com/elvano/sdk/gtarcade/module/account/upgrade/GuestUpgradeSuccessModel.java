/*
 * Builds the same one-button card as the already-bound page, titled "gta_link_success", and shows
 * the linked platform and account. OK only finishes the activity. onDestroy then reports success
 * and sets UpgradeManager's back flag to true, so every close path gives the same result.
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
 * Shown after a guest account was linked (extras "account_type_name" and "account"). However it
 * closes, the game's AccountLinkCallback hears of the success.
 */
public class GuestUpgradeSuccessModel extends BaseModel {

    public GuestUpgradeSuccessModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        GuestUpgradeSuccessLayout layout = new GuestUpgradeSuccessLayout(sdkActivity);
        layout.setContents(Tools.getString(sdkActivity, "gta_link_success"), -1,
                intent.getStringExtra("account_type_name") + "\n" + intent.getStringExtra("account"),
                Tools.getString(sdkActivity, "gta_ok"));
        layout.setBackAndClosed(false, true);
        layout.setUpdataFinishListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing leads to onDestroy, which sends the single success report.
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onDestroy() {
        UpgradeManager.getInstance().notifyLinkSuccess();
        // The success report goes out before the back flag is set to true, and both happen before
        // the base teardown.
        UpgradeManager.getInstance().setCanBack(true);
        super.onDestroy();
    }
}
