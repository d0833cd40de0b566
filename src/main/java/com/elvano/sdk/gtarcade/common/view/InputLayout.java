package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.util.TypedValue;

/**
 * 卡片输入框（按布局宽度缩放）：输入框 + 清除按钮 <br>
 * InputLayoutNew sized to the layout width (LayoutUtils.getLayoutWidth) instead of fixed dp; the
 * error marker stays hidden.
 */
public class InputLayout extends InputLayoutNew {

    public InputLayout(Context context) {
        super(context, 0);
    }

    @Override
    protected void init(Context context, int topMargin) {
        super.init(context, topMargin);
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        int padding = mLayoutWidth * 20 / 600;
        mEditText.setPadding(padding, 0, padding, 0);
        mDeleteImage.setPadding(padding, padding, padding, padding);
        int size = mLayoutWidth * 60 / 600;
        mDeleteImage.setLayoutParams(new LayoutParams(size, size));
        // Parents add this field to vertical LinearLayouts without params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mLayoutWidth * 80 / 600);
        params.bottomMargin = mLayoutWidth * 20 / 600;
        setLayoutParams(params);
    }
}
