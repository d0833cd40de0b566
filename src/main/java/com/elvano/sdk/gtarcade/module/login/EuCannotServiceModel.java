/*
 * Shows a two-button notice in an ExitLayout. Back calls goBack, which takes its target from
 * getBackModel: the guardian-permission page. Exit reports leaving the chain through
 * EuSelectRegionModel.left and finishes. The static EU_CANNOT_SERVICE_EXIT flag is 0 from
 * construction and becomes 1 on every deliberate exit. This lets onDestroy tell a chosen exit from
 * any other close and report only the latter through closed.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * EU chain, for a minor without a guardian's permission: the service is not available. Back
 * returns to the guardian question; exit leaves the chain.
 */
public class EuCannotServiceModel extends BaseModel {

    private static final String PAGE = "欧盟无法提供服务页";

    public EuCannotServiceModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // The flag is static and shared by every instance, so it is reset here. Otherwise a 1 left
        // by an earlier visit would hide an unexpected close of this one.
        Constants.EU_CANNOT_SERVICE_EXIT = 0;
        ExitLayout layout = new ExitLayout(activity);
        layout.setTitle("");
        layout.setTip(Tools.getString(activity, "cannot_service"));
        layout.setButtonText(Tools.getString(activity, "back"), Tools.getString(activity, "exit"));
        layout.setLogoutCancelListener(new ExitLayout.onLogoutCancelListener() {
            @Override
            public void onClick() {
                goBack();
            }
        });
        layout.setLogoutDefineListener(new ExitLayout.onLogoutDefineListener() {
            @Override
            public void onClick() {
                // The flag is set before finish, so the onDestroy that follows finish does not
                // report closed on top of left.
                Constants.EU_CANNOT_SERVICE_EXIT = 1;
                EuSelectRegionModel.left(mSdkActivity, PAGE);
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    protected String getBackModel() {
        // Marking the exit as deliberate here keeps the destroy that follows going back from
        // reporting closed.
        Constants.EU_CANNOT_SERVICE_EXIT = 1;
        return EuWhetherPermissionModel.class.getName();
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_CANNOT_SERVICE_EXIT == 0) {
            EuSelectRegionModel.closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
