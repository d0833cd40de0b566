/*
 * A two-page agreement viewer laid out as a horizontal row: left arrow, page one, page two, right
 * arrow. Each page is a white 270dp by 211dp box with a WebView that loads the URL of entry 0 or
 * entry 1 of the supplied list. The arrows switch pages through setClauseVisible, which keeps one
 * page showing and hides the arrow that points away from the other page. One check box per page is
 * created while the pages are built, and its state is read and set through the one/two accessor
 * methods. The constructor must store the list before init runs, since page building reads it.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvano.android.framework.util.OtherUtils;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.AgreementInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.List;

/**
 * 用户协议 展示中间内容视图
 */
public class UserAgreementCenterLayout extends RelativeLayout {
    /**
     * Index 0 feeds page one and index 1 feeds page two; a null or short list leaves the matching
     * page without a loaded URL.
     */
    private List<AgreementInfo> mListInfo;

    /**
     * The list is assigned before init because createOneRelativeLayout and createTwoRelativeLayout
     * read mListInfo.
     */
    public UserAgreementCenterLayout(Context context, List<AgreementInfo> infos) {
        super(context);
        mListInfo = infos;
        init(context);
    }

    private void init(Context context) {
        //内容最外层
        LinearLayout contentLayout = createLinearLayout(context);
        addView(contentLayout);
    }

    /**
     * Public so callers can reach the pages, check boxes and arrows directly, besides going
     * through the helper methods.
     */
    public RelativeLayout relativeLayoutOne;
    public RelativeLayout relativeLayoutTwo;
    public CheckBoxLayoutNew mCheckBoxOneLayout;
    public CheckBoxLayoutNew mCheckBoxTwoLayout;
    public LinearLayout parentLayout;
    public ImageView mLeftImageView;
    public ImageView mRightImageView;

