package com.elvano.sdk.gtarcade.module.login;

/**
 * Told when the server refuses a gtarcade login, with its status (15 captcha needed, 201 no such
 * account, 203 wrong password) and the captcha key the request used.
 */
public interface onLoginErrorListener {

    void onError(int errorCode, String message);
}
