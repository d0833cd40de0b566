/*
 * Shows a waiting screen for a saved account and starts verification through LoginManager.verify,
 * while letting the user switch to the secondary login first. The constructor fills the layout
 * from the intent, marks verification as wanted and posts mRunnable to a Handler, so verify runs
 * on a later looper pass after construction. Tapping switch clears mVerifyWanted and removes the
 * pending runnable, and the runnable detaches the switch listener when it runs.
 * Constants.VERIFY_MODEL_EXIT is 1 for a handled exit; otherwise onDestroy reports a login
 * failure.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.VerifyLayout;

public class VerifyModel extends BaseModel {
    private Handler mHandler;
    /**
     * Passed to LoginManager.verify. The switch button sets it false.
     */
    private AutomicBoolean mVerifyWanted = new AutomicBoolean();
    private Account mAccount;

    private VerifyLayout mVerifyLayout;
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            GtaLog.d("login verify Time: " + System.currentTimeMillis());
            // Clearing the switch listener first means the user can no longer switch once verify
            // has been called.
            mVerifyLayout.setSwitchClickListener(null);
            LoginManager.getInstance().verify(mSdkActivity, mAccount,
                    mVerifyWanted);
        }
    };

    private View.OnClickListener mSwitchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mVerifyWanted.set(false);
            // Removing the callback stops verify from starting if the posted runnable has not run
            // yet. If it already ran, only the flag change above reaches it.
            mHandler.removeCallbacks(mRunnable);
            LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
            // Set before finish so onDestroy does not report this switch as an abnormal close.
            Constants.VERIFY_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    public VerifyModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        Constants.VERIFY_MODEL_EXIT = 0;
        VerifyLayout verifyLayout = new VerifyLayout(context);
        mSdkActivity.setContentView(verifyLayout);
        verifyLayout.setSwitchClickListener(mSwitchClickListener);
        mAccount = (Account) intent.getSerializableExtra("account");
        String googleRefundOrder = intent.getStringExtra("googleRefundOrder");
        // The refund branch never reads mAccount. The other branch calls getUsername on it, so it
        // needs a non-null "account" extra.
        if (!TextUtils.isEmpty(googleRefundOrder)
                && googleRefundOrder.equals("googleRefund")) {
            verifyLayout.setTitleText(Tools.getString(mSdkActivity,
                    "gta_detecting"));
            verifyLayout.setAccountVisibility(false);
        } else {
            verifyLayout.setAccountVisibility(true);
            verifyLayout.setTitleText(Tools.getString(mSdkActivity,
                    "gta_logging"));
            verifyLayout.setAccountText(mAccount.getUsername());
            GtaLog.d("小登 userName: " + mAccount.getUsername());
        }

        // Assigned before the runnable is posted, because the runnable reads mVerifyLayout.
        mVerifyLayout = verifyLayout;
        mVerifyWanted.set(true);
        GtaAnalysisUtils.getInstance().reportLogin(mSdkActivity, "开始自动登录", "auto",
                "toauto", "0");
        // A no-argument Handler binds to the constructing thread's looper, so verify is queued
        // rather than run inside the constructor.
        mHandler = new Handler();
        GtaLog.d("login VerifyModel Time: " + System.currentTimeMillis());
        mHandler.post(mRunnable);

    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press without acting on it.
        return true;
    }

    @Override
    public void onDestroy() {
        // Same rule as the other models: report only when no handled exit set the flag and
        // Constants.EXIT_TYPE is 0.
        if (Constants.VERIFY_MODEL_EXIT == 0) {
            if ((Constants.EXIT_TYPE == 0)) {
                GtaLog.debugLog("异常关闭了自动登录界面");
                LoginManager.getInstance().loginFailed("异常关闭 自动登录页");
            }
        }
        super.onDestroy();
    }

}
