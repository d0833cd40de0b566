package com.elvano.sdk.gtarcade.module.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.EuSelectPageLayout;

import java.util.Arrays;
import java.util.Locale;
import java.util.TreeMap;

/**
 * First page of the EU compliance chain (LoginManager.selectRegion): the player picks a country
 * or region. A country of the EU list goes on to the date of birth; any other ends the chain.
 * The chain was opened by the game (SdkManager.euCompliance, pref is_game_called) or by a login;
 * the static helpers below end it for either.
 */
public class EuSelectRegionModel extends BaseModel {

    /**
     * Countries the EU rules cover (EU, EEA, Switzerland and the UK): the list LoginManager logs.
     */
    private static final String EU_COUNTRIES = "AT,BE,BG,CH,CY,CZ,DE,DK,EE,ES,FI,FR,GB,GR,HR,HU,IE,IS,IT,LI,LT,LU,LV,MT,NL,NO,PL,PT,RO,SE,SI,SK";

    private static final String PAGE = "欧盟选择地区页";

    private EuSelectPageLayout mLayout;
    /** Display name -> ISO code, sorted by name. */
    private TreeMap<String, String> mCountries = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
    private String mCode;

    public EuSelectRegionModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.EU_SELECT_REGION_EXIT = 0;
        for (String code : Locale.getISOCountries()) {
            mCountries.put(new Locale("", code).getDisplayCountry(), code);
        }
        mLayout = new EuSelectPageLayout(activity, Tools.getString(activity, "select_region_country"),
                Tools.getString(activity, "country_region"), Tools.getString(activity, "gta_next"));
        mLayout.mTitleLayout.setColseLoginMsg(PAGE);
        mSdkActivity.setContentView(mLayout, pageParams(activity));
        // Coming back from the date of birth shows the country chosen before.
        String saved = PreferenceTools.getSaveString(activity, Constants.GTA_EU_DATA, Constants.EU_SVAE_COUNTAY);
        if (!TextUtils.isEmpty(saved)) {
            mCode = saved;
            mLayout.setChoice(new Locale("", saved).getDisplayCountry());
        }
        mLayout.setOnSelectListener(mSelectListener);
        mLayout.setOnConfirmListener(mConfirmListener);
    }

    private View.OnClickListener mSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] names = mCountries.keySet().toArray(new String[0]);
            new AlertDialog.Builder(mSdkActivity)
                    .setTitle(Tools.getString(mSdkActivity, "country_region"))
                    .setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mCode = mCountries.get(names[which]);
                            mLayout.setChoice(names[which]);
                        }
                    }).show();
        }
    };

    private View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PreferenceTools.createSaveString(mSdkActivity, Constants.GTA_EU_DATA, Constants.EU_SVAE_COUNTAY, mCode);
            Constants.EU_SELECT_REGION_EXIT = 1;
            if (isEuCountry(mCode)) {
                LoginManager.getInstance().dateBirth(mSdkActivity);
            } else {
                passed(mSdkActivity);
            }
            mSdkActivity.finish();
        }
    };

    static boolean isEuCountry(String code) {
        return Arrays.asList(EU_COUNTRIES.split(",")).contains(code);
    }

    /**
     * Size of every EU page: a centred 330dp wide card.
     */
    static FrameLayout.LayoutParams pageParams(Context context) {
        return new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 330), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    static boolean isGameCalled(Context context) {
        return PreferenceTools.getBoolean(context, Constants.GTA_EU_DATA, Constants.KEY_IS_GAME_CALLED);
    }

    /**
     * The chain is done: the game's call succeeds, a login goes on to the login page.
     */
    static void passed(SdkActivity activity) {
        if (isGameCalled(activity)) {
            LoginManager.getInstance().euSelectSuccess();
        } else {
            LoginManager.getInstance().loginUi(activity);
        }
    }

    /**
     * The player left the chain: the game's call fails, a login is cancelled.
     */
    static void left(Context context, String page) {
        if (isGameCalled(context)) {
            LoginManager.getInstance().euSelectFailed();
        } else {
            LoginManager.getInstance().loginCancel(page);
        }
    }

    /**
     * A page closed with no choice made (its exit flag still 0). On a login the title bar's close
     * has already cancelled it (EXIT_TYPE 1); the game's call has no other report.
     */
    static void closed(Context context, String page) {
        GtaLog.debugLog("异常关闭了" + page);
        if (isGameCalled(context)) {
            LoginManager.getInstance().euSelectFailed();
        } else if (Constants.EXIT_TYPE == 0) {
            LoginManager.getInstance().loginFailed("异常关闭 " + page);
        }
    }

    @Override
    protected String getBackModel() {
        Constants.EU_SELECT_REGION_EXIT = 1;
        left(mSdkActivity, PAGE);
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_SELECT_REGION_EXIT == 0) {
            closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
