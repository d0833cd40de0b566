package com.elvano.sdk.gtarcade.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * Request callback that shows a progress dialog with the given message while the request runs.
 * The dialog needs an Activity that is not finishing; with another context, or without a message,
 * none is shown. A failure closes the dialog and shows the network-error toast.
 */
public class ProgressRequestCallback<T> extends RequestCallBack<T> {

    private final Context mContext;
    String mMessage;
    boolean mShowDialog = true;
    private ProgressDialog mDialog;

    public ProgressRequestCallback(Context context) {
        this(context, null);
    }

    public ProgressRequestCallback(Context context, String message) {
        mContext = context;
        mMessage = message;
    }

    @Override
    public void onStart() {
        if (mDialog == null && mShowDialog && mMessage != null && mContext instanceof Activity
                && !((Activity) mContext).isFinishing()) {
            mDialog = new ProgressDialog(mContext);
            mDialog.setMessage(mMessage);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    public void onSuccess(T result) {
        dissmissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        dissmissDialog();
        ToastUtils.show(mContext, Tools.getString(mContext, "gta_network_error"));
    }

    protected void dissmissDialog() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
}
