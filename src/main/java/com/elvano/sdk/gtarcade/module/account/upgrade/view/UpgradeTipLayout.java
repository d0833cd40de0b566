/*
 * Builds the upgrade or link prompt card: a title, an explanatory text and the Gtarcade, Facebook,
 * Twitter and Google buttons in a rounded panel inside a ScrollView. linkType picks the button
 * set. With 0 the four buttons come from an OAuthLayout; any other value adds four separate link
 * rows, and 2, 3 or 4 then narrow the card to Facebook, Twitter or Google alone. isBind switches
 * the title and text between email-bind and link wording. Callers attach click listeners and, for
 * the chooser, call showButton to hide accounts that are already linked or disabled in the SDK
 * config.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.LinkToButton;
import com.elvano.sdk.gtarcade.common.view.OAuthLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.common.view.TwitterButton;

public class UpgradeTipLayout extends ScrollView {

    private int mLayoutWidth;

    private TextView mTextView;
    private TitleLayout mTitleLayout;

    private View mGtarcadeButton;
    private View mFacebookButton;
    private View mTwitterButton;
    private View mGoogleButton;
    private int linkType = 0;
    private boolean isBind = false;     //是否显示绑定邮箱的文字

    public UpgradeTipLayout(Context context, int linkType, boolean isBind) {
        super(context);
        this.linkType = linkType;
        this.isBind = isBind;
        // init must run after the two assignments above, because createLinearLayout and
        // createTextViewLayout read linkType and isBind.
        init(context);
    }

    private void init(Context context) {

        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));

    }

    private View createLinearLayout(Context context) {

        mTitleLayout = new TitleLayout(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setEnableClose(true);
        if(isBind){
            mTitleLayout.setText(Tools.getString(context, "gta_bind_email"));
        }else{
            mTitleLayout.setText(Tools.getString(context, "gta_link_accounts"));
        }

        mTextView = createTextViewLayout(context);

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mTitleLayout);
        parentLayout.addView(mTextView);

        // Only 0 uses the OAuthLayout; every other value, including 1 or an unknown number, builds
        // the separate link rows.
        if(linkType == 0) {
            createOAuthLayout(parentLayout, context);
        } else {
            createLinkToButton(parentLayout, context);
        }

        return parentLayout;
    }

    private void createLinkToButton(LinearLayout parentLayout, Context context) {

        mGtarcadeButton = new LinkToButton(context, "yz_ic_gtarcade", Tools.getString(context, "gta_link_gtarcade"));
        mFacebookButton = new LinkToButton(context, "yz_ic_facebook", Tools.getString(context, "gta_link_facebook"));
        mGoogleButton = new LinkToButton(context, "yz_ic_google", Tools.getString(context, "gta_link_google"));
        mTwitterButton = new TwitterButton(context, "yz_ic_twitter", Tools.getString(context, "gta_link_twitter"));

        // One LayoutParams object is shared by all four rows. Its top margin is width*15/600, for
        // example 15px for a width of 600.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        linearParams.topMargin = mLayoutWidth * 15 / 600;

        parentLayout.addView(mGtarcadeButton, linearParams);
        parentLayout.addView(mFacebookButton, linearParams);
        parentLayout.addView(mGoogleButton, linearParams);
        parentLayout.addView(mTwitterButton, linearParams);

        // Values other than 2, 3 and 4 leave all four rows and the description text visible.
        if(linkType == 2) {
            showFacebook();
        } else if(linkType == 3) {
            showTwitter();
        } else if(linkType == 4) {
            showGoogle();
        }
    }

    private void createOAuthLayout(LinearLayout parentLayout, Context context) {

        OAuthLayout oauthLayout = new OAuthLayout(context);
        // Both build paths assign all four button fields, so the listener setters and show methods
        // can use them after construction.
        mGoogleButton = oauthLayout.getGoogleButton();
        mGtarcadeButton = oauthLayout.getGtarcadeButton();
        mFacebookButton = oauthLayout.getFacebookButton();
        mTwitterButton = oauthLayout.getTwitterButton();

        parentLayout.addView(oauthLayout);
    }

    /**
     * Hides the text and the other three buttons; the Facebook button's own visibility is left as
     * it was.
     */
    public void showFacebook() {
        mTextView.setVisibility(View.GONE);
        mGtarcadeButton.setVisibility(View.GONE);
        mTwitterButton.setVisibility(View.GONE);
        mGoogleButton.setVisibility(View.GONE);
    }

    public void showTwitter() {
        mTextView.setVisibility(View.GONE);
        mGtarcadeButton.setVisibility(View.GONE);
        mFacebookButton.setVisibility(View.GONE);
        mGoogleButton.setVisibility(View.GONE);
    }

    public void showGoogle() {
        mTextView.setVisibility(View.GONE);
        mGtarcadeButton.setVisibility(View.GONE);
        mFacebookButton.setVisibility(View.GONE);
        mTwitterButton.setVisibility(View.GONE);
    }

    /**
     * 不显示 已经绑定过的 第三方
     * @param gtarcadeFlag  true :已经绑定  false :未绑定
     * @param facebookFlag
     * @param twitterFlag
     * @param googleFlag
     */
    public void showButton(boolean gtarcadeFlag, boolean facebookFlag, boolean twitterFlag, boolean googleFlag){

        // Each button is first shown or hidden by its linked flag, and the config checks below can
        // only hide more, never show. For example, an unlinked Twitter account still ends up
        // hidden when isTwitterVisibility() is false.
        mGtarcadeButton.setVisibility(gtarcadeFlag ? View.GONE : View.VISIBLE);
        mFacebookButton.setVisibility(facebookFlag ? View.GONE : View.VISIBLE);
        mTwitterButton.setVisibility(twitterFlag ? View.GONE : View.VISIBLE);
        mGoogleButton.setVisibility(googleFlag ? View.GONE : View.VISIBLE);

        if(!SdkManager.getInstance().getConfig().isFacebokVisibility()){
            mFacebookButton.setVisibility(View.GONE);
        }
        if(!SdkManager.getInstance().getConfig().isTwitterVisibility()){
            mTwitterButton.setVisibility(View.GONE);
        }
        if(!SdkManager.getInstance().getConfig().isGoogleVisibility()){
            mGoogleButton.setVisibility(View.GONE);
        }
        if(!SdkManager.getInstance().getConfig().isGtarcadeVisibility()){
            mGtarcadeButton.setVisibility(View.GONE);
        }

    }

    private TextView createTextViewLayout(Context context) {

        CustomTextView textView = new CustomTextView(context);
        textView.setText(isBind ? Tools.getString(context, "gta_bind_guest_recommend") : Tools.getString(context, "gta_link_recommend"));
        textView.setTextColor(0xff464646);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        // The left padding is half of this value and the bottom padding is all of it, so a width
        // of 600 gives 10px left and 20px bottom.
        int padding = mLayoutWidth * 20 / 600;
        textView.setPadding(padding / 2, 0, 0, padding);
        return textView;

    }

    private LinearLayout createParentLayout(Context context) {

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        int parentPadding = mLayoutWidth * 30 / 600;
        parentLayout.setPadding(parentPadding, 0, parentPadding, parentPadding);
        // The panel is the ScrollView's direct child and takes FrameLayout params: mLayoutWidth
        // wide, with 20/600 of that width as each side margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = mLayoutWidth * 20 / 600;
        layoutParams.rightMargin = mLayoutWidth * 20 / 600;
        parentLayout.setLayoutParams(layoutParams);
        return parentLayout;

    }

    /**
     * setOnClickListener replaces any earlier listener on the button; the three setters below
     * behave the same way.
     */
    public void setGtarcadeUpgradeListener(OnClickListener listener) {

        mGtarcadeButton.setOnClickListener(listener);
    }

    public void setFacebookUpgradeListener(OnClickListener listener) {

        mFacebookButton.setOnClickListener(listener);
    }

    public void setGoogleUpgradeListener(OnClickListener listener) {

        mGoogleButton.setOnClickListener(listener);
    }

    public void setTwitterUpgradeListener(OnClickListener listener) {

        mTwitterButton.setOnClickListener(listener);
    }
}
