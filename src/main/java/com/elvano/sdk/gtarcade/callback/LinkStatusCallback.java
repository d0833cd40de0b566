package com.elvano.sdk.gtarcade.callback;

/**
 * Result of the link status query.
 */
public interface LinkStatusCallback {

    /**
     * @param result JSON text naming each platform with "1" (linked) or "0", e.g.
     *               {"gta":"1","facebook":"0","twitter":"0","google":"0"}
     */
    void onSuccess(String result);

    void onFailed(int status, String msg);
}
