/*
 * Lays out the Japanese date-of-birth entry screen shown around purchases. From top to bottom it
 * has a title bar with close enabled, a heading, a label, a date selector, a confirm button, and a
 * white box listing the monthly purchase cap for each age band. init adds the children in that
 * vertical order. The selector and the button are kept in public fields, so callers can reach them
 * directly or through the thin delegating methods at the end. The entered text is read back with
 * getData, and the confirm click is wired with setOnContinueListener.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.EuSelectLayout;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class JaDateBirthLayout extends LinearLayout {
    /**
     * Holds the chosen date; setData, setDataHint, getData, setImageViewListener and showHideArrow
     * all delegate to it.
     */
    public EuSelectLayout selectLayout;
    /**
     * The confirm button bar; apart from direct field access, only setOnContinueListener and
     * setClickable reach it.
     */
    public GtarcadeLoginBtuLayout mConfirmLayout;

    public JaDateBirthLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setIsCallBack(false);
        titleLayout.setIsJaPayCallBack(true);
        // The title bar is fixed at 32 dp tall with 8 dp side margins, while the other rows wrap
        // their content.
        LinearLayout.LayoutParams titleLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        int titleMarginLR = LayoutUtils.dpToPx(context, 8);
        titleLayParams.setMargins(titleMarginLR, 0, titleMarginLR, 0);

        CustomTextView warmTip = new CustomTextView(context);
        warmTip.setText("購入のご案内");
        warmTip.setGravity(Gravity.CENTER);
        warmTip.setTextColor(0xFF303032);
        // A plain float size is in scaled pixels, so this 14 and the 12 below follow the user's
        // font-size setting.
        warmTip.setTextSize(14f);
        warmTip.getPaint().setFakeBoldText(true);
        warmTip.setFocusable(false);
        LinearLayout.LayoutParams warmTipLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        warmTipLayParams.topMargin = LayoutUtils.dpToPx(context, 8);
        warmTipLayParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        warmTipLayParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        CustomTextView setBirthday = new CustomTextView(context);
        setBirthday.setText("生年月日設定");
        setBirthday.setGravity(Gravity.START);
        setBirthday.setTextColor(0xFF303032);
        setBirthday.setTextSize(12f);
        setBirthday.getPaint().setFakeBoldText(true);
        setBirthday.setFocusable(false);
        LinearLayout.LayoutParams setBirthdayLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBirthdayLayParams.topMargin = LayoutUtils.dpToPx(context, 12);
        setBirthdayLayParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        setBirthdayLayParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        selectLayout = new EuSelectLayout(context);
        LinearLayout.LayoutParams selectLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The heading, label and selector all share 30 dp side margins, so their left edges line
        // up.
        selectLayParams.topMargin = LayoutUtils.dpToPx(context, 12);
        selectLayParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        selectLayParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        mConfirmLayout = new GtarcadeLoginBtuLayout(context, 12);
        mConfirmLayout.setLeftText(Tools.getString(context, "gta_ok"));
        mConfirmLayout.setVisible(true, false);

        LinearLayout tipContentLayout = createLayout(context);
        LinearLayout.LayoutParams tipContentLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipContentLayParams.topMargin = LayoutUtils.dpToPx(context, 12);
        // The age-limit box uses narrower 16 dp side margins, so it stands out wider than the rows
        // above it.
        tipContentLayParams.leftMargin = LayoutUtils.dpToPx(context, 16);
        tipContentLayParams.rightMargin = LayoutUtils.dpToPx(context, 16);


        addView(titleLayout, titleLayParams);

        addView(warmTip, warmTipLayParams);
        addView(setBirthday, setBirthdayLayParams);
        addView(selectLayout, selectLayParams);

        // Added without explicit params. If the button layout carries none of its own,
        // LinearLayout's defaults are taken while the orientation is still the default horizontal,
        // which means wrap content both ways, because setOrientation is called only at the end of
        // init.
        addView(mConfirmLayout);

        addView(tipContentLayout, tipContentLayParams);


        // Orientation is applied after the children are added; measuring happens later, so the
        // children still stack vertically.
        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(0xFFF5F5F5);
        setOrientation(LinearLayout.VERTICAL);
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.WHITE);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        CustomTextView headerTextView = new CustomTextView(context);
        headerTextView.setText("購入年齢制限");
        headerTextView.setGravity(Gravity.START);
        headerTextView.setTextColor(Color.GRAY);
        headerTextView.setTextSize(10f);
        headerTextView.setFocusable(false);
        int padding = LayoutUtils.dpToPx(context, 16);
        headerTextView.setPadding(padding, LayoutUtils.dpToPx(context, 8), padding, LayoutUtils.dpToPx(context, 4));
        // Each row pairs an age band with its monthly cap: under 16 may spend up to 5000 yen, 16
        // to under 20 up to 20000 yen, and 20 and over is unlimited.
        LinearLayout tipContent1 = createItemLayout(context, "【16歳未満】", "1ヶ月5000円以下");
        LinearLayout tipContent2 = createItemLayout(context, "【16歳以上20歳未満】", "1ヶ月20000円以下");
        LinearLayout tipContent3 = createItemLayout(context, "【20歳以上】", "無制限");

        // All three rows share one params object, so a later change to it would move every row at
        // once.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = LayoutUtils.dpToPx(context, 6);
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        linearLayout.addView(headerTextView);
        linearLayout.addView(tipContent1, layoutParams);
        linearLayout.addView(tipContent2, layoutParams);
        linearLayout.addView(tipContent3, layoutParams);
        return linearLayout;
    }

    private LinearLayout createItemLayout(Context context, String tip1, String tip2) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        CustomTextView textView1 = new CustomTextView(context);
        textView1.setText(tip1);
        textView1.setGravity(Gravity.START);
        textView1.setTextColor(Color.GRAY);
        textView1.setBackgroundColor(Color.TRANSPARENT);
        textView1.setTextSize(10f);
        textView1.setFocusable(false);
        CustomTextView textView2 = new CustomTextView(context);
        textView2.setText(tip2);
        textView2.setGravity(Gravity.END);
        textView2.setTextColor(Color.GRAY);
        textView2.setBackgroundColor(Color.TRANSPARENT);
        textView2.setTextSize(10f);
        textView2.setFocusable(false);

        // The second text takes the remaining row width with END gravity. This pushes the cap to
        // the right edge while the band label wraps at the left.
        LinearLayout.LayoutParams textView2LayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layout.addView(textView1);
        layout.addView(textView2, textView2LayParams);
        return layout;
    }

    public void setData(String data) {
        selectLayout.setText(data);
    }

    public void setDataHint(String data) {
        selectLayout.setHint(data);
    }

    /**
     * Returns whatever the selector currently shows; no parsing or validation of the date happens
     * here.
     */
    public String getData() {
        return selectLayout.getText();
    }

    public void setImageViewListener(OnClickListener clickListener) {
        selectLayout.setImageViewListener(clickListener);
    }

    public void showHideArrow(boolean show) {
        selectLayout.showHideArrow(show);
    }

    public void setOnContinueListener(OnClickListener listener) {
        mConfirmLayout.setRegisterButtonListener(listener);
    }

    /**
     * This is a two-argument overload, not an override, so View.setClickable(boolean) on this
     * layout itself is unaffected.
     */
    public void setClickable(boolean leftClickable, boolean rightClickable) {
        mConfirmLayout.setClickable(leftClickable, rightClickable);
    }

}
