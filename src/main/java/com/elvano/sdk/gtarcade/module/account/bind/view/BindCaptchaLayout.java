/*
 * Builds a scrollable bind step with a title bar offering back and close, a message that places
 * the given email into a localized string, a code input and one confirm button. All text sizes,
 * paddings and margins scale from the width returned by LayoutUtils.getLayoutWidth against a
 * 600-unit design width. The confirm handler rejects an empty code with a toast; otherwise it
 * passes the typed text to the listener registered through setDefineListener. While no listener is
 * set, a non-empty code is dropped without feedback.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

/**
 * Bind step where the user enters the code sent to the given email; the confirm button hands the
 * typed code to the listener.
 */
public class BindCaptchaLayout extends ScrollView {

    /**
     * Kept so the click handler can show a toast and look up strings after construction.
     */
    private Context mContext;
    private int mLayoutWidth;
    private TextView mTextView;
    private InputLayout mCaptchaView;
    private BtnLayout mDefineView;
    private OnBindDefineListener mListener;

    public BindCaptchaLayout(Context context, String email) {
        super(context);
        mContext = context;
        init(context, email);
    }

    private void init(Context context, String email) {
        // Must be set before the view tree is built, because every size computed below reads it;
        // if it were still zero, all of those sizes would be zero.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, email));
    }

    private View createLinearLayout(Context context, String email) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_bind_captcha"));
        titleLayout.setEnableBack(true);
        titleLayout.setEnableClose(true);

        mTextView = createTextViewLayout(context, email);

        mCaptchaView = new InputLayout(context);
        mCaptchaView.setHint(Tools.getString(context, "gta_bind_captcha_hint"));

        mDefineView = new BtnLayout(context);
        // Only the left button gets text and a click listener here.
        mDefineView.setVisible(true, false);
        mDefineView.setLeftText(Tools.getString(context, "gta_bind_ok"));
        mDefineView.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null and "" the same way, so a code made only of spaces
                // passes through to the listener.
                if (TextUtils.isEmpty(mCaptchaView.getText())) {
                    ToastUtils.show(mContext, Tools.getString(mContext, "gta_bind_captcha_hint"));
                } else {
                    if (mListener != null) {
                        mListener.onClick(mCaptchaView.getText());
                    }
                }
            }
        });

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(titleLayout);
        parentLayout.addView(mTextView);
        parentLayout.addView(mCaptchaView);
        parentLayout.addView(mDefineView);

        return parentLayout;
    }

    private TextView createTextViewLayout(Context context, String email) {
        CustomTextView textView = new CustomTextView(context);
        // The email is substituted into the localized format pattern.
        textView.setText(String.format(Tools.getString(context, "gta_bind_captcha_recommend"), email));
        textView.setTextColor(0xFF464646);
        // The text size is 30/600 of the layout width in pixels; for example, a width of 600 gives
        // 30 px, and a width of 500 gives 15000/600 = 25 px after integer division.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        int size = mLayoutWidth * 20 / 600;
        // With a width of 600, size is 20, giving a left padding of 10 and a bottom padding of 20.
        textView.setPadding(size / 2, 0, 0, size);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xF2EEEEEE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // With a width of 600, the padding is 30 on the left, right and bottom, and the margins
        // are 20 on each side.
        int size = mLayoutWidth * 30 / 600;
        parentLayout.setPadding(size, 0, size, size);
        // The width is fixed at the layout width and the height wraps the content, so the
        // ScrollView scrolls only when the content is taller than the screen.
        LayoutParams params = new LayoutParams(mLayoutWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    /**
     * A later call replaces the earlier listener; passing null stops confirm clicks from reaching
     * anyone.
     */
    public void setDefineListener(OnBindDefineListener listener) {
        mListener = listener;
    }

    public interface OnBindDefineListener {
        /**
         * Receives the code exactly as it was typed, already known to be non-empty.
         */
        void onClick(String input);
    }

}
