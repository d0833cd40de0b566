/*
 * Builds a rounded, translucent white toast row for login messages. It holds a horn icon on the
 * left and a dark line of text, both vertically centred, with every size scaled from the layout
 * width over a 600-unit base. setText fills a localized format string with the given text.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.io.IOException;

public class LoginToastLayout extends RelativeLayout {
    private Context           mContext;
    private int               mLayoutWidth;
    private CustomTextView desc;

    public LoginToastLayout(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        setBackground(new RoundCorner(mContext, 0xBBFFFFFF));
        mLayoutWidth = LayoutUtils.getLayoutWidth(mContext);
        ImageView horn = new ImageView(mContext);
        try {
            // The horn is decoded at 40 by 40 scaled units. If loading throws IOException, the
            // trace is printed and the icon stays empty while the rest of the toast is still
            // built.
            horn.setImageDrawable(DrawableUtils.getDrawable(mContext, "yz_ic_horn", 40 * mLayoutWidth / 600, 40 * mLayoutWidth / 600));
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(60 * mLayoutWidth / 600, 0, 0, 0);
        addView(horn, params);

        desc = new CustomTextView(mContext);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * mLayoutWidth / 600);
        desc.setTextColor(0xFF303032);
        RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 130-unit left margin puts the text past the horn, which starts at 60 units and is 40
        // wide, leaving a 30-unit gap.
        descParams.setMargins(130 * mLayoutWidth / 600, 0, 60 * mLayoutWidth / 600, 0);
        addView(desc, descParams);
        setBackgroundColor(0xBBFFFFFF);
    }

    public void setText(String text) {
        // The format string is looked up by key on each call, and text is passed as its only
        // argument.
        desc.setText(String.format(Tools.getString(mContext, "gta_login_toast"), text));
    }
}
