package com.elvano.sdk.gtarcade.module.web.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomButton;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

import java.util.List;

/**
 * 选择上传图片的应用：半透明背景 + 底部白色面板（应用列表、取消按钮） <br>
 * Tapping the dimmed background or cancel calls the UI listener; tapping an app calls the item
 * listener with that app.
 */
public class UploadLayout extends FrameLayout {

    private OnClickItemListener mItemsListener;
    private Button mCancelButton;

    /**
     * @param cameraItems camera apps, may be null
     * @param imageItems gallery apps, may be null
     */
    public UploadLayout(Context context, List<UploadItem> cameraItems, List<UploadItem> imageItems) {
        super(context);
        init(context, cameraItems, imageItems);
    }

    private void init(Context context, List<UploadItem> cameraItems, List<UploadItem> imageItems) {
        setBackgroundColor(0x80000000);

        LinearLayout itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addItems(context, itemsLayout, cameraItems);
        addItems(context, itemsLayout, imageItems);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(itemsLayout);

        mCancelButton = new CustomButton(context);
        mCancelButton.setAllCaps(false);
        mCancelButton.setMinHeight(0);
        mCancelButton.setMinimumHeight(0);
        mCancelButton.setPadding(0, 0, 0, 0);
        mCancelButton.setText(Tools.getString(context, "gta_cancel"));
        mCancelButton.setTextColor(0xff464646);
        mCancelButton.setTextSize(14f);
        mCancelButton.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, 0xffeeeeee),
                new RoundCorner(context, 0xffdedcdc)));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutUtils.dpToPx(context, 40));
        cancelParams.topMargin = LayoutUtils.dpToPx(context, 12);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = LayoutUtils.dpToPx(context, 16);
        panel.setPadding(padding, padding, padding, padding);
        // Consumes taps so that only the dimmed area outside the panel closes the page.
        panel.setClickable(true);
        panel.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        panel.addView(mCancelButton, cancelParams);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private void addItems(Context context, LinearLayout parent, List<UploadItem> items) {
        if (items == null) {
            return;
        }
        for (final UploadItem item : items) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = LayoutUtils.dpToPx(context, 4);
            itemLayout.setPadding(padding, padding, padding, padding);
            itemLayout.setBackgroundDrawable(DrawableUtils.newSelector(new RoundCorner(context, Color.WHITE),
                    new RoundCorner(context, 0xffdedcdc)));

            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setImageDrawable(item.getAppIcon());
            int size = LayoutUtils.dpToPx(context, 48);
            itemLayout.addView(icon, new LinearLayout.LayoutParams(size, size));

            TextView name = new CustomTextView(context);
            name.setText(item.getAppName());
            name.setTextColor(0xff464646);
            name.setTextSize(12f);
            name.setMaxLines(1);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setGravity(Gravity.CENTER);
            itemLayout.addView(name, new LinearLayout.LayoutParams(LayoutUtils.dpToPx(context, 72),
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemsListener != null) {
                        mItemsListener.onClick(item);
                    }
                }
            });
            parent.addView(itemLayout);
        }
    }

    public void setItemsListener(OnClickItemListener listener) {
        mItemsListener = listener;
    }

    /**
     * 关闭：点击背景或取消按钮
     */
    public void setUIListener(OnClickListener listener) {
        setOnClickListener(listener);
        mCancelButton.setOnClickListener(listener);
    }

    /**
     * 点击应用
     */
    public interface OnClickItemListener {
        void onClick(UploadItem item);
    }
}
