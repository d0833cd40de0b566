// Stand-in for the outside library's logger (the library is not in the repo).
package com.elvano.android.framework.util;

import android.util.Log;

/** Logs through android.util.Log under one tag; allowE switches error logging on and off. */
public class LogUtils {

    private static final String TAG = "ElvanoSdk";

    public static boolean allowE = true;

    public static void d(String content) {
        Log.d(TAG, content);
    }

    public static void e(String content) {
        if (allowE) {
            Log.e(TAG, content);
        }
    }

    public static void v(String content, Throwable tr) {
        Log.v(TAG, content, tr);
    }
}
