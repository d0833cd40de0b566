/*
 * Provides a LinearLayout that holds one CustomButton filling it. Text size, height and top margin
 * scale from LayoutUtils.getLayoutWidth against a 600-unit design width. Callers set the text and
 * click listener through the wrapper.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomButton;

/**
 * 升级成功卡片底部的整行按钮（按布局宽度缩放）
 */
public class UpgradePasswrodBtn extends LinearLayout {

    private Button mButton;

    public UpgradePasswrodBtn(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        int layoutWidth = LayoutUtils.getLayoutWidth(context);
        CustomButton button = new CustomButton(context);
        button.setAllCaps(false);
        // Zero minimum heights and no padding let the wrapper's computed height set the button's
        // size instead of theme defaults.
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMaxLines(1);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // Integer division truncates: a layout width of 1200 gives 64 px text, and 1000 gives 53.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutWidth * 32 / 600);
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfffe6c00),
                new RoundCorner(context, 0xffde650d)));
        mButton = button;
        // The button fills the wrapper, so only the wrapper's own params decide its size.
        addView(mButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The card adds this button without params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, layoutWidth * 80 / 600);
        // With a layout width of 1200, the height is 160 and the top margin is 40.
        params.topMargin = layoutWidth * 20 / 600;
        setLayoutParams(params);
    }

    public void setListener(OnClickListener listener) {
        // The listener is attached to the inner button, which is the view that receives the taps.
        mButton.setOnClickListener(listener);
    }

    public void setBtnText(String text) {
        mButton.setText(text);
    }
}
