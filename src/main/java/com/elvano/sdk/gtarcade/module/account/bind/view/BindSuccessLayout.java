/*
 * Shows the final bind screen: a close-only title bar, a centred message built from the bound
 * email, and a gray advisory line beneath it. It takes no input and exposes no listener. Sizes
 * scale from LayoutUtils.getLayoutWidth against a 600-unit design width.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class BindSuccessLayout extends ScrollView {

    private int mLayoutWidth;

    public BindSuccessLayout(Context context, String email) {
        super(context);
        init(context, email);
    }

    private void init(Context context, String email) {
        // Must precede building the views, because every size below is a fraction of this width.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, email));
    }

    private View createLinearLayout(Context context, String email) {
        TitleLayout titleLayout = new TitleLayout(context);
        titleLayout.setText(Tools.getString(context, "gta_bind_success"));
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        TextView emailTextView = createTextViewLayout(context, email);
        TextView anotherTextView = createBottomLayout(context);

        LinearLayout parentLayout = createParentLayout(context);
        // Centres the children horizontally in this vertical layout, so the message and advice
        // line up under the title.
        parentLayout.setGravity(Gravity.CENTER);
        parentLayout.addView(titleLayout);
        parentLayout.addView(emailTextView);
        parentLayout.addView(anotherTextView);

        return parentLayout;
    }

    private TextView createBottomLayout(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_advise"));
        textView.setTextColor(0xFF808080);
        // With a width of 600 the padding is 25 on the left, top and right, and 50 on the bottom,
        // leaving extra space below the last line.
        int padding = mLayoutWidth * 25 / 600;
        textView.setPadding(padding, padding, padding, padding * 2);
        // 28/600 of the width: slightly smaller than the 32/600 used for the email message above
        // it.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 28 / 600);
        return textView;
    }

    private TextView createTextViewLayout(Context context, String email) {
        CustomTextView textView = new CustomTextView(context);
        // The email is substituted into the localized success pattern.
        textView.setText(String.format(Tools.getString(context, "gta_bind_success_email"), email));
        textView.setTextColor(0xFF464646);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 32 / 600);
        int size = mLayoutWidth * 25 / 600;
        // With a width of 600, size is 25, giving 50 on top to separate the message from the title
        // and 25 on the other sides.
        textView.setPadding(size, size * 2, size, size);
        // Centres each wrapped line of the message within its own box.
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xF2EEEEEE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        int size = mLayoutWidth * 30 / 600;
        parentLayout.setPadding(size, 0, size, size);
        LayoutParams params = new LayoutParams(mLayoutWidth,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

}
