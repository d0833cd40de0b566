/*
 * Builds the logout confirmation screen inside SdkActivity and wires its two buttons to
 * LogoutManager. Confirm sets the login flag and starts the network logout, which closes this
 * activity when done. Cancel reports failure through the stored callback and closes the activity
 * at once.
 */
package com.elvano.sdk.gtarcade.module.exit;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.exit.view.ExitLayout;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public class LogoutModel extends BaseModel {
    ExitLayout.onLogoutDefineListener mDefineListener = new ExitLayout.onLogoutDefineListener() {
        @Override
        public void onClick() {
            LoginManager.getInstance().setFlag(mSdkActivity, true);
            // The activity is passed as the context, so LogoutManager can finish it after the
            // request.
            LogoutManager.getInstance().logout(mSdkActivity);
        }
    };
    ExitLayout.onLogoutCancelListener mCancelListener = new ExitLayout.onLogoutCancelListener() {
        @Override
        public void onClick() {
            LogoutManager.getInstance().logoutCancel();
            mSdkActivity.finish();
        }
    };

    public LogoutModel(SdkActivity activity, Intent intent) {

        ExitLayout exitLayout = new ExitLayout(activity);
        // Must be set before any click, because both listeners read mSdkActivity only when a
        // button is pressed.
        mSdkActivity = activity;

        mSdkActivity.setContentView(exitLayout);

        exitLayout.setLogoutCancelListener(mCancelListener);
        exitLayout.setLogoutDefineListener(mDefineListener);

    }
}
