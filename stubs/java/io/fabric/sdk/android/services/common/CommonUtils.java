// Stand-in for Fabric (not rebuilt): it only keeps the kits it is given.
package io.fabric.sdk.android.services.common;

import android.util.Log;

public class CommonUtils {

    /** Only logs: the stand-in never runs in Fabric's debuggable mode, where this would throw. */
    public static void logOrThrowIllegalStateException(String logTag, String errorMsg) {
        Log.w(logTag, errorMsg);
    }
}
