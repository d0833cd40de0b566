/*
 * Builds a confirmation dialog warning, in Japanese, that a date of birth cannot be changed once
 * set, with cancel on the left and set on the right. A ScrollView wraps one vertical LinearLayout
 * holding the title, the tip text and a two-button bar. Every size is a fraction of the width read
 * once in init. Button clicks are forwarded to the optional onLogoutDefineListener (right) and
 * onLogoutCancelListener (left). Callers may set these at any time with the two setLogout methods,
 * because each click reads the field when it fires.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.module.exit.view.LogoutBottom;

public class JaDateBirthComfirmLayout extends ScrollView{

    /**
     * 布局宽度
     */
    private int mLayoutWidth;

    /**
     * 标题
     */
    private TitleLayout mTitleLayout;

    /**
     * 提示
     */
    private TextView mTipText;

    /**
     * 底部按钮
     */
    private LogoutBottom mBottom;

    /**
     * 确认
     */
    private onLogoutDefineListener mDefineListener;

    /**
     * 取消
     */
    private onLogoutCancelListener mCancelListener;

    public JaDateBirthComfirmLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Callback for the right (set) button; subclass it and override onClick, because the base body
     * does nothing.
     */
    public static class onLogoutDefineListener {
        public void onClick() {

        }
    }

    /**
     * Callback for the left (cancel) button, used the same way as onLogoutDefineListener.
     */
    public static class onLogoutCancelListener {
        public void onClick() {

        }
    }

    private void init(Context context) {
        // Must be read before createLinearLayout, because createTextView and createParentLayout
        // size everything from it; a zero width gives zero text size and zero padding.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {

        mTitleLayout = new TitleLayout(context);
        // The back arrow is hidden, so the only ways out of the dialog are the two buttons.
        mTitleLayout.setEnableBack(false);

        mTitleLayout.setText("ご注意");
        mTitleLayout.setTextColor(0xFF000000);

        mTipText = createTextView(context);
        mTipText.setText("生年月日は一度設定すると変更できません。設定しますか？");

        mBottom = new LogoutBottom(context);
        mBottom.setRightText("設定する");
        mBottom.setLeftText("キャンセル");
        mBottom.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown before a listener is set; a click then
                // does nothing.
                if (mDefineListener != null) {
                    mDefineListener.onClick();
                }

            }
        });
        mBottom.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick();
                }
            }
        });

        LinearLayout parentLayout = createParentLayout(context);
        parentLayout.addView(mTitleLayout);
        parentLayout.addView(mTipText);
        parentLayout.addView(mBottom);
        return parentLayout;

    }
    private TextView createTextView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Integer arithmetic against a 600-unit reference width. At 600 px the gap is 5 px, the
        // text 30 px and the bottom padding 30 px. At 300 px they become 2, 15 and 15, because
        // 5*300/600 truncates to 2.
        int gap = mLayoutWidth * 5 / 600;
        CustomTextView mTextView = new CustomTextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextColor(0xFF1B1B1B);
        // The size is given in raw pixels, so it ignores the user's font-scale setting.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        mTextView.setLayoutParams(params);
        mTextView.setPadding(gap, 0, gap, 30 * mLayoutWidth / 600);
        return mTextView;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackground(new RoundCorner(context, 0xffffffff));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Fixes the card at the full layout width and centres it within the ScrollView.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    public void setTitle(String title) {
        mTitleLayout.setText(title);
    }

    public void setTip(String data) {
        mTipText.setText(data);
    }

    public void setButtonText(String left, String right) {
        mBottom.setLeftText(left);
        mBottom.setRightText(right);
    }

    /**
     * 左侧按钮点击事件
     *
     * @param listener
     */
    public void setOnLeftButtonClickListener(OnClickListener listener) {
        LogUtils.e("listener");
        // Goes to the same LogoutBottom setter that createLinearLayout used to route left clicks
        // to mCancelListener.
        mBottom.setLeftButtonListener(listener);
    }

    /**
     * 右侧按钮点击事件
     *
     * @param listener
     */
    public void setOnRightButtonClickListener(OnClickListener listener) {
        // Goes to the same setter that createLinearLayout used to forward right clicks to
        // mDefineListener.
        mBottom.setRightButtonListener(listener);
    }

    public void setLogoutCancelListener(onLogoutCancelListener mCancelListener) {
        this.mCancelListener = mCancelListener;
    }

    public void setLogoutDefineListener(onLogoutDefineListener mDefineListener) {
        this.mDefineListener = mDefineListener;
    }
}
