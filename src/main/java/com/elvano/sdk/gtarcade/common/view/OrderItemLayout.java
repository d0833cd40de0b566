/*
 * Builds one list row for an order: four single-line texts (time, order, product, role name)
 * stacked at the left and a reissue button at the right. Callers fill in the texts, attach a
 * listener to the button and switch it on or off. The row carries AbsListView params so that it
 * can be returned from an adapter, and the button is made non-focusable so that row clicks still
 * reach the list.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;

/**
 * 补发订单列表项：时间、订单号、商品、服务器 + 右侧补发按钮
 */
public class OrderItemLayout extends LinearLayout {

    private TextView mTimeText;
    private TextView mOrderText;
    private TextView mProductText;
    private TextView mRoleNameText;
    private Button mRightButton;
    /**
     * Kept so that getRightOnClickListener can return it.
     */
    private OnClickListener mRightOnClickListener;

    public OrderItemLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        int padding = LayoutUtils.dpToPx(context, 8);
        // An 8dp inner padding, reused below as the button's start margin.
        setPadding(padding, padding, padding, padding);

        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(VERTICAL);
        mTimeText = createTextView(context, textLayout, Color.GRAY);
        mOrderText = createTextView(context, textLayout, 0xff464646);
        mProductText = createTextView(context, textLayout, 0xff464646);
        mRoleNameText = createTextView(context, textLayout, Color.GRAY);
        // Weight 1 gives the text column every pixel the wrap-content button does not use.
        addView(textLayout, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));

        CustomButton button = new CustomButton(context);
        button.setAllCaps(false);
        button.setMinHeight(0);
        button.setMinimumHeight(0);
        button.setMinWidth(0);
        // Clearing the minimum width and height lets a short label give a narrow 30dp-tall button.
        button.setMinimumWidth(0);
        // Not focusable, so the ListView still gets row clicks.
        button.setFocusable(false);
        button.setMaxLines(1);
        button.setTextColor(Color.WHITE);
        button.setTextSize(12f);
        button.setGravity(Gravity.CENTER);
        int side = LayoutUtils.dpToPx(context, 10);
        button.setPadding(side, 0, side, 0);
        button.setText(Tools.getString(context, "replenishment_order"));
        button.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xfffe6c00),
                new RoundCorner(context, 0xffde650d), null, new RoundCorner(context, 0xff9b9b9b)));
        // Width follows the label plus its 10dp side padding; height is fixed at 30dp.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutUtils.dpToPx(context, 30));
        buttonParams.setMarginStart(padding);
        mRightButton = button;
        addView(mRightButton, buttonParams);
        // A ListView row needs AbsListView params.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
    }

    private TextView createTextView(Context context, LinearLayout parent, int color) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(color);
        textView.setTextSize(12f);
        textView.setGravity(Gravity.START);
        parent.addView(textView);
        return textView;
    }

    /**
     * Sets the listener of the reissue button and keeps it for getRightOnClickListener().
     */
    public void setRightOnClickListener(OnClickListener listener) {
        mRightOnClickListener = listener;
        // The same listener is saved and also set on the button.
        mRightButton.setOnClickListener(listener);
    }

    /**
     * @return the listener set by setRightOnClickListener(OnClickListener), or null
     */
    public OnClickListener getRightOnClickListener() {
        return mRightOnClickListener;
    }

    /**
     * Only the enabled state changes here; the click state is left as it was.
     */
    public void setRightEnabled(boolean enabled) {
        mRightButton.setEnabled(enabled);
    }

    public void setTimeText(String text) {
        mTimeText.setText(text);
    }

    public void setOrderText(String text) {
        mOrderText.setText(text);
    }

    public void setProductText(String text) {
        mProductText.setText(text);
    }

    public void setRoleNameText(String text) {
        mRoleNameText.setText(text);
    }
}
