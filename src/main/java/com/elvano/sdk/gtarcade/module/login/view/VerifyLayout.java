/*
 * Builds a vertical card shown while logging in. It holds a single-line orange account name, a row
 * with a spinning loading icon beside a status text, and a right-aligned switch-account strip at
 * the bottom. Sizes are scaled from the width returned by LayoutUtils.getLayoutWidth as fractions
 * of a 600-unit design width, so the card keeps its proportions on any screen. Public setters
 * change the account text, the status text, whether the account row is visible, and the switch
 * click listener.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.anim.LoadingAnimation;
import com.elvano.sdk.gtarcade.common.bg.BottomRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 验证页面.
 */
public class VerifyLayout extends LinearLayout {

	private CustomTextView mAccountText;
	/** accountLayout显示账号;titleView显示登录状态文字. */
	private LinearLayout accountLayout;
	private TextView titleView;
	/**
	 * Read first in init because every create method scales its sizes from it; it is also the
	 * card's minimum width.
	 */
	private int mLayoutWidth;
	private View mSwitchView;

	public VerifyLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mLayoutWidth = LayoutUtils.getLayoutWidth(context);
		accountLayout = createAccountLayout(context);
		LinearLayout loadLinearLayout = createLoadLayout(context);
		// With a 600px layout width the gap above the loading row is 10px, and with 1200px it is
		// 20px. Integer division truncates, so any width below 60 gives a gap of 0.
		int offsetTop = mLayoutWidth * 10 / 600;
		loadLinearLayout.setPadding(0, offsetTop, 0, 0);
		// Kept as a field only so setSwitchClickListener can attach a listener to it later.
		mSwitchView = createSwitchLayout(context);
		addView(accountLayout);
		addView(loadLinearLayout);
		addView(mSwitchView);
		setOrientation(VERTICAL);
		int dp = LayoutUtils.dpToPx(context, 20);
		setPadding(0, dp, 0, dp);
		setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        setGravity(Gravity.CENTER_HORIZONTAL);
		setMinimumWidth(mLayoutWidth);
	}

	private View createSwitchLayout(Context context) {
		CustomTextView view = new CustomTextView(context);
		view.setTextColor(0xff414141);
		view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		int pad = LayoutUtils.dpToPx(context, 28);
		view.setPadding(0, 0, pad, 0);
		view.setText(Tools.getString(context, "gta_switch_account"));
		// The text is 30/600 of the layout width, e.g. 36px at 720px; the strip's height below is
		// 70/600, e.g. 84px.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
		view.setBackgroundDrawable(new BottomRoundCorner(context, 0));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 70 / 600);
		view.setLayoutParams(params);
		return view;
	}

	private LinearLayout createLoadLayout(Context context) {
		LinearLayout loadLinearLayout = new LinearLayout(context);
		loadLinearLayout.setGravity(Gravity.CENTER);
		titleView = createTitleView(context);
		ImageView loadImageView = createLoadingImage(context);
		loadLinearLayout.addView(loadImageView);
		loadLinearLayout.addView(titleView);
		return loadLinearLayout;
	}

	private ImageView createLoadingImage(Context context) {
		ImageView imageView = new ImageView(context);
		Drawable drawable = DrawableUtils.getDrawable(context, "yz_ic_loading");
		imageView.setImageDrawable(drawable);
		// The animation starts as soon as the icon is created, and nothing in this class stops it.
		imageView.startAnimation(new LoadingAnimation(context));
		// The icon is a square 30/600 of the width with a 20/600 gap before the status text; it is
		// added first, so it sits to the left of the text.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLayoutWidth * 30 / 600,
				mLayoutWidth * 30 / 600);
		params.rightMargin = mLayoutWidth * 20 / 600;
		imageView.setLayoutParams(params);
		return imageView;
	}

	private TextView createTitleView(Context context) {
		CustomTextView title = new CustomTextView(context);
		title.setTextColor(0xff414141);
		title.setText(Tools.getString(context, "gta_logging"));
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
		return title;
	}

	private LinearLayout createAccountLayout(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		mAccountText = new CustomTextView(context);
		mAccountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
		mAccountText.setTextColor(0xfff66815);
        // Long account names stay on one line and are cut with a trailing ellipsis.
        mAccountText.setSingleLine(true);
        mAccountText.setEllipsize(TextUtils.TruncateAt.END);
		linearLayout.addView(mAccountText);
		return linearLayout;
	}

	public void setAccountText(String username) {
		mAccountText.setText(username);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setAccountVisibility(boolean visible) {
		// GONE rather than INVISIBLE, so the row gives up its space and the loading row moves up.
		accountLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setSwitchClickListener(View.OnClickListener listener) {
		mSwitchView.setOnClickListener(listener);
	}
}
