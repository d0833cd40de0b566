/*
 * Shows a result card inside a ScrollView: a title, a body text and a finish button stacked in a
 * rounded vertical panel. Sizes scale from LayoutUtils.getLayoutWidth against a 600-unit design
 * width. After construction, the caller fills in the texts with setContents and the button action
 * with setUpdataFinishListener.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class GuestUpgradeSuccessLayout extends ScrollView {

    private UpgradePasswrodBtn mFinishBtn;
    private int mLayoutWidth;
    private TitleLayout title;
    private TextView tv;

    public  GuestUpgradeSuccessLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context){

        // Must be set before the children are built, because every size below is derived from it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        addView(createLinearLayout(context));
    }

    private LinearLayout createLinearLayout(Context context) {

        title = new TitleLayout(context);
        tv =  createTextViewLayout(context);
        mFinishBtn = new UpgradePasswrodBtn(context);

        LinearLayout parentLauout = createParentLayout(context);
        parentLauout.addView(title);
        parentLauout.addView(tv);
        parentLauout.addView(mFinishBtn);

        return parentLauout;
    }

    private TextView createTextViewLayout(Context context){

        CustomTextView textView = new CustomTextView(context);
        textView.setTextColor(0xff1b1b1b);
        // Sizes use integer math against a 600 base. A width of 600 gives 30px text and 10px
        // padding. A width of 500 gives 25px text and 8px padding, since 500*20/600 is 16, then
        // halved.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        int padding = mLayoutWidth * 20 / 600 / 2;
        textView.setPadding(padding, padding, 0, padding);
        return textView;
    }

    private LinearLayout createParentLayout(Context context){

        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context,0xf2eeeeee));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        int parentPadding = mLayoutWidth * 30 / 600;
        parentLayout.setPadding(parentPadding,0,parentPadding,parentPadding);
        // The panel is the direct child of the ScrollView, which is a FrameLayout subclass, so it
        // takes FrameLayout params: mLayoutWidth wide, with 20/600 of that width as each side
        // margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = mLayoutWidth * 20 / 600;
        layoutParams.rightMargin = mLayoutWidth * 20 / 600;
        parentLayout.setLayoutParams(layoutParams);
        return parentLayout;
    }

    public void setUpdataFinishListener(View.OnClickListener listener) {

        mFinishBtn.setListener(listener);
    }

    /**
     * 设置布局文字
     * @param titleStr 标题
     * @param titleColor 标题文字颜色
     * @param text 正文
     * @param buttonText 按钮文字
     */
    public void setContents(String titleStr, int titleColor, CharSequence text, String buttonText){
        title.setText(titleStr);
        // A value of -1 keeps the title's default colour. Because -1 is also 0xffffffff, opaque
        // white cannot be applied through this argument.
        if(titleColor != -1){
            title.setTextColor(titleColor);
        }
        tv.setText(text);
        mFinishBtn.setBtnText(buttonText);
    }

    /**
     * 设置布局后退关闭按钮是否显示
     * @param isback 是否显示后退按钮
     * @param isclose 是否显示关闭按钮
     */
    public void setBackAndClosed(boolean isback,boolean isclose){
        title.setEnableBack(isback);
        title.setEnableClose(isclose);
    }

}
