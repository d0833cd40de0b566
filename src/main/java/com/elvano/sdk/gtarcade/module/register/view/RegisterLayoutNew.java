/*
 * Builds the registration screen as three stacked children: a title bar at the top, a hint bar at
 * the bottom, and a scrolling form between them with a fixed height. The form is set up for
 * registration with email and password hints, a protocol row whose visibility depends on a config
 * flag, and the text for the account-already-exists error. The public setters forward listeners
 * and error styling to the child views. setOnRegisterListener wraps the caller's callback in a
 * chain of checks, so the callback only receives the field values once every check has passed.
 */
package com.elvano.sdk.gtarcade.module.register.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeBottomHintLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * 注册布局
 *
 */

public class RegisterLayoutNew extends RelativeLayout {

    public RegisterLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private GtarcadeBottomHintLayout mGtarcadeBottomHintLayout;
    public CenterScrollViewLayout mCenterScrollViewLayout;

    private void init(Context context) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(true);
        titleLayout.setEnableClose(true);
        titleLayout.setColseLoginMsg("Gta账号注册页");
        // The title bar spans the full width at 32dp tall, inset 8dp on the left and right.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        titleLayoutParams.addRule(ALIGN_PARENT_TOP);
        int margin = LayoutUtils.dpToPx(context, 8);
        titleLayoutParams.setMargins(margin, 0, margin, 0);

        mCenterScrollViewLayout = new CenterScrollViewLayout(context);
        mCenterScrollViewLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
        mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
        // The form has a fixed height of 222dp. Its 32dp top margin matches the title height, so
        // the form starts just below the title. Its 48dp bottom margin clears the 40dp hint bar
        // pinned to the bottom.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222));
        centerLayoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
        centerLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 48);

        mGtarcadeBottomHintLayout = new GtarcadeBottomHintLayout(context);
        RelativeLayout.LayoutParams hintLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
        hintLayoutParams.addRule(ALIGN_PARENT_BOTTOM);


        // RelativeLayout draws later children on top, so adding the form last places it above the
        // title and hint bar wherever they overlap.
        addView(titleLayout, titleLayoutParams);
        addView(mGtarcadeBottomHintLayout, hintLayoutParams);
        addView(mCenterScrollViewLayout, centerLayoutParams);

        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(0xFFF5F5F5);

        // This is evaluated once, right after the form is constructed. If the captcha or either
        // error view is visible, the form gets no top padding; otherwise it gets 18dp. Later
        // visibility changes are not re-checked here.
        if (mCenterScrollViewLayout.mCaptchaLayout.getVisibility() == VISIBLE || mCenterScrollViewLayout.mAccountErrorView.getVisibility() == VISIBLE ||  mCenterScrollViewLayout.mPasswordErrorView.getVisibility() == VISIBLE) {
            mCenterScrollViewLayout.setParentLayoutPadding(0, 0, 0, 0);
        } else {
            int topPadding = LayoutUtils.dpToPx(context, 18);
            mCenterScrollViewLayout.setParentLayoutPadding(0, topPadding, 0, 0);
        }

        mCenterScrollViewLayout.setButtonVisible(true, false);
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context, "gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context, "gta_password"));
        // When the config's show-dialog flag is true, the protocol row is hidden; when it is
        // false, the row is shown.
        if (SdkManager.getInstance().getConfig().getShowDialogFlag()){
            mCenterScrollViewLayout.setProtocalVisible(false);
        }else {
            mCenterScrollViewLayout.setProtocalVisible(true);
        }

        mCenterScrollViewLayout.setImageVisibility(false);

        // The left text describes the error and the right text is the action offered beside it.
        mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context, "account_entered_already_exists"));
        mCenterScrollViewLayout.setAccountErrorRight(Tools.getString(context, "quick_logins"));

        mGtarcadeBottomHintLayout.setTextView(Tools.getString(context, "already_have_account"), Tools.getString(context, "gta_login"));
    }

    public void setOnProtocalListener(View.OnClickListener listener) {
        mCenterScrollViewLayout.setOnProtocalListener(listener);
    }

    public void setOnLoginListener(View.OnClickListener listener) {
        // The listener goes on the whole bottom hint layout, so a tap anywhere in that bar
        // triggers it.
        mGtarcadeBottomHintLayout.setOnClickListener(listener);
    }

    public void showCaptcha(String url) {
        mCenterScrollViewLayout.showCaptcha(url);
    }

    public interface onRegisterListener {
        void onClick(String account, String password, String captcha, String captchaKey);
    }

    /**
     * A null listener returns early and installs no click handler on the form.
     */
    public void setOnRegisterListener(final onRegisterListener listener) {
        if (listener == null) {
            return;
        }
        mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order: protocol agreement, form correctness, account,
                // then password. The first one that fails stops the click without calling the
                // listener, and only the agreement failure shows a toast here.
                if (!mCenterScrollViewLayout.isChecked()) {
                    ToastUtils.show(getContext(), Tools.getString(getContext(), "gta_agreen_protocal"));
                    return;
                }

                //input layout is not correct
                if (!mCenterScrollViewLayout.isCorrect()) {
                    return;
                }

                //account is not legitimate
                if (!Tools.isAccountLegitimate(mCenterScrollViewLayout.mAccountLayout)) {
                    return;
                }

                //password is not legitimate
                if (!Tools.isPswLegitimate(mCenterScrollViewLayout.mPasswordLayout)) {
                    return;
                }

                // All four values are passed every time, including the captcha text and key, even
                // when the captcha row is not shown.
                listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(), mCenterScrollViewLayout.mPasswordLayout.getText(), mCenterScrollViewLayout.mCaptchaLayout.getText(), mCenterScrollViewLayout.mCaptchaLayout.getCaptchaKey());
            }
        });
    }

    /**
     * 提示账号已注册左侧文字
     */
    public void setAccountErrorLeftView(Context context, boolean isVisible, int color) {
        mCenterScrollViewLayout.setAccountErrorLeftView(context, isVisible, color);
    }

    /**
     * 提示账号已注册右侧视图
     */
    public void setAccountErrorView(Context context, boolean isVisible, int color) {
        // This forwards to the form's background-style setter rather than to a method with a
        // matching name.
        mCenterScrollViewLayout.setAccountErrorBackgroundStyle(context, isVisible, color);
    }

    /**
     * 提示账号已注册右侧视图点击监听
     */
    public void setAccountErrorClickListener(View.OnClickListener listener) {
            mCenterScrollViewLayout.setAccountErrorRightClickListener(listener);
    }
}
