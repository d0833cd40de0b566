package com.elvano.sdk.gtarcade.callback;

/**
 * Told when the web pay page reports the payment finished.
 */
public interface PayCallback {

    void onFinish(int code, String msg);
}
