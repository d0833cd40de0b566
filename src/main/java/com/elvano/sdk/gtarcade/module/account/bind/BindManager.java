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
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.H;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * E-mail binding of the logged-in account: the check asks the server; binding runs through the
 * bind screens (BindEmailModel first), which report to the callback kept here.
 */
public class BindManager {

    private static BindManager sBindManager;

    /** The game's callback for the bind screens to report to. */
    private BindEmailCallback mBindEmailCallback;

    public static synchronized BindManager getInstance() {
        if (sBindManager == null) {
            sBindManager = new BindManager();
        }
        return sBindManager;
    }

    public void requestCheckBindEmail(final Context context, final BindCheckEmailCallback callback) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, Constants.KEY_SESSION_ID));
        Tools.completeRequest(params, PreferenceTools.getString(context, Constants.KEY_SESSION_KEY));
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, H.BIND_CHECK_EMAIL, params, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response == null) {
                    callback.onBindCheck(false, Tools.getString(context, "gta_data_exception"));
                } else {
                    // Status 0: an e-mail is bound to the account.
                    callback.onBindCheck(response.isSuccess(), response.getDesc());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                callback.onBindCheck(false, msg);
            }
        });
    }

    public void bind(Context context, BindEmailCallback callback) {
        mBindEmailCallback = callback;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", Constants.BIND_EMAIL_MODEL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
