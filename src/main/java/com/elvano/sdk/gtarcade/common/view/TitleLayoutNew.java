/*
 * A title bar that holds a back button at the start, a hidden centred title and a close button at
 * the end, all positioned by RelativeLayout rules. By default the back button sets
 * Constants.EXIT_TYPE to 1 and calls the host Activity's onBackPressed. The close button only acts
 * when the host is an SdkActivity: it sets EXIT_TYPE, fires whichever cancel or failure callbacks
 * the boolean flags enable, then finishes the activity. The flags and colseLoginMsg are read at
 * tap time, so they must be set before the user taps close. Both buttons get a rounded grey
 * background while pressed, set from their touch listeners.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.pay.JaPayComplianceManager;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

import java.util.Locale;

/**
 * 标题栏 包含返回按钮 关闭按钮 标题 <br>
 * 标题文字默认隐藏 居中显示 可定制 <br> 
 */
public class TitleLayoutNew extends RelativeLayout{

	private TextView mTitle;
	private View mCloseView;
	/**
	 * Back button; public, and setEnableBack and setOnBackPressed change its visibility and click
	 * handling.
	 */
	public ImageView mImageView;
	/**
	 * 是否调用回调方法
	 *<p/>true 关闭按钮回调；false 不回调
     */
	private boolean isCallBack = true;

	/**
	 * 是否调用用户协议回调方法
	 *<p/>true 关闭按钮回调；false 不回调
	 */
	private boolean isUserAgreementCallback = false;

	/**
	 * 是否调用gp订阅回调方法
	 *<p/>true 关闭按钮回调；false 不回调
	 */
	private boolean isGoogleRefundOrderCallBack = false;

	/**
	 * Message passed to loginCancel when the close button fires the login callback; stays empty
	 * unless setColseLoginMsg is called first.
	 */
	private String colseLoginMsg = "";

