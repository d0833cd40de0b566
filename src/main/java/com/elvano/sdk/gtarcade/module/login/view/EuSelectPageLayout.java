package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/**
 * EU compliance page with one choice (region, date of birth): a title bar with close, a heading,
 * a selector row and one button that stays grey until something is chosen.
 */
public class EuSelectPageLayout extends LinearLayout {

    public TitleLayoutNew mTitleLayout;
    private EuSelectLayout mSelectLayout;
    private GtarcadeLoginBtuLayout mButtonLayout;

    public EuSelectPageLayout(Context context, String heading, String hint, String button) {
        super(context);
        init(context, heading, hint, button);
    }

    private void init(Context context, String heading, String hint, String button) {
        setOrientation(VERTICAL);
        setBackgroundColor(0xFFF5F5F5);
        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, LayoutUtils.dpToPx(context, 16));

        mTitleLayout = new TitleLayoutNew(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setEnableClose(true);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        int titleMargin = LayoutUtils.dpToPx(context, 8);
        titleParams.setMargins(titleMargin, 0, titleMargin, 0);

        CustomTextView headingView = new CustomTextView(context);
        headingView.setText(heading);
        headingView.setGravity(Gravity.CENTER);
        headingView.setTextColor(0xFF303032);
        headingView.setTextSize(14f);
        headingView.getPaint().setFakeBoldText(true);

        mSelectLayout = new EuSelectLayout(context);
        mSelectLayout.setHint(hint);

        mButtonLayout = new GtarcadeLoginBtuLayout(context, 16);
        mButtonLayout.setLeftText(button);
        mButtonLayout.setVisible(true, false);
        mButtonLayout.setClickable(false, false);

        addView(mTitleLayout, titleParams);
        addView(headingView, rowParams(context));
        addView(mSelectLayout, rowParams(context));
        addView(mButtonLayout);
    }

    private LayoutParams rowParams(Context context) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = LayoutUtils.dpToPx(context, 12);
        params.leftMargin = LayoutUtils.dpToPx(context, 30);
        params.rightMargin = LayoutUtils.dpToPx(context, 30);
        return params;
    }

    /**
     * Shows the choice and makes the button clickable.
     */
    public void setChoice(String text) {
        mSelectLayout.setText(text);
        mButtonLayout.setClickable(true, false);
    }

    public void setOnSelectListener(OnClickListener listener) {
        mSelectLayout.setImageViewListener(listener);
    }

    public void setOnConfirmListener(OnClickListener listener) {
        mButtonLayout.setRegisterButtonListener(listener);
    }
}
