package com.elvano.sdk.gtarcade.constant;

/**
 * Error codes handed to the game's callbacks.
 */
public final class Errors {

    /** The request failed or the server's data was missing or unusable. */
    public static final int DATA = -2;

    private Errors() {
    }
}
