package com.elvano.sdk.gtarcade.callback;

/**
 * Result of asking whether the logged-in account has an e-mail bound.
 */
public interface BindCheckEmailCallback {

    void onBindCheck(boolean isBind, String msg);
}
