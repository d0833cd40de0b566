/*
 * Builds the agreement screen from three parts: a title bar at the top, an agreement panel built
 * from the given AgreementInfo list, and a two-button bar (refuse, then agree) pinned to the
 * bottom center. Both checkboxes in the panel start unchecked. The left button starts unclickable
 * and the right one clickable. Callers attach the checkbox and button listeners here and change
 * which buttons can be clicked through setOnClickable. The isCallBack flag switches the title bar
 * into agreement-callback mode.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SmallBtnLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.common.view.UserAgreementCenterLayout;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;

import java.util.List;

/**
 * 用户协议.
 */
public class UserAgreementLayout extends RelativeLayout {

    private SmallBtnLayout mBtnLayout;
    /**
     * Public, so callers can reach the panel directly as well as through the delegating methods
     * below.
     */
    public UserAgreementCenterLayout mCenterLayout;

    public UserAgreementLayout(Context context, List<AgreementInfo> info, boolean isCallBack) {
        super(context);
        init(context, info, isCallBack);
    }

    private void init(Context context, List<AgreementInfo> info, boolean isCallBack) {
        TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setEnableClose(true);
        // With isCallBack true, the title bar gets setIsCallBack(false) and
        // setIsUserAgreementCallback(true). Otherwise neither setter is called and TitleLayoutNew
        // keeps its own defaults.
        if (isCallBack) {
            mTitleLayout.setIsCallBack(false);
            mTitleLayout.setIsUserAgreementCallback(true);
        }
        mTitleLayout.setColseLoginMsg("日韩协议页");
        LayoutParams params;
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        params.addRule(ALIGN_PARENT_TOP);
        int offcet = LayoutUtils.dpToPx(context, 8);
        params.setMargins(offcet, 0, offcet, 0);
        mCenterLayout = new UserAgreementCenterLayout(context, info);
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 211));
        // The 32dp top margin clears the title bar, so the 211dp panel starts directly below it;
        // 50dp is set aside below it.
        params2.topMargin = LayoutUtils.dpToPx(context, 32);
        params2.bottomMargin = LayoutUtils.dpToPx(context, 50);

        mBtnLayout = new SmallBtnLayout(context);
        mBtnLayout.setVisible(true, true);
        // Each button gets a selector built from four drawables. The left one's fourth drawable is
        // gray (0xff9b9b9b); in every other slot, and in all four of the right one's, it is the
        // same orange.
        mBtnLayout.setButtonBackground(DrawableUtils.newSelector(
                new RoundCorner(context, 0xffffa72b), new RoundCorner(context, 0xffffa72b), null,
                new RoundCorner(context, 0xff9b9b9b)), DrawableUtils.newSelector(
                new RoundCorner(context, 0xffffa72b), new RoundCorner(context, 0xffffa72b), null,
                new RoundCorner(context, 0xffffa72b)));
        // The first argument is for the left (refuse) button and the second for the right (agree)
        // button, matching the parameters of setOnClickable, which is how callers change this
        // state later.
        mBtnLayout.setClickable(false, true);
        mBtnLayout.setLeftText(Tools.getString(context, "refuse"));
        mBtnLayout.setRightText(Tools.getString(context, "completely_agree_start"));
        // A fixed 270dp-wide bar, centered horizontally on the parent's bottom edge with 16dp of
        // space under it.
        LayoutParams params3 = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params3.topMargin = LayoutUtils.dpToPx(context, 12);
        params3.bottomMargin = LayoutUtils.dpToPx(context, 16);

        // Children are drawn in the order they are added, so the panel, added last, draws over the
        // button bar wherever the two overlap.
        addView(mTitleLayout, params);
        addView(mBtnLayout, params3);
        addView(mCenterLayout, params2);
        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(0xffF5F5F5);
        // Both boxes are forced unchecked once the panel is built, whatever state the panel starts
        // with, so the user always begins with neither box ticked.
        mCenterLayout.setOneChecked(false);
        mCenterLayout.setTwoChecked(false);
    }

    public void setCheckBoxsClauseVisible(boolean visible) {
        mCenterLayout.setCheckBoxsClauseVisible(visible);
    }

    public void setOneOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCenterLayout.setOneOnBoxChangeListener(listener);
    }

    public boolean isOneChecked() {
        return mCenterLayout.isOneChecked();
    }

    public void setOneChecked(boolean checked) {
        mCenterLayout.setOneChecked(checked);
    }


    public void setTwoOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCenterLayout.setTwoOnBoxChangeListener(listener);
    }

    public boolean isTwoChecked() {
        return mCenterLayout.isTwoChecked();
    }

    public void setTwoChecked(boolean checked) {
        mCenterLayout.setTwoChecked(checked);
    }


    public void setOnLeftButtonListener(View.OnClickListener listener) {
        mBtnLayout.setLeftButtonListener(listener);
    }

    public void setOnRightButtonListener(View.OnClickListener listener) {
        mBtnLayout.setRightButtonListener(listener);
    }

    public void setOnClickable(boolean leftClickable, boolean rightClickable) {
        mBtnLayout.setClickable(leftClickable, rightClickable);
    }
}
