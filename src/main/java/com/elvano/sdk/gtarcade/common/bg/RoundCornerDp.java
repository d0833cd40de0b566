package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;

/**
 * A RoundCorner whose radius the caller has already turned from dp into pixels.
 */
public class RoundCornerDp extends RoundCorner {

    /**
     * @param radius corner radius in pixels (callers pass LayoutUtils.dpToPx(ctx, dp))
     */
    public RoundCornerDp(Context context, int color, int radius) {
        super(color, radius);
    }
}
