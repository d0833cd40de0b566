package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Sizes for layouts built in code.
 */
public final class LayoutUtils {

    /** Widest dialog card, in dp, so tablets do not get giant cards. */
    private static final int MAX_LAYOUT_WIDTH_DP = 360;

    private LayoutUtils() {
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Pixel width of a dialog card: the short side of the screen, at most 360dp. Old-style layouts
     * size everything as a share of a 600-unit design width (width * n / 600).
     */
    public static int getLayoutWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        int max = dpToPx(context, MAX_LAYOUT_WIDTH_DP);
        return width > 0 ? Math.min(width, max) : max;
    }
}
