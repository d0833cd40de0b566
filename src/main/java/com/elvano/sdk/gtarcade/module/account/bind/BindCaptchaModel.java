package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindCaptchaLayout;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

/**
 * Second bind step: the code mailed to the extra "email". A right code binds the email (the game's
 * callback hears it) and opens BindSuccessModel; back returns to BindEmailModel with the email;
 * leaving otherwise reports a failed bind.
 */
public class BindCaptchaModel extends BaseModel {

    private String mEmail;
    /** Set when another bind screen is opened, so leaving is no failure. */
    private boolean mNext;

    public BindCaptchaModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mEmail = intent.getStringExtra(Constants.KEY_EMAIL);
        BindCaptchaLayout layout = new BindCaptchaLayout(sdkActivity, mEmail);
        layout.setDefineListener(new BindCaptchaLayout.OnBindDefineListener() {
            @Override
            public void onClick(String input) {
                BindManager.getInstance().bindEmail(mSdkActivity, mEmail, input, new OnCommonListener() {
                    @Override
                    public void onSuccess(int status, String msg) {
                        Intent next = new Intent(mSdkActivity, SdkActivity.class);
                        next.putExtra("model", Constants.BIND_SUCCESS_MODEL);
                        next.putExtra(Constants.KEY_EMAIL, mEmail);
                        mSdkActivity.startActivity(next);
                        mNext = true;
                        mSdkActivity.finish();
                    }
                });
            }
        });
        mSdkActivity.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected String getBackModel() {
        mNext = true;
        return Constants.BIND_EMAIL_MODEL;
    }

    @Override
    protected String getBackParameter() {
        return mEmail;
    }

    @Override
    public void onDestroy() {
        if (!mNext) {
            BindManager.getInstance().bindFailed();
        }
        super.onDestroy();
    }
}
