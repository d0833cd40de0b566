package com.elvano.sdk.gtarcade.callback;

/**
 * Result of an HTTP DNS lookup.
 */
public interface OnHttpDnsCallback {

    /**
     * @param json {"host":host,"ipv4":[...],"ipv6":[...]}; either array may be empty
     */
    void onResult(String json);
}
