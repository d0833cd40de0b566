/*
 * Builds one row for each ContractCheckBoxInfo in mList. The list is either made fresh from the
 * config or brought back from the details page. Ticking a row writes into its info object and then
 * re-checks whether Agree can be pressed. The static TREATY_CONFIRM_MODEL_EXIT is reset to 0 on
 * opening. It is set to 1 before each deliberate exit: opening a clause, Agree, refuse and back.
 * This way onDestroy reports a failed login only for other closings while EXIT_TYPE is 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CheckBoxLayoutNew;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * GDPR confirmation before a login (UiManager.treatyConfirmUi): one ticked row per clause of the
 * config (gdprUrlTerms, gdprUrlPrivacy); a clause opens TreatyDetailsModel. Agree, allowed once
 * every row is ticked, saves the gdprVersion and goes on by go_to_method; refuse cancels the login.
 */
public class TreatyConfirmModel extends BaseModel {

    /**
     * The same label goes to the title bar's close, to loginCancel and to loginFailed, so all
     * three report the same page.
     */
    private static final String PAGE = "协议确认页";

    /**
     * go_to_method of the last opening: the details page comes back without it.
     */
    private static String sGoToMethod = "loginUi";

    private List<ContractCheckBoxInfo> mList;
    private SmallBtnLayout mBtnLayout;

    @SuppressWarnings("unchecked")
    public TreatyConfirmModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        // The flag is static, so a 1 left by an earlier opening would otherwise hide an abnormal
        // close of this one.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 0;
        // A null extra keeps the earlier value. If no value has ever been given, the "loginUi"
        // default applies.
        if (intent.getStringExtra(Constants.KEY_GO_TO_METHOD) != null) {
            sGoToMethod = intent.getStringExtra(Constants.KEY_GO_TO_METHOD);
        }
        // Back from the details page brings the rows with their ticks.
        mList = (List<ContractCheckBoxInfo>) intent.getSerializableExtra(Constants.KEY_LIST_PARAMETER);
        // A fresh list gets a row only for each clause the config has. If both are missing, the
        // list is empty and Agree is enabled with no rows to tick.
        if (mList == null) {
            mList = new ArrayList<ContractCheckBoxInfo>();
            addClause(Tools.getString(activity, "gta_terms_of_service"), SdkConfig.getInstance().getGdprUrlTerms());
            addClause(Tools.getString(activity, "gta_privacy_policy"), SdkConfig.getInstance().getGdprUrlPrivacy());
        }

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xffF5F5F5);
        layout.setPadding(0, LayoutUtils.dpToPx(activity, 8), 0, LayoutUtils.dpToPx(activity, 16));
        TitleLayoutNew titleLayout = new TitleLayoutNew(activity);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg(PAGE);
        layout.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(activity, 32)));
        // Rows follow list order: terms first, then privacy, when built fresh.
        for (ContractCheckBoxInfo info : mList) {
            layout.addView(createRow(activity, info));
        }
        mBtnLayout = new SmallBtnLayout(activity);
        mBtnLayout.setLeftText(Tools.getString(activity, "refuse"));
        mBtnLayout.setRightText(Tools.getString(activity, "completely_agree_start"));
        mBtnLayout.setLeftButtonListener(mRefuseListener);
        mBtnLayout.setRightButtonListener(mAgreeListener);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(activity, 270), ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        btnParams.topMargin = LayoutUtils.dpToPx(activity, 20);
        layout.addView(mBtnLayout, btnParams);
        // This must run after mBtnLayout exists, because updateButtons uses it. A list that comes
        // back with every row ticked enables Agree at once.
        updateButtons();
        mSdkActivity.setContentView(layout, new FrameLayout.LayoutParams(LayoutUtils.dpToPx(activity, 330),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The config entry's value is used as the clause URL, and a null entry adds nothing.
     */
    private void addClause(String title, InitConfig url) {
        if (url != null) {
            mList.add(new ContractCheckBoxInfo(title, url.getValue()));
        }
    }

    private View createRow(SdkActivity activity, final ContractCheckBoxInfo info) {
        CheckBoxLayoutNew row = new CheckBoxLayoutNew(activity);
        row.setAgreeStyle(true, Tools.getString(activity, "agree"), 14.0F, 0xff4a4a4a);
        row.setClauseText(true, info.getTitle(), 12.0F, 0xfff5a623);
        // Restores the tick from the info object. After a return from the details page, this is
        // the state the player left.
        row.setChecked(info.isChecked());
        row.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The info object is the one held in mList, so the tick travels with the list to
                // the details page and back.
                info.setChecked(isChecked);
                updateButtons();
            }
        });
        row.setOnClauseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before finish() so that onDestroy does not count this as an
                // abnormal close. The page also passes this class name and the whole list, so the
                // details page can reopen this page with the same ticks.
                Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
                UiManager.getInstance().treatyDetailsUi(mSdkActivity, TreatyConfirmModel.class.getName(), info, mList);
                mSdkActivity.finish();
            }
        });
        return row;
    }

    /**
     * Starts at true and ANDs in each tick. For example, ticks [true, false] give false, and an
     * empty list gives true.
     */
    private void updateButtons() {
        boolean all = true;
        for (ContractCheckBoxInfo info : mList) {
            all &= info.isChecked();
        }
        mBtnLayout.setClickable(true, all);
    }

    private View.OnClickListener mAgreeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The agreed version is saved only when the config has one. Without it, nothing is
            // written to preferences.
            InitConfig version = SdkConfig.getInstance().getGdprVersion();
            if (version != null) {
                PreferenceTools.createSaveString(mSdkActivity, Constants.GTA_AGREEMENT_DATA,
                        Constants.GTA_AGREEMENT_VERSION_CODE, version.getValue());
            }
            Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
            // "secondaryLoginUi" opens the history login page and "verifyUi" runs verifyLogin.
            // Anything else, including the default "loginUi", opens loginUi. The next page is
            // started before this one finishes.
            if ("secondaryLoginUi".equals(sGoToMethod)) {
                LoginManager.getInstance().secondaryLoginUi(mSdkActivity);
            } else if ("verifyUi".equals(sGoToMethod)) {
                LoginManager.getInstance().verifyLogin(mSdkActivity);
            } else {
                LoginManager.getInstance().loginUi(mSdkActivity);
            }
            mSdkActivity.finish();
        }
    };

    private View.OnClickListener mRefuseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
            // Refusing cancels the whole login flow before the page closes.
            LoginManager.getInstance().loginCancel(PAGE);
            mSdkActivity.finish();
        }
    };

    @Override
    protected String getBackModel() {
        // Back is handled like refuse: the flag is set and the login is cancelled, and then the
        // base back target is still returned.
        Constants.TREATY_CONFIRM_MODEL_EXIT = 1;
        LoginManager.getInstance().loginCancel(PAGE);
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // A close that set no flag counts as a failed login only when EXIT_TYPE is 0, the same
        // check the other login pages use.
        if (Constants.TREATY_CONFIRM_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了协议确认界面");
            LoginManager.getInstance().loginFailed("异常关闭 " + PAGE);
        }
        super.onDestroy();
    }
}
