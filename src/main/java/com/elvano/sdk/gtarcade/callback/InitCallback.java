package com.elvano.sdk.gtarcade.callback;

/**
 * Result of SdkManager.init, reported by InitManager.
 */
public interface InitCallback {

    void onSuccess();

    void onFailed(int code, String msg);
}
