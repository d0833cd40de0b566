/*
 * Builds the white bottom bar of an account dropdown: a grey rule over one row of centred
 * single-line texts, "add new account" and "delete record" split by a short divider, plus an
 * orange "complete" hidden at start. Callers attach a click listener to each text and switch modes
 * with setLayoutVisibility.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

/**
 * 账号下拉列表底部栏：添加新账号 | 删除记录，删除模式下只显示完成
 */
public class AccountSelectBottomView extends LinearLayout {

    private TextView mLeftText;
    private View mDivider;
    private TextView mRightText;
    private TextView mCompleteText;

    public AccountSelectBottomView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // 顶部分割线
        View topLine = new View(context);
        topLine.setBackgroundColor(0xffd3d3d3);
        // The rule is 1 raw pixel high, not 1dp, so it stays a hairline on every screen density.
        addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText = createTextView(context, "add_new_account", 0xff464646);
        mDivider = new View(context);
        mDivider.setBackgroundColor(0xffd3d3d3);
        mRightText = createTextView(context, "delete_record", 0xff464646);
        mCompleteText = createTextView(context, "complete", 0xffff6815);
        mCompleteText.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row equally among the visible texts; a GONE text takes
        // no space, so "complete" shown alone fills the whole row.
        row.addView(mLeftText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // The divider is 1px wide and 20dp tall, centred vertically by the row's gravity.
        row.addView(mDivider, new LayoutParams(1, LayoutUtils.dpToPx(context, 20)));
        row.addView(mRightText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        row.addView(mCompleteText, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        // Height 0 with weight 1 gives the row all the height left under the rule, so the bar's
        // height is set by its parent.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    /**
     * key is a string resource name resolved by Tools.getString; the size 14 is in sp.
     */
    private TextView createTextView(Context context, String key, int color) {
        TextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, key));
        textView.setTextColor(color);
        textView.setTextSize(14f);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** 添加新账号 */
    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /** 删除记录 */
    public void setRightClickListener(OnClickListener listener) {
        mRightText.setOnClickListener(listener);
    }

    /** 完成（退出删除模式） */
    public void setCompleteClickListener(OnClickListener listener) {
        mCompleteText.setOnClickListener(listener);
    }

    /**
     * For example, (true, true, true, false) shows the normal bar and (false, false, false, true)
     * shows only "complete".
     */
    public void setLayoutVisibility(boolean left, boolean divider, boolean right, boolean complete) {
        mLeftText.setVisibility(left ? View.VISIBLE : View.GONE);
        mDivider.setVisibility(divider ? View.VISIBLE : View.GONE);
        mRightText.setVisibility(right ? View.VISIBLE : View.GONE);
        mCompleteText.setVisibility(complete ? View.VISIBLE : View.GONE);
    }
}
