package com.elvano.sdk.gtarcade.common.util;

/**
 * A boolean flag shared between a request callback and the UI thread.
 */
public class AutomicBoolean {

    private volatile boolean value;

    public AutomicBoolean() {
    }

    public void set(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }
}
