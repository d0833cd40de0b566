package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;

/** 公告布局: a horn, the bulletin text (scrolls when long) and an OK button. */
public class BulletinLayout extends LinearLayout {

	private TextView mContentText;
	private GtarcadeLoginBtuLayout mBtnLayout;

	public BulletinLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
		int padding = LayoutUtils.dpToPx(context, 16);
		setPadding(padding, padding, padding, padding);

		ImageView horn = new ImageView(context);
		horn.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_horn"));
		addView(horn, new LayoutParams(LayoutUtils.dpToPx(context, 24), LayoutUtils.dpToPx(context, 24)));

		ScrollView scrollView = new ScrollView(context);
		mContentText = new CustomTextView(context);
		mContentText.setTextColor(0xff1b1b1b);
		mContentText.setTextSize(14f);
		scrollView.addView(mContentText);
		LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutParams.WRAP_CONTENT, 1.0f);
		params.topMargin = LayoutUtils.dpToPx(context, 8);
		addView(scrollView, params);

		mBtnLayout = new GtarcadeLoginBtuLayout(context);
		mBtnLayout.setVisible(false, true);
		mBtnLayout.setRightText(Tools.getString(context, "gta_ok"));
		addView(mBtnLayout);
	}

	public void setContent(String content) {
		mContentText.setText(content);
	}

	public void setOnOkListener(View.OnClickListener listener) {
		mBtnLayout.setLoginButtonListener(listener);
	}
}
