/*
 * Builds a vertical, horizontally centred panel shown during an OAuth login. The top line shows
 * the account name in orange. Below it, a row pairs a spinning loading icon with a white,
 * localized logging message. Every size is scaled from one base width that init reads before any
 * child is built, and setText changes only the account line.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class LoginOauthLayout extends LinearLayout {
    /**
     * Base for all sizes, used as units * mLayoutWidth / 600; with a width of 900, a 34-unit text
     * size becomes 34 * 900 / 600 = 51 px.
     */
    private int       mLayoutWidth;
    private CustomTextView mAccountText;

    public LoginOauthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // This is read first because every create method reads mLayoutWidth; children built before
        // it would all get sizes of 0.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout account = createAccountLayout(context);
        LinearLayout loading = createLoadLayout(context);
        loading.setPadding(0, 10 * mLayoutWidth / 600, 0, 0);
        addView(account);
        addView(loading);
        setOrientation(LinearLayout.VERTICAL);
        int padding = 40 * mLayoutWidth / 600;
        setPadding(0, padding, 0, padding);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setMinimumWidth(mLayoutWidth);
    }

    private LinearLayout createLoadLayout(Context context) {
        LinearLayout load = new LinearLayout(context);
        load.setGravity(Gravity.CENTER);
        load.addView(createLoadingImage(context));
        load.addView(createTitleView(context));
        return load;
    }

    private ImageView createLoadingImage(Context context) {
        ImageView loadingImage = new ImageView(context);
        loadingImage.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_loading"));
        // The animation is attached here at construction, so no later call is needed to start the
        // spin.
        loadingImage.startAnimation(new LoadingAnimation(context));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30 * mLayoutWidth / 600, 30 * mLayoutWidth / 600);
        params.rightMargin = 20 * mLayoutWidth / 600;
        loadingImage.setLayoutParams(params);
        return loadingImage;
    }

    private TextView createTitleView(Context context) {
        CustomTextView title = new CustomTextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setText(Tools.getString(context, "gta_logging"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth / 600);
        return title;
    }

    private LinearLayout createAccountLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        mAccountText = new CustomTextView(context);
        mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 34 * mLayoutWidth / 600);
        mAccountText.setTextColor(0xFFF66815);
        mAccountText.setSingleLine(true);
        // Long account names end in an ellipsis instead of wrapping, so the line stays one row
        // high.
        mAccountText.setEllipsize(TextUtils.TruncateAt.END);
        linearLayout.addView(mAccountText);
        return linearLayout;
    }

    /**
     * init always creates mAccountText inside the constructor, so this never sees a null field.
     */
    public void setText(String text) {
        mAccountText.setText(text);
    }
}
