// Stand-in for Fabric (not rebuilt): it only keeps the kits it is given.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric sInstance;

    private final List<Kit> kits = new ArrayList<Kit>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric();
        }
        sInstance.kits.addAll(Arrays.asList(kits));
        return sInstance;
    }
}
