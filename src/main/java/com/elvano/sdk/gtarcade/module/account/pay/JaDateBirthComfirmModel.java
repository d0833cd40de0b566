package com.elvano.sdk.gtarcade.module.account.pay;

import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthComfirmLayout;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;

/**
 * Warns that the birthday (extra "parameter", "yyyy-M-d") cannot be changed once set. Set hands it
 * to JaPayComplianceManager.setBirthday, which then runs the pay check; cancel and back return to
 * JaDateBirthModel with the date. Leaving otherwise reports settingFailed().
 */
public class JaDateBirthComfirmModel extends BaseModel {

    private String mDate;
    /** Set when the birthday was set or the date page reopened, so leaving is no failure. */
    private boolean mNext;

    public JaDateBirthComfirmModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        mDate = intent.getStringExtra(Constants.PARAMETER);
        JaDateBirthComfirmLayout layout = new JaDateBirthComfirmLayout(sdkActivity);
        layout.setLogoutDefineListener(new JaDateBirthComfirmLayout.onLogoutDefineListener() {
            @Override
            public void onClick() {
                String[] date = mDate.split("-");
                JaPayComplianceManager.getInstance().setBirthday(mSdkActivity, Integer.parseInt(date[0]),
                        Integer.parseInt(date[1]), Integer.parseInt(date[2]), new OnCommonListener() {
                            @Override
                            public void onSuccess(int status, String msg) {
                                mNext = true;
                                mSdkActivity.finish();
                            }
                        });
            }
        });
        layout.setLogoutCancelListener(new JaDateBirthComfirmLayout.onLogoutCancelListener() {
            @Override
            public void onClick() {
                mSdkActivity.onBackPressed();
            }
        });
        mSdkActivity.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected String getBackModel() {
        mNext = true;
        return Constants.JA_DATE_BIRTH_MODEL;
    }

    @Override
    protected String getBackParameter() {
        return mDate;
    }

    @Override
    public void onDestroy() {
        if (!mNext && Constants.EXIT_TYPE == 0) {
            JaPayComplianceManager.getInstance().settingFailed();
        }
        super.onDestroy();
    }
}
