/*
 * Builds a title bar that scales with the layout width: a back icon at the start, a bold title in
 * the centre and a close icon at the end. The back icon sets Constants.EXIT_TYPE to 1 and calls
 * onBackPressed on the host activity. The close icon finishes that activity. Both icons darken
 * while pressed through a touch listener that leaves click handling to the click listeners.
 * Callers change the title and turn each icon on or off.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.constant.Constants;

import java.util.Locale;

/**
 * 卡片标题栏（按布局宽度缩放）：返回按钮 标题 关闭按钮 <br>
 * Back is shown by default and goes back; close is hidden by default and finishes the activity.
 */
public class TitleLayout extends RelativeLayout {

    private int mLayoutWidth;
    private TextView mTitle;
    private ImageView mBackView;
    private ImageView mCloseView;

    public TitleLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // ALIGN_PARENT_START puts the back icon on the right in right-to-left layouts.
        mBackView = createImageView(context, "yz_ic_title_back", ALIGN_PARENT_START);
        // 阿拉伯语左右翻转
        if ("ar".equals(Locale.getDefault().getLanguage())) {
            // Turns the back arrow around when the default language is Arabic.
            mBackView.setRotation(180f);
        }
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs an Activity context; with any other context the click does nothing.
                if (context instanceof Activity) {
                    // Set before onBackPressed, so any code that reads it while handling back sees
                    // 1.
                    Constants.EXIT_TYPE = 1;
                    ((Activity) context).onBackPressed();
                }
            }
        });
        mCloseView = createImageView(context, "yz_ic_title_close", ALIGN_PARENT_END);
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // Hidden by default; setEnableClose(true) shows it.
        mCloseView.setVisibility(View.GONE);
        mTitle = createTitleTextView(context);

        addView(mBackView);
        addView(mTitle);
        addView(mCloseView);
        // Parents add this bar to vertical LinearLayouts without params.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mLayoutWidth * 90 / 600));
    }

    private ImageView createImageView(final Context context, String name, int alignRule) {
        final ImageView image = new ImageView(context);
        // A 60/600 share of the width: a 600px layout gives 60px buttons, and a 900px layout gives
        // 90px.
        int size = mLayoutWidth * 60 / 600;
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_VERTICAL);
        params.addRule(alignRule);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(DrawableUtils.getDrawable(context, name));
        // A 20/600 padding on each side leaves 20/600 of the width for the icon inside the 60/600
        // button.
        int padding = mLayoutWidth * 20 / 600;
        image.setPadding(padding, padding, padding, padding);
        // Only swaps the pressed background; returning false keeps the click.
        image.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The pressed background uses a 30/600 value, half of the button size, and is
                    // built again on each press.
                    image.setBackground(new RoundCorner(0xffdedcdc, mLayoutWidth * 30 / 600));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // UP and CANCEL both clear the background, so a cancelled press does not leave
                    // it dark.
                    image.setBackgroundColor(Color.TRANSPARENT);
                }
                return false;
            }
        });
        return image;
    }

    private TextView createTitleTextView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        TextView textView = new CustomTextView(context);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xffff6815);
        textView.getPaint().setFakeBoldText(true);
        // Text size in pixels from the width: 34px on a 600px layout.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 34 / 600);
        // Keeps the centred title clear of the two buttons.
        textView.setMaxWidth(mLayoutWidth * 400 / 600);
        textView.setLayoutParams(params);
        return textView;
    }

    public void setText(String text) {
        mTitle.setText(text);
    }

    public void setTextColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setEnableBack(boolean isVisible) {
        // GONE rather than INVISIBLE; the title stays centred in the parent either way.
        mBackView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setEnableClose(boolean isVisible) {
        mCloseView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
