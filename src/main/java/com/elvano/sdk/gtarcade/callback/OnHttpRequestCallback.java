package com.elvano.sdk.gtarcade.callback;

/**
 * Body of a plain HTTP GET; called on a background thread, with "" on any failure.
 */
public interface OnHttpRequestCallback {

    void onResult(String result);
}
