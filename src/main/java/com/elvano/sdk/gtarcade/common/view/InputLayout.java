package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 卡片输入框（按布局宽度缩放）：输入框 + 清除按钮
 */
public class InputLayout extends LinearLayout {

    private int mLayoutWidth;
    private EditText mEditText;
    private ImageView mDeleteImage;

    public InputLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(new GrayRoundCorner(context));
        mDeleteImage = createDeleteImage(context);
        mEditText = createEditText(context);
        addView(mEditText);
        addView(mDeleteImage);
        // Parents add this field to vertical LinearLayouts without params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 80 / 600);
        params.bottomMargin = mLayoutWidth * 20 / 600;
        setLayoutParams(params);
    }

    private EditText createEditText(Context context) {
        CustomEditText editText = new CustomEditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(0xff1b1b1b);
        editText.setHintTextColor(0xffababab);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        int padding = mLayoutWidth * 20 / 600;
        editText.setPadding(padding, 0, padding, 0);
        editText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        editText.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showDeleteImage();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showDeleteImage();
            }
        });
        return editText;
    }

    /** 有焦点且有文字时显示清除按钮 */
    private void showDeleteImage() {
        mDeleteImage.setVisibility(mEditText.hasFocus() && mEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private ImageView createDeleteImage(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        int size = mLayoutWidth * 60 / 600;
        int padding = mLayoutWidth * 20 / 600;
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setLayoutParams(new LayoutParams(size, size));
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        return imageView;
    }

    /**
     * @return the text without leading and trailing spaces
     */
    public String getText() {
        return mEditText.getText().toString().trim();
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * Replaces every filter on the input.
     */
    public void setMaxLenght(int length) {
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }
}
