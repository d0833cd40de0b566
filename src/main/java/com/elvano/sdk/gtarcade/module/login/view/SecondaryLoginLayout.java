/*
 * Builds the screen that shows a previously used account. A 32dp title bar at the top offers close
 * but no back, and below it sits a SecondaryAccountCenterLayout whose height wraps its content.
 * Every public method forwards to that center layout, so the confirm listener, add-account
 * listener, username and image are all set on it.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.SecondaryAccountCenterLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/** 历史登录账号布局. */
public class SecondaryLoginLayout extends RelativeLayout {

	/**
	 * Created once in init and never replaced; the public setters rely on it being non-null.
	 */
	private SecondaryAccountCenterLayout mSecondaryAccountCenterLayout;

	public SecondaryLoginLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
		mTitleLayout.setTitleText(Tools.getString(context, "gta_login_to_gtacade"));
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setEnableClose(true);
		mTitleLayout.setColseLoginMsg("历史登录账号记录页");
		LayoutParams params;
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		params.addRule(ALIGN_PARENT_TOP);
		int offcet = LayoutUtils.dpToPx(context, 8);
		params.setMargins(offcet, 0, offcet, 0);
		mSecondaryAccountCenterLayout = new SecondaryAccountCenterLayout(context);
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The 82dp top margin puts the account panel 50dp below the 32dp title bar, leaving a gap
		// instead of starting right under it.
		params2.topMargin = LayoutUtils.dpToPx(context, 82);
		// The 8dp top padding shifts both children down; the title's own margins apply only to the
		// left and right.
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setBackgroundColor(0xffF5F5F5);
		addView(mTitleLayout, params);
		addView(mSecondaryAccountCenterLayout, params2);
	}

	public void setOnConfirmListener(SecondaryAccountCenterLayout.onConfirmListener confirmListener) {
		mSecondaryAccountCenterLayout.setOnConfirmListener(confirmListener);
	}

	public void setOnAddAccountListener(View.OnClickListener listener) {
		mSecondaryAccountCenterLayout.setOnAddAccountListener(listener);
	}

	public void setUsername(String username) {
		mSecondaryAccountCenterLayout.setUsername(username);
	}

	public void setImageDrawable(Drawable drawable) {
		mSecondaryAccountCenterLayout.setImageDrawable(drawable);
	}
}
