package com.elvano.sdk.gtarcade.module.account.upgrade;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.view.GtarcadeUpgradeLayoutNew;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;

/**
 * Upgrade of the logged-in guest to a gtarcade account: email and password go to
 * UpgradeManager.gtarcadeRequest, which opens the success page and closes this one. Back returns
 * to the extra "go_to_page" when there is one; leaving any other way reports a failed link.
 */
public class UpgradeAccountModelNew extends BaseModel {

    /** The type sent with changeAccount: a gtarcade account, as in the gtarcade register request. */
    private static final String GTARCADE_TYPE = "2";

    private String goToPage;

    public UpgradeAccountModelNew(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 0;
        goToPage = intent.getStringExtra("go_to_page");
        GtarcadeUpgradeLayoutNew layout = new GtarcadeUpgradeLayoutNew(sdkActivity);
        layout.showBack(intent.getBooleanExtra("show_back", false));
        layout.setOnProtocalListener(mProtocalListener);
        layout.setonUpdataListener(new GtarcadeUpgradeLayoutNew.onUpdataListener() {
            @Override
            public void onClick(String account, String password) {
                UpgradeManager.getInstance().gtarcadeRequest(mSdkActivity, account, password, GTARCADE_TYPE);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(layout, params);
    }

    private View.OnClickListener mProtocalListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            InitConfig config = SdkConfig.getInstance().getRegisterProtocalConfig();
            if (config != null) {
                UiManager.getInstance().loadWeb(mSdkActivity, config.getValue());
            } else {
                InitManager.getInstance().getConfig(mSdkActivity);
                ToastUtils.show(mSdkActivity, Tools.getString(mSdkActivity, "gta_network_error"));
            }
        }
    };

    @Override
    protected String getBackModel() {
        if (TextUtils.isEmpty(goToPage)) {
            return super.getBackModel();
        }
        Constants.GUEST_UPGRADE_MODEL_NEW_EXIT = 1;
        return goToPage;
    }

    @Override
    public void onDestroy() {
        // Closed without upgrading and without going back to the previous page.
        if (Constants.GUEST_UPGRADE_MODEL_NEW_EXIT == 0) {
            UpgradeManager.getInstance().notifyLinkFailure(mSdkActivity);
        }
        super.onDestroy();
    }
}
