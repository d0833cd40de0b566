/*
 * Builds a scrollable login panel. A ScrollView holds one vertical column with five LoginButtonNew
 * buttons, a register-hint row and, at the bottom, a close icon. The column's width and padding
 * come from LayoutUtils.getLayoutWidth, read once in init before any view is built. Config flags
 * from SdkManager decide which buttons are shown, with the same all-disabled fallback that forces
 * the gtarcade button back on. Public setters only forward click listeners to the stored children,
 * and two getters hand out the Facebook and Twitter button views.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.LogInRegisterHintLayoutNew;
import com.elvano.sdk.gtarcade.common.view.LoginButtonNew;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

public class LoginLayoutNew extends ScrollView {

    private LoginButtonNew mFcaebookLoginButton;
    private LoginButtonNew mGoogleLoginButton;
    private LoginButtonNew mTwitterLoginButton;
    private LoginButtonNew mGuestLoginButton;
    private LoginButtonNew mGtarcadeLoginButton;
    private LogInRegisterHintLayoutNew mLogInRegisterHintLayout;
    private View mCloseView;
    /**
     * This is the panel width in pixels, read by createParentLayout for both the column width and
     * its padding. It must therefore be set before createLinearLayout runs.
     */
    private int mLayoutWidth;

    public LoginLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        LinearLayout parentLayout = createLinearLayout(context);
        // A ScrollView accepts only one direct child, so every control lives inside this single
        // LinearLayout.
        addView(parentLayout);
    }

    private LinearLayout createLinearLayout(final Context context) {
        mFcaebookLoginButton = createFcaebookLoginButton(context);
        mGoogleLoginButton = createGoogleLoginButton(context);
        mTwitterLoginButton = createTwitterloginButton(context);
        mGuestLoginButton = createGuestLoginButton(context);
        mGtarcadeLoginButton = createGtarcadeLoginButton(context);
        mLogInRegisterHintLayout = new LogInRegisterHintLayoutNew(context);
        mCloseView = createCloseView(context);
        // Gray round highlight while the close button is pressed
        mCloseView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN draws an 18 dp corner gray background, which is roughly round on the
                // 35 dp view (35 / 2 = 17.5). ACTION_UP and ACTION_CANCEL clear it.
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    mCloseView.setBackground(new RoundCorner(0xff9b9b9b, LayoutUtils.dpToPx(context, 18)));
                    GtaLog.debugLog("按下登录页关闭按钮");
                }else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    mCloseView.setBackgroundColor(Color.TRANSPARENT);
                    GtaLog.debugLog("抬起登录页关闭按钮");
                }
                // Returning false leaves the touch unconsumed, so the view's normal click handling
                // still runs and the close listener still fires.
                return false;
            }
        });
        // The column shows children top to bottom in the order they are added here, which places
        // the close icon last, below the register hint.
        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mFcaebookLoginButton);
        parentLayout.addView(mGoogleLoginButton);
        parentLayout.addView(mTwitterLoginButton);
        parentLayout.addView(mGuestLoginButton);
        parentLayout.addView(mGtarcadeLoginButton);
        parentLayout.addView(mLogInRegisterHintLayout);
        parentLayout.addView(mCloseView);

        if (!SdkManager.getInstance().getConfig().isFacebokVisibility()) {
            mFcaebookLoginButton.setVisibility(GONE);
        }
        if (!SdkManager.getInstance().getConfig().isTwitterVisibility()) {
            mTwitterLoginButton.setVisibility(GONE);
        }

        if (!SdkManager.getInstance().getConfig().isGoogleVisibility()) {
            mGoogleLoginButton.setVisibility(GONE);
        }

        // The gtarcade button and the register hint share one flag, so they are always hidden or
        // shown together.
        if (!SdkManager.getInstance().getConfig().isGtarcadeVisibility()) {
            mGtarcadeLoginButton.setVisibility(GONE);
            mLogInRegisterHintLayout.setVisibility(GONE);
        }

        if (!SdkManager.getInstance().getConfig().isEnableGuest()) {
            mGuestLoginButton.setVisibility(GONE);
        }

        // With no other login option left, the GTArcade login is always shown
        if (!SdkManager.getInstance().getConfig().isEnableGuest() && !SdkManager.getInstance().getConfig().isGoogleVisibility()
                && !SdkManager.getInstance().getConfig().isTwitterVisibility()
                && !SdkManager.getInstance().getConfig().isFacebokVisibility()) {
            // This must run after the isGtarcadeVisibility check above. When the guest, Google,
            // Twitter and Facebook flags are all false, it re-shows both the gtarcade button and
            // the hint, even if their own flag is false.
            mGtarcadeLoginButton.setVisibility(VISIBLE);
            mLogInRegisterHintLayout.setVisibility(VISIBLE);
        }


        return parentLayout;
    }

    private LoginButtonNew createFcaebookLoginButton(final Context context) {
        LoginButtonNew facebookLoginButton = new LoginButtonNew(context, "yz_ic_facebook");
        facebookLoginButton.setText(Tools.getString(context, "gta_facebook"));
        facebookLoginButton.setBackgroundColor(0xff365ab2, 0xff39579f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The MATCH_PARENT width given to the constructor is overwritten here with a fixed 176 dp.
        // CENTER gravity then centers the button within the wider column.
        params.width = LayoutUtils.dpToPx(context, 176);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.topMargin = LayoutUtils.dpToPx(context, 10);
        params.gravity = Gravity.CENTER;
        facebookLoginButton.setLayoutParams(params);

        return facebookLoginButton;

    }

    private LoginButtonNew createGoogleLoginButton(Context context) {
        LoginButtonNew googleLoginButton = new LoginButtonNew(context, "yz_ic_google");
        googleLoginButton.setText(Tools.getString(context, "gta_sign_in_google"));
        // The 30 dp left padding pushes the label clear of the icon area. Ellipsize END cuts a
        // label too long for the 176 dp width with an ellipsis.
        googleLoginButton.setPadding(LayoutUtils.dpToPx(context, 30), 0, 0, 0);
        googleLoginButton.setBackgroundColor(Color.WHITE, 0xffeeeeee);
        googleLoginButton.setTextColor(Color.BLACK);
        // Typeface.createFromAsset reads the font file from the app's assets, and it throws if
        // that file is absent, which would abort building the whole panel.
        googleLoginButton.setTypeface(Typeface.createFromAsset(context.getAssets(), "gtasdkfonts/Roboto-Medium.ttf"));
        googleLoginButton.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 176);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.topMargin = LayoutUtils.dpToPx(context, 10);
        params.gravity = Gravity.CENTER;
        googleLoginButton.setLayoutParams(params);

        return googleLoginButton;
    }

    private LoginButtonNew createTwitterloginButton(Context context) {
        LoginButtonNew twitterLoginButton = new LoginButtonNew(context, "yz_ic_twitter");
        twitterLoginButton.setText(Tools.getString(context, "gta_twitter"));
        twitterLoginButton.setBackgroundColor(0xff1da1f3, 0xff2491d5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 176);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.topMargin = LayoutUtils.dpToPx(context, 10);
        params.gravity = Gravity.CENTER;
        twitterLoginButton.setLayoutParams(params);
        return twitterLoginButton;
    }

    private LoginButtonNew createGuestLoginButton(Context context) {
        LoginButtonNew guestLoginButton = new LoginButtonNew(context, null);
        guestLoginButton.setText(Tools.getString(context, "gta_play_as_guest_no_arrow"));
        guestLoginButton.setBackgroundColor(0xfff9a11b, 0xffda9123);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 176);
        params.height = LayoutUtils.dpToPx(context, 40);
        // The guest button has a 24 dp top margin, compared with 10 dp for the others, which opens
        // a wider gap above it.
        params.topMargin = LayoutUtils.dpToPx(context, 24);
        params.gravity = Gravity.CENTER;
        guestLoginButton.setLayoutParams(params);
        return guestLoginButton;
    }

    private LoginButtonNew createGtarcadeLoginButton(Context context) {
        LoginButtonNew gtarcadeLoginButton = new LoginButtonNew(context, null);
        gtarcadeLoginButton.setText(Tools.getString(context, "gta_login_with_gtacade"));
        gtarcadeLoginButton.setBackgroundColor(0xfffe6c00, 0xffde650d);
        // A single line plus END ellipsizing keeps a long translated label inside the 40 dp height
        // instead of wrapping.
        gtarcadeLoginButton.setSingleLine();
        gtarcadeLoginButton.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = LayoutUtils.dpToPx(context, 176);
        params.height = LayoutUtils.dpToPx(context, 40);
        params.topMargin = LayoutUtils.dpToPx(context, 10);
        params.gravity = Gravity.CENTER;
        gtarcadeLoginButton.setLayoutParams(params);
        return gtarcadeLoginButton;
    }

    private View createCloseView(Context context) {
        // The close target is 35 dp square, and the 10 dp padding leaves 15 dp for the icon. The
        // touch highlight set in createLinearLayout covers the full 35 dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 35), LayoutUtils.dpToPx(context, 35));
        params.gravity = Gravity.CENTER;
        ImageView closeImageView = new ImageView(context);
        closeImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeImageView.setAdjustViewBounds(true);
        closeImageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_login_close"));
        int padding = LayoutUtils.dpToPx(context, 10);
        closeImageView.setPadding(padding, padding, padding, padding);
        closeImageView.setLayoutParams(params);
        return closeImageView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackground(new RoundCorner(context, 0));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding scales with width as 30/600 of the panel, with the multiplication done before
        // the integer division. A 600 px width gives 30 px, and a 1080 px width gives 1080 × 30 /
        // 600 = 54 px.
        int padding = mLayoutWidth * 30 / 600;
        // There is no top padding, so the first visible button's own top margin is the only gap
        // from the panel's top edge.
        parentLayout.setPadding(padding, 0, padding, padding);

        // ScrollView extends FrameLayout, so its child takes FrameLayout.LayoutParams. The 20 side
        // margins are raw pixels and are not passed through dpToPx.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 20;
        params.rightMargin = 20;

        parentLayout.setLayoutParams(params);

        return parentLayout;
    }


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
        mGtarcadeLoginButton.setOnClickListener(listener);
    }

    /**
     * Clicks are forwarded into LogInRegisterHintLayoutNew, which decides which of its own views
     * receives the listener.
     */
    public void setRegisterHintClickListener(OnClickListener listener) {
        mLogInRegisterHintLayout.setRegisterClickListener(listener);
    }

    public void setCloseClickListener(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    /**
     * This returns the live button view, so any change a caller makes to it appears directly in
     * this panel.
     */
    public View getFacebookButton() {
        return mFcaebookLoginButton;
    }

    public View getTwitterButton() {
        return mTwitterLoginButton;
    }


    /**
     * This toggles only the guest button. The gtarcade fallback visibility was fixed during
     * construction and is not recomputed here.
     */
    public void setEnableGuest(boolean enableGuest) {
        mGuestLoginButton.setVisibility(enableGuest ? View.VISIBLE : View.GONE);
    }
}
