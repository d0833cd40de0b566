/*
 * Builds one AgreementInfo per entry of SdkConfig's EU URL config and shows them in a
 * UserAgreementLayout. The right button saves the agreement, opens data collection with this class
 * as its return target, and finishes. The left button and system back both run mRefuseListener,
 * which opens the refusal hint, also naming this class so its back reopens this page.
 * EU_USER_AGREEMENT_EXIT is reset on construction and set to 1 before each deliberate finish.
 * onDestroy reports closed only while the flag is still 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.UserAgreementLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * EU chain: the user agreement pages of the EU config (newContractUrl*). Agree is saved and goes
 * on to data collection; refuse, or back, opens the refusal hint, whose back returns here.
 */
public class EuUserAgreementModel extends BaseModel {

    private static final String PAGE = "欧盟用户协议页";

    public EuUserAgreementModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.EU_USER_AGREEMENT_EXIT = 0;
        List<AgreementInfo> pages = new ArrayList<AgreementInfo>();
        // Each config entry contributes only its value, as the page URL, in the order
        // getEuUrlConfig returns them.
        for (InitConfig config : SdkConfig.getInstance().getEuUrlConfig()) {
            AgreementInfo info = new AgreementInfo();
            info.setUrl(config.getValue());
            pages.add(info);
        }
        UserAgreementLayout layout = new UserAgreementLayout(activity, pages, false);
        layout.setOnClickable(true, true);
        layout.setOnLeftButtonListener(mRefuseListener);
        layout.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is stored in the same GTA_EU_DATA preferences as the chain's other
                // answers.
                PreferenceTools.createSaveBoolean(mSdkActivity, Constants.GTA_EU_DATA, Constants.EU_SVAE_AGREEMENT, true);
                Constants.EU_USER_AGREEMENT_EXIT = 1;
                // This class name is passed so data collection's back returns here.
                // EuDataCollectionModel also falls back to this class when no name arrives.
                LoginManager.getInstance().dataCollectioon(mSdkActivity, EuUserAgreementModel.class.getName());
                mSdkActivity.finish();
            }
        });
        // The height is a fixed 310dp, whereas pages sized by pageParams wrap their content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(activity, 330),
                LayoutUtils.dpToPx(activity, 310), Gravity.CENTER);
        mSdkActivity.setContentView(layout, params);
    }

    private View.OnClickListener mRefuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constants.EU_USER_AGREEMENT_EXIT = 1;
            LoginManager.getInstance().refuesHint(mSdkActivity, EuUserAgreementModel.class.getName());
            mSdkActivity.finish();
        }
    };

    @Override
    public boolean onBackPressed() {
        // Back is treated as a refusal. The listener finishes the activity itself, and true marks
        // the press as handled.
        mRefuseListener.onClick(null);
        return true;
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_USER_AGREEMENT_EXIT == 0) {
            EuSelectRegionModel.closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
