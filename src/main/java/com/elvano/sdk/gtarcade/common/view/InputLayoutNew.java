/*
 * Builds a grey rounded input row: a weighted EditText, then a clear icon, then a round "!" error
 * marker. The constructor runs init, which subclasses override; it creates the parts in an order
 * that lets the EditText's listeners reach the clear icon. Those listeners show the icon only
 * while the field has focus and holds text, and a click on the icon empties the field. Callers use
 * the setters for hint, input type, maximum length and password masking, and call setErrorView to
 * show or hide the marker.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.GrayRoundCorner;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.DrawableUtils;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;

/**
 * 输入框 270x40dp：输入框 + 清除按钮 + 错误标记 <br>
 * Subclasses override init and add their own views after super.init.
 */
public class InputLayoutNew extends LinearLayout {

    /** Layout width, see LayoutUtils.getLayoutWidth. */
    protected int mLayoutWidth;
    /** 输入框 */
    public EditText mEditText;
    /** 错误标记，默认隐藏 */
    public TextView mTextView;
    /** 清除按钮，有焦点且有文字时显示 */
    protected ImageView mDeleteImage;

    /**
     * @param topMargin top margin in dp
     */
    public InputLayoutNew(Context context, int topMargin) {
        super(context);
        // init runs inside the constructor, so an overriding init runs before the subclass's own
        // field initializers.
        init(context, topMargin);
    }

    protected void init(Context context, int topMargin) {
        // Stored first so that subclass overrides of init can scale their sizes from it after
        // super.init.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundDrawable(new GrayRoundCorner(context));
        // The clear icon must exist before the edit text, whose listeners set its visibility.
        mDeleteImage = createDeleteImage(context);
        mEditText = createEditText(context);
        mTextView = createErrorView(context);
        addView(mEditText);
        addView(mDeleteImage);
        addView(mTextView);

        // Fixed 270x40dp in pixels, with the caller's top margin in dp and centred gravity.
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 270), LayoutUtils.dpToPx(context, 40));
        params.topMargin = LayoutUtils.dpToPx(context, topMargin);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    private EditText createEditText(Context context) {
        CustomEditText editText = new CustomEditText(context);
        editText.setSingleLine(true);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextColor(0xff1b1b1b);
        editText.setHintTextColor(0xffababab);
        editText.setTextSize(14f);
        int padding = LayoutUtils.dpToPx(context, 12);
        editText.setPadding(padding, 0, padding, 0);
        editText.setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
        // Weight 1 gives the field whatever the row has left: 270dp minus the 32dp icon and the
        // marker's 16 + 4 + 12dp leaves 206dp; with both hidden it gets all 270dp.
        editText.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every text change, including setText calls from code, so the icon
                // follows the length.
                showDeleteImage();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on focus changes, so leaving the field hides the icon even when it still
                // holds text.
                showDeleteImage();
            }
        });
        return editText;
    }

    private void showDeleteImage() {
        // GONE rather than INVISIBLE, so a hidden icon hands its width back to the EditText.
        mDeleteImage.setVisibility(mEditText.hasFocus() && mEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private ImageView createDeleteImage(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(DrawableUtils.getDrawable(context, "yz_ic_clear"));
        int padding = LayoutUtils.dpToPx(context, 10);
        imageView.setPadding(padding, padding, padding, padding);
        // A 32dp square with 10dp padding on each side leaves 12dp for the drawable itself.
        LayoutParams params = new LayoutParams(LayoutUtils.dpToPx(context, 32), LayoutUtils.dpToPx(context, 32));
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires the watcher, which then hides the icon because the
                // length is 0.
                mEditText.setText("");
            }
        });
        return imageView;
    }

    private TextView createErrorView(Context context) {
        CustomTextView textView = new CustomTextView(context);
        textView.setText("!");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12f);
        textView.setGravity(Gravity.CENTER);
        textView.getPaint().setFakeBoldText(true);
        int size = LayoutUtils.dpToPx(context, 16);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = LayoutUtils.dpToPx(context, 4);
        params.rightMargin = LayoutUtils.dpToPx(context, 12);
        textView.setLayoutParams(params);
        // Hidden until setErrorView makes it visible.
        textView.setVisibility(View.GONE);
        return textView;
    }

    /**
     * Shows or hides the error marker in the given colour.
     */
    public void setErrorView(Context context, boolean isVisible, int color) {
        // A new rounded background is built on every call, so each call may pass a different
        // colour.
        mTextView.setBackgroundDrawable(new RoundCorner(context, color));
        mTextView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * @return the text without leading and trailing spaces
     */
    public String getText() {
        // "  abc " gives "abc"; the field itself still holds the spaces.
        return mEditText.getText().toString().trim();
    }

    public void setEditText(String text) {
        mEditText.setText(text);
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    /**
     * Replaces every filter on the input.
     */
    public void setMaxLenght(int length) {
        // Any filter already on the field is dropped: setMaxLenght(20) leaves just a 20-character
        // LengthFilter.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    /**
     * true hides the characters, false shows them.
     */
    public void setPassword(boolean isPassword) {
        // HideReturnsTransformationMethod shows the plain characters, which undoes the password
        // masking.
        mEditText.setTransformationMethod(isPassword ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
    }
}
