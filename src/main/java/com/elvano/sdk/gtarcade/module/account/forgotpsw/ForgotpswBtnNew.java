/*
 * A send button for the forgot-password page with a fixed size of 270 by 40 dp and 16 dp above it.
 * It is styled through a state selector and has its text set through setBtnText.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

/**
 * 忘记密码页的发送按钮 <br>
 * Not clickable also means disabled, so the button shows grey during the countdown.
 */
public class ForgotpswBtnNew extends CustomButton {

    public ForgotpswBtnNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setAllCaps(false);
        // Both minimum heights are zeroed so the button's default minimum cannot push it past the
        // 40 dp given below.
        setMinHeight(0);
        setMinimumHeight(0);
        setMaxLines(1);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(14f);
        setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfffe6c00),
                new RoundCorner(context, 0xffde650d), null, new RoundCorner(context, 0xff9b9b9b)));
        // LinearLayout params, because the forgot-password layout adds this button straight into a
        // vertical LinearLayout without params of its own.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, 16);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    public void setBtnText(String text) {
        setText(text);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // A countdown that calls setClickable(false) therefore also switches the selector to its
        // disabled look.
        setEnabled(clickable);
    }
}
