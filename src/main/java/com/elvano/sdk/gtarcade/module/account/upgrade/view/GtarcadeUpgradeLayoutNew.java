/*
 * Builds the Gtarcade email-and-password upgrade form as a RelativeLayout, with a title bar at the
 * top, a scrolling input area in the middle and a hint bar at the bottom. Everything is created
 * once in init. setonUpdataListener wraps the scroll area's register button so that the agreement
 * checkbox, the account and the password are checked, in that order. Only after all three checks
 * pass does the caller's onUpdataListener receive the entered account and password.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeBottomHintLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class GtarcadeUpgradeLayoutNew extends RelativeLayout {

    public CenterScrollViewLayout mCenterScrollViewLayout;
    private TitleLayoutNew mTitleLayout;

    public GtarcadeUpgradeLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        mTitleLayout = new TitleLayoutNew(context);
        mTitleLayout.setEnableBack(true);
        mTitleLayout.setEnableClose(true);
        mTitleLayout.setIsCallBack(false);
        // The title bar is 32dp tall with 8dp side margins, and the scroll area reuses 32dp as its
        // top margin so it starts just under the title.
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        titleParams.addRule(ALIGN_PARENT_TOP);
        int dp8 = LayoutUtils.dpToPx(context, 8);
        titleParams.setMargins(dp8, 0, dp8, 0);
        // 滑动层，包含邮箱和密码输入
        mCenterScrollViewLayout = new CenterScrollViewLayout(context);
        mCenterScrollViewLayout.setOverScrollMode(OVER_SCROLL_NEVER);
        mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
        mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);

        // The height is fixed at 222dp, and the 48dp bottom margin keeps the area clear of the
        // 40dp hint bar aligned to the bottom.
        RelativeLayout.LayoutParams mScrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222));
        mScrollViewLayoutParams.topMargin = LayoutUtils.dpToPx(context, 32);
        mScrollViewLayoutParams.bottomMargin = LayoutUtils.dpToPx(context, 48);

        GtarcadeBottomHintLayout bottomHintLayout = new GtarcadeBottomHintLayout(context);
        RelativeLayout.LayoutParams bottomHintLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,LayoutUtils.dpToPx(context, 40));
        bottomHintLayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        addView(mTitleLayout,titleParams);
        addView(bottomHintLayout,bottomHintLayoutParams);
        addView(mCenterScrollViewLayout,mScrollViewLayoutParams);
        setPadding(0, LayoutUtils.dpToPx(context,8),0,0);
        setBackgroundColor(0xfff5f5f5);
        // Checked only once, at construction. If the captcha or either error view is already
        // visible, the inner top padding is dropped; otherwise it is 18dp. Later visibility
        // changes do not re-run this.
        if(mCenterScrollViewLayout.mCaptchaLayout.getVisibility()== VISIBLE || mCenterScrollViewLayout.mAccountErrorView.getVisibility()==VISIBLE || mCenterScrollViewLayout.mPasswordErrorView.getVisibility()==VISIBLE){
            mCenterScrollViewLayout.setParentLayoutPadding(0,0,0,0);
        }else{
            mCenterScrollViewLayout.setParentLayoutPadding(0,LayoutUtils.dpToPx(context, 18),0,0);
        }

        mCenterScrollViewLayout.setButtonVisible(true,false);
        mCenterScrollViewLayout.setAccountHint(Tools.getString(context,"gta_email"));
        mCenterScrollViewLayout.setPasswordHint(Tools.getString(context,"gta_password"));
        mCenterScrollViewLayout.setImageVisibility(false);
        bottomHintLayout.setTextViewVisible(false,false);
    }

    /**
     * Lets the caller hide the back icon, which init enables by default.
     */
    public void showBack(boolean showIcon) {
        mTitleLayout.setEnableBack(showIcon);
    }

    public void setOnProtocalListener(OnClickListener listener) {
        mCenterScrollViewLayout.setOnProtocalListener(listener);
    }

    public void setonUpdataListener(onUpdataListener listener) {

        mCenterScrollViewLayout.setOnRegisterListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The agreement check comes first and shows a toast; the account and password
                // checks below simply stop here when they fail.
                if (!mCenterScrollViewLayout.isChecked()){
                    ToastUtils.show(GtarcadeUpgradeLayoutNew.this.getContext(), Tools.getString(GtarcadeUpgradeLayoutNew.this.getContext(), "gta_agreen_protocal"));
                    return;
                }
                if(!Tools.isAccountLegitimate(mCenterScrollViewLayout.mAccountLayout)){
                    return ;
                }
                if(!Tools.isPswLegitimate(mCenterScrollViewLayout.mPasswordLayout)){
                    return ;
                }
                // With a null listener the checks still run, but nothing is sent.
                if (listener == null) {
                    return;
                }
                // Reads both fields at click time, so the listener gets whatever text is current
                // when the button is pressed.
                listener.onClick(mCenterScrollViewLayout.mAccountLayout.getText(), mCenterScrollViewLayout.mPasswordLayout.getText());
            }
        });
    }

    /**
     * Called only for a form that passed every check, with the account and password text.
     */
    public interface onUpdataListener {

        void onClick(String account, String password);
    }

}
