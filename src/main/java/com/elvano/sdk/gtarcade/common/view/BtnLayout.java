/*
 * Builds a horizontal row of two equally weighted orange buttons, sized as shares of the 600-unit
 * design width from LayoutUtils. Callers set the left text and listener, then pick which buttons
 * show through setVisible, which also adjusts the gap between them.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 卡片底部按钮布局（按布局宽度缩放），左右两个按钮
 */
public class BtnLayout extends LinearLayout {

    private int mLayoutWidth;
    private Button mLeftButton;
    private Button mRightButton;

    public BtnLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Sets every size below; with a width of 1080 px the row is 144 px tall with a 36 px top
        // margin.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setOrientation(HORIZONTAL);
        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        addView(mLeftButton);
        addView(mRightButton);
        // Called only after both buttons are added, since it reads the right button's layout
        // params; it also sets the starting gap.
        setVisible(true, true);
        // Parents add this row to vertical LinearLayouts without params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 80 / 600);
        params.topMargin = mLayoutWidth * 20 / 600;
        setLayoutParams(params);
    }

    private Button createButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setAllCaps(false);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMaxLines(1);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // 32/600 of the width, in pixels: 1080 * 32 / 600 = 57 px, since integer division drops
        // the fraction.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 32 / 600);
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfffe6c00),
                new RoundCorner(context, 0xffde650d)));
        // Zero width with weight 1 splits the row equally; a GONE button gives up its share, so
        // the other fills the row.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so the remaining button takes the whole row. The gap is kept only
     * while both show.
     */
    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
        ((LayoutParams) mRightButton.getLayoutParams()).setMarginStart(left && right ? mLayoutWidth * 20 / 600 : 0);
        // Makes the margin change take effect.
        mRightButton.requestLayout();
    }
}
