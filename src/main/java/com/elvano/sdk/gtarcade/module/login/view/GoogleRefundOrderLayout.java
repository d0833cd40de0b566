/*
 * Builds a refund-order screen as a RelativeLayout stacked top to bottom: a 32dp title bar with
 * only a close control, a GoogleOrderCenterLayout showing the given order list, and a 40dp
 * single-line text strip at the bottom. The center view fills the parent, but its 32dp top and
 * 40dp bottom margins equal the title and strip heights, so the three do not overlap. Click
 * listeners set on this layout are attached to the bottom strip only.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.callback.ItemCallback;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.GoogleOrderCenterLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

import java.util.List;

public class GoogleRefundOrderLayout extends RelativeLayout{

	private TextView mBottomTextView;
	/**
	 * Public so callers can reach the list view built from the constructor's orders and item
	 * callback.
	 */
	public GoogleOrderCenterLayout mCenterLayout;
	
	public GoogleRefundOrderLayout(Context context, List<GoogleOrderInfo> list, ItemCallback itemCallback) {
		super(context);
		init(context, list, itemCallback);
	}
	private void init(Context context, List<GoogleOrderInfo> list, ItemCallback itemCallback) {
		
		TitleLayoutNew mTitleLayout = new TitleLayoutNew(context);
		mTitleLayout.setEnableBack(false);
		mTitleLayout.setEnableClose(true);
		mTitleLayout.setIsCallBack(false);
		mTitleLayout.setIsGoogleRefundOrderCallBack(true);
		RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
		titleParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		int titlePadding = LayoutUtils.dpToPx(context, 8);
		titleParam.setMargins(titlePadding, 0, titlePadding, 0);
		
		mCenterLayout = new GoogleOrderCenterLayout(context, list, itemCallback);
		RelativeLayout.LayoutParams centerParam = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		centerParam.topMargin = LayoutUtils.dpToPx(context, 32);
		centerParam.bottomMargin = LayoutUtils.dpToPx(context, 40);
		
		mBottomTextView = createBottomTextView(context);
		RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams( LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 40));
		bottomParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		
		
		addView(mTitleLayout, titleParam);
		addView(mBottomTextView, bottomParam);
		// The center view is added last, so it is drawn above the title and the bottom strip
		// wherever they would meet.
		addView(mCenterLayout, centerParam);
		// The 8dp top padding sits above the title, and the children's margins are measured inside
		// it.
		setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
		setBackgroundColor(0xfff5f5f5);
	}
	private TextView createBottomTextView(Context context) {
		CustomTextView tv = new CustomTextView(context);
		tv.setSingleLine(true);
		tv.setTextSize(12);
		tv.setTextColor(0xFFF9A11B);
		tv.setText(Tools.getString(context, "contact_customer_service"));
		tv.setPadding(10, 0, 10, 0);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		return tv;
	}
	/**
	 * Sends the listener to the bottom strip instead of the whole layout. This relies on init
	 * having already created mBottomTextView in the constructor.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		mBottomTextView.setOnClickListener(l);
	}
}
