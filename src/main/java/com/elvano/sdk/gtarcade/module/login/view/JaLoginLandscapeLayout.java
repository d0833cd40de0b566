/*
 * Builds a fixed 424 by 288dp white rounded card for choosing a sign-in method. The card holds a
 * close icon in the top end corner, a title and a prompt line, a two-by-two grid of Twitter,
 * Facebook, Google and guest buttons, and an underlined account login link pinned to the bottom.
 * The SDK config decides during construction which entries are shown, and callers then attach one
 * click listener per entry through the public setters. Children are placed by RelativeLayout rules
 * that refer to ID_TITLE and ID_CONTENT, so the title and prompt must carry those ids for the grid
 * to sit below them.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCornerDp;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class JaLoginLandscapeLayout extends RelativeLayout {
	/**
	 * Local view ids used only by BELOW rules: the prompt sits below the title, and the button
	 * grid sits below the prompt.
	 */
	private final int ID_TITLE=1;
	private final int ID_CONTENT=2;
	/**
	 * Kept as a field so setCloseClickListener can reach it after construction.
	 */
	private View mCloseView;
	private LinearLayout mTwitterLoginButton;
	private LinearLayout mFcaebookLoginButton;
	private LinearLayout mGoogleLoginButton;
	private LinearLayout mGuestLoginButton;
	private TextView mGtarcadeLogin;
	public JaLoginLandscapeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		createLinearLayout(context);
	}
	private void createLinearLayout(Context context) {
		// All children are created before the config checks below run, so every button field is
		// set before any of them is hidden.
		mCloseView = createCloseView(context);
		TextView title = createTitleTextView(context);
		title.setId(ID_TITLE);
		TextView content = createContentTextView(context);
		content.setId(ID_CONTENT);
		LinearLayout loginView=createLoginView(context);
		LinearLayout gtarcadeLogin = createGtarcadeLoginView(context);
		addView(mCloseView);
		addView(title);
		addView(content);
		addView(loginView);
		addView(gtarcadeLogin);
		setBackground(new RoundCorner(Color.WHITE, LayoutUtils.dpToPx(context, 12)));
		// Requests the card size from the parent. A parent that adds this view with its own
		// LayoutParams replaces this size.
		setLayoutParams(new LayoutParams(LayoutUtils.dpToPx(context, 424), LayoutUtils.dpToPx(context, 288)));
		
		if(!SdkManager.getInstance().getConfig().isFacebokVisibility()){
			mFcaebookLoginButton.setVisibility(View.GONE);
		}
		if(!SdkManager.getInstance().getConfig().isTwitterVisibility()){
			mTwitterLoginButton.setVisibility(View.GONE);
		}
		if(!SdkManager.getInstance().getConfig().isGoogleVisibility()){
			mGoogleLoginButton.setVisibility(View.GONE);
		}
		if(!SdkManager.getInstance().getConfig().isGtarcadeVisibility()){
			gtarcadeLogin.setVisibility(View.GONE);
		}
		if(!SdkManager.getInstance().getConfig().isEnableGuest()){
			mGuestLoginButton.setVisibility(View.GONE);
		}
		if(!SdkManager.getInstance().getConfig().isEnableGuest() && !SdkManager.getInstance().getConfig().isGoogleVisibility() &&!SdkManager.getInstance().getConfig().isTwitterVisibility() &&!SdkManager.getInstance().getConfig().isFacebokVisibility()){
			// When guest, Google, Twitter and Facebook are all disabled, the account link is shown
			// even if its own flag hid it above. This way the card never starts with no sign-in
			// entry.
			gtarcadeLogin.setVisibility(View.VISIBLE);
		}
	}
	private ImageView createCloseView(Context context) {
		LayoutParams iconParam = new LayoutParams(LayoutUtils.dpToPx(context, 54), LayoutUtils.dpToPx(context, 54));
		// The icon view is a 54dp square with 16dp padding on each side, which leaves a 22dp area
		// for the icon (54 - 2 × 16).
		iconParam.addRule(ALIGN_PARENT_END);
		ImageView iconView = new ImageView(context);
		iconView.setScaleType(ScaleType.FIT_CENTER);
		iconView.setAdjustViewBounds(true);
		iconView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_ja_login_close"));
		int padding = LayoutUtils.dpToPx(context, 16);
		iconView.setPadding(padding, padding, padding, padding);
		iconView.setBackgroundColor(Color.TRANSPARENT);
		
		iconView.setLayoutParams(iconParam);
		return iconView;
	}
	private TextView createTitleTextView(Context context){
		LayoutParams  param = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		param.topMargin=LayoutUtils.dpToPx(context, 36);
		param.leftMargin=LayoutUtils.dpToPx(context, 28);
		CustomTextView mTextView = new CustomTextView(context);
		mTextView.setGravity(Gravity.START);
		mTextView.setTextColor(0xFF000000);
		mTextView.setTextSize(28);
		// Fake bold thickens the glyph stroke without switching to a bold typeface.
		mTextView.getPaint().setFakeBoldText(true);
		mTextView.setLayoutParams(param);
		mTextView.setText("ようこそ!");
		return mTextView;
	}
	private TextView createContentTextView(Context context){
		LayoutParams  param = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		param.topMargin=LayoutUtils.dpToPx(context, 16); 
		param.leftMargin=LayoutUtils.dpToPx(context, 34);
		param.rightMargin=LayoutUtils.dpToPx(context, 10);
		param.addRule(BELOW,ID_TITLE);
		CustomTextView mTextView = new CustomTextView(context);
		mTextView.setGravity(Gravity.START);
		mTextView.setTextColor(0xFF333333);
		mTextView.setTextSize(15);
		mTextView.setLayoutParams(param); 
		mTextView.setText("ログイン方法を選択してください");
		return mTextView;
	}
	private LinearLayout createLoginView(Context context){ 
		mTwitterLoginButton=createLoginButtonView(context, "yz_ic_ja_login_twitter",Color.WHITE,"Twitterでサインイン", 0xff1AA1E6, 0xff1AA1E6);
		mFcaebookLoginButton=createLoginButtonView(context, "yz_ic_ja_login_facebook", Color.WHITE, "Facebookでサインイン", 0xff3D5B97, 0xff3D5B97);
		mGoogleLoginButton=createLoginButtonView(context, "yz_ic_ja_login_google", Color.BLACK,"Googleでサインイン", 0xffE4E4E4, 0xffE4E4E4);
		mGuestLoginButton=createLoginButtonView(context, "yz_ic_ja_login_guest", Color.WHITE,"ゲストログイン", 0xffEF7A18, 0xffEF7A18);
		
		// This one params object is shared by both rows, so changing it changes both; each row
		// gets a 10dp top margin.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.topMargin=LayoutUtils.dpToPx(context, 10);
		LinearLayout rowLayout1= new LinearLayout(context);
		rowLayout1.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout1.addView(mTwitterLoginButton);
		rowLayout1.addView(mFcaebookLoginButton);
		rowLayout1.setLayoutParams(param);
		LinearLayout rowLayout2= new LinearLayout(context);
		rowLayout2.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout2.addView(mGoogleLoginButton);
		rowLayout2.addView(mGuestLoginButton);
		rowLayout2.setLayoutParams(param);
		
		LayoutParams  viewParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// A full row is 2 × (176 + 10) = 372dp wide, because each button is 176dp plus a 10dp left
		// margin. The grid is centred inside the 424dp card.
		viewParam.addRule(CENTER_HORIZONTAL);
		viewParam.topMargin=LayoutUtils.dpToPx(context, 16);
		viewParam.addRule(BELOW, ID_CONTENT);
		LinearLayout loginView=new LinearLayout(context);
		loginView.setOrientation(LinearLayout.VERTICAL);
		loginView.addView(rowLayout1);
		loginView.addView(rowLayout2);
		loginView.setLayoutParams(viewParam);
		return loginView;
	}
	private LinearLayout createLoginButtonView(Context context, String drawable,int color,String text,int normalColor,int pressColor) {
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 20), LayoutUtils.dpToPx(context, 20));
		iconParam.gravity = Gravity.CENTER_VERTICAL;
		iconParam.leftMargin = LayoutUtils.dpToPx(context, 16);
		ImageView iconView = new ImageView(context);
		iconView.setScaleType(ScaleType.FIT_CENTER);
		iconView.setAdjustViewBounds(true);
		iconView.setImageDrawable(DrawableUtils.getDrawable(context, drawable));
		iconView.setLayoutParams(iconParam);
		iconView.setBackgroundColor(Color.TRANSPARENT);

		// The label is 40dp tall, the same as the row, so Gravity.CENTER centres the text
		// vertically within the button.
		LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 40));
		textParam.leftMargin=LayoutUtils.dpToPx(context, 10);
		CustomTextView textView = new CustomTextView(context);
		textView.setText(text);
		textView.setTextSize(11);
		textView.setTextColor(color);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setLayoutParams(textParam);
		 

		LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 176), LayoutUtils.dpToPx(context, 40)); 
		rowParam.leftMargin=LayoutUtils.dpToPx(context, 10); 
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setBackground(DrawableUtils.newSelector(  new RoundCornerDp(getContext(), normalColor, LayoutUtils.dpToPx(getContext(), 3)),
	            new RoundCornerDp(getContext(), pressColor, LayoutUtils.dpToPx(getContext(), 3))));
		
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.addView(iconView);
		rowLayout.addView(textView);
		rowLayout.setLayoutParams(rowParam);
		return rowLayout;
	}
	
	/**
	 * Builds the bottom row: a 72 by 16dp logo followed by the link text. The row is pinned to the
	 * card bottom with 16dp spacing.
	 */
	private LinearLayout createGtarcadeLoginView(Context context){ 
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 72), LayoutUtils.dpToPx(context, 16));
		iconParam.gravity = Gravity.CENTER_VERTICAL;
		ImageView iconView = new ImageView(context);
		iconView.setScaleType(ScaleType.FIT_CENTER);
		iconView.setAdjustViewBounds(true);
		iconView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_ja_login_gta"));
		iconView.setLayoutParams(iconParam);
		iconView.setBackgroundColor(Color.TRANSPARENT); 
		
		LinearLayout.LayoutParams  textParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutUtils.dpToPx(context, 30));
		textParam.leftMargin = LayoutUtils.dpToPx(context, 6);
		mGtarcadeLogin = new CustomTextView(context);
		mGtarcadeLogin.setTextSize(12); 
		mGtarcadeLogin.setSingleLine(true);
		mGtarcadeLogin.setGravity(Gravity.CENTER);
		mGtarcadeLogin.setTextColor(0xff464646);
		// setFlags replaces all paint flags at once, which is why anti-aliasing is switched on
		// again on the next line.
		mGtarcadeLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线 
		mGtarcadeLogin.getPaint().setAntiAlias(true);//抗锯齿
		mGtarcadeLogin.getPaint().setFakeBoldText(true);
		mGtarcadeLogin.setBackgroundColor(Color.TRANSPARENT);
		mGtarcadeLogin.setLayoutParams(textParam);
		mGtarcadeLogin.setText("ログイン");
		
		LayoutParams  viewParam = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		viewParam.addRule(ALIGN_PARENT_BOTTOM);
		viewParam.addRule(CENTER_HORIZONTAL);
		viewParam.topMargin=LayoutUtils.dpToPx(context, 16);
		viewParam.bottomMargin=LayoutUtils.dpToPx(context, 16);
		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.addView(iconView);
		rowLayout.addView(mGtarcadeLogin);
		rowLayout.setLayoutParams(viewParam);
		return rowLayout;

		
	}
	/**
	 * 设置Facebook点击事件
	 */
	public void setFacebookClickListener(OnClickListener l) {
		// The listener is set on the whole button row, not only on its label.
		mFcaebookLoginButton.setOnClickListener(l); 
	}
	/**
	 * 设置Google点击事件
	 */
	public void setGoogleClickListener(OnClickListener l) {
		mGoogleLoginButton.setOnClickListener(l);
	}

	/**
	 * 设置Twitter点击事件
	 */
	public void setTwitterClickListener(OnClickListener l) {
		mTwitterLoginButton.setOnClickListener(l);
	}

	/**
	 * 设置游客登陆 点击事件
	 */
	public void setGuestClickListener(OnClickListener l) {
		mGuestLoginButton.setOnClickListener(l);
	}

	/**
	 * 设置GTA登录事件 
	 */
	public void setGtarcadeClickListener(OnClickListener l) {
		// Unlike the grid buttons, this listener goes on the text only, not on the row that also
		// holds the logo.
		mGtarcadeLogin.setOnClickListener(l);
	}
	/**
	 * 设置close 点击事件
	 */
	public void setCloseClickListener(OnClickListener l) {
		mCloseView.setOnClickListener(l);
	}

	public void setEnableGuest(boolean enableGuest) {
		// Can undo, in either direction, the guest visibility that the constructor chose from the
		// config. GONE removes the button's 186dp from the second row.
		mGuestLoginButton.setVisibility(enableGuest ? View.VISIBLE : View.GONE);
	}
	
}
