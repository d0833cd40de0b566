package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;

/**
 * Last page of the EU chain: consent to data collection. Agree ends the chain; disagree opens the
 * refusal hint, whose back returns here. Back returns to go_to_page, the user agreement.
 */
public class EuDataCollectionModel extends BaseModel {

    private static final String PAGE = "欧盟数据收集页";

    private String mGoToPage;

    public EuDataCollectionModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.EU_DATA_COLLECTIOON_EXIT = 0;
        mGoToPage = intent.getStringExtra(Constants.GO_TO_PAGE);
        ExitLayout layout = new ExitLayout(activity);
        layout.setTitle("");
        layout.setTip(Tools.getString(activity, "data_collection_hint"));
        layout.setButtonText(Tools.getString(activity, "disagree"), Tools.getString(activity, "agree"));
        layout.setLogoutDefineListener(new ExitLayout.onLogoutDefineListener() {
            @Override
            public void onClick() {
                Constants.EU_DATA_COLLECTIOON_EXIT = 1;
                EuSelectRegionModel.passed(mSdkActivity);
                mSdkActivity.finish();
            }
        });
        layout.setLogoutCancelListener(new ExitLayout.onLogoutCancelListener() {
            @Override
            public void onClick() {
                Constants.EU_DATA_COLLECTIOON_EXIT = 1;
                LoginManager.getInstance().refuesHint(mSdkActivity, EuDataCollectionModel.class.getName());
                mSdkActivity.finish();
            }
        });
        mSdkActivity.setContentView(layout);
    }

    @Override
    protected String getBackModel() {
        Constants.EU_DATA_COLLECTIOON_EXIT = 1;
        // Reopened by the refusal hint's back, the page has no go_to_page: the agreement opened it.
        return mGoToPage != null ? mGoToPage : EuUserAgreementModel.class.getName();
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_DATA_COLLECTIOON_EXIT == 0) {
            EuSelectRegionModel.closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
