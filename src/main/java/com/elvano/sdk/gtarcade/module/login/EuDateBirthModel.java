/*
 * Lets the player pick a birth date in a DatePickerDialog. The date is kept in mYear, mMonth and
 * mDay, with the month 0-11 as Calendar uses it. On continue the date is saved to preferences and
 * the player is routed by age. setDate is the one place that updates both the fields and the shown
 * text, and it serves both the restore and the picker. The static EU_DATE_BIRTH_EXIT flag
 * separates a deliberate leave (continue or back, flag 1) from any other close, which onDestroy
 * reports through EuSelectRegionModel.closed.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.login.view.EuSelectPageLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * EU chain, after an EU region: the player's date of birth. A player under the age of consent
 * needs a guardian's permission first; an older one goes on to the user agreement.
 */
public class EuDateBirthModel extends BaseModel {

    /**
     * GDPR age below which a child's consent to online services needs a guardian (Art. 8).
     */
    static final int AGE_OF_CONSENT = 16;

    /**
     * This label goes to the title bar's close and to closed, which logs it and passes it on with
     * a failed login.
     */
    private static final String PAGE = "欧盟出生日期页";

    private EuSelectPageLayout mLayout;
    private int mYear;
    private int mMonth;
    private int mDay;

    public EuDateBirthModel(SdkActivity activity, Intent intent) {
        mSdkActivity = activity;
        Constants.EU_DATE_BIRTH_EXIT = 0;
        String title = Tools.getString(activity, "select_date_of_birth");
        mLayout = new EuSelectPageLayout(activity, title, title, Tools.getString(activity, "continue"));
        // Back is enabled in the title bar, and getBackModel names the region page as its target.
        mLayout.mTitleLayout.setEnableBack(true);
        mLayout.mTitleLayout.setColseLoginMsg(PAGE);
        mSdkActivity.setContentView(mLayout, EuSelectRegionModel.pageParams(activity));
        // Coming back from a later page shows the date chosen before (month saved 1-12).
        int year = PreferenceTools.getInt(activity, Constants.GTA_EU_DATA, Constants.EU_SVAE_YEAR);
        // Only a positive saved year counts as a saved date. The saved month is shifted down by
        // one to Calendar's 0-11 range; for example, a saved 3 becomes 2 and setDate shows it
        // again as -03-.
        if (year > 0) {
            setDate(year, PreferenceTools.getInt(activity, Constants.GTA_EU_DATA, Constants.EU_SVAE_MONTH) - 1,
                    PreferenceTools.getInt(activity, Constants.GTA_EU_DATA, Constants.EU_SVAE_DAY));
        }
        mLayout.setOnSelectListener(mSelectListener);
        mLayout.setOnConfirmListener(mConfirmListener);
    }

    /**
     * Fields keep the 0-11 month, and the text adds one: (2008, 0, 5) shows "2008-01-05".
     * Locale.US keeps the digits ASCII whatever the device locale is.
     */
    private void setDate(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
        mLayout.setChoice(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }

    private View.OnClickListener mSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on the chosen date, or on today while mYear is still 0.
            Calendar shown = Calendar.getInstance();
            if (mYear > 0) {
                shown.set(mYear, mMonth, mDay);
            }
            DatePickerDialog dialog = new DatePickerDialog(mSdkActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    setDate(year, month, dayOfMonth);
                }
            }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
            // Capping the picker at the current time means no future birth date can be picked.
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            dialog.show();
        }
    };

    private View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The month is stored as 1-12, which is why the constructor subtracts one when it
            // restores the date.
            PreferenceTools.createSaveInt(mSdkActivity, Constants.GTA_EU_DATA, Constants.EU_SVAE_YEAR, mYear);
            PreferenceTools.createSaveInt(mSdkActivity, Constants.GTA_EU_DATA, Constants.EU_SVAE_MONTH, mMonth + 1);
            PreferenceTools.createSaveInt(mSdkActivity, Constants.GTA_EU_DATA, Constants.EU_SVAE_DAY, mDay);
            // The flag is set before finish, so onDestroy treats this as a deliberate leave.
            Constants.EU_DATE_BIRTH_EXIT = 1;
            // Example: a player born 16 calendar years ago whose birthday falls later this year is
            // 15, below 16, so they go to guardian permission. On their birthday they are 16 and
            // go to the user agreement.
            if (age(mYear, mMonth, mDay, Calendar.getInstance()) < AGE_OF_CONSENT) {
                LoginManager.getInstance().guardianPermission(mSdkActivity);
            } else {
                LoginManager.getInstance().euUserAgreement(mSdkActivity);
            }
            mSdkActivity.finish();
        }
    };

    /**
     * Full years from the birth date (month 0-11) to today.
     */
    static int age(int year, int month, int day, Calendar today) {
        // This counts whole calendar years, then subtracts one if this year's birthday is still
        // ahead. Example: birth month 6, current month 5 gives one less. In the same month, day 9
        // against a birth day of 10 also gives one less, while day 10 itself counts as reached.
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH);
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    @Override
    protected String getBackModel() {
        // Going back is deliberate, so the destroy that follows reports nothing.
        Constants.EU_DATE_BIRTH_EXIT = 1;
        return EuSelectRegionModel.class.getName();
    }

    @Override
    public void onDestroy() {
        if (Constants.EU_DATE_BIRTH_EXIT == 0) {
            EuSelectRegionModel.closed(mSdkActivity, PAGE);
        }
        super.onDestroy();
    }
}
