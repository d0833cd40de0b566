package com.elvano.sdk.gtarcade.callback;

/**
 * Result of binding an e-mail to the logged-in account; email is null when nothing was bound.
 */
public interface BindEmailCallback {

    void onBindEmail(boolean success, String email, String msg);
}
