/*
 * Progress-dialog request callback that sends its own request again when it fails. The
 * constructors store the method, URL and params, so onFailure can pass them, together with this
 * same callback, to a new GtarcadeHttp.send. mRetried counts the resends. The constructors differ
 * only in the dialog message, whether the dialog shows, and an optional login type that appears
 * only in the retry log.
 */
package com.elvano.sdk.gtarcade.callback;

import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * Progress callback that sends the same request again when it fails. onFailure is only an
 * intermediate step; when the retries are used up, onFinalFailure is the final failure (it
 * closes the dialog).
 */
public class RetryProgressRequestCallback<T> extends ProgressRequestCallback<T> {

    /** Requests sent again after the first failure. */
    static final int RETRIES = 2;

    public enum OtherLoginType {
        FACEBOOK, GOOGLE, TWITTER
    }

    private final HttpRequest.HttpMethod mMethod;
    private final String mUrl;
    private final RequestParams mParams;
    private OtherLoginType mType;
    private int mRetried;

    public RetryProgressRequestCallback(Context context, String msg, HttpRequest.HttpMethod method, String url, RequestParams params) {
        this(context, msg, true, method, url, params);
    }

    public RetryProgressRequestCallback(Context context, String msg, boolean showDialog, HttpRequest.HttpMethod method, String url, RequestParams params) {
        super(context, msg);
        mShowDialog = showDialog;
        mMethod = method;
        mUrl = url;
        mParams = params;
    }

    public RetryProgressRequestCallback(Context context, HttpRequest.HttpMethod method, String url, RequestParams params) {
        // No message and showDialog false, so this variant never shows a dialog.
        this(context, null, false, method, url, params);
    }

    public RetryProgressRequestCallback(Context context, OtherLoginType type, String msg, HttpRequest.HttpMethod method, String url, RequestParams params) {
        this(context, msg, true, method, url, params);
        mType = type;
    }

    public RetryProgressRequestCallback(Context context, boolean showDialog, HttpRequest.HttpMethod method, String url, RequestParams params) {
        this(context, null, showDialog, method, url, params);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // With RETRIES at 2 a request goes out at most three times: the first failure sets
        // mRetried to 1 and resends, the second sets it to 2 and resends, and the third reaches
        // onFinalFailure.
        if (mRetried < RETRIES) {
            mRetried++;
            GtaLog.d("retry " + mRetried + " " + mUrl + (mType == null ? "" : " (" + mType + ")"));
            // The dialog is not closed between tries, so the next onStart finds mDialog set and
            // does not open a second one.
            new GtarcadeHttp().send(mMethod, mUrl, mParams, this);
        } else {
            onFinalFailure(error, msg);
        }
    }

    public void onFinalFailure(HttpException error, String msg) {
        super.onFailure(error, msg);
    }
}
