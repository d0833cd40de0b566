/*
 * The birth-date screen tracks deliberate exits through the static flag
 * Constants.JA_DATE_BIRTH_EXIT. The constructor resets the flag to 0, and both OK and back set it
 * to 1. onDestroy reports settingFailed only while the flag is still 0 and Constants.EXIT_TYPE is
 * 0, so each way out reports at most once. The picker callback writes the chosen date through
 * setDate, and OK passes that date to the confirm screen.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.account.pay.view.JaDateBirthLayout;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Calendar;

/**
 * Asks a player with no saved birthday for one (a date picker behind the selector). OK opens
 * JaDateBirthComfirmModel with the date ("yyyy-M-d", extra "parameter", which also restores the date
 * when the confirm page goes back). Leaving reports JaPayComplianceManager.settingFailed().
 */
public class JaDateBirthModel extends BaseModel {

    /**
     * Must be created before setDate runs, since setDate writes into it.
     */
    private JaDateBirthLayout mLayout;
    private String mDate;

    public JaDateBirthModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        // The flag is static, so a value of 1 left by an earlier instance would otherwise stop
        // this screen's onDestroy from reporting.
        Constants.JA_DATE_BIRTH_EXIT = 0;
        mLayout = new JaDateBirthLayout(sdkActivity);
        mLayout.setDataHint(Tools.getString(sdkActivity, "select_date_of_birth"));
        setDate(intent.getStringExtra(Constants.PARAMETER));
        mLayout.setImageViewListener(mSelectListener);
        mLayout.setOnContinueListener(mContinueListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(mLayout, params);
    }

    /** Shows the date; OK can be tapped once there is one. */
    private void setDate(String date) {
        mDate = date;
        if (!TextUtils.isEmpty(date)) {
            mLayout.setData(date);
        }
        // Whenever setDate runs, OK is enabled only when the date is non-empty. A screen opened
        // with no "parameter" therefore starts with OK disabled.
        mLayout.setClickable(!TextUtils.isEmpty(date), false);
    }

    /**
     * Field initializers run before the constructor body, so both listeners exist when the
     * constructor attaches them.
     */
    private View.OnClickListener mSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Calendar today = Calendar.getInstance();
            DatePickerDialog dialog = new DatePickerDialog(mSdkActivity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // The picker's month is zero-based. Picking 5 March 1990 gives month 2 and the
                    // string "1990-3-5", unpadded, which the confirm screen splits on "-".
                    setDate(year + "-" + (month + 1) + "-" + dayOfMonth);
                }
            }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            // The picker opens on today and allows no later day, so a birthday in the future
            // cannot be chosen.
            dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
            dialog.show();
        }
    };

    private View.OnClickListener mContinueListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra("model", Constants.JA_DATE_BIRTH_COMFIRM_MODEL);
            intent.putExtra(Constants.PARAMETER, mDate);
            mSdkActivity.startActivity(intent);
            // Set after the next screen starts and before finish, so this screen's onDestroy does
            // not count the move as a cancel.
            Constants.JA_DATE_BIRTH_EXIT = 1;
            mSdkActivity.finish();
        }
    };

    @Override
    protected String getBackModel() {
        // Back reports the failure here and sets the flag, so onDestroy does not report it a
        // second time.
        Constants.JA_DATE_BIRTH_EXIT = 1;
        JaPayComplianceManager.getInstance().settingFailed();
        // The base returns null, so goBack opens no other screen and only closes this one.
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // The title's close has reported already (EXIT_TYPE 1).
        if (Constants.JA_DATE_BIRTH_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了生年月日设定页");
            JaPayComplianceManager.getInstance().settingFailed();
        }
        super.onDestroy();
    }
}
