/*
 * Builds the first bind step, a scrollable form with a close-only title bar, a fixed hint message,
 * an email input and a Next button. The input can be pre-filled with the email passed to the
 * constructor. Next forwards the typed text to the listener registered through setDefineListener,
 * but only when a listener exists and Tools.isAccountLegitimate accepts the input view. Sizes
 * scale from LayoutUtils.getLayoutWidth against a 600-unit design width, as in the other bind
 * screens.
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
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.BtnLayout;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class BindEmailLayout extends ScrollView {

    private int mLayoutWidth;
    private TextView mTextView;
    private InputLayout mEmailView;
    private BtnLayout mDefineView;
    private OnBindNextListener mListener;

    public BindEmailLayout(Context context, String email) {
        super(context);
        init(context, email);
    }

    private void init(Context context, String email) {
        // Needs to run before createLinearLayout, because the text size, paddings and margins all
        // derive from this width.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, email));
    }

    private View createLinearLayout(Context context, String email) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_bind_email"));
        // There is no back button, which marks this as the entry screen of the flow.
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);

        mTextView = createTextViewLayout(context);

        mEmailView = new InputLayout(context);
        mEmailView.setHint(Tools.getString(context, "gta_bind_email_hint"));
        // Input is capped at 50 characters.
        mEmailView.setMaxLenght(50);
        // Pre-fills only for a non-empty email, so a null or empty value leaves the hint visible.
        if (!TextUtils.isEmpty(email)) {
            mEmailView.setEditText(email);
        }

        mDefineView = new BtnLayout(context);
        mDefineView.setVisible(true, false);
        mDefineView.setLeftText(Tools.getString(context, "gta_next"));
        mDefineView.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The && short-circuits, so while no listener is set the validation call is
                // skipped entirely, along with any feedback it would give.
                if (mListener != null && Tools.isAccountLegitimate(mEmailView)) {
                    mListener.onClick(mEmailView.getText());
                }
            }
        });

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(titleLayout);
        parentLayout.addView(mTextView);
        parentLayout.addView(mEmailView);
        parentLayout.addView(mDefineView);

        return parentLayout;
    }

    private TextView createTextViewLayout(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_recommend"));
        textView.setTextColor(0xFF464646);
        // Same scaling as the other bind screens: a width of 600 gives 30 px text with 10 px left
        // and 20 px bottom padding.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        int size = mLayoutWidth * 20 / 600;
        textView.setPadding(size / 2, 0, 0, size);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xF2EEEEEE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        int size = mLayoutWidth * 30 / 600;
        parentLayout.setPadding(size, 0, size, size);
        // Fixed to the layout width, with the height wrapping the content; margins of 20/600 of
        // the width sit on each side.
        LayoutParams params = new LayoutParams(mLayoutWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    /**
     * Replaces any earlier listener; with null, Next clicks do nothing.
     */
    public void setDefineListener(OnBindNextListener listener) {
        mListener = listener;
    }

    public interface OnBindNextListener {
        void onClick(String input);
    }

}
