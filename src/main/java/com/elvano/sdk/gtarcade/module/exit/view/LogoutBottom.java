/*
 * Builds a two-button bar: a 1 px horizontal divider above a row that holds the left button, a 1
 * px vertical line and the right button. Both buttons get zero width and weight 1, so they split
 * the row equally. The bar height, top margin, text size and padding all scale from the layout
 * width against a 600-unit design width. Each button's background is a selector made from a white
 * rounded shape and a gray bottom-rounded shape, and the only difference between the two buttons
 * is the boolean flag passed to BottomRoundCorner.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class LogoutBottom extends LinearLayout {
    private Button mLeftButton;
    private Button mRightButton;
    private int mLayoutWidth;

    public LogoutBottom(Context context) {
        super(context);
        // Vertical orientation puts the divider on top of the button row.
        setOrientation(LinearLayout.VERTICAL);
        // Passing -1 selects the default top margin that init works out from the layout width.
        init(context, -1);
    }

    /**
     * Any negative topMargin also selects the default, while 0 or more is used as given in pixels.
     */
    public LogoutBottom(Context context, int topMargin) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        init(context, topMargin);
    }

    private void init(Context context, int topMargin) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // a negative margin means "use the default"
        topMargin = topMargin < 0 ? mLayoutWidth * 20 / 600 : topMargin;
        LinearLayout horizontal = new LinearLayout(context);
        // Bar height is 94/600 of the layout width, so a width of 1080 gives 1080*94/600 = 169 px
        // after integer truncation.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 94 / 600);
        // With the default margin, a width of 1080 gives 1080*20/600 = 36 px.
        params.topMargin = topMargin;
        // These are LinearLayout params, so the top margin takes effect when the bar is added to a
        // vertical LinearLayout such as the dialog panel.
        setLayoutParams(params);

        // The left selector passes true to BottomRoundCorner and the right selector below passes
        // false.
        Drawable leftDrawable = DrawableUtils.newSelector(new RoundCorner(context,
                        Color.WHITE),
                new BottomRoundCorner(context, 0xffdedcdc, true));

        mLeftButton = createButton(context, leftDrawable, 0);

        Drawable rightDrawable = DrawableUtils.newSelector(new RoundCorner(context,
                Color.WHITE), new BottomRoundCorner(context,
                0xffdedcdc, false));
        mRightButton = createButton(context, rightDrawable, 0);
        TextView line = createLine(context);
        horizontal.addView(mLeftButton);
        horizontal.addView(line);
        horizontal.addView(mRightButton);

        // The divider is added first, so it sits above the buttons at full width.
        addView(createDivider(context));
        addView(horizontal);

    }

    private Button createButton(Context context, Drawable drawable, int gravity) {
        CustomButton button = new CustomButton(context);
        button.setTextColor(0xffff6815);
        // Text size is 38/600 of the layout width: 1080 gives 68 px.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 38 / 600);
        button.setBackgroundDrawable(drawable);
        button.setGravity(Gravity.CENTER);
        // Top and bottom padding use 20/600 of the width, the same ratio as the default top
        // margin.
        int padding = mLayoutWidth * 20 / 600;
        button.setPadding(0, padding, 0, padding);

        // Zero width with weight 1 makes each visible button take an equal share of the row left
        // over after the 1 px line.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        button.setLayoutParams(params);
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    public void setLeftButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    public void setRightButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /**
     * A button set to GONE frees its share, so the other button's weight stretches it across the
     * remaining row.
     */
    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
    }

    private TextView createLine(Context context) {

        // The vertical separator is 1 px wide and as tall as the row.
        LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        CustomTextView view = new CustomTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xffb5b3b4);
        view.setLayoutParams(params);
        return view;
    }

    private TextView createDivider(Context context) {
        // The horizontal divider is 1 px tall and spans the full width.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        CustomTextView view = new CustomTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xffb5b3b4);
        view.setLayoutParams(params);
        return view;
    }
}
