package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryLoginLayout;

import java.util.List;

/**
 * History login page: shows the last guest or Gtarcade account and logs in with it, or with the one
 * picked in the dropdown. A guest logs in at once; a Gtarcade account asks for its password on
 * SecondaryGtaLoginModel. SECONDARY_LOGIN_MODEL_EXIT is set to 1 before any deliberate finish, or
 * onDestroy reports a failed login.
 */
public class SecondaryLoginModel extends BaseModel {

    /** The account shown when the page opens (newest login first). */
    private Account mAccount;

    public SecondaryLoginModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 0;
        SecondaryLoginLayout layout = new SecondaryLoginLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 330),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        context.setContentView(layout, params);

        // The newest guest or Gtarcade row; without one, the first Gtarcade account kept on the SD card.
        try {
            mAccount = DbUtils.create(context, Constants.DB_NAME).findFirst(Selector.from(Account.class)
                    .where("type", "=", 1).or("type", "=", 0).orderBy("login_time", true));
        } catch (DbException e) {
            GtaLog.e("SecondaryLoginModel, 查询账号出错:" + e);
        }
        if (mAccount == null) {
            List<Account> sdAccounts = SDCardUtils.getGtaAccount(context);
            if (!sdAccounts.isEmpty()) {
                mAccount = sdAccounts.get(0);
            }
        }
        if (mAccount != null) {
            layout.setUsername(mAccount.getUsername());
            layout.setImageDrawable(DrawableUtils.getDrawable(context, mAccount.isGuest() ? "yz_ic_guest" : "yz_ic_gtarcade_new"));
        }
        layout.setOnConfirmListener(mConfirmListener);
        layout.setOnAddAccountListener(mAddAccountListener);
    }

    private SecondaryAccountCenterLayout.onConfirmListener mConfirmListener = new SecondaryAccountCenterLayout.onConfirmListener() {
        @Override
        public void onClick(String username, Account account) {
            Account picked = account != null ? account : mAccount;
            if (picked == null) {
                return;
            }
            if (picked.isGuest()) {
                // On success LoginManager sets SECONDARY_LOGIN_MODEL_EXIT and finishes this page.
                LoginManager.getInstance().guestLoginRequest(mSdkActivity, picked);
            } else {
                // Gtarcade passwords are not kept: the next page asks for it.
                Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                intent.putExtra("model", SecondaryGtaLoginModel.class.getName());
                intent.putExtra("account", picked.getUsername());
                mSdkActivity.startActivity(intent);
                Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                mSdkActivity.finish();
            }
        }
    };

    /** Same routing as "add account" in the dropdown (SecondaryAccountSelectLayout). */
    private View.OnClickListener mAddAccountListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoginManager manager = LoginManager.getInstance();
            GameConfig config = SdkManager.getInstance().getConfig();
            if (manager.isJumpEU()) {
                manager.selectRegion(mSdkActivity);
            } else if (config.getShowDialogFlag() || config.isShowJACompliance()) {
                UiManager.getInstance().userAgreement(mSdkActivity);
            } else if (manager.isJumpGta()) {
                UiManager.getInstance().treatyConfirmUi(mSdkActivity);
            } else {
                manager.loginUi(mSdkActivity);
            }
            Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    public boolean onBackPressed() {
        // Back cancels the login; the page stays only when the game forces login.
        Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel("历史登录账号记录页");
        GameConfig config = SdkManager.getInstance().getConfig();
        return config != null && config.isForceLogin();
    }

    @Override
    public void onDestroy() {
        if (Constants.SECONDARY_LOGIN_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了历史登录账号记录页");
            LoginManager.getInstance().loginFailed("异常关闭 历史登录账号记录页");
        }
        super.onDestroy();
    }
}
