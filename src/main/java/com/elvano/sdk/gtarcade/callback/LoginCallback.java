package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

/**
 * Login result handed to the game.
 */
public interface LoginCallback {

    void onSuccess(AuthInfo info);

    void onFailed(int code, String msg);

    /** A login started from the switch-account page succeeded. */
    void onSwitchSuccess(AuthInfo info);

    /** The player chose a refunded Google order to be delivered again. */
    void googleOrder(GoogleOrderInfo info);
}
