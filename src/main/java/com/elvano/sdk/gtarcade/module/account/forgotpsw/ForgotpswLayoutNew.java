/*
 * Builds the forgot-password page as a scrolling column: title bar, grey explanation, e-mail field
 * and send button. The page does no checking itself. A tap on the button hands the whole input
 * layout to the CheckAccountListener the model set. The model can prefill the field through
 * setUsername and reach the button through getBtn to change its state.
 */
package com.elvano.sdk.gtarcade.module.account.forgotpsw;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * 忘记密码页：标题、说明、邮箱输入框、发送按钮
 */
public class ForgotpswLayoutNew extends ScrollView {

    /**
     * Kept as a field so the click handler and setUsername reach the same input.
     */
    private InputLayoutNew mInputLayout;
    private ForgotpswBtnNew mBtn;
    /**
     * Null until setCheckAccountListener is called, and taps before then are ignored.
     */
    private CheckAccountListener mCheckAccountListener;

    public ForgotpswLayoutNew(Context context) {
        super(context);
        init(context);
    }

    /**
     * A ScrollView accepts a single direct child, so all rows live inside one LinearLayout.
     */
    private void init(Context context) {
        // The grey page fills the whole box even when the content is shorter.
        setFillViewport(true);
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // The light grey fills the viewport because of setFillViewport above.
        parentLayout.setBackgroundColor(0xfff5f5f5);
        parentLayout.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, LayoutUtils.dpToPx(context, 16));

        // Back goes to the model's back page, close cancels the login.
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setTitleText(Tools.getString(context, "gta_forgot_title"));
        titleLayout.setTitleTextVisibility(true);
        titleLayout.setEnableBack(true);
        titleLayout.setEnableClose(true);
        // The page name is handed to the title bar along with the close setting.
        titleLayout.setColseLoginMsg("忘记密码页");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 32));
        // An 8 dp margin on both sides keeps the title bar off the page edges.
        int titleMargin = LayoutUtils.dpToPx(context, 8);
        titleParams.setMargins(titleMargin, 0, titleMargin, 0);

        TextView contentView = new CustomTextView(context);
        contentView.setText(Tools.getString(context, "gta_forgot_content"));
        contentView.setTextColor(Color.GRAY);
        contentView.setTextSize(12f);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = LayoutUtils.dpToPx(context, 8);
        // Inset 30 dp on each side, so the explanation text wraps inside the page.
        contentParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        contentParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        mInputLayout = new InputLayoutNew(context, 12);
        mInputLayout.setHint(Tools.getString(context, "gta_email"));
        // Limits input to 50 characters.
        mInputLayout.setMaxLenght(50);

        mBtn = new ForgotpswBtnNew(context);
        mBtn.setBtnText(Tools.getString(context, "gta_forgot_send"));
        mBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckAccountListener != null) {
                    // Passes the input layout itself rather than its text, so the listener reads
                    // the field as it stands at tap time.
                    mCheckAccountListener.onClick(mInputLayout);
                }
            }
        });

        parentLayout.addView(titleLayout, titleParams);
        parentLayout.addView(contentView, contentParams);
        // Added without params, so the input and the button keep the LayoutParams they set
        // themselves. The button carries its 270 by 40 dp size and 16 dp top margin.
        parentLayout.addView(mInputLayout);
        parentLayout.addView(mBtn);
        // The column wraps its content, and setFillViewport stretches it to the scroll view's
        // height when the content is shorter.
        addView(parentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setCheckAccountListener(CheckAccountListener listener) {
        mCheckAccountListener = listener;
    }

    /**
     * Lets the model drive the button, for example disabling it through setClickable during a
     * countdown.
     */
    public ForgotpswBtnNew getBtn() {
        return mBtn;
    }

    /**
     * A null or empty name leaves the field empty.
     */
    public void setUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            mInputLayout.setEditText(username);
        }
    }

    /**
     * 点击发送按钮
     */
    public interface CheckAccountListener {
        void onClick(InputLayoutNew inputLayoutNew);
    }
}
