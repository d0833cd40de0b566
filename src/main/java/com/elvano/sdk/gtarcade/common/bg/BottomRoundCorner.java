package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * A filled rectangle with only its bottom corners rounded (4dp), for the bottom edge of a card.
 */
public class BottomRoundCorner extends GradientDrawable {

    public BottomRoundCorner(Context context, int color) {
        init(context, color, true, true);
    }

    /**
     * Only one bottom corner rounded, for one of two side-by-side bottom buttons.
     *
     * @param left true rounds the bottom-left corner, false the bottom-right one
     */
    public BottomRoundCorner(Context context, int color, boolean left) {
        init(context, color, left, !left);
    }

    private void init(Context context, int color, boolean bottomLeft, boolean bottomRight) {
        float r = LayoutUtils.dpToPx(context, RoundCorner.DEFAULT_RADIUS_DP);
        float left = bottomLeft ? r : 0;
        float right = bottomRight ? r : 0;
        setShape(RECTANGLE);
        setColor(color);
        // top-left, top-right, bottom-right, bottom-left (x and y radius each)
        setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
    }
}
