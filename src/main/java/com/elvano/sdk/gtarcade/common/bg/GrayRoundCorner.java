package com.elvano.sdk.gtarcade.common.bg;

import android.content.Context;

/**
 * Background of input fields and account lists: white, with a thin grey border and the
 * RoundCorner radius.
 */
public class GrayRoundCorner extends RoundCorner {

    public GrayRoundCorner(Context context) {
        super(context, 0xffffffff);
        setStroke(1, 0xffd3d3d3);
    }
}
