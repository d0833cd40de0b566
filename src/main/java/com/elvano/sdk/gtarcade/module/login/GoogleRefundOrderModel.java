/*
 * Reads the Session from the intent and gives its refund orders to a GoogleRefundOrderLayout. The
 * layout's ItemCallback forwards a chosen order to LoginManager.googleRefundOrder, and a click on
 * the layout opens customer support. GOOGLE_ORDER_MODEL_EXIT is reset on construction and set to 1
 * by back, which reports googleOrderFailed itself. onDestroy reports that failure only when both
 * this flag and EXIT_TYPE are still 0.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.ItemCallback;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.login.view.GoogleRefundOrderLayout;

/**
 * The refunded Google Play orders of the verified session (extra "googleRefundOrderInfo"). Each
 * order's button hands it to the game (LoginCallback.googleOrder); the strip below opens customer
 * service. Leaving reports LoginManager.googleOrderFailed() (the title's close does it itself).
 */
public class GoogleRefundOrderModel extends BaseModel {

    public GoogleRefundOrderModel(SdkActivity sdkActivity, Intent intent) {
        mSdkActivity = sdkActivity;
        Constants.GOOGLE_ORDER_MODEL_EXIT = 0;
        // A missing session gives the layout a null list instead of failing here.
        Session session = (Session) intent.getSerializableExtra(Constants.GOOGLE_REFUND_ORDER_INFO);
        GoogleRefundOrderLayout layout = new GoogleRefundOrderLayout(sdkActivity,
                session == null ? null : session.getRefundOrders(), new ItemCallback() {
            @Override
            public void callPay(GoogleOrderInfo orderInfo) {
                // Nothing in this callback finishes the activity or changes the exit flag.
                LoginManager.getInstance().googleRefundOrder(orderInfo);
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkManager.getInstance().support(mSdkActivity);
            }
        });
        // The gravity is set on its own line because this two-argument constructor takes no
        // gravity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(mSdkActivity, 330),
                LayoutUtils.dpToPx(mSdkActivity, 310));
        params.gravity = Gravity.CENTER;
        mSdkActivity.setContentView(layout, params);
    }

    @Override
    protected String getBackModel() {
        Constants.GOOGLE_ORDER_MODEL_EXIT = 1;
        // The flag is set before the report, so the destroy that follows going back does not
        // report the failure a second time.
        LoginManager.getInstance().googleOrderFailed();
        return super.getBackModel();
    }

    @Override
    public void onDestroy() {
        // A non-zero EXIT_TYPE skips the report, so a close the title bar has already reported is
        // not counted twice.
        if (Constants.GOOGLE_ORDER_MODEL_EXIT == 0 && Constants.EXIT_TYPE == 0) {
            GtaLog.debugLog("异常关闭了谷歌补单页");
            LoginManager.getInstance().googleOrderFailed();
        }
        super.onDestroy();
    }
}
