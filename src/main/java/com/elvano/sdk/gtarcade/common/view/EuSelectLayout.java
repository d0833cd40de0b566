/*
 * Builds a read-only selection row: a gray rounded background holding single-line text that takes
 * the spare width, followed by a fixed 36dp by 40dp arrow at the end. A caller sets the text or
 * hint and passes one click listener, which then fires for the whole row.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 选择框 40dp：不可编辑的文字 + 下拉箭头，点击整行打开选择
 */
public class EuSelectLayout extends LinearLayout {

    private TextView mTextView;
    private ImageView mArrowView;

    public EuSelectLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(new GrayRoundCorner(context));
        // Keeps the row at least 40dp tall.
        setMinimumHeight(LayoutUtils.dpToPx(context, 40));

        mTextView = new CustomTextView(context);
        mTextView.setSingleLine(true);
        mTextView.setTextColor(0xff1b1b1b);
        mTextView.setHintTextColor(0xffababab);
        mTextView.setTextSize(14f);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        // View start follows the layout direction, so in RTL the text lines up on the right.
        mTextView.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        int padding = LayoutUtils.dpToPx(context, 12);
        mTextView.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 lets the text take whatever the arrow leaves.
        addView(mTextView, new LayoutParams(0, LayoutUtils.dpToPx(context, 40), 1.0f));

        mArrowView = new ImageView(context);
        mArrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mArrowView.setAdjustViewBounds(true);
        // The arrow image is looked up by name through DrawableUtils.
        mArrowView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_arrow_down"));
        // In a 36 by 40 dp box, 12dp sides and 14dp top and bottom leave a 12dp square that
        // FIT_CENTER scales the arrow into.
        mArrowView.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14),
                LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 14));
        addView(mArrowView, new LayoutParams(LayoutUtils.dpToPx(context, 36), LayoutUtils.dpToPx(context, 40)));
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public String getText() {
        return mTextView.getText().toString();
    }

    public void setHint(String hint) {
        mTextView.setHint(hint);
    }

    /**
     * The listener gets taps on the arrow and on the rest of the row.
     */
    public void setImageViewListener(OnClickListener listener) {
        mArrowView.setOnClickListener(listener);
        // The arrow is a clickable child and would take its own taps, so the listener is set on
        // both; the View it receives is the arrow or the row.
        setOnClickListener(listener);
    }

    public void showHideArrow(boolean show) {
        // GONE frees the arrow's 36dp for the text.
        mArrowView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
