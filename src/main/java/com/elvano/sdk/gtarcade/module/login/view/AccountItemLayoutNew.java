/*
 * Builds one row of the saved-account list in code: an icon at the left, a delete icon at the
 * right, and single-line text between them. The row is a RelativeLayout at least 40 dp tall with
 * vertically centred children. The delete icon carries the id that the text view's LEFT_OF rule
 * refers to, so the text ends where the delete icon begins. The delete listener is stored so it
 * can be read back, which lets an adapter reuse a row and rebind the data its listener acts on.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;

public class AccountItemLayoutNew extends RelativeLayout {
    private TextView mTextView;
    private ImageView mDeleteImage;
    private ImageView mIconImage;
    /**
     * The id given to the delete image. The text view's LEFT_OF rule resolves against it, so both
     * must use this same value.
     */
    private final int ID_IMAGE = 1;
    private View.OnClickListener mDeleteClickListener;

    public AccountItemLayoutNew(Context context, float textSize) {
        super(context);
        mDeleteImage = createDeleteImage(context);
        mIconImage = createIconImage(context);
        mTextView = createTextView(context, textSize);
        // Children draw in the order they are added, so the text view draws over the icon area it
        // overlaps; its left padding keeps the text clear of the icon.
        addView(mIconImage);
        addView(mDeleteImage);
        addView(mTextView);
        setMinimumHeight(LayoutUtils.dpToPx(context, 40));
        setGravity(Gravity.CENTER_VERTICAL);
    }

    private TextView createTextView(Context context, float textSize) {
        TextView textView = new CustomTextView(context);
        textView.setSingleLine(true);
        textView.setTextColor(0xff464646);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // setTextSize(float) takes scaled pixels; AccountInputLayoutNew passes 12.
        textView.setTextSize(textSize);
        // The 52 dp left padding equals the icon's 12 dp left margin plus its 40 dp width, so the
        // text starts just past the icon.
        textView.setPadding(LayoutUtils.dpToPx(context, 52), 0, LayoutUtils.dpToPx(context, 30), 0);
        LayoutParams layoutParams = new LayoutParams(
                LayoutUtils.dpToPx(context, 270),
                LayoutUtils.dpToPx(context, 40));
        layoutParams.addRule(RelativeLayout.LEFT_OF, ID_IMAGE);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private ImageView createIconImage(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(
                context, 40), LayoutUtils.dpToPx(context, 40));
        layoutParams.leftMargin = LayoutUtils.dpToPx(context, 12);
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        ImageView imageView = new ImageView(context);
        Drawable drawable = DrawableUtils.getDrawable(context,
                "yz_ic_gtarcade_new");
        imageView.setImageDrawable(drawable);
        // In the 40 by 40 dp box, 2 + 14 dp of horizontal padding and 8 + 8 dp of vertical padding
        // leave 24 by 24 dp for the drawable.
        imageView.setPadding(LayoutUtils.dpToPx(context, 2),
                LayoutUtils.dpToPx(context, 8),
                LayoutUtils.dpToPx(context, 14),
                LayoutUtils.dpToPx(context, 8));
        imageView.setLayoutParams(layoutParams);
        return imageView;

    }

    private ImageView createDeleteImage(Context context) {
        LayoutParams layoutParams = new LayoutParams(LayoutUtils.dpToPx(
                context, 30), LayoutUtils.dpToPx(context, 40));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ImageView imageView = new ImageView(context);
        imageView.setId(ID_IMAGE);
        Drawable drawable = DrawableUtils.getDrawable(context, "yz_ic_clear");
        imageView.setImageDrawable(drawable);
        // In the 30 by 40 dp slot, 6 + 14 dp and 15 + 15 dp of padding leave a 10 by 10 dp
        // drawable area, while the whole slot still takes taps.
        imageView.setPadding(LayoutUtils.dpToPx(context, 6),
                LayoutUtils.dpToPx(context, 15),
                LayoutUtils.dpToPx(context, 14),
                LayoutUtils.dpToPx(context, 15));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setImageDrawable(Drawable drawable) {
        mIconImage.setImageDrawable(drawable);
    }

    public void setDeleteImage(Drawable drawable) {
        mDeleteImage.setImageDrawable(drawable);
    }

    public void setDeleteVisible(boolean isShow) {
        mDeleteImage.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the listener as well as setting it, because View has no getter for its click listener;
     * getOnDeleteClickListener returns this stored copy.
     */
    public void onDeleteClickListener(OnClickListener listener) {
        this.mDeleteClickListener = listener;
        mDeleteImage.setOnClickListener(listener);
    }

    public OnClickListener getOnDeleteClickListener() {
        return this.mDeleteClickListener;
    }

}
