/*
 * Shows a two-checkbox agreement dialog built from one of two configured URL sets, and hands the
 * user's choice to UiManager or LoginManager. The constructor chooses the agreement URLs from
 * SdkConfig, builds a fixed-size centred UserAgreementLayout, and wires two checkbox listeners
 * plus the refuse and agree buttons. The layout's clickable state gets true as its second argument
 * only while both boxes are checked. Each deliberate exit (agree, refuse, back) sets the static
 * Constants.USER_AGREEMENT_MODEL_EXIT to 1 before finishing. That lets onDestroy tell those exits
 * apart from an unexpected close, which it reports as a refusal or a login failure.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.login.view.UserAgreementLayout;

import java.util.ArrayList;
import java.util.List;

public class UserAgreementModel extends BaseModel {
    private UserAgreementLayout mLayout;
    private List<AgreementInfo> mListInfo;
    /**
     * Read from the "show_back" extra, defaulting to false. When true, results go to UiManager and
     * the Japan URL set is forced; when false, results go to LoginManager.
     */
    private boolean showBack;

    /**
     * Checking box one reveals the clause text, and unchecking it leaves that visibility
     * unchanged. setOnClickable receives true as its second argument only if box two is already
     * checked; otherwise it receives false.
     */
    private CompoundButton.OnCheckedChangeListener mOneBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            LogUtils.d("CheckBox.onCheckedChanged:" + isChecked);
            if (isChecked) {
                mLayout.setCheckBoxsClauseVisible(true);
            }
            if (mLayout.isTwoChecked() && isChecked) {
                mLayout.setOnClickable(true, isChecked);
            } else {
                mLayout.setOnClickable(true, false);
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener mTwoBoxChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            LogUtils.d("CheckBox.onCheckedChanged:" + isChecked);
            // Checking box two while box one is still unchecked hides the clause text again. The
            // clickable rule then matches box one's listener: both boxes must be checked.
            if (isChecked && !mLayout.isOneChecked()) {
                mLayout.setCheckBoxsClauseVisible(false);
            }
            if (mLayout.isOneChecked() && isChecked) {
                mLayout.setOnClickable(true, isChecked);
            } else {
                mLayout.setOnClickable(true, false);
            }
        }
    };

    private View.OnClickListener mAllAgreeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mLayout.setOneChecked(true);
            mLayout.setTwoChecked(true);
            // showBack picks the receiver of the acceptance: UiManager when the dialog was opened
            // with show_back, otherwise LoginManager opens the login UI.
            if (showBack) {
                UiManager.getInstance().agreeUserAgreement();
            } else {
                LoginManager.getInstance().loginUi(mSdkActivity);
            }
            // The flag must be 1 before finish, otherwise onDestroy would treat this close as
            // abnormal and report a failure after the acceptance.
            Constants.USER_AGREEMENT_MODEL_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mRefuseListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Set first for the same reason as in the agree path, so onDestroy stays silent about
            // this refusal.
            Constants.USER_AGREEMENT_MODEL_EXIT = 1;
            if (showBack) {
                UiManager.getInstance().noAgreeUserAgreement();
            } else {
                LoginManager.getInstance().loginCancel("日韩协议页,点击拒绝按钮");
            }
            mSdkActivity.finish();
        }
    };

    public UserAgreementModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        // The flag is a static field shared through Constants, so it is reset here. Otherwise a 1
        // left by an earlier instance would hide an abnormal close of this one.
        Constants.USER_AGREEMENT_MODEL_EXIT = 0;
        showBack = intent.getBooleanExtra("show_back", false);
        mListInfo = new ArrayList<AgreementInfo>();
        // The Japan list is used when the compliance config asks for it or when showBack is true.
        // If that list is null or empty, mListInfo stays empty, since this branch has no asset
        // fallback.
        if ((SdkManager.getInstance().getConfig().isShowJACompliance() || showBack)) {
            List<InitConfig> list = SdkConfig.getInstance().getJapanUrlConfig();
            if (list != null && list.size() > 0) {
                GtaLog.i("GOT日本用户协议 = " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    AgreementInfo info = new AgreementInfo();
                    info.setUrl(list.get(i).getValue());
                    mListInfo.add(info);
                }
            }
        } else {
            List<InitConfig> list = SdkConfig.getInstance().getKoreaUrlConfig();
            if (list != null && list.size() > 0) {
                GtaLog.i("韩国用户协议 = " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    AgreementInfo info = new AgreementInfo();
                    info.setUrl(list.get(i).getValue());
                    mListInfo.add(info);
                }
            } else {
                AgreementInfo info = new AgreementInfo();
                info.setUrl("file:///android_asset/terms_for_usage_two.html");
                mListInfo.add(info);
                AgreementInfo privacyInfo = new AgreementInfo();
                privacyInfo.setUrl("file:///android_asset/privacy_policy.html");
                mListInfo.add(privacyInfo);
            }
        }
        mLayout = new UserAgreementLayout(context, mListInfo, showBack);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // These assignments replace the MATCH_PARENT and WRAP_CONTENT passed above, giving a fixed
        // 330 by 310 dp box centred in the activity.
        params.width = LayoutUtils.dpToPx(mSdkActivity, 330);
        params.height = LayoutUtils.dpToPx(mSdkActivity, 310);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);
        mLayout.setOneOnBoxChangeListener(mOneBoxChangeListener);
        mLayout.setTwoOnBoxChangeListener(mTwoBoxChangeListener);
        mLayout.setOnLeftButtonListener(mRefuseListener);
        mLayout.setOnRightButtonListener(mAllAgreeListener);
    }

    @Override
    protected String getBackModel() {
        Constants.USER_AGREEMENT_MODEL_EXIT = 1;
        if (showBack) {
            UiManager.getInstance().noAgreeUserAgreement();
        } else {
            LoginManager.getInstance().loginCancel("日韩协议页");
        }
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {

        // Reports only when no handled exit set the flag and Constants.EXIT_TYPE is 0. showBack
        // then chooses between a refusal sent to UiManager and a login failure sent to
        // LoginManager.
        if (Constants.USER_AGREEMENT_MODEL_EXIT == 0) {
            if ((Constants.EXIT_TYPE == 0)) {
                if (showBack) {
                    UiManager.getInstance().noAgreeUserAgreement();
                } else {
                    GtaLog.debugLog("异常关闭了用户协议界面");
                    LoginManager.getInstance().loginFailed("异常关闭 日韩协议页");
                }
            }
        }
        super.onDestroy();
    }
}
