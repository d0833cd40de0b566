package com.elvano.sdk.gtarcade.callback;

/**
 * Result of linking the logged-in account to another platform.
 */
public interface AccountLinkCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
