package com.elvano.sdk.gtarcade.module.account.pay;

/**
 * Result of the Japanese payment compliance check.
 */
public interface ComplianceCallback {

    /** The player may pay. */
    void onSuccess();

    /** The player is over the monthly limit for the age given and may not pay. */
    void onRestrictPay();

    /** The check was cancelled or its setting failed. */
    void onFailed(int code, String msg);
}
