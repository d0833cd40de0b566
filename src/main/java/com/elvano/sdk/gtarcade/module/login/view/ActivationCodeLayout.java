package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.InputLayoutNew;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

/** 激活码布局: title with close, a hint, the code input and the activate button. */
public class ActivationCodeLayout extends RelativeLayout {

	private InputLayoutNew mCodeLayout;
	private GtarcadeLoginBtuLayout mBtnLayout;

	public ActivationCodeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		TitleLayoutNew titleLayout = new TitleLayoutNew(context);
		titleLayout.setTitleText(Tools.getString(context, "enter_activation_code"));
		titleLayout.setTitleTextVisibility(true);
		titleLayout.setEnableBack(false);
		titleLayout.setEnableClose(true);
		titleLayout.setColseLoginMsg("激活码页");
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		params.addRule(ALIGN_PARENT_TOP);
		int offcet = LayoutUtils.dpToPx(context, 8);
		params.setMargins(offcet, 0, offcet, 0);

		LinearLayout center = new LinearLayout(context);
		center.setOrientation(LinearLayout.VERTICAL);
		center.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView hint = new CustomTextView(context);
		hint.setText(Tools.getString(context, "activation_code_hint_content"));
		hint.setTextColor(0xff1b1b1b);
		hint.setTextSize(14f);
		hint.setGravity(Gravity.CENTER);
		mCodeLayout = new InputLayoutNew(context, 12);
		mCodeLayout.setHint(Tools.getString(context, "enter_activation_code"));
		mBtnLayout = new GtarcadeLoginBtuLayout(context);
		mBtnLayout.setVisible(false, true);
		mBtnLayout.setRightText(Tools.getString(context, "activate_now"));
		center.addView(hint);
		center.addView(mCodeLayout);
		center.addView(mBtnLayout);
		center.setPadding(offcet, offcet, offcet, LayoutUtils.dpToPx(context, 24));
		LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params2.topMargin = LayoutUtils.dpToPx(context, 40);

		setPadding(0, offcet, 0, 0);
		setBackgroundColor(0xffF5F5F5);
		addView(titleLayout, params);
		addView(center, params2);
	}

	public String getCode() {
		return mCodeLayout.getText();
	}

	public void setOnActivateListener(View.OnClickListener listener) {
		mBtnLayout.setLoginButtonListener(listener);
	}
}
