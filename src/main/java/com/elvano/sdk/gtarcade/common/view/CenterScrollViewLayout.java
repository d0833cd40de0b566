/*
 * Scrollable login form: one vertical panel holds account and password fields with their error
 * hints, a hidden forgot-password link, a hidden captcha row, the sign-up and login buttons, and a
 * hidden agreement checkbox. Editing either field hides both error hints. The login button checks
 * the captcha first, then the account and password, and only then passes the four values to the
 * registered onLoginListener. Most public methods forward a setting to a child view; every child
 * is created in the constructor, so these methods work as soon as it returns.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.view.AccountInputLayoutNew;

import java.util.Locale;

/**
 * 自定义布局，主要包含（用户名输入框，密码输入框，登录注册布局）
 */
public class CenterScrollViewLayout extends ScrollView {

    /** 用户名输入框 */
    public AccountInputLayoutNew mAccountLayout;
    /** 用户名输入错误提示 */
    public InputErrorHintLayout mAccountErrorView;
    /** 密码输入框 */
    public InputLayoutNew mPasswordLayout;
    /** 密码输入错误 */
    public InputErrorHintLayout mPasswordErrorView;

    /** 整个中间区域的父布局，协议布局 */
    public LinearLayout parentLayout, boxLayout;

    /** 忘记密码布局，包括TextView */
    public RelativeLayout bottomLayout;
    /** 忘记密码TextView */
    private TextView mForgetPswText;

    /** 验证码布局 */
    public CaptchaLayoutNew mCaptchaLayout;
    /** 登录注册按钮布局 */
    public GtarcadeLoginBtuLayout mBtnLayout;
    /** 选项框布局 */
    public CheckBoxLayoutNew mProtocalLayout;

    /** 点击了登录按钮的监听接口 */
    private onLoginListener mOnLoginListener;


    /**
     * constructor
     * @param context 上下文对象
     */
    public CenterScrollViewLayout(Context context) {
        super(context);
        // init adds the panel as the ScrollView's only direct child, the one a ScrollView allows,
        // so every control must go inside parentLayout.
        init(context);
    }

    private void init(Context context) {
        LinearLayout linearLayout = createLinearLayout(context);
        addView(linearLayout);
    }

