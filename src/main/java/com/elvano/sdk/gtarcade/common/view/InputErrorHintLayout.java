/*
 * Error hint bar, 270 by 20 dp and centred, holding a white message on the left and a white
 * underlined action text on the right. It starts GONE, and setLayoutBackgroundStyle is what shows
 * it and gives it a rounded background of the given colour. The message and action are filled by
 * setLeftTextView and setRightTextView, and setRightClickListener wires the action.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 错误提示视图
 */
public class InputErrorHintLayout extends LinearLayout {

    private TextView mLeftTextView;
    private TextView mRightTextView;

    public InputErrorHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLeftTextView = createLeftTextView(context);
        mRightTextView = createRightTextView(context);
        addView(mLeftTextView);
        addView(mRightTextView);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The fixed dp width and height replace the MATCH_PARENT and WRAP_CONTENT passed to the
        // constructor.
        layoutParams.width = LayoutUtils.dpToPx(context, 270);
        layoutParams.height = LayoutUtils.dpToPx(context, 20);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    private TextView createLeftTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.RIGHT);
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 180));
        textView.setSingleLine(true);
        // Long messages are capped at 180dp and cut in the middle, keeping both ends visible and
        // leaving room for the action text within the 270dp bar.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setPadding(8, 0, 8, 0);
        textView.setTextSize(12);
        return textView;
    }

    private TextView createRightTextView(Context context) {
        TextView textView = new CustomTextView(context);
        // setFlags replaces the whole flag set, and the later calls add anti-alias and fake bold
        // on top of the underline.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFakeBoldText(true);

        textView.setSingleLine(true);
        textView.setPadding(8, 0, 8, 0);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        // Fixed id 8193 lets other code find the action text by id.
        textView.setId(8193);
        return textView;
    }

    public void setLeftTextView(String string) {
        mLeftTextView.setText(string);
    }

    public void setRightTextView(String string) {
        mRightTextView.setText(string);
    }

    public void setRightClickListener(final OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    /**
     * Passing false hides the bar but still replaces its background.
     */
    public void setLayoutBackgroundStyle(Context context, boolean isVisibility, int color) {
        setVisibility(isVisibility?VISIBLE:GONE);
        setBackgroundDrawable(new RoundCorner(context,color));
    }
}
