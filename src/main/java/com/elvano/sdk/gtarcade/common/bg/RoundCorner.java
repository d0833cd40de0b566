package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * A rectangle filled with one colour, all four corners rounded. Color 0 is transparent.
 */
public class RoundCorner extends GradientDrawable {

    /** Corner radius of the context constructor, in dp. */
    static final int DEFAULT_RADIUS_DP = 4;

    /**
     * Radius 4dp.
     */
    public RoundCorner(Context context, int color) {
        this(color, LayoutUtils.dpToPx(context, DEFAULT_RADIUS_DP));
    }

    /**
     * @param radius corner radius in pixels
     */
    public RoundCorner(int color, int radius) {
        setShape(RECTANGLE);
        setColor(color);
        setCornerRadius(radius);
    }
}
