/*
 * Builds a white bottom bar, 40dp tall with an 8dp top gap, holding a grey single-line hint and an
 * underlined bold action text side by side, centred. Callers fill both texts through setTextView,
 * show or hide each with setTextViewVisible, and attach the action through setRightClickListener.
 * The action text changes colour while pressed. The bar takes the fixed view id 4097, and both
 * text views are public fields.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

/**
 * 底部提示文字集成布局
 */
public class GtarcadeBottomHintLayout extends LinearLayout {

    public TextView mLeftTextView;
    public TextView mRightTextView;

    public GtarcadeBottomHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        mLeftTextView = createLeftTextView(context);
        mRightTextView = createRightTextView(context);
        // Returning false keeps the click listener working. Release or cancel restores the initial
        // color from createRightTextView.
        mRightTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRightTextView.setTextColor(-678365);
                    GtaLog.debugLog("按下GTA底部按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mRightTextView.setTextColor(-690141);
                    GtaLog.debugLog("抬起GTA底部按钮");
                }
                return false;
            }
        });

        addView(mLeftTextView);
        addView(mRightTextView);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 8);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Fixed id, so a parent can find this bar or position other views against it by that id.
        setId(4097);
    }

    private TextView createLeftTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setTextColor(-6579301);
        // setPadding takes pixels, not dp, so these gaps shrink relative to the text on denser
        // screens.
        textView.setPadding(8, 8, 8, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private TextView createRightTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextSize(12);
        textView.setTextColor(-690141);
        // setFlags replaces all Paint flags, so anti-alias and fake bold must be set after it.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFakeBoldText(true);
        textView.setPadding(12, 8, 8, 0);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public void setRightClickListener(final OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    public void setTextView(String left, String right) {
        mLeftTextView.setText(left);
        mRightTextView.setText(right);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden text gives up its space and the remaining one
     * recentres.
     */
    public void setTextViewVisible(boolean leftVisible, boolean rightVisible) {
        mLeftTextView.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        mRightTextView.setVisibility(rightVisible ? View.VISIBLE : View.GONE);
    }
}
