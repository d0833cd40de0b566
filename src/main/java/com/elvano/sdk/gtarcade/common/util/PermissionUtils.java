package com.elvano.sdk.gtarcade.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * Runtime permission checks. Below Android 6 every permission is granted at install.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean checkExternalStorage(Context context) {
        return isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Whether the rationale should be shown: false when granted or denied with "don't ask again".
     */
    public static boolean checkShow(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * True when granted; otherwise asks for it (the answer comes to the activity's
     * onRequestPermissionsResult with requestCode) and returns false.
     */
    public static boolean checkPermission(Activity activity, int requestCode, String permission) {
        if (isGranted(activity, permission)) {
            return true;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    static boolean isGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
