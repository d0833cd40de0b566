/*
 * Builds a one-row agreement strip, laid out left to right and centred: a checkbox that starts
 * checked, an optional bold "agree" label, and an optional underlined clause label. Both labels
 * start GONE and appear only after setAgreeStyle or setClauseText is called with true. Until
 * setOnClauseClickListener replaces it, tapping the clause label flips the checkbox through
 * mDefaultClickListener. A touch listener on that label also swaps its text colour on press and
 * release. Callers read the state with isChecked or follow it with setOnBoxChangeListener.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.IOException;

/**
 * 新的协议条
 */
public class CheckBoxLayoutNew extends LinearLayout {

    private CheckBox mCheckBox;    //checkBox
    private TextView mAgreeView;    //最左边的同意
    private TextView mClauseView;    //最右边的协议

    public CheckBoxLayoutNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * The views must exist before the touch listener and addView calls, and the add order fixes
     * the left-to-right order of box, agree, clause. The strip asks its parent for full width,
     * 16dp height and a 12dp top gap.
     */
    private void init(final Context context) {

        mCheckBox = createBox(context);
        mAgreeView = createAgreeView(context);
        mClauseView = createClauseView(context);

        // Returns false so the click listener still receives the tap. Down and up set fixed
        // colours, so after one tap the colour passed to setClauseText is replaced by the release
        // colour. ACTION_CANCEL is not handled, so a cancelled gesture keeps the pressed colour.
        mClauseView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mClauseView.setTextColor(-493543);
                    GtaLog.debugLog("按下登录页注册按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mClauseView.setTextColor(-678365);
                    GtaLog.debugLog("抬起登录页注册按钮");
                }
                return false;
            }
        });

        addView(mCheckBox);
        addView(mAgreeView);
        addView(mClauseView);

        setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 16));
        params.topMargin = LayoutUtils.dpToPx(context, 12);
        setLayoutParams(params);

    }

    /**
     * Agree label fits up to two lines within 230dp width and 32dp height, cut with an ellipsis at
     * the end. It stays hidden until setAgreeStyle shows it and has no click listener until
     * setOnAgreeClickListener.
     */
    private TextView createAgreeView(Context context) {
        TextView view = new CustomTextView(context);
        view.setTextColor(Color.BLACK);
        view.setTextSize(14);
        view.setMaxWidth(LayoutUtils.dpToPx(context, 230));
        view.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        view.setSingleLine(false);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setVisibility(View.GONE);

        view.getPaint().setFakeBoldText(true);
        view.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = LayoutUtils.dpToPx(context, 6);
        view.setLayoutParams(params);
        return view;
    }

    private TextView createClauseView(Context context) {
        TextView view = new CustomTextView(context);
        view.setTextColor(-678365);
        view.setTextSize(12);
        view.setMaxWidth(LayoutUtils.dpToPx(context, 230));
        view.setMaxHeight(LayoutUtils.dpToPx(context, 32));
        view.setSingleLine(false);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setVisibility(View.GONE);

        // setFlags replaces the whole Paint flag set, so it must run before the anti-alias and
        // fake-bold calls; in the reverse order the underline call would clear them.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
        view.getPaint().setFakeBoldText(true);
        view.setGravity(Gravity.CENTER);
        // mDefaultClickListener is a field initializer, which runs before the constructor body
        // calls init, so it is already non-null here.
        view.setOnClickListener(mDefaultClickListener);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = LayoutUtils.dpToPx(context, 12);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Default clause action toggles the checkbox, e.g. checked becomes unchecked, which also fires
     * any listener set through setOnBoxChangeListener.
     */
    private OnClickListener mDefaultClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtils.d("CheckTextView->mDefaultClickListener:" + mCheckBox.isChecked());
            mCheckBox.setChecked(!mCheckBox.isChecked());
        }
    };

    /**
     * Draws the box 16dp square from two named drawables. If DrawableUtils throws IOException, the
     * platform's default button drawable stays. The box starts checked, so isChecked returns true
     * until the user or setChecked clears it.
     */
    private CheckBox createBox(Context context) {
        CheckBox box = new CheckBox(context);
        try {
            Drawable drawable = DrawableUtils.newCheckDrawable(context,
                    "yz_ic_checkbox_checked",
                    "yz_ic_checkbox_unchecked",
                    LayoutUtils.dpToPx(context, 16),
                    LayoutUtils.dpToPx(context, 16));
            box.setButtonDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
        box.setLayoutParams(new LayoutParams(
                LayoutUtils.dpToPx(context, 16),
                LayoutUtils.dpToPx(context, 16)));
        box.setChecked(true);
        return box;
    }

    /**
     * Shows or hides the clause label and sets its text, size in sp (the TextView default unit)
     * and colour. The text is set even when the label is hidden.
     */
    public void setClauseText(boolean isVisibility, String clause, float size, int color) {
        mClauseView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mClauseView.setText(clause);
        mClauseView.setTextSize(size);
        mClauseView.setTextColor(color);
    }

    /**
     * Replaces the default toggle listener, so clause taps no longer flip the checkbox.
     */
    public void setOnClauseClickListener(final OnClickListener listener) {
        mClauseView.setOnClickListener(listener);
    }

    public void setAgreeStyle(boolean isVisibility, String agreeText, float size, int color) {
        mAgreeView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
        mAgreeView.setText(agreeText);
        mAgreeView.setTextSize(size);
        mAgreeView.setTextColor(color);
    }

    public void setOnAgreeClickListener(final OnClickListener listener) {
        mAgreeView.setOnClickListener(listener);
    }

    public void setOnBoxChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }
}
