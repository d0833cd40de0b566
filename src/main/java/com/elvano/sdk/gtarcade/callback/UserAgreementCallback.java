package com.elvano.sdk.gtarcade.callback;

/**
 * Whether the player agreed to the user agreement.
 */
public interface UserAgreementCallback {

    void onSuccess(int code, String msg);

    void onFailed(int code, String msg);
}
