/*
 * Shows the monthly purchase-limit notice as the activity's content and makes sure
 * JaPayComplianceManager.restrictPay() runs when the notice is left. The shared flag
 * Constants.JA_RESTRICT_PAY_HINT_EXIT is reset to 0 on creation and set to 1 by both the confirm
 * button and the back path, each of which calls restrictPay itself. onDestroy calls restrictPay
 * only while the flag is still 0 and Constants.EXIT_TYPE is 0, which covers closes that took
 * neither path.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaRestrictPayHintLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class JaRestrictPayHintModel extends BaseModel {
    public JaRestrictPayHintModel(SdkActivity sdkActivity, Intent intent) {
        this.mSdkActivity = sdkActivity;
        // Reset here so that a flag left at 1 by an earlier instance does not suppress the
        // fallback in onDestroy.
        Constants.JA_RESTRICT_PAY_HINT_EXIT = 0;
        JaRestrictPayHintLayout layout = new JaRestrictPayHintLayout(sdkActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The width and height passed to the constructor above are overwritten, so the dialog is
        // fixed at 330 by 310 dp and centred.
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        this.mSdkActivity.setContentView(layout, params);
        // confirmListener is a field initializer, so it is already assigned when the constructor
        // body runs.
        layout.setOnContinueListener(confirmListener);
    }

    @Override
    protected String getBackModel() {
        // The flag is set before restrictPay so that onDestroy does not call restrictPay a second
        // time.
        Constants.JA_RESTRICT_PAY_HINT_EXIT = 1;
        JaPayComplianceManager.getInstance().restrictPay();
        return super.getBackModel();
    }

    private View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            JaPayComplianceManager.getInstance().restrictPay();
            // Because the flag is 1 before finish, the onDestroy that follows skips its fallback
            // call.
            Constants.JA_RESTRICT_PAY_HINT_EXIT = 1;
            mSdkActivity.finish();
        }
    };



    @Override
    public void onDestroy() {
        // Flag 0 means neither the button nor the back path ran; a non-zero EXIT_TYPE also skips
        // the fallback.
        if (Constants.JA_RESTRICT_PAY_HINT_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了充值满额提示页");
            JaPayComplianceManager.getInstance().restrictPay();
        }
        super.onDestroy();
    }
}
