/*
 * Shows a gray hint line above a list of Google orders, one OrderItemLayout row per order. Each
 * row has a right-hand button that hands its order to ItemCallback.callPay. The adapter binds
 * time, order id, product and server name for each row, and points the row's reused
 * OnReplenishmentClickListener at the current order. mHandedList remembers orders already handed
 * off, so their buttons stay disabled when rows are recycled. checkedTime throttles handoffs
 * across the whole list, and plain item clicks on the list only log.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.callback.ItemCallback;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GoogleOrderCenterLayout extends LinearLayout {

    private ListView mListView;
    private GoogleOrderAdapter mAdapter;
    /**
     * Orders shown by the adapter, which holds this same list object.
     */
    private List<GoogleOrderInfo> mListInfo;
    private Context mContext;
    /**
     * Time in ms of the last accepted handoff. Starting at 0 lets the first tap through, since the
     * current time is far above 3000 ms.
     */
    private long checkedTime = 0;
    /** The orders handed to callPay. Their rows show the button disabled. */
    private List<GoogleOrderInfo> mHandedList = new ArrayList<>();
    private ItemCallback mItemCallback;

    public GoogleOrderCenterLayout(Context context, List<GoogleOrderInfo> listInfo, ItemCallback itemCallback) {
        super(context);
        this.mContext = context;
        this.mListInfo = listInfo;
        this.mItemCallback = itemCallback;
        init(context);
    }

    private void init(Context context) {

        TextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context,
                "google_refund_marked_words"));
        textView.setGravity(Gravity.START);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(9);
        textView.setFocusable(false);
        LayoutParams textViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        textViewLayoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);

        ListView listView = createListView(context);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = LayoutUtils.dpToPx(context, 8);
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 30);
        layoutParams.rightMargin = LayoutUtils.dpToPx(context, 30);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GtaLog.i("点击了第:" + position + "张");
            }
        });

        addView(textView, textViewLayoutParams);
        addView(listView, layoutParams);
        setOrientation(VERTICAL);
    }

    private ListView createListView(Context context) {
        mListView = new ListView(context);
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(LayoutUtils.dpToPx(context, 6));

        mListView.setVerticalScrollBarEnabled(false);
        // An empty caller list is swapped for a new one too, so later additions to the caller's
        // list do not reach the adapter.
        if (mListInfo == null || mListInfo.size() <= 0) {
            mListInfo = new ArrayList<>();
        }
        mAdapter = new GoogleOrderAdapter(mListInfo);
        mListView.setAdapter(mAdapter);
        // A cache colour hint of 0 is fully transparent, so no solid colour is drawn behind rows
        // while scrolling.
        mListView.setCacheColorHint(0);
        return mListView;
    }

    /**
     * 提供此方法，方便刷新自定义点击 功能
     *
     * @param listView
     * @param position
     */
    public void notifyDataSetChanged(ListView listView, int position) {
        /**第一个可见的位置**/
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        /**最后一个可见的位置**/
        int lastVisiblePosition = listView.getLastVisiblePosition();

        /**在看见范围内才更新，不可见的滑动后自动会调用adapter.getView方法更新**/
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            // Child views are indexed from the first visible row: with rows 5 to 9 on screen,
            // position 7 is child 2. Calling getView with that child rebinds it in place,
            // refreshing its enabled state from mHandedList without a full adapter notify.
            View view = listView.getChildAt(position - firstVisiblePosition);
            mAdapter.getView(position, view, listView);
        }
    }

    private class GoogleOrderAdapter extends BaseAdapter {
        private List<GoogleOrderInfo> mList;

        private GoogleOrderAdapter(List<GoogleOrderInfo> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty. getItem has no such check and expects a valid position.
            return mList == null ? 0 : mList.size();
        }

        @Override
        public GoogleOrderInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets its own click listener once. Recycled rows keep that listener and
            // only have their order updated below.
            if (convertView == null) {
                OrderItemLayout itemLayout = new OrderItemLayout(mContext);
                convertView = itemLayout;
                itemLayout.setRightOnClickListener(new OnReplenishmentClickListener());
            }

            OrderItemLayout orderItemLayout = (OrderItemLayout) convertView;
            GoogleOrderInfo googleOrderInfo = getItem(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // createTime is a string of epoch seconds, multiplied by 1000 for Date; e.g. "86400"
            // becomes 86,400,000 ms. A non-numeric value makes Long.parseLong throw
            // NumberFormatException. The date is formatted as yyyy-MM-dd in the default locale and
            // time zone.
            String time = format.format(new Date(Long.parseLong(googleOrderInfo.getCreateTime()) * 1000));

            orderItemLayout.setTimeText(time);
            orderItemLayout.setOrderText(googleOrderInfo.getRefundOrderId());
            orderItemLayout.setProductText(googleOrderInfo.getProductName());
            orderItemLayout.setRoleNameText(googleOrderInfo.getServerName());
            // The cast relies on the listener attached when this row was created in the branch
            // above.
            OnReplenishmentClickListener replenish = (OnReplenishmentClickListener) orderItemLayout
                    .getRightOnClickListener();
            replenish.setOrder(googleOrderInfo, position);
            // contains compares with GoogleOrderInfo.equals, so the button stays disabled for any
            // order equal to one already handed off.
            orderItemLayout.setRightEnabled(!mHandedList.contains(googleOrderInfo));
            return orderItemLayout;
        }
    }

    /**
     * One instance per row view, rebound by setOrder on every getView. checkedPosition is -1 until
     * the first bind.
     */
    private class OnReplenishmentClickListener implements OnClickListener {

        private int checkedPosition = -1;
        private GoogleOrderInfo orderInfo;

        public void setOrder(GoogleOrderInfo orderInfo, int position) {
            this.orderInfo = orderInfo;
            this.checkedPosition = position;
        }

        @Override
        public void onClick(View v) {
            //补发按钮点击
            v.setSelected(false);
            GtaLog.i("checkedPosition = " + checkedPosition);
            if (mListView != null && mAdapter != null) {
                // Rebinds the tapped row first, then the throttle below decides whether to disable
                // it. A dropped tap leaves the button as the rebind set it.
                notifyDataSetChanged(mListView, checkedPosition);
            }
            // At most one callPay per 3 seconds; taps inside that window are dropped, not queued.
            // Only a tap that goes through disables the button.
            if (System.currentTimeMillis() - checkedTime > 3 * 1000L) {
                checkedTime = System.currentTimeMillis();
                // Recorded before callPay, so any rebind during or after the call shows the button
                // disabled.
                mHandedList.add(orderInfo);
                v.setEnabled(false);
                mItemCallback.callPay(orderInfo);
            }

        }
    }

}