    /**
     * 加载布局，包括（账号输入框，密码输入框，验证码以及包含（登陆，注册按钮）的布局）
     */
    private LinearLayout createLinearLayout(Context context) {
        // 用户名
        mAccountLayout = new AccountInputLayoutNew(context);
        // Caps account input at 50 characters.
        mAccountLayout.setMaxLenght(50);
        // The watcher uses mAccountErrorView and mPasswordErrorView, which are assigned later in
        // this method; this works because it fires only on edits, and those come after
        // construction.
        mAccountLayout.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides both error hints and both fields' mTextView, not only this
                // field's.
                if(mAccountErrorView.getVisibility() == View.VISIBLE){
                    mAccountErrorView.setVisibility(View.GONE);
                    mAccountLayout.mTextView.setVisibility(View.GONE);
                }
                if(mPasswordErrorView.getVisibility() == View.VISIBLE){
                    mPasswordErrorView.setVisibility(View.GONE);
                    mPasswordLayout.mTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAccountErrorView = new InputErrorHintLayout(context);
        // 密码
        mPasswordLayout = new InputLayoutNew(context, 10);
        mPasswordLayout.setPassword(true);
        // Same clearing as the account watcher, so an edit in either field dismisses all visible
        // error state.
        mPasswordLayout.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mAccountErrorView.getVisibility() == View.VISIBLE){
                    mAccountErrorView.setVisibility(View.GONE);
                    mAccountLayout.mTextView.setVisibility(View.GONE);
                }
                if(mPasswordErrorView.getVisibility() == View.VISIBLE){
                    mPasswordErrorView.setVisibility(View.GONE);
                    mPasswordLayout.mTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mPasswordErrorView = new InputErrorHintLayout(context);

        // 忘记密码布局
        bottomLayout = createBottomLayout(context);
        // 验证码
        mCaptchaLayout = new CaptchaLayoutNew(context);
        // 设置验证码的输入类型为可见数字类型
        mCaptchaLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
        // 登录注册布局
        mBtnLayout = new GtarcadeLoginBtuLayout(context);
        mBtnLayout.setLeftText(Tools.getString(context, "gta_sign_up"));
        mBtnLayout.setRightText(Tools.getString(context, "gta_login"));
        // 登陆按钮的监听
        mBtnLayout.setLoginButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha check runs first; it passes when the captcha row is hidden, and
                // otherwise shows a toast and stops the click on empty input. Next the listener is
                // tested before inputLegitimate, so with no listener set the account and password
                // are not validated at all.
                if(!isCorrect()){// 验证码的非法输入
                    return;
                }
                // 登陆监听存在且输入合法
                if (mOnLoginListener != null && inputLegitimate()) {
                    // 执行登陆按钮业务逻辑处理
                    mOnLoginListener.onClick(mAccountLayout.getText(), mPasswordLayout.getText(), mCaptchaLayout.getText(), mCaptchaLayout.getCaptchaKey());
                }
            }
        });
        // 协议布局
        boxLayout = createBoxs(context);
        // 父布局
        parentLayout = createParentLayout(context);
        // Children stack vertically in this order, so each error hint sits directly below its
        // field and the captcha row sits above the buttons.
        parentLayout.addView(mAccountLayout);
        parentLayout.addView(mAccountErrorView);
        parentLayout.addView(mPasswordLayout);
        parentLayout.addView(mPasswordErrorView);
        parentLayout.addView(bottomLayout);
        parentLayout.addView(mCaptchaLayout);
        parentLayout.addView(mBtnLayout);
        parentLayout.addView(boxLayout);
        // Returned so init can add it to the ScrollView; the same object is also kept in
        // parentLayout for setParentLayoutPadding.
        return parentLayout;
    }

    /**
     * 底部布局（放置忘记密码TextView），默认隐藏
     */
    private RelativeLayout createBottomLayout(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 30 dp right padding is added to the text view's own 12 dp side padding.
        layout.setPadding(0, 0, LayoutUtils.dpToPx(context, 30), 0);
        layout.setLayoutParams(params);
        // 忘记密码
        mForgetPswText = createForgetPswLayout(context);

        // Returning false lets the listener set by setForgetPswListener still receive the click.
        // Only DOWN, UP and CANCEL change the color.
        mForgetPswText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 被按下
                    CenterScrollViewLayout.this.mForgetPswText.setTextColor(0xfff87819);
                    GtaLog.debugLog("按下忘记密码按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    // 抬起
                    CenterScrollViewLayout.this.mForgetPswText.setTextColor(0xfff79b00);
                    GtaLog.debugLog("抬起忘记密码按钮");
                }
                return false;
            }
        });

        mForgetPswText.setText(Tools.getString(context, "gta_forgot_password"));
        layout.addView(mForgetPswText);
        // Hidden until setForgetPswVisible(true) is called.
        layout.setVisibility(GONE);
        return layout;
    }

    /**
     * 创建忘记密码布局
     */
    private TextView createForgetPswLayout(Context context) {
        CustomTextView textview = new CustomTextView(context);
        // This is the same color the touch listener sets again on release, so the link returns to
        // its starting look.
        textview.setTextColor(0xfff79b00);
        textview.setTextSize(12);
        textview.getPaint().setFakeBoldText(true);
        textview.setSingleLine(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                LayoutUtils.dpToPx(context, 30));
        // 阿拉伯语言靠左，其它语言靠右
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            // For Arabic the link is pinned left with 12 dp left padding; other languages mirror
            // this on the right.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            textview.setPadding(LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0, 0);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            textview.setPadding(0, LayoutUtils.dpToPx(context, 12), LayoutUtils.dpToPx(context, 12), 0);
        }
        textview.setLayoutParams(params);
        textview.setId(0x2002);
        return textview;
    }

    /**
     * 设置父布局（包括登陆账号输入框，密码输入框，密码错误布局）
     */
    private LinearLayout createParentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        Drawable drawable = new RoundCorner(context, 0xf2eeeeee);
        layout.setBackgroundDrawable(drawable);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xfff5f5f5);
        // ScrollView is a FrameLayout subclass, so its child takes FrameLayout params; the height
        // is fixed at 222 dp.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context,222));
        layout.setLayoutParams(params);
        return layout;
    }

    /**
     * 创建协议布局
     */
    private LinearLayout createBoxs(Context context) {
        LinearLayout layout = new LinearLayout(context);
        mProtocalLayout = new CheckBoxLayoutNew(context);
        mProtocalLayout.setClauseText(true, Tools.getString(context, "gta_agree_to_use"), 12, 0xfff5a623);
        // 监听CheckBox，使协议生效
        mProtocalLayout.setOnBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtils.d("CheckBox.onCheckedChanged:" + isChecked);
                // The buttons' clickable state follows the checkbox, so unticking the agreement
                // makes them unclickable.
                mBtnLayout.setClickable(isChecked, false);
            }
        });
        layout.addView(mProtocalLayout);
        // Hidden until setProtocalVisible(true) is called.
        layout.setVisibility(GONE);
        return layout;
    }

    /**
     * 判断账号和密码是否合法
     */
    private boolean inputLegitimate() {
        // 判断账号是否合法
        if (!Tools.isAccountLegitimate(mAccountLayout)) {
            // The password is checked only when the account passes, so at most one field is
            // reported as failing per click.
            return false;
        }
        // 判断密码是否合法
        return Tools.isPswLegitimateEx(mPasswordLayout);
    }

    /**
     * 设置父布局的padding
     */
    public void setParentLayoutPadding(int left, int top, int right, int bottom) {
        // parentLayout is created in the constructor, so this can be called at any time after it.
        parentLayout.setPadding(left, top, right, bottom);
    }

    /**
     * 设置默认的账号
     */
    public void setUsername(String username) {
        mAccountLayout.setEditText(username);
    }

    /**
     * 设置帐号错误的左图标
     * @param context 上下文对象
     * @param color 颜色
     */
    public void setAccountErrorLeftView(Context context, boolean isVisible, int color) {
        mAccountLayout.setErrorView(context, isVisible, color);
    }

    /**
     * 设置用户名的Hint
     */
    public void setAccountHint(String text) {
        mAccountLayout.setHint(text);
    }

    /**
     * 设置帐号错误的左Text
     */
    public void setAccountErrorLeft(String text) {
        mAccountErrorView.setLeftTextView(text);
    }

    /**
     * 设置帐号错误的右Text
     */
    public void setAccountErrorRight(String text) {
        mAccountErrorView.setRightTextView(text);
    }

    /**
     * 设置帐号错误的右TextView点击监听
     */
    public void setAccountErrorRightClickListener(OnClickListener listener) {
        mAccountErrorView.setRightClickListener(listener);
    }

    /**
     * 设置帐号错误提示的背景样式
     * @param context 上下文对象
     * @param color 颜色
     */
    public void setAccountErrorBackgroundStyle(Context context, boolean isVisible, int color) {
        mAccountErrorView.setLayoutBackgroundStyle(context, isVisible, color);
    }

    /**
     * 设置密码错误的左边图标
     * @param context 上下文对象
     * @param color 颜色
     */
    public void setPasswordErrorLeftView(Context context, boolean isVisible, int color) {
        mPasswordLayout.setErrorView(context, isVisible, color);
    }

    /**
     * 设置密码的Hint
     */
    public void setPasswordHint(String text) {
        mPasswordLayout.setHint(text);
    }

    /**
     * 设置密码的左TextView
     */
    public void setPasswordErrorLeft(String text) {
        mPasswordErrorView.setLeftTextView(text);
    }

    /**
     * 设置密码错误的右Text
     */
    public void setPasswordErrorRight(String text) {
        mPasswordErrorView.setRightTextView(text);
    }

    /**
     * 设置密码错误的右TextView点击监听
     */
    public void setPasswordErrorRightClickListener(OnClickListener listener) {
        mPasswordErrorView.setRightClickListener(listener);
    }

    /**
     * 设置密码错误提示的背景样式
     * @param context 上下文对象
     * @param color 颜色
     */
    public void setPasswordErrorBackgroundStyle(Context context, boolean isVisible, int color) {
        mPasswordErrorView.setLayoutBackgroundStyle(context, isVisible, color);
    }

    /**
     * 忘记密码设置是否显示
     * @param isShow true为显示，false为隐藏
     */
    public void setForgetPswVisible(boolean isShow) {
        // Toggles the whole bottom row that holds the link, which is hidden when created.
        bottomLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 忘记密码添加监听接口
     */
    public void setForgetPswListener(OnClickListener listener) {
        mForgetPswText.setOnClickListener(listener);
    }

    /**
     * 显示验证码
     * @param captchaKey 验证码key
     */
    public void showCaptcha(String captchaKey) {
        // 如果当前验证是隐藏的状态，则显示
        if(!mCaptchaLayout.isShown()){
            // The first call makes the row visible and loads a captcha; later calls, while the row
            // is shown, replace it through refresh using the stored key. isShown also checks
            // ancestors, so while this view is hidden, show runs again instead of refresh.
            mCaptchaLayout.show(captchaKey);
        }else {
            // 刷新验证码
            mCaptchaLayout.refresh();
        }
    }

    /**
     * 验证码是否合法的判断
     */
    public Boolean isCorrect(){
        // True when the captcha row is hidden or its input is non-empty; the login button also
        // calls this before validating the account.
        return mCaptchaLayout.isCorrect();
    }

    /**
     * 设置登陆和注册按钮的显示状态
     */
    public void setButtonVisible(boolean leftVisible, boolean rightVisible) {
        // Both flags are forwarded to the button layout, the first for the left (sign-up) button
        // and the second for the right (login) button.
        mBtnLayout.setVisible(leftVisible, rightVisible);
    }

    /**
     * 注册监听事件
     */
    public void setOnRegisterListener(OnClickListener listener) {
        mBtnLayout.setRegisterButtonListener(listener);
    }

    /**
     * 登陆监听事件
     */
    public void setOnLoginListener(onLoginListener listener) {
        // Stored only; the login button calls it after validation, and while it is null, login
        // clicks do nothing.
        mOnLoginListener = listener;
    }

    /**
     * @return 请查看checkBox是否的勾选
     * @see com.elvano.sdk.gtarcade.common.view.CheckBoxLayoutNew#isChecked()
     */
    public boolean isChecked() {
        return mProtocalLayout.isChecked();
    }

    /**
     * 设置协议的监听事件
     */
    public void setOnProtocalListener(OnClickListener listener) {
        mProtocalLayout.setOnClauseClickListener(listener);
    }

    /**
     * 设置CheckBox所在布局是否隐藏
     * @param isShow 是否显示
     */
    public void setProtocalVisible(boolean isShow) {
        // The agreement row is hidden when created; this shows or hides it as a whole.
        boxLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 设置用户名输入框的账号图标是否显示
     */
    public void setImageVisibility(boolean visible){
        mAccountLayout.setImageVisibility(visible);
    }

    /**
     * Login button click listener class
     * 登陆按钮事件监听
     */
    public static class onLoginListener {
        /**
         * Does nothing by default; callers subclass it and override onClick to receive the
         * account, password, captcha input and the key from the last captcha load, which is null
         * if no image has loaded.
         */
        public void onClick(String account, String password, String captcha, String captchaKey) {

        }
    }
}
