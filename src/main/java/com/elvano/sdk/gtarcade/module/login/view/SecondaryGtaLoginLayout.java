/*
 * Builds a screen for signing in with a GTA account: a 32dp title bar pinned to the top with back
 * and close enabled, and below it a fixed-height SecondaryGtaCenterLayout that holds the form. All
 * layout work happens once in init, called from the constructor. Every public method afterwards
 * forwards straight to that one center layout, so callers set the username, captcha, login
 * listener and forgot-password listener through this view. The forgot-password entry is shown
 * unless the SDK config flag isSAMeetPolitical is set.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryGtaCenterLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/** GTA 账号登录布局. */
public class SecondaryGtaLoginLayout extends RelativeLayout {

	/**
	 * Created in init during construction and never replaced; every public method delegates to it.
	 */
	private SecondaryGtaCenterLayout mSecondaryGtaLayout;

	public SecondaryGtaLoginLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
		mTitleLayout.setTitleText(Tools.getString(context, "gta_login_to_gtacade"));
		mTitleLayout.setEnableBack(true);
		mTitleLayout.setEnableClose(true);
		mTitleLayout.setColseLoginMsg("(账号记录)Gta账号登录页");
		LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The same 8dp value insets the title bar on the left and right only; its top and bottom
		// margins stay 0.
		int offcet = LayoutUtils.dpToPx(context, 8);
		params.setMargins(offcet, 0, offcet, 0);
		mSecondaryGtaLayout = new SecondaryGtaCenterLayout(context);
		mSecondaryGtaLayout.setOverScrollMode(OVER_SCROLL_NEVER);
		mSecondaryGtaLayout.setVerticalScrollBarEnabled(false);
		mSecondaryGtaLayout.setHorizontalScrollBarEnabled(false);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 222));
		// The 32dp top margin equals the title bar's height, so the 222dp form starts directly
		// under it; 48dp more is reserved below the form.
		params2.topMargin = LayoutUtils.dpToPx(context, 32);
		params2.bottomMargin = LayoutUtils.dpToPx(context, 48);

		addView(mTitleLayout, params);
		addView(mSecondaryGtaLayout, params2);

		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setBackgroundColor(0xffF5F5F5);
		mSecondaryGtaLayout.setParentLayoutPadding(0, LayoutUtils.dpToPx(context, 18), 0, 0);
		mSecondaryGtaLayout.setButtonVisible(false, true);
		mSecondaryGtaLayout.setPasswordHint(Tools.getString(context, "gta_password"));

		// Shown by default, then hidden when the config flag is set. The flag is read only here,
		// so changing it later does not affect a view that is already built.
		mSecondaryGtaLayout.setForgetPswVisible(true);
		SdkManager manager = SdkManager.getInstance();
		if (manager.getConfig().isSAMeetPolitical) {
			mSecondaryGtaLayout.setForgetPswVisible(false);
		}
	}

	public void setUsername(String username) {
		mSecondaryGtaLayout.setUsername(username);
	}

	public String getUsername() {
		return mSecondaryGtaLayout.getUsername();
	}

	public void showCaptcha(String url) {
		mSecondaryGtaLayout.showCaptcha(url);
	}

	public void setOnLoginListener(SecondaryGtaCenterLayout.onLoginListener login) {
		mSecondaryGtaLayout.setOnLoginListener(login);
	}

	public void setForgetPswListener(View.OnClickListener listener) {
		mSecondaryGtaLayout.setForgetPswListener(listener);
	}
}
