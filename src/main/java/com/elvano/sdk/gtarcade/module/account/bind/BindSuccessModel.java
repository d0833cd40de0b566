package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindSuccessLayout;

/**
 * Last bind step: shows the bound email (extra "email"); the game was told already, close only
 * closes.
 */
public class BindSuccessModel extends BaseModel {

    public BindSuccessModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mSdkActivity.setContentView(new BindSuccessLayout(sdkActivity, intent.getStringExtra(Constants.KEY_EMAIL)),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
