/*
 * Stacks four account-link buttons vertically at full width, each with a top margin scaled from
 * the layout width. The fields keep each button so that callers can attach click listeners through
 * the getters.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 第三方账号关联按钮列表：GTArcade、Facebook、Google、Twitter，全部显示
 */
public class OAuthLayout extends LinearLayout {

    private View mGtarcadeButton;
    private View mFacebookButton;
    private View mGoogleButton;
    private View mTwitterButton;

    public OAuthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mGtarcadeButton = addButton(context, new LinkToButton(context, "yz_ic_gtarcade", Tools.getString(context, "gta_link_gtarcade")));
        mFacebookButton = addButton(context, new LinkToButton(context, "yz_ic_facebook", Tools.getString(context, "gta_link_facebook")));
        mGoogleButton = addButton(context, new LinkToButton(context, "yz_ic_google", Tools.getString(context, "gta_link_google")));
        // The last entry is a TwitterButton, built with the same icon, text and context arguments
        // as LinkToButton.
        mTwitterButton = addButton(context, new TwitterButton(context, "yz_ic_twitter", Tools.getString(context, "gta_link_twitter")));
        // Parents add this list to vertical LinearLayouts without params.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View addButton(Context context, View button) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A 15/600 share of the layout width: 15px on a 600px layout, and 10px on a 400px layout
        // after truncation.
        params.topMargin = LayoutUtils.getLayoutWidth(context) * 15 / 600;
        addView(button, params);
        // The button is returned so that init can keep it in a field for the getters.
        return button;
    }

    public View getGtarcadeButton() {
        return mGtarcadeButton;
    }

    public View getFacebookButton() {
        return mFacebookButton;
    }

    public View getGoogleButton() {
        return mGoogleButton;
    }

    public View getTwitterButton() {
        return mTwitterButton;
    }
}
