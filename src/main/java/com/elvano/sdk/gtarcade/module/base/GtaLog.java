package com.elvano.sdk.gtarcade.module.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * SDK log. Every message goes to android.util.Log under one tag while logging is on. initAdLog
 * turns it on for debuggable builds only. Never throws.
 */
public final class GtaLog {

    private static final String TAG = "GtaSDK";

    private static volatile boolean sEnabled = true;

    private GtaLog() {
    }

    /**
     * Called first in SdkManager.init: logging stays on only when the app is debuggable.
     */
    public static void initAdLog(Context context) {
        try {
            sEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            sEnabled = false;
        }
    }

    public static void d(String msg) {
        if (sEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        if (sEnabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (sEnabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * Verbose trace of UI and storage steps.
     */
    public static void debugLog(String msg) {
        if (sEnabled) {
            Log.v(TAG, String.valueOf(msg));
        }
    }
}
