/*
 * Builds a row of two equal-weight buttons, each 32dp high and using 12sp text. init creates and
 * adds both buttons, then setVisible sets the 10dp gap between them. Unlike the login row, it
 * gives itself no size, so the parent decides its width. Callers set the texts, listeners and
 * visibility, can replace both backgrounds, and can switch clicks per button through the two-flag
 * setClickable.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 小按钮布局，左右两个 32dp 高的按钮 <br>
 * A button that is not clickable is also disabled, so its background shows the disabled state.
 */
public class SmallBtnLayout extends LinearLayout {

    private Button mLeftButton;
    private Button mRightButton;

    public SmallBtnLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        addView(mLeftButton);
        addView(mRightButton);
        // Both buttons start visible, so the right one starts with its 10dp start margin.
        setVisible(true, true);
    }

    private Button createButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setAllCaps(false);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMaxLines(1);
        int padding = LayoutUtils.dpToPx(context, 4);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(12f);
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfffe6c00),
                new RoundCorner(context, 0xffde650d), null, new RoundCorner(context, 0xff9b9b9b)));
        // Each button gets LinearLayout params with zero width and weight 1, so they share the
        // width evenly; setVisible casts to these params.
        button.setLayoutParams(new LayoutParams(0, LayoutUtils.dpToPx(context, 32), 1.0f));
        return button;
    }

    /**
     * Replaces the default selector backgrounds; the disabled look then depends on the drawables
     * passed in.
     */
    public void setButtonBackground(Drawable left, Drawable right) {
        mLeftButton.setBackgroundDrawable(left);
        mRightButton.setBackgroundDrawable(right);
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
     * GONE rather than INVISIBLE, so the remaining button takes the whole row. The 10dp gap is
     * kept only while both show.
     */
    public void setVisible(boolean left, boolean right) {
        mLeftButton.setVisibility(left ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(right ? View.VISIBLE : View.GONE);
        ((LayoutParams) mRightButton.getLayoutParams()).setMarginStart(
                left && right ? LayoutUtils.dpToPx(getContext(), 10) : 0);
        // Changing the margin in place does not lay the view out again, so a relayout is requested
        // here.
        mRightButton.requestLayout();
    }

    /**
     * An overload with two flags, not View.setClickable(boolean); it sets the enabled state and
     * the click state of each button together.
     */
    public void setClickable(boolean leftClickable, boolean rightClickable) {
        mLeftButton.setEnabled(leftClickable);
        mLeftButton.setClickable(leftClickable);
        mRightButton.setEnabled(rightClickable);
        mRightButton.setClickable(rightClickable);
    }
}