	/**
	 * All children are built here, so the setters below can be called straight after construction.
	 */
	public TitleLayoutNew(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 设置是否设置回调
	 * @param isCallBack
	 */
	public void setIsCallBack(boolean isCallBack){
		this.isCallBack = isCallBack;
	}

	/**
	 * 用户协议返回取消回调
	 * @param isUserAgreementCallback
	 */
	public void setIsUserAgreementCallback(boolean isUserAgreementCallback){
		this.isUserAgreementCallback = isUserAgreementCallback;
	}

	/**
	 * 日本用户协议返回取消回调
	 */
	private boolean isJaPayCallBack = false;

	/**
	 * When true, a close tap calls JaPayComplianceManager.settingFailed before the activity
	 * finishes.
	 */
	public void setIsJaPayCallBack(boolean isJaPayCallBack){
		this.isJaPayCallBack = isJaPayCallBack;
	}

	/**
	 * When true, a close tap calls LoginManager.googleOrderFailed before the activity finishes.
	 */
	public void setIsGoogleRefundOrderCallBack(boolean isGoogleRefundOrderCallBack){
		this.isGoogleRefundOrderCallBack = isGoogleRefundOrderCallBack;
	}

	/**
	 *  默认结束当前页面的点击事件
	 */
	private View.OnClickListener mDefaultBackPressed = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Context context = getContext();//此处context 不为空
            // Any other context type makes the click do nothing. EXIT_TYPE is set before
            // onBackPressed so code run during back handling already sees it.
            if (context instanceof Activity) {
				Constants.EXIT_TYPE = 1;
                ((Activity) context).onBackPressed();
            }
		}
	};

	private void init(final Context context) {
		//返回按钮
		mImageView = createImageView(context);
		//给mImageView设置触摸事件
		mImageView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only DOWN and UP are handled here; other actions leave the background as it is.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 按下时 背景加深
					RoundCorner drawable = new RoundCorner(0xffdedcdc, LayoutUtils.dpToPx(context, 16));
					mImageView.setBackground(drawable);
					GtaLog.debugLog("按下返回按钮");
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 放开时 背景恢复
					mImageView.setBackgroundColor(Color.TRANSPARENT);
					GtaLog.debugLog("抬起返回按钮");
				}
				// Returning false leaves the event unconsumed, so the view's click listener still
				// fires on release.
				return false;
			}
		});
        // Default behaviour; setOnBackPressed replaces this listener.
        mImageView.setOnClickListener(mDefaultBackPressed);
        mTitle = createTitleTextView(context);

        //关闭按钮
		mCloseView = createCloseView(context);
		//给mCloseView设置触摸事件
		mCloseView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 按下时 背景加深
					RoundCorner drawable = new RoundCorner(0xffdedcdc, LayoutUtils.dpToPx(context, 16));
					mCloseView.setBackground(drawable);
					GtaLog.debugLog("按下关闭按钮");
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					// 放开时 背景恢复
					mCloseView.setBackgroundColor(Color.TRANSPARENT);
					GtaLog.debugLog("抬起关闭按钮");
				}
				return false;
			}
		});
		// Children are drawn in add order, so where they overlap the close button draws above the
		// title.
		addView(mImageView);
		addView(mTitle);
		addView(mCloseView);
		// The params are LinearLayout type, so the parent is expected to be a LinearLayout. The
		// MATCH_PARENT width is then replaced by a fixed 312dp, centred.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.width = LayoutUtils.dpToPx(context, 312);
		layoutParams.gravity = Gravity.CENTER;
		setLayoutParams(layoutParams);
	}

	/**
	 * 创建关闭按钮
	 *
	 * @param context
	 * @return
	 */
	private View createCloseView(final Context context) {
		// The MATCH_PARENT size is overridden to a 32dp square anchored at the parent's end edge.
		LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParam.addRule(CENTER_VERTICAL);
		layoutParam.addRule(ALIGN_PARENT_END);
		layoutParam.width = LayoutUtils.dpToPx(context, 32);
		layoutParam.height = LayoutUtils.dpToPx(context, 32);

		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_close"));
		int padding = LayoutUtils.dpToPx(context, 10);
		image.setPadding(padding, padding, padding, padding);
		image.setLayoutParams(layoutParam);
		image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For any other context the tap does nothing at all, and the activity is not
				// finished.
				if (context instanceof SdkActivity) {
					Constants.EXIT_TYPE = 1;
					// Login cancel fires only when the "is_game_called" flag in the "gta_eu_data"
					// preferences is false and isCallBack is true (its default). For example, with
					// defaults and that flag unset, loginCancel("") runs unless a message was set.
					if (!PreferenceTools.getBoolean(context, "gta_eu_data", "is_game_called") && isCallBack) {
						LoginManager.getInstance().loginCancel(colseLoginMsg);
					}
					// The flags are checked independently, so one tap can fire several callbacks,
					// in this order, before finish().
					if (isUserAgreementCallback) {
						UiManager.getInstance().noAgreeUserAgreement();
					}

					if (isJaPayCallBack) {
						JaPayComplianceManager.getInstance().settingFailed();
					}

					if (isGoogleRefundOrderCallBack){
						LoginManager.getInstance().googleOrderFailed();
					}

					((Activity) context).finish();
				}
			}
		});
		return image;
	}

	/**
	 * 创建标题
	 * 
	 * @param context
	 * @return
	 */
	private TextView createTitleTextView(Context context) {
		// The max width of 240dp fits between the two 32dp buttons in the 312dp bar: 312 - 2 × 32
		// = 248dp.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(CENTER_IN_PARENT);
		TextView textView = new CustomTextView(context);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xffff6815);
		textView.setMaxWidth(LayoutUtils.dpToPx(context, 240));
		textView.setTextSize(14.0F);
		// Hidden until setTitleTextVisibility(true) is called.
		textView.setVisibility(View.GONE);
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	/**
	 * 创建返回按钮
	 *
	 * @param context
	 * @return
	 */
	private ImageView createImageView(final Context context) {
		// The MATCH_PARENT size is overridden to 32dp square. With 10dp padding on each side, the
		// icon itself gets 12dp.
		LayoutParams layoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParam.addRule(CENTER_VERTICAL);
		layoutParam.addRule(ALIGN_PARENT_START);
		layoutParam.width = LayoutUtils.dpToPx(context, 32);
		layoutParam.height = LayoutUtils.dpToPx(context, 32);

		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		image.setAdjustViewBounds(true);
		image.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_title_back"));
		int padding = LayoutUtils.dpToPx(context, 10);
		image.setPadding(padding, padding, padding, padding);
		image.setLayoutParams(layoutParam);

		// The default locale is read once, at creation; a later locale change does not re-rotate
		// the arrow.
		String language = Locale.getDefault().getLanguage();
		if ("ar".equals(language)) {
			//阿拉伯语左右翻转
			image.setRotation(180f);
		}

		return image;
	}
	
	/**
	 * 设置关闭按钮是否可见
	 * @param isVisible
	 */
	public void setEnableClose(boolean isVisible){
		// GONE rather than INVISIBLE; the title stays centred either way because it is centred in
		// the parent, not placed next to the buttons.
		this.mCloseView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置标题是否可见
	 * @param isVisible
	 */
	public void setTitleTextVisibility(boolean isVisible) {
		mTitle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置标题内容
	 * @param text
	 */
	public void setTitleText(String text) {
		mTitle.setText(text);
	}

	/**
	 * 设置标题颜色
	 * @param color
	 */
	public void setTitleTextColor(int color) {
		mTitle.setTextColor(color);
	}
	
	/**
	 * 是否显示回退按钮
	 * @param isVisible 
	 */
	public void setEnableBack(boolean isVisible){
		mImageView.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	
	/**
	 * 设置回退按钮点击事件
	 * @param listener
	 */
	public void setOnBackPressed(View.OnClickListener listener){
		// Replaces mDefaultBackPressed, so EXIT_TYPE and onBackPressed are no longer triggered
		// unless the new listener does so.
		mImageView.setOnClickListener(listener);
	}

    public void setColseLoginMsg(String msg){
        this.colseLoginMsg = msg;
    }
}
