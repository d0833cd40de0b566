// Stand-in for Google Sign-In (not rebuilt): signing in completes at once with a stand-in account,
// through the same onActivityResult path as the real one.
package com.google.android.gms.common.api;

/** Status code 0 is success; 12501 is a cancelled sign-in. */
public final class Status implements Result {

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", statusMessage=" + statusMessage + "}";
    }
}
