/*
 * Shows a refusal notice in an ExitLayout. Back goes through goBack to the class name that arrived
 * in GO_TO_PAGE. Exit reports leaving the chain through EuSelectRegionModel.left and finishes.
 * EU_REFUES_HINT_EXIT is reset on construction and set to 1 on each deliberate exit, so onDestroy
 * reports closed only for other closes.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * EU chain, after a refusal (user agreement or data collection): back returns to the refused page
 * (go_to_page); exit leaves the chain.
 */
public class EuRefuseHintModel extends BaseModel {

    private static final String PAGE = "欧盟拒绝提示页";

    private String mGoToPage;

    public EuRefuseHintModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.EU_REFUES_HINT_EXIT = 0;
        // The extra is read once and returned unchanged by getBackModel, so the page that opened
        // this hint decides where back leads.
        mGoToPage = intent.getStringExtra(Constants.GO_TO_PAGE);
        ExitLayout layout = new ExitLayout(activity);
        layout.setTitle("");
        layout.setTip(Tools.getString(activity, "refuse_data_collection"));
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
                // Setting the flag before left and finish keeps onDestroy from also reporting
                // closed.
                Constants.EU_REFUES_HINT_EXIT = 1;
                EuSelectRegionModel.left(mSdkActivity, PAGE);
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    protected String getBackModel() {
        Constants.EU_REFUES_HINT_EXIT = 1;
        // If the extra was absent this is null, and the back target is whatever BaseModel does
        // with a null name.
        return mGoToPage;
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_REFUES_HINT_EXIT == 0) {
            EuSelectRegionModel.closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
