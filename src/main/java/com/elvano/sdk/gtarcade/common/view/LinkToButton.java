/*
 * Builds a clickable full-row button with an icon at the start and one line of text. Its sizes are
 * fractions of the layout width, and its rounded background changes with the selector state.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 账号关联按钮（按布局宽度缩放）：图标 + 文字，整行可点击
 */
public class LinkToButton extends LinearLayout {

    private int mLayoutWidth;

    public LinkToButton(Context context, String iconName, String text) {
        super(context);
        init(context, iconName, text);
    }

    private void init(Context context, String iconName, String text) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes scale on a 600 base: a 600px layout gives an 80px minimum height, and a 900px
        // layout gives 120px.
        setMinimumHeight(mLayoutWidth * 80 / 600);
        // The row has to be clickable for the selector background to show its pressed state and
        // for callers' listeners to fire.
        setClickable(true);
        setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, Color.WHITE),
                new RoundCorner(context, 0xffdedcdc)));

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        icon.setImageDrawable(DrawableUtils.getDrawable(context, iconName));
        // 44/600 of the width: 44px at 600px, and 29px at 400px because the integer division
        // truncates.
        int iconSize = mLayoutWidth * 44 / 600;
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMarginStart(mLayoutWidth * 30 / 600);
        addView(icon, iconParams);

        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setText(text);
        textView.setTextColor(0xff464646);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        // Weight 1 gives the text all the width after the icon and its margins.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.setMarginStart(mLayoutWidth * 20 / 600);
        textParams.setMarginEnd(mLayoutWidth * 20 / 600);
        addView(textView, textParams);
    }
}
