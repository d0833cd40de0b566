/*
 * Builds the Japanese notice shown when the monthly purchase limit is exceeded: a title bar with
 * close enabled, a bold heading, a message block and a single confirm button. The message's four
 * gray lines say the limit was passed, ask the user to try again from next month, and point to
 * support for questions about the age setting. JaRestrictPayHintModel sets this layout as the
 * activity's content at a fixed 330 by 310 dp and passes its confirm listener in through
 * setOnContinueListener.
 */
package com.elvano.sdk.gtarcade.module.account.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.GtarcadeLoginBtuLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayoutNew;

public class JaRestrictPayHintLayout extends LinearLayout {
    /**
     * Public, so callers may reach the button bar directly; setOnContinueListener and setClickable
     * are the wrapping alternatives.
     */
    public GtarcadeLoginBtuLayout mConfirmLayout;

    public JaRestrictPayHintLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        TitleLayoutNew titleLayout = new TitleLayoutNew(context);
        titleLayout.setEnableBack(false);
        titleLayout.setEnableClose(true);
        titleLayout.setIsCallBack(false);
        // Uses the same title-bar flags as the date-of-birth screen: the back arrow is hidden and
        // the close button is shown.
        titleLayout.setIsJaPayCallBack(true);
        LinearLayout.LayoutParams titleLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutUtils.dpToPx(context, 32));
        int titleMarginLR = LayoutUtils.dpToPx(context, 8);
        titleLayParams.setMargins(titleMarginLR, 0, titleMarginLR, 0);

        CustomTextView tipText = new CustomTextView(context);
        tipText.setText("注 意");
        tipText.setGravity(Gravity.CENTER);
        tipText.setTextColor(0xFF303032);
        tipText.setBackgroundColor(Color.TRANSPARENT);
        tipText.setTextSize(14f);
        tipText.getPaint().setFakeBoldText(true);
        tipText.setFocusable(false);
        LinearLayout.LayoutParams tipTextLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipTextLayParams.topMargin = LayoutUtils.dpToPx(context, 8);
        tipTextLayParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        tipTextLayParams.rightMargin = LayoutUtils.dpToPx(context, 30);


        LinearLayout tipContent = createLayout(context);
        LinearLayout.LayoutParams tipContentLayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 22 dp top gap separates the heading from the message block, and the side margins match
        // the heading's 30 dp.
        tipContentLayParams.topMargin = LayoutUtils.dpToPx(context, 22);
        tipContentLayParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        tipContentLayParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        mConfirmLayout = new GtarcadeLoginBtuLayout(context, 30);
        mConfirmLayout.setLeftText(Tools.getString(context, "gta_ok"));
        mConfirmLayout.setVisible(true, false);
        addView(titleLayout, titleLayParams);
        addView(tipText, tipTextLayParams);
        addView(tipContent, tipContentLayParams);

        // Added last and without explicit params. Its size comes from the button layout's own
        // params or, if it has none, from LinearLayout's defaults for the horizontal orientation
        // that stays in effect until the end of init.
        addView(mConfirmLayout);

        setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        setBackgroundColor(0xFFF5F5F5);
        setOrientation(LinearLayout.VERTICAL);
    }

    private LinearLayout createLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // The block is transparent, so the screen's light gray background shows through, unlike
        // the white box on the date-of-birth screen.
        linearLayout.setBackgroundColor(Color.TRANSPARENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tip1 = createTextView(context, "今月の購入金額上限を超えました。");
        TextView tip2 = createTextView(context, "来月以降、購入をお試しください。");
        TextView tip3 = createTextView(context, "年齢設定に関するお問い合わせは");
        TextView tip4 = createTextView(context,"サポートセンターまでご連絡ください。");

        linearLayout.addView(tip1);
        linearLayout.addView(tip2);
        linearLayout.addView(tip3);
        linearLayout.addView(tip4);

        return linearLayout;
    }

    private TextView createTextView(Context context, String info) {
        CustomTextView customTextView = new CustomTextView(context);
        customTextView.setText(info);
        customTextView.setGravity(Gravity.START);
        customTextView.setTextColor(Color.GRAY);
        customTextView.setTextSize(12f);
        customTextView.setFocusable(false);
        // Only top padding is set, so each of the four lines sits 8 dp below the previous one and
        // starts flush with the block's left edge.
        customTextView.setPadding(0, LayoutUtils.dpToPx(context, 8), 0, 0);
        return customTextView;
    }


    public void setOnContinueListener(OnClickListener listener) {
        // JaRestrictPayHintModel passes its confirm listener here; a click restricts pay and
        // finishes the activity.
        mConfirmLayout.setRegisterButtonListener(listener);
    }

    public void setClickable(boolean leftClickable, boolean rightClickable) {
        // An overload taking both button flags; View.setClickable(boolean) on the layout itself is
        // separate.
        mConfirmLayout.setClickable(leftClickable, rightClickable);
    }

}
