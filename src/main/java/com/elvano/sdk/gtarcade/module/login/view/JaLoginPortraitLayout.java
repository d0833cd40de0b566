/*
 * Builds, entirely in code, a fixed-size white rounded login card. It has a close icon in the
 * top-right corner, a title with a prompt line under it, a centered column of four colored sign-in
 * rows, and an underlined text link pinned to the bottom. The only constructor always builds every
 * child through createLinearLayout, which also reads the SdkManager config flags to decide which
 * rows are hidden. Callers then attach behavior through the set...ClickListener methods, which
 * only forward to the stored child views. setEnableGuest can change the guest row's visibility
 * after construction.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCornerDp;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * RelativeLayout positions each child by its layout rules, not by the order it was added, so
 * moving views around means editing the addRule calls in the create methods.
 */
public class JaLoginPortraitLayout extends RelativeLayout {

    private LinearLayout mFcaebookLoginButton;
    private LinearLayout mGoogleLoginButton;
    private LinearLayout mTwitterLoginButton;
    private LinearLayout mGuestLoginButton;
    private TextView mGtarcadeLogin;
    private View mCloseView;
    /**
     * Ids are set on the title and content views so the BELOW rules in createContentTextView and
     * createLoginView can anchor to them. They must stay distinct and above zero, because a zero
     * anchor in a RelativeLayout rule means no anchor.
     */
    private final int ID_TITLE = 1;
    private final int ID_CONTENT = 2;

