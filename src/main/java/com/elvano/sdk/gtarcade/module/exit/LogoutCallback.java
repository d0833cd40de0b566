package com.elvano.sdk.gtarcade.module.exit;

/**
 * Result of a logout.
 */
public interface LogoutCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
