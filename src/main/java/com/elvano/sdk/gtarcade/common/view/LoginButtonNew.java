package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

import com.elvano.sdk.gtarcade.common.bg.RoundCornerDp;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 登录页按钮：可选的左侧图标 + 居中文字，白色 14sp <br>
 * The caller sets the size, text and colours.
 */
public class LoginButtonNew extends CustomButton {

    /**
     * @param iconName image name for DrawableUtils, or null for a button without icon
     */
    public LoginButtonNew(Context context, String iconName) {
        super(context);
        init(context, iconName);
    }

    private void init(Context context, String iconName) {
        setAllCaps(false);
        setMinHeight(0);
        setMinimumHeight(0);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(14f);
        int padding = LayoutUtils.dpToPx(context, 12);
        setPadding(padding, 0, padding, 0);
        if (iconName != null) {
            Drawable icon = DrawableUtils.getDrawable(context, iconName);
            if (icon != null) {
                int size = LayoutUtils.dpToPx(context, 20);
                icon.setBounds(0, 0, size, size);
                setCompoundDrawablesRelative(icon, null, null, null);
                setCompoundDrawablePadding(LayoutUtils.dpToPx(context, 8));
            }
        }
        setBackgroundColor(0xfffe6c00, 0xffde650d);
    }

    /**
     * Rounded background in the normal colour, and in the pressed colour while pressed.
     */
    public void setBackgroundColor(int normal, int pressed) {
        Context context = getContext();
        setBackgroundDrawable(DrawableUtils.newSelector(
                new RoundCornerDp(context, normal, LayoutUtils.dpToPx(context, 3)),
                new RoundCornerDp(context, pressed, LayoutUtils.dpToPx(context, 3))));
    }
}
