/*
 * Builds the middle part of the remembered-account screen from three views stacked top to bottom:
 * an account selector, a login-only button row and an underlined "add new account" link. A click
 * on login reads the selector's text and the account it returned, and passes both to the
 * onConfirmListener set by the caller. The add-account link takes its click listener from
 * setOnAddAccountListener.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.login.view.SecondaryAccountSelectLayout;

/**
 * 历史登录账号记录页的中间布局：账号选择框、登录按钮、添加新账号链接
 */
public class SecondaryAccountCenterLayout extends LinearLayout {

    /** 账号选择框 */
    private SecondaryAccountSelectLayout mSelectLayout;
    /** 登录按钮 */
    private GtarcadeLoginBtuLayout mBtnLayout;
    /** 添加新账号 */
    private TextView mAddAccountText;

    /**
     * Null until setOnConfirmListener is called; a login click is ignored until then.
     */
    private onConfirmListener mOnConfirmListener;

    public SecondaryAccountCenterLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mSelectLayout = new SecondaryAccountSelectLayout(context);

        mBtnLayout = new GtarcadeLoginBtuLayout(context);
        // Hides the register button, so the login button fills the whole 270dp width with no gap.
        mBtnLayout.setVisible(false, true);
        mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
        mBtnLayout.setLoginButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnConfirmListener != null) {
                    // Both values are read at click time, so they reflect the selector's state at
                    // that moment.
                    mOnConfirmListener.onClick(mSelectLayout.getText(), mSelectLayout.returnItemAccount());
                }
            }
        });

        mAddAccountText = createAddAccountText(context);

        addView(mSelectLayout);
        addView(mBtnLayout);
        addView(mAddAccountText);
    }

    private TextView createAddAccountText(Context context) {
        // final because the touch listener below changes this view's colour.
        final TextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "add_new_account"));
        textView.setTextColor(0xfff5a623);
        textView.setTextSize(12f);
        textView.setMaxLines(1);
        // setFlags replaces every paint flag, so anti-aliasing is switched on again on the next
        // line.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.setGravity(Gravity.CENTER);
        int padding = LayoutUtils.dpToPx(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        // Only swaps the pressed colour; returning false keeps the click.
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The colour darkens on DOWN and returns on UP or CANCEL, so a drag that is
                // cancelled still restores it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textView.setTextColor(0xfff87819);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    textView.setTextColor(0xfff5a623);
                }
                return false;
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        textView.setLayoutParams(params);
        return textView;
    }

    public void setOnConfirmListener(onConfirmListener listener) {
        mOnConfirmListener = listener;
    }

    public void setOnAddAccountListener(OnClickListener listener) {
        // Sets the click listener on the link text itself.
        mAddAccountText.setOnClickListener(listener);
    }

    /** 显示的账号 */
    public void setUsername(String username) {
        // Sets the text on the selector, which the login click later reads through getText.
        mSelectLayout.setTextText(username);
    }

    /** 账号类型图标 */
    public void setImageDrawable(Drawable drawable) {
        mSelectLayout.setImageDrawable(drawable);
    }

    /**
     * Login button click listener class
     * 登录按钮事件监听
     */
    public static class onConfirmListener {
        /**
         * @param username the account shown in the selector
         * @param account the account picked from the list, or null when none was picked
         */
        public void onClick(String username, Account account) {

        }
    }
}