    /**
     * 创建根布局
     *
     * @param context
     * @return
     */
    private LinearLayout createLinearLayout(Context context) {
        // INVISIBLE rather than GONE keeps the arrow's 30dp slot, so page one does not shift when
        // the arrow later appears.
        mLeftImageView = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_to_left"));
        mLeftImageView.setVisibility(INVISIBLE);
        // The left arrow leads back to page one.
        mLeftImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击了之前的箭头
                setClauseVisible(true);
            }
        });

        mRightImageView = createImageView(context, DrawableUtils.getDrawable(context, "yz_ic_to_right"));
        mRightImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow moves on to page two.
                setClauseVisible(false);
            }
        });

        // One params object is shared by both arrows: a 30dp square, vertically centred in the
        // row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 30),
                LayoutUtils.dpToPx(context, 30)
        );
        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        relativeLayoutOne = createOneRelativeLayout(context);
        relativeLayoutTwo = createTwoRelativeLayout(context);
        // Page two starts as GONE so only page one takes space in the row at first.
        relativeLayoutTwo.setVisibility(GONE);
        parentLayout = createParentLayout(context);
        // Adding in this order puts the arrows on the outside, with the two pages sharing the
        // middle slot.
        parentLayout.addView(mLeftImageView,layoutParams);
        parentLayout.addView(relativeLayoutOne);
        parentLayout.addView(relativeLayoutTwo);
        parentLayout.addView(mRightImageView,layoutParams);

        return parentLayout;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row's 211dp height matches the height of each page.
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 211)));
        return linearLayout;
    }

    private ImageView createImageView(Context context, Drawable drawable) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(drawable);
        // 9dp horizontal and 6dp vertical padding in the 30dp box leave 12dp by 18dp for the icon.
        image.setPadding(LayoutUtils.dpToPx(context, 9), LayoutUtils.dpToPx(context, 6), LayoutUtils.dpToPx(context, 9), LayoutUtils.dpToPx(context, 6));
        return image;
    }

    /**
     * 创建view中的每一个webview
     *
     * @param context
     * @return
     */
    private WebView createOneWebView(Context context) {
        WebView webview = new WebView(context);
        LayoutParams webLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 201));
        webLayoutParams.addRule(RelativeLayout.BELOW, 1);
        webview.setLayoutParams(webLayoutParams);

        // 设置属性
        WebSettings settings = webview.getSettings();
        // replaceAll swaps every "Linux" in the user agent string for "Android"; the pattern holds
        // no regex metacharacters, so it matches literally.
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));//添加修改后的ua
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        return webview;
    }

    /**
     * Configured the same way as createOneWebView; the two are kept separate, one per page.
     */
    private WebView createTwoWebView(Context context) {
        WebView webview = new WebView(context);
        LayoutParams webLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 201));
        webLayoutParams.addRule(RelativeLayout.BELOW, 1);
        webview.setLayoutParams(webLayoutParams);

        // 设置属性
        WebSettings settings = webview.getSettings();
        settings.setUserAgentString(OtherUtils.getUserAgent(context).replaceAll("Linux", "Android"));//添加修改后的ua
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        return webview;
    }

    /**
     * 创建每一个布局
     * @param context
     * @return
     */
    private RelativeLayout createOneRelativeLayout(Context context) {
        RelativeLayout oneLayout = new RelativeLayout(context);
        oneLayout.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 211));
        oneLayout.setLayoutParams(layoutParams);
        // The 10dp padding on every side insets the WebView from the page's white edge.
        int padding = LayoutUtils.dpToPx(context, 10);
        oneLayout.setPadding(padding, padding, padding, padding);

        WebView webview = createOneWebView(context);

        // Requires a non-null, non-empty list; otherwise page one's WebView loads nothing.
        if(mListInfo != null && mListInfo.size() > 0){
            GtaLog.debugLog("初始化加载的url =  " + mListInfo.get(0).getUrl());
            webview.loadUrl(mListInfo.get(0).getUrl());
        }

        //在webview展示网址而不调用默认浏览器打开
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Sets mCheckBoxOneLayout, which isOneChecked, setOneChecked and setOneOnBoxChangeListener
        // use; calling them before this runs would hit a null field.
        createOneBoxs(context);

        // 底部几个显示box的布局
        RelativeLayout.LayoutParams boxlayoutParams = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutParams.WRAP_CONTENT);
        boxlayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        oneLayout.addView(webview);

        return oneLayout;
    }

    /**
     * 创建每一个布局
     * @param context
     * @return
     */
    private RelativeLayout createTwoRelativeLayout(Context context) {
        RelativeLayout twoLayout = new RelativeLayout(context);
        twoLayout.setBackgroundColor(Color.WHITE);
        LayoutParams layoutParams = new LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 211));
        twoLayout.setLayoutParams(layoutParams);
        int padding = LayoutUtils.dpToPx(context, 10);
        twoLayout.setPadding(padding, padding, padding, padding);

        WebView webview = createTwoWebView(context);

        // Requires at least two entries, since it reads index 1.
        if(mListInfo != null && mListInfo.size() > 1){
            GtaLog.debugLog("初始化加载的url =  " + mListInfo.get(1).getUrl());
            webview.loadUrl(mListInfo.get(1).getUrl());
        }

        //在webview展示网址而不调用默认浏览器打开
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Sets mCheckBoxTwoLayout, which the "Two" accessor methods depend on.
        createTwoBoxs(context);

        // 底部几个显示box的布局
        RelativeLayout.LayoutParams boxlayoutParams = new RelativeLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutParams.WRAP_CONTENT);
        boxlayoutParams.addRule(ALIGN_PARENT_BOTTOM);

        twoLayout.addView(webview);

        return twoLayout;
    }

    /**
     * 初始化第一个协议
     * @param context
     * @return
     */
    private LinearLayout createOneBoxs(Context context) {

        LinearLayout checkBoxLayout = new LinearLayout(context);
        mCheckBoxOneLayout = new CheckBoxLayoutNew(context);

        // Styled with the localized "agree_to_the_terms_of_service" string, 14sp text and dark
        // grey colour.
        mCheckBoxOneLayout.setAgreeStyle(
                true,
                Tools.getString(context, "agree_to_the_terms_of_service"),
                14.0F,
                0xff4a4a4a);

        // The same 270dp by 40dp params object is used for both the wrapper and the check box
        // added inside it.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 40));
        linearLayoutParams.gravity = Gravity.CENTER;
        checkBoxLayout.setLayoutParams(linearLayoutParams);

        mCheckBoxOneLayout.setBackgroundColor(Color.WHITE);
        checkBoxLayout.addView(mCheckBoxOneLayout, linearLayoutParams);

        return checkBoxLayout;
    }

    /**
     * 初始化第二个协议
     * @param context
     * @return
     */
    private LinearLayout createTwoBoxs(Context context) {

        LinearLayout checkBoxLayout = new LinearLayout(context);
        mCheckBoxTwoLayout = new CheckBoxLayoutNew(context);

        mCheckBoxTwoLayout.setAgreeStyle(
                true,
                Tools.getString(context, "agree_to_the_terms_of_service"),
                14.0F,
                0xff4a4a4a);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 40));
        linearLayoutParams.gravity = Gravity.CENTER;
        checkBoxLayout.setLayoutParams(linearLayoutParams);

        mCheckBoxTwoLayout.setBackgroundColor(Color.WHITE);
        checkBoxLayout.addView(mCheckBoxTwoLayout, linearLayoutParams);

        return checkBoxLayout;
    }


    /**
     * 向左的小箭头点击事件
     * @param listener
     */
    public void setOnLeftListener(View.OnClickListener listener){
        // Replaces the default listener that switches to page one, so the caller then becomes
        // responsible for switching pages.
        mLeftImageView.setOnClickListener(listener);
    }

    /**
     * 向右的小箭头点击事件
     * @param listener
     */
    public void setOnRightListener(View.OnClickListener listener){
        mRightImageView.setOnClickListener(listener);
    }

    /**
     * 用户协议页面显示哪一个协议
     * @param firstVisiable
     */
    public void setClauseVisible(boolean firstVisiable) {
        // Example: true shows page one, hides page two, hides the left arrow (INVISIBLE) and shows
        // the right arrow; false does the reverse.
        relativeLayoutOne.setVisibility(firstVisiable ? VISIBLE : GONE);
        relativeLayoutTwo.setVisibility(!firstVisiable ? VISIBLE : GONE);

        // The arrows follow the resulting visibility of page one, not the argument directly.
        if (relativeLayoutOne.getVisibility() == VISIBLE) {
            mLeftImageView.setVisibility(INVISIBLE);
            mRightImageView.setVisibility(VISIBLE);
        } else {
            mLeftImageView.setVisibility(VISIBLE);
            mRightImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置显示哪一个协议，为true时显示第二个
     * @param secondVisible
     */
    public void setCheckBoxsClauseVisible(boolean secondVisible){
        // Has the opposite meaning to setClauseVisible: setCheckBoxsClauseVisible(true) gives the
        // same state as setClauseVisible(false).
        relativeLayoutOne.setVisibility(!secondVisible ? VISIBLE : GONE);
        relativeLayoutTwo.setVisibility(secondVisible ? VISIBLE : GONE);

        if (relativeLayoutOne.getVisibility() == VISIBLE) {
            mLeftImageView.setVisibility(INVISIBLE);
            mRightImageView.setVisibility(VISIBLE);
        } else {
            mLeftImageView.setVisibility(VISIBLE);
            mRightImageView.setVisibility(INVISIBLE);
        }
    }

    /*
     * 设置第一个勾选框状态变化监听
     *
     * @param listener
     */
    public void setOneOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Forwards to the first page's check box; valid only after construction has created it.
        mCheckBoxOneLayout.setOnBoxChangeListener(listener);
    }

    /*
     * 第一个勾选框是否选中
     *
     * @return
     */
    public boolean isOneChecked() {
        return mCheckBoxOneLayout.isChecked();
    }

    /**
     * 设置第一个勾选框是否选中
     * @param isCheck
     */
    public void setOneChecked(boolean isCheck){
        mCheckBoxOneLayout.setChecked(isCheck);
    }


    /*
     * 设置第二个勾选框状态变化监听
     *
     * @param listener
     */
    public void setTwoOnBoxChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Forwards to the second page's check box, which is created while page two is built.
        mCheckBoxTwoLayout.setOnBoxChangeListener(listener);
    }

    /*
     * 第二个勾选框是否选中
     *
     * @return
     */
    public boolean isTwoChecked() {
        return mCheckBoxTwoLayout.isChecked();
    }

    /**
     * 设置第二个勾选框是否选中
     * @param isCheck
     */
    public void setTwoChecked(boolean isCheck){
        mCheckBoxTwoLayout.setChecked(isCheck);
    }


}
