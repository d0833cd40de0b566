/*
 * Builds an email-and-password login screen: a 32dp title with back and close, a fixed 222dp
 * scrolling form (CenterScrollViewLayout) under it, and a 40dp bottom hint that offers
 * registration. The form's hints, error rows and forgot-password link are configured once in init.
 * After that, the public methods only forward listeners, text and error styling to the form or to
 * the bottom hint. When the config flag isSAMeetPolitical is set, both the registration hint and
 * the forgot-password link are hidden.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CenterScrollViewLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeBottomHintLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class GtarcadeLoginLayoutNew extends RelativeLayout {

	/**
	 * Holds the input fields, the captcha and both error rows; most public methods delegate to it.
	 */
	private CenterScrollViewLayout mCenterScrollViewLayout;
	private GtarcadeBottomHintLayout mGtarcadeBottomHintLayout;
	
	public GtarcadeLoginLayoutNew(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
		mTitleLayout.setTitleText(Tools.getString(context, "gta_login_to_gtacade"));
		mTitleLayout.setEnableBack(true);
		mTitleLayout.setEnableClose(true);
		mTitleLayout.setColseLoginMsg("Gta账号登录页");
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int titlePadding = LayoutUtils.dpToPx(context, 8);
		titleParam.setMargins(titlePadding, 0, titlePadding, 0);
		
		mCenterScrollViewLayout = new CenterScrollViewLayout(context);
		mCenterScrollViewLayout.setOverScrollMode(OVER_SCROLL_NEVER);//去掉滑动到底或顶部的阴影
		mCenterScrollViewLayout.setVerticalScrollBarEnabled(false);
		mCenterScrollViewLayout.setHorizontalScrollBarEnabled(false);
		RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222));
		// The form has a fixed height and starts right under the 32dp title.
		centerParam.topMargin = LayoutUtils.dpToPx(context, 32);
		centerParam.bottomMargin = LayoutUtils.dpToPx(context, 48);
		
		mGtarcadeBottomHintLayout = new GtarcadeBottomHintLayout(context);
		RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
		bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		addView(mTitleLayout, titleParam);
		addView(mGtarcadeBottomHintLayout, bottomParam);
		// The form is added last, so it draws over the other children where they overlap.
		addView(mCenterScrollViewLayout, centerParam);
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setBackgroundColor(0xfff5f5f5);
		
		//当没有提示框时设置向上padding
		if(mCenterScrollViewLayout.mCaptchaLayout.getVisibility() == View.VISIBLE||mCenterScrollViewLayout.mAccountErrorView.getVisibility() == View.VISIBLE||mCenterScrollViewLayout.mPasswordErrorView.getVisibility() == View.VISIBLE) {
			// If the captcha or either error row is already showing, the form gets no top padding;
			// otherwise 18dp of padding fills the space. The check runs once, during construction,
			// so later calls that show an error or the captcha do not recompute it.
			mCenterScrollViewLayout.setParentLayoutPadding(0, 0, 0, 0);
		}else {
			mCenterScrollViewLayout.setParentLayoutPadding(0, LayoutUtils.dpToPx(context, 18), 0,0 );
		}
		
		mCenterScrollViewLayout.setButtonVisible(false, true);//按钮是否可见
		mCenterScrollViewLayout.setAccountHint(Tools.getString(context, "gta_email")); //账号提示
		mCenterScrollViewLayout.setPasswordHint(Tools.getString(context, "gta_password"));//密码提示
		mCenterScrollViewLayout.setForgetPswVisible(true);//忘记密码
		// In each error row, the left text is the message and the right text is an action. Their
		// clicks are wired through setAccountErrorClickListener and
		// setPasswordErrorRightClickListener.
		mCenterScrollViewLayout.setAccountErrorLeft(Tools.getString(context, "account_entered_does_not_exist"));
		mCenterScrollViewLayout.setAccountErrorRight(Tools.getString(context, "quick_register"));
		mCenterScrollViewLayout.setPasswordErrorLeft(Tools.getString(context, "password_entered_is_incorrect"));
		mCenterScrollViewLayout.setPasswordErrorRight(Tools.getString(context, "recover_password"));


		mGtarcadeBottomHintLayout.setTextView(Tools.getString(context, "donot_have_account"), Tools.getString(context, "quick_registration"));
		if(SdkManager.getInstance().getConfig().isSAMeetPolitical){
			// INVISIBLE rather than GONE keeps the 40dp bottom area reserved, so nothing else
			// moves.
			mGtarcadeBottomHintLayout.setVisibility(INVISIBLE);
			// This overrides the true set a few lines above; the later call wins, so the order of
			// the two calls matters.
			mCenterScrollViewLayout.setForgetPswVisible(false);
		}
	}
	
	public void setUsername(String username){
		mCenterScrollViewLayout.setUsername(username);
	}
	
	/**
	 * Forwards the captcha URL to the form; the top padding chosen in init is not updated here.
	 */
	public void showCaptcha( String url) {
		mCenterScrollViewLayout.showCaptcha(url);
	}
	
	public void setOnLoginListener(CenterScrollViewLayout.onLoginListener l) {
		mCenterScrollViewLayout.setOnLoginListener(l);
	}
	
	public void setForgetPswListener(OnClickListener l) {
		mCenterScrollViewLayout.setForgetPswListener(l);
	}

	public void setRegisterListener(OnClickListener l) {
		// The listener goes on the whole bottom hint view, not on one word inside it.
		mGtarcadeBottomHintLayout.setOnClickListener(l);
	}
	/**
	 * 设置账号错误类型显示的左侧内容
	 * @param context
	 * @param isVisible 是否显示错误提示
	 * @param color 背景颜色
	 */
	public void setAccountErrorLeftView(Context context, boolean isVisible, int color) {
		mCenterScrollViewLayout.setAccountErrorLeftView(context, isVisible, color);
		
	} 
	/**
	 * Background counterpart of setAccountErrorLeftView. It takes the same visibility and colour
	 * arguments.
	 */
	public void setAccountErrorView(Context context, boolean isVisible, int color) {
		mCenterScrollViewLayout.setAccountErrorBackgroundStyle(context,isVisible, color);
	}
	/**
	 * 设置账号错误类型中的[快速注册]点击事件
	 * @param l
	 */
	public void setAccountErrorClickListener(OnClickListener l) {
		mCenterScrollViewLayout.setAccountErrorRightClickListener(l);
		
	}
	
 
	/**
	 * 密码设置错误类型的左侧错误内容显示
	 * @param context
	 * @param isVisible 是否显示错误提示
	 * @param color 背景颜色
	 */
	public void setPasswordErrorLeftView(Context context, boolean isVisible, int color) {
		mCenterScrollViewLayout.setPasswordErrorLeftView(context, isVisible, color);
	}
	/**
	 * 设置密码错误类型布局中[找回密码]的点击事件
	 * @param l
	 */
	public void setPasswordErrorRightClickListener(OnClickListener l) {
		mCenterScrollViewLayout.setPasswordErrorRightClickListener(l);
		
	}
	/**
	 * 密码设置错误类型的背景显示
	 * @param context
	 * @param isVisible 是否显示错误提示
	 * @param color 背景颜色
	 */
	public void setPasswordErrorView(Context context, boolean isVisible, int color) {
		mCenterScrollViewLayout.setPasswordErrorBackgroundStyle(context,isVisible, color);
	}
}
