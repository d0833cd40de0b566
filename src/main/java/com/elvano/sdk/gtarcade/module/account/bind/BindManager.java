/*
 * Keeps one shared bind state for the whole process. bind stores the game's callback and opens the
 * first bind screen; those screens then call sendCode and bindEmail, which share request() for the
 * POST, the progress dialog and the toast on refusal. report hands one outcome to the stored
 * callback and clears it. After a success, a later bindFailed from a screen's onDestroy therefore
 * does nothing. bind must run before the screens, or report finds no callback and the outcome is
 * dropped.
 */
package com.elvano.sdk.gtarcade.module.account.bind;

import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * E-mail binding of the logged-in account: the check asks the server; binding runs through the
 * bind screens (BindEmailModel first), which report to the callback kept here.
 */
public class BindManager {

    /**
     * Created lazily on the first getInstance call and then reused, so the stored callback
     * outlives every bind screen.
     */
    private static BindManager sBindManager;

    /** The game's callback for the bind screens to report to. */
    private BindEmailCallback mBindEmailCallback;

    /**
     * Synchronized so two threads calling at once cannot each create an instance and split the
     * callback between them.
     */
    public static synchronized BindManager getInstance() {
        if (sBindManager == null) {
            sBindManager = new BindManager();
        }
        return sBindManager;
    }

    /**
     * No progress dialog here. The callback always hears exactly once, with false on a missing
     * response or a network failure.
     */
    public void requestCheckBindEmail(final Context context, final BindCheckEmailCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, Constants.KEY_SESSION_ID));
        Tools.completeRequest(params, PreferenceTools.getString(context, Constants.KEY_SESSION_KEY));
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.BIND_CHECK_EMAIL, params, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // A response that parsed to nothing counts as "not bound" and carries a localized
                // message instead of the server's.
                if (response == null) {
                    callback.onBindCheck(false, Tools.getString(context, "gta_data_exception"));
                } else {
                    // Status 0: an e-mail is bound to the account.
                    callback.onBindCheck(response.isSuccess(), response.getDesc());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure also reports false, so the game cannot tell "no e-mail bound"
                // from "request failed" by the boolean alone.
                callback.onBindCheck(false, msg);
            }
        });
    }

    /**
     * Replaces any earlier callback without reporting to it, so a bind started while another is
     * open silences the first one.
     */
    public void bind(Context context, BindEmailCallback callback) {
        mBindEmailCallback = callback;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", Constants.BIND_EMAIL_MODEL);
        // Needed because the context may be an application context, and Android starts an activity
        // from outside an activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Mails a bind code to email; the listener hears only of success, a failure shows its message. */
    public void sendCode(Context context, String email, OnCommonListener listener) {
        // A null code keeps the "code" field out of the request body.
        request(context, H.BIND_SEND_CODE, email, null, listener);
    }

    /** Binds email with the code mailed to it and reports the success to the game's callback. */
    public void bindEmail(Context context, final String email, String code, final OnCommonListener listener) {
        // The screen's listener runs first, then report(true). After that, the callback is
        // cleared, and the captcha screen's onDestroy can no longer report a failure.
        request(context, H.BIND_EMAIL, email, code, new OnCommonListener() {
            @Override
            public void onSuccess(int status, String msg) {
                listener.onSuccess(status, msg);
                report(true, email, msg);
            }
        });
    }

    /** The bind screens were left before an email was bound. */
    public void bindFailed() {
        report(false, null, "bind email cancelled");
    }

    /**
     * Only the first outcome after bind reaches the game. Later calls find the field null and
     * return.
     */
    private void report(boolean success, String email, String msg) {
        if (mBindEmailCallback != null) {
            BindEmailCallback callback = mBindEmailCallback;
            // Cleared before the call, so a callback that starts a new bind from inside
            // onBindEmail keeps its new callback.
            mBindEmailCallback = null;
            callback.onBindEmail(success, email, msg);
        }
    }

    /**
     * The listener only hears of success. A null response or a non-success status shows a toast,
     * and the screen stays open for another try.
     */
    private void request(final Context context, String url, String email, String code, final OnCommonListener listener) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, Constants.KEY_SESSION_ID));
        params.addBodyParameter("email", email);
        if (code != null) {
            params.addBodyParameter("code", code);
        }
        Tools.completeRequest(params, PreferenceTools.getString(context, Constants.KEY_SESSION_KEY));
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, url, params,
                new ProgressRequestCallback<BaseResponse>(context, Tools.getString(context, "gta_loading")) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The base progress callback's own onSuccess runs before the result is examined.
                super.onSuccess(response);
                if (response == null) {
                    ToastUtils.show(context, Tools.getString(context, "gta_data_exception"));
                } else if (response.isSuccess()) {
                    listener.onSuccess(response.getStatus(), response.getDesc());
                } else {
                    ToastUtils.show(context, response.getDesc());
                }
            }
        });
    }
}