    public JaLoginPortraitLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        createLinearLayout(context);
    }

    private void createLinearLayout(Context context) {
        // Children are drawn in the order they are added, so the close icon, added first, sits
        // beneath any later child that overlaps the top-right corner.
        mCloseView = createCloseView(context);

        TextView title = createTitleTextView(context);
        // The content view's BELOW rule points at this id, and the login column in turn hangs
        // below ID_CONTENT, so the whole stack depends on these two ids.
        title.setId(ID_TITLE);
        TextView content = createContentTextView(context);
        content.setId(ID_CONTENT);

        // createLoginView fills all four button fields. The config checks below dereference those
        // fields, so this call must come before them.
        LinearLayout login = createLoginView(context);
        LinearLayout gtacade = createGtarcadeLoginView(context);

        addView(mCloseView);
        addView(title);
        addView(content);
        addView(login);
        addView(gtacade);

        setBackground(new RoundCorner(Color.WHITE, LayoutUtils.dpToPx(context, 12)));
        // The card is a fixed 270 by 414 dp whatever the screen size. The children's margins and
        // widths below are sized to fit inside it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 414));
        setLayoutParams(params);

        // Each false flag sets its row to GONE, which frees its space, so the remaining rows in
        // the column close up. With only the guest flag off, for example, the column is three rows
        // tall.
        if (!SdkManager.getInstance().getConfig().isFacebokVisibility()) {
            mFcaebookLoginButton.setVisibility(GONE);
        }
        if (!SdkManager.getInstance().getConfig().isTwitterVisibility()) {
            mTwitterLoginButton.setVisibility(GONE);
        }

        if (!SdkManager.getInstance().getConfig().isGoogleVisibility()) {
            mGoogleLoginButton.setVisibility(GONE);
        }

        // This hides the whole bottom row, both the logo and the underlined link.
        if (!SdkManager.getInstance().getConfig().isGtarcadeVisibility()) {
            gtacade.setVisibility(GONE);
        }

        if (!SdkManager.getInstance().getConfig().isEnableGuest()) {
            mGuestLoginButton.setVisibility(GONE);
        }

        // With no other login option left, the GTArcade login is always shown
        if (!SdkManager.getInstance().getConfig().isEnableGuest() && !SdkManager.getInstance().getConfig().isGoogleVisibility()
                && !SdkManager.getInstance().getConfig().isTwitterVisibility()
                && !SdkManager.getInstance().getConfig().isFacebokVisibility()) {
            // This block must stay after the isGtarcadeVisibility check so it can override it.
            // With the guest, Google, Twitter and Facebook flags all false, the bottom row
            // reappears even when its own flag is false.
            gtacade.setVisibility(VISIBLE);
        }
    }

    private ImageView createCloseView(Context context) {
        // The close target is 54 by 54 dp, and the 16 dp padding on each side leaves a 22 dp area
        // (54 - 2 × 16) for the icon itself. The large touch area surrounds a small glyph.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutUtils.dpToPx(context, 54), LayoutUtils.dpToPx(context, 54));
        params.addRule(RelativeLayout.ALIGN_PARENT_END);

        ImageView closeImageView = new ImageView(context);
        closeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeImageView.setAdjustViewBounds(true);
        closeImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_ja_login_close"));
        int padding = LayoutUtils.dpToPx(context, 16);
        closeImageView.setPadding(padding, padding, padding, padding);
        closeImageView.setBackgroundColor(Color.TRANSPARENT);
        closeImageView.setLayoutParams(params);

        return closeImageView;
    }

    private TextView createTitleTextView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = LayoutUtils.dpToPx(context, 22);
        params.leftMargin = LayoutUtils.dpToPx(context, 20);

        CustomTextView customTextView = new CustomTextView(context);
        customTextView.setGravity(Gravity.START | Gravity.LEFT);
        customTextView.setTextColor(Color.BLACK);
        // TextView.setTextSize with a bare number uses sp, so the title scales with the user's
        // font-size setting.
        customTextView.setTextSize(28);
        customTextView.getPaint().setFakeBoldText(true);
        customTextView.setLayoutParams(params);
        customTextView.setText("\u3088\u3046\u3053\u305d!");
        return customTextView;
    }
    private TextView createContentTextView(Context context) {
        // The prompt spans the card's width minus its margins. On the 270 dp card that leaves 270
        // - 32 - 10 = 228 dp for the text, which wraps onto more lines if longer.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = LayoutUtils.dpToPx(context, 18);
        params.leftMargin = LayoutUtils.dpToPx(context, 32);
        params.rightMargin = LayoutUtils.dpToPx(context, 10);
        params.addRule(RelativeLayout.BELOW, ID_TITLE);

        CustomTextView customTextView = new CustomTextView(context);
        customTextView.setGravity(Gravity.START | Gravity.LEFT);
        customTextView.setTextColor(0xff333333);
        customTextView.setTextSize(15);
        customTextView.setLayoutParams(params);
        customTextView.setText("ログイン方法を選択してください");
        return customTextView;
    }

    private LinearLayout createLoginView(Context context) {

        // The rows are stacked in the order they are added below (mTwitterLoginButton,
        // mFcaebookLoginButton, mGoogleLoginButton, mGuestLoginButton), not the order in which
        // they are created here.
        mTwitterLoginButton = createLoginButtonView(context, "yz_ic_ja_login_twitter", Color.WHITE, "Twitterでサインイン", 0xff1aa1e6, 0xff1aa1e6);
        mFcaebookLoginButton = createLoginButtonView(context, "yz_ic_ja_login_facebook", Color.WHITE, "Facebookでサインイン", 0xff3d5b97, 0xff3d5b97);
        mGoogleLoginButton = createLoginButtonView(context, "yz_ic_ja_login_google", Color.BLACK, "Googleでサインイン", 0xffe4e4e4, 0xffe4e4e4);
        mGuestLoginButton = createLoginButtonView(context, "yz_ic_ja_login_guest", Color.WHITE, "ゲストログイン", 0xffef7a18, 0xffef7a18);


        // The column is centered horizontally and starts 30 dp under the prompt. Because it wraps
        // its content, it shrinks when rows are set to GONE.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = LayoutUtils.dpToPx(context, 30);
        params.addRule(RelativeLayout.BELOW, ID_CONTENT);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        linearLayout.addView(mTwitterLoginButton);
        linearLayout.addView(mFcaebookLoginButton);
        linearLayout.addView(mGoogleLoginButton);
        linearLayout.addView(mGuestLoginButton);
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }

    /**
     * Returns a 176 by 40 dp horizontal row holding a 20 dp icon and a single-line label. The
     * label starts 16 + 20 + 10 = 46 dp in from the row's left edge, which leaves about 130 dp for
     * the text.
     */
    private LinearLayout createLoginButtonView(Context context, String iconDrawableName, int textColor, String btnText, int btnColorUp, int btnColorDown) {
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = LayoutUtils.dpToPx(context, 16);
        ImageView iconImageView = new ImageView(context);
        iconImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconImageView.setAdjustViewBounds(true);
        iconImageView.setImageDrawable(DrawableUtils.getDrawable(context, iconDrawableName));
        iconImageView.setLayoutParams(iconParams);
        iconImageView.setBackgroundColor(Color.TRANSPARENT);

        // The label is given the row's full 40 dp height, so CENTER gravity centers the text
        // vertically within the row.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 40));
        textParams.leftMargin = LayoutUtils.dpToPx(context, 10);
        CustomTextView btnTextView = new CustomTextView(context);
        btnTextView.setText(btnText);
        btnTextView.setTextSize(11);
        btnTextView.setTextColor(textColor);
        btnTextView.setSingleLine(true);
        btnTextView.setGravity(Gravity.CENTER);
        btnTextView.setBackgroundColor(Color.TRANSPARENT);
        btnTextView.setLayoutParams(textParams);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 176), LayoutUtils.dpToPx(context, 40));
        // Each row carries a 10 dp top margin. With all four visible, the column is 4 × (40 + 10)
        // = 200 dp tall.
        linearParams.topMargin = LayoutUtils.dpToPx(context, 10);
        LinearLayout linearLayout = new LinearLayout(context);
        // getContext() returns the context passed to super in the constructor, so it is the same
        // context as the context parameter used elsewhere here.
        linearLayout.setBackground(DrawableUtils.newSelector(new RoundCornerDp(getContext(), btnColorUp, LayoutUtils.dpToPx(getContext(), 3)), new RoundCornerDp(getContext(), btnColorDown, LayoutUtils.dpToPx(getContext(), 3))));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(iconImageView);
        linearLayout.addView(btnTextView);
        linearLayout.setLayoutParams(linearParams);
        return linearLayout;
    }

    private LinearLayout createGtarcadeLoginView(Context context) {
        // The logo is fixed at 72 by 16 dp and centered vertically against the 30 dp-high link
        // text next to it.
        LinearLayout.LayoutParams gt_params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 72), LayoutUtils.dpToPx(context, 16));
        gt_params.gravity = Gravity.CENTER_VERTICAL;

        ImageView gtImageView = new ImageView(context);
        gtImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        gtImageView.setAdjustViewBounds(true);
        gtImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_ja_login_gta"));
        gtImageView.setLayoutParams(gt_params);
        gtImageView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        tv_params.leftMargin = LayoutUtils.dpToPx(context, 6);
        CustomTextView btnTextView = new CustomTextView(context);
        // Only the text view is kept, so setGtarcadeClickListener makes just the underlined label
        // clickable, not the logo beside it.
        mGtarcadeLogin = btnTextView;
        btnTextView.setTextSize(12);
        btnTextView.setSingleLine(true);
        btnTextView.setGravity(Gravity.CENTER);
        btnTextView.setTextColor(0xff464646);
        // Paint.setFlags replaces all existing paint flags. Anti-alias and fake bold are therefore
        // set after it; if they came first, this call would clear them.
        btnTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        btnTextView.getPaint().setAntiAlias(true);//抗锯齿
        btnTextView.getPaint().setFakeBoldText(true);
        btnTextView.setBackgroundColor(Color.TRANSPARENT);
        btnTextView.setLayoutParams(tv_params);
        btnTextView.setText("ログイン");

        RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row is pinned to the card's bottom edge with a 16 dp gap and does not anchor to the
        // login column. On the fixed-height card, the two stay apart only as long as the column
        // fits above it.
        linearParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        linearParams.topMargin = LayoutUtils.dpToPx(context, 20);
        linearParams.bottomMargin = LayoutUtils.dpToPx(context, 16);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(gtImageView);
        linearLayout.addView(btnTextView);
        linearLayout.setLayoutParams(linearParams);
        return linearLayout;
    }

    /**
     * Each listener goes on the whole row, so a tap on either the icon or the label triggers it.
     */
    public void setFacebookClickListener(OnClickListener listener) {
        mFcaebookLoginButton.setOnClickListener(listener);
    }

    public void setGoogleClickListener(OnClickListener listener) {
        mGoogleLoginButton.setOnClickListener(listener);
    }


    public void setTwitterClickListener(OnClickListener listener) {
        mTwitterLoginButton.setOnClickListener(listener);
    }

    public void setGuestClickListener(OnClickListener listener) {
        mGuestLoginButton.setOnClickListener(listener);
    }

    public void setGtarcadeClickListener(OnClickListener listener) {
        mGtarcadeLogin.setOnClickListener(listener);
    }
    public void setCloseClickListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }



    /**
     * This toggles only the guest row. The fallback that forces the bottom login row visible is
     * decided once during construction and is not recomputed here.
     */
    public void setEnableGuest(boolean enableGuest) {
        mGuestLoginButton.setVisibility(enableGuest ? View.VISIBLE : View.GONE);
    }

}
