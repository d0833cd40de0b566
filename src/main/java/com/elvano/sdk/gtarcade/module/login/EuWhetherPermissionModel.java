/*
 * Asks whether a guardian allows play, using an ExitLayout with two buttons. The confirm button
 * goes on to the user agreement and the cancel button to the cannot-service page, and each
 * finishes this activity. Back returns to the date of birth. EU_WHETHER_PERMISSION_EXIT is reset
 * on construction and set to 1 on each of these three exits. onDestroy therefore reports closed
 * only for a close that none of them caused.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * EU chain, for a player under the age of consent: does a guardian allow it? Yes goes on to the
 * user agreement, no to the page saying the service is not available.
 */
public class EuWhetherPermissionModel extends BaseModel {

    private static final String PAGE = "欧盟监护人许可页";

    public EuWhetherPermissionModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // The flag is static and shared across instances, so each new page starts it at 0.
        Constants.EU_WHETHER_PERMISSION_EXIT = 0;
        ExitLayout layout = new ExitLayout(activity);
        layout.setTitle("");
        layout.setTip(Tools.getString(activity, "whether_guardian_permission"));
        layout.setButtonText(Tools.getString(activity, "without_guardian_permission"),
                Tools.getString(activity, "after_guardian_permission"));
        // The confirm button is labelled as having a guardian's permission and leads to the user
        // agreement.
        layout.setLogoutDefineListener(new ExitLayout.onLogoutDefineListener() {
            @Override
            public void onClick() {
                Constants.EU_WHETHER_PERMISSION_EXIT = 1;
                LoginManager.getInstance().euUserAgreement(mSdkActivity);
                mSdkActivity.finish();
            }
        });
        // The cancel button is labelled as lacking permission and leads to the cannot-service
        // page, whose back returns here.
        layout.setLogoutCancelListener(new ExitLayout.onLogoutCancelListener() {
            @Override
            public void onClick() {
                Constants.EU_WHETHER_PERMISSION_EXIT = 1;
                LoginManager.getInstance().cannotService(mSdkActivity);
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    protected String getBackModel() {
        Constants.EU_WHETHER_PERMISSION_EXIT = 1;
        // The target is the date-of-birth page, which restores the saved date when it opens again.
        return EuDateBirthModel.class.getName();
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_WHETHER_PERMISSION_EXIT == 0) {
            EuSelectRegionModel.closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
