/*
 * One shared instance runs each check. jaPayCompliance stores the callback and player, then
 * branches on the saved birth year. With no year, it opens the birth-date screens. With a year, it
 * posts the birthday, and the server either allows payment or leads to the restriction hint
 * screen. The confirm screen calls setBirthday, which saves the date and reruns jaPayCompliance
 * with the stored callback. That second pass takes the request branch. The screens call
 * restrictPay and settingFailed directly. The callback is not cleared after an outcome and is
 * replaced only by the next jaPayCompliance call.
 */
package com.elvano.sdk.gtarcade.module.account.pay;

import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Japanese payment compliance: without a saved birth date the birth-date screens ask for one;
 * with one, the server checks the player's amount, and a player over the limit sees
 * JaRestrictPayHintModel. Outcomes go to the ComplianceCallback.
 */
public class JaPayComplianceManager {

    private static JaPayComplianceManager sInstance;

    /**
     * Checked for null before every use, so outcomes arriving with no check started are dropped.
     */
    private ComplianceCallback mCallback;

    /** The player of the last check, for the birthday the date screens set. */
    private String mPlayerId;

    /**
     * Synchronized so the screens and the game always reach the same instance and its stored
     * callback.
     */
    public static synchronized JaPayComplianceManager getInstance() {
        if (sInstance == null) {
            sInstance = new JaPayComplianceManager();
        }
        return sInstance;
    }

    public void jaPayCompliance(final Context context, ComplianceCallback callback, String playerId) {
        mCallback = callback;
        mPlayerId = playerId;
        // A year of zero or less counts as no saved birthday.
        int year = PreferenceTools.getInt(context, Constants.GTA_JA_DATA, Constants.JA_SVAE_YEAR);
        if (year <= 0) {
            // Returns without a request. From here the date screens decide the outcome through
            // setBirthday or settingFailed.
            open(context, Constants.JA_DATE_BIRTH_MODEL);
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("player_id", playerId);
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, Constants.KEY_SESSION_ID));
        // Built from the three saved ints without padding. For 1990, 3 and 5 it gives "1990-3-5",
        // the same shape the date screens produce.
        params.addBodyParameter("birthday", year + "-"
                + PreferenceTools.getInt(context, Constants.GTA_JA_DATA, Constants.JA_SVAE_MONTH) + "-"
                + PreferenceTools.getInt(context, Constants.GTA_JA_DATA, Constants.JA_SVAE_DAY));
        Tools.completeRequest(params, PreferenceTools.getString(context, Constants.KEY_SESSION_KEY));
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.PAY_DETECTION, params, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    // Errors.DATA (-2) covers both an empty response and a network failure.
                    failed(Errors.DATA, "checkPayAmount: no data");
                } else if (response.isSuccess()) {
                    if (mCallback != null) {
                        mCallback.onSuccess();
                    }
                } else {
                    // Any other status: over the limit.
                    open(context, Constants.JA_RESTRICT_PAY_HINT_MODEL);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                failed(Errors.DATA, msg);
            }
        });
    }

    /**
     * Sets the player's birthday on the server (it cannot be changed later), keeps it and runs the
     * pay check. The listener hears only of success; a refusal shows the server's message.
     */
    public void setBirthday(final Context context, final int year, final int month, final int day,
                            final OnCommonListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("player_id", mPlayerId);
        params.addBodyParameter("birthday", year + "-" + month + "-" + day);
        Tools.completeRequest(params, PreferenceTools.getString(context, Constants.KEY_SESSION_KEY));
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.COMMIT_DATE, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_loading")) {
            @Override
            public void onSuccess(BaseResponse response) {
                super.onSuccess(response);
                // On refusal nothing is saved and the listener is not called, so the confirm
                // screen stays open and the player can retry.
                if (response == null || !response.isSuccess()) {
                    ToastUtils.show(context, response == null ? Tools.getString(context, "gta_data_exception") : response.getDesc());
                    return;
                }
                // Saved before the rerun, so the rerun reads a positive year and sends the check
                // instead of reopening the date screens.
                PreferenceTools.createSaveInt(context, Constants.GTA_JA_DATA, Constants.JA_SVAE_YEAR, year);
                PreferenceTools.createSaveInt(context, Constants.GTA_JA_DATA, Constants.JA_SVAE_MONTH, month);
                PreferenceTools.createSaveInt(context, Constants.GTA_JA_DATA, Constants.JA_SVAE_DAY, day);
                // The listener runs first and lets the confirm screen mark its exit as deliberate
                // and finish.
                listener.onSuccess(response.getStatus(), response.getDesc());
                // Uses the application context, because the listener has just finished the confirm
                // screen's activity.
                jaPayCompliance(context.getApplicationContext(), mCallback, mPlayerId);
            }
        });
    }

    /** The player is over the limit (the hint screen was closed). */
    public void restrictPay() {
        if (mCallback != null) {
            mCallback.onRestrictPay();
        }
    }

    /** The player closed the compliance screens. */
    public void settingFailed() {
        // Uses code -1, which sets a cancel apart from the DATA code of a failed request.
        failed(-1, "ja pay compliance cancelled");
    }

    private void failed(int code, String msg) {
        if (mCallback != null) {
            mCallback.onFailed(code, msg);
        }
    }

    private void open(Context context, String model) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", model);
        // A new task is required because the context may be the application context passed in from
        // setBirthday.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
