/*
 * Builds a scrollable confirmation dialog: a title, a centered tip text and a LogoutBottom button
 * bar, stacked in a white rounded vertical panel. Every size scales from LayoutUtils' layout width
 * against a 600-unit design width. The right button forwards to the "define" listener and the left
 * button to the "cancel" listener, and each does nothing while its listener is unset. The
 * setOn…ButtonClickListener methods replace those forwarding click handlers, so after a call the
 * matching logout listener no longer fires.
 */
package com.elvano.sdk.gtarcade.module.exit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class ExitLayout extends ScrollView {
    private TitleLayout mTitleLayout;
    private TextView mTipText;
    private LogoutBottom mBottom;
    /**
     * Computed once in init and used as the base for every size in the dialog.
     */
    private int mLayoutWidth;
    private onLogoutDefineListener mDefineListener;
    private onLogoutCancelListener mCancelListener;

    public ExitLayout(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        // Has to be set before createLinearLayout runs, because the text size, padding and panel
        // width all read it.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);

        addView(createLinearLayout(context));
    }

    private View createLinearLayout(Context context) {

        mTitleLayout = new TitleLayout(context);
        // The back control is turned off, so the dialog can only be left through its two buttons.
        mTitleLayout.setEnableBack(false);
        mTitleLayout.setText(Tools.getString(context, "gta_logout"));
        mTitleLayout.setTextColor(0xff000000);

        mTipText = createTextView(context);
        mTipText.setText(Tools.getString(context, "gta_sure_to_logout"));

        mBottom = new LogoutBottom(context);
        // Logs the confirm label at error level each time the layout is built.
        Log.e("result", "click: " + Tools.getString(context, "gta_ok"));
        mBottom.setRightText(Tools.getString(context, "gta_ok"));
        mBottom.setLeftText(Tools.getString(context, "gta_cancel"));

        // The right button is the confirm action.
        mBottom.setRightButtonListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (mDefineListener != null) {
                    mDefineListener.onClick();
                }
            }
        });
        // The left button is the cancel action.
        mBottom.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelListener != null) {
                    mCancelListener.onClick();
                }
            }
        });

        // The add order sets the vertical order: title, then tip, then buttons.
        LinearLayout parent = createParentLayout(context);
        parent.addView(mTitleLayout);
        parent.addView(mTipText);
        parent.addView(mBottom);

        return parent;
    }

    private TextView createTextView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        CustomTextView view = new CustomTextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff1b1b1b);
        // Text size is 30/600 of the layout width in pixels, with integer division: a width of
        // 1080 gives 1080*30/600 = 54 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLayoutWidth * 30 / 600);
        view.setLayoutParams(params);
        // The bottom gap below the tip uses the same 30/600 ratio as the text size.
        view.setPadding(0, 0, 0, mLayoutWidth * 30 / 600);
        return view;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundDrawable(new RoundCorner(context, Color.WHITE));
        layout.setOrientation(LinearLayout.VERTICAL);
        // The panel is exactly the layout width wide and is centered inside the ScrollView.
        LayoutParams params = new LayoutParams(mLayoutWidth, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        layout.setLayoutParams(params);
        return layout;
    }

    public void setTitle(String text) {
        mTitleLayout.setText(text);
    }

    public void setTip(String text) {
        mTipText.setText(text);
    }

    public void setButtonText(String left, String right) {
        mBottom.setLeftText(left);
        mBottom.setRightText(right);
    }

    /**
     * Logs at error level on each call before replacing the left button's handler.
     */
    public void setOnLeftButtonClickListener(OnClickListener listener) {
        LogUtils.e("listener");
        mBottom.setLeftButtonListener(listener);
    }

    public void setOnRightButtonClickListener(OnClickListener listener) {
        mBottom.setRightButtonListener(listener);
    }
    /**
     * A concrete class with an empty onClick, so callers subclass it anonymously and override only
     * onClick.
     */
    public static class onLogoutCancelListener {
        public void onClick() {
        }
    }

    public static class onLogoutDefineListener {
        public void onClick() {
        }
    }
    /**
     * May be set after construction, since the button handler reads the field only on click.
     */
    public void setLogoutCancelListener(onLogoutCancelListener cancelListener) {
        this.mCancelListener = cancelListener;
    }

    public void setLogoutDefineListener(onLogoutDefineListener defineListener) {
        this.mDefineListener = defineListener;
    }

}
