package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.bind.view.BindEmailLayout;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

/**
 * First bind step: the email (prefilled from the extra "email", or "parameter" when the code step
 * goes back). Next mails a code and opens BindCaptchaModel; leaving otherwise reports a failed bind.
 */
public class BindEmailModel extends BaseModel {

    /** Set when the next step is opened, so leaving is no failure. */
    private boolean mNext;

    public BindEmailModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        String email = intent.getStringExtra(Constants.PARAMETER);
        if (TextUtils.isEmpty(email)) {
            email = intent.getStringExtra(Constants.KEY_EMAIL);
        }
        BindEmailLayout layout = new BindEmailLayout(sdkActivity, email);
        layout.setDefineListener(new BindEmailLayout.OnBindNextListener() {
            @Override
            public void onClick(final String input) {
                BindManager.getInstance().sendCode(mSdkActivity, input, new OnCommonListener() {
                    @Override
                    public void onSuccess(int status, String msg) {
                        Intent next = new Intent(mSdkActivity, SdkActivity.class);
                        next.putExtra("model", Constants.BIND_CAPTCHA_MODEL);
                        next.putExtra(Constants.KEY_EMAIL, input);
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
    public void onDestroy() {
        if (!mNext) {
            BindManager.getInstance().bindFailed();
        }
        super.onDestroy();
    }
}
