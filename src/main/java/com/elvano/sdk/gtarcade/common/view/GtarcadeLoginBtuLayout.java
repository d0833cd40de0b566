/*
 * Builds a 270x40dp row with two equal-width buttons: register on the left and login on the right.
 * init creates both buttons, adds them, calls setVisible(true, true) to set the gap between them,
 * and then fixes the row's own size and top margin. Callers set the texts and listeners, and can
 * later hide either button or switch off its clicks. setVisible depends on each button holding the
 * LinearLayout params that createButton gives it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 注册（左）和登录（右）按钮布局 270x40dp <br>
 * A button that is not clickable is also disabled, so it shows grey.
 */
public class GtarcadeLoginBtuLayout extends LinearLayout {

    private Button mLeftButton;
    private Button mRightButton;

    public GtarcadeLoginBtuLayout(Context context) {
        // The one-argument form uses a 16dp top margin.
        this(context, 16);
    }

    /**
     * @param topMargin top margin in dp
     */
    public GtarcadeLoginBtuLayout(Context context, int topMargin) {
        super(context);
        init(context, topMargin);
    }

    private void init(Context context, int topMargin) {
        setOrientation(HORIZONTAL);
        mLeftButton = createButton(context);
        mRightButton = createButton(context);
        addView(mLeftButton);
        addView(mRightButton);
        // Shows both buttons and sets the 10dp start margin on the right one, so the row starts
        // with two visible buttons.
        setVisible(true, true);

        // The row's own params are fixed at 270x40dp, converted to pixels, and centred in the
        // parent.
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, topMargin);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    private Button createButton(Context context) {
        CustomButton button = new CustomButton(context);
        button.setAllCaps(false);
        // Both the TextView and View minimum heights are cleared, so the 40dp row, not a theme
        // minimum, decides the button height.
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMaxLines(1);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setTextSize(14f);
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfffe6c00),
                new RoundCorner(context, 0xffde650d), null, new RoundCorner(context, 0xff9b9b9b)));
        // Zero width with weight 1 splits the free width evenly: with both visible, each gets (270
        // - 10) / 2 = 130dp; with one gone, the other gets all 270dp.
        button.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        return button;
    }

    public void setLeftText(String text) {
        mLeftButton.setText(text);
    }

    public void setRightText(String text) {
        mRightButton.setText(text);
    }

    /** 注册按钮（左） */
    public void setRegisterButtonListener(OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }

    /** 登录按钮（右） */
    public void setLoginButtonListener(OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so the remaining button takes the whole row. The 10dp gap is
     * kept only while both show.
     */
    public void setVisible(boolean leftVisible, boolean rightVisible) {
        mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        mRightButton.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
        ((LayoutParams) mRightButton.getLayoutParams()).setMarginStart(
                leftVisible && rightVisible ? LayoutUtils.dpToPx(getContext(), 10) : 0);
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
