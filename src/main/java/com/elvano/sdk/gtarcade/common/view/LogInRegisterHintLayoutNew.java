/*
 * Builds the login page's register prompt: an optional white hint followed by an underlined
 * register text, inside a fixed 176 by 30 dp box. The layout is chosen once in init, first from
 * the saved language or device locale and then from the SDK config, and nothing changes it
 * afterwards. A touch listener recolours the register text while it is pressed, and
 * setRegisterClickListener attaches the actual action.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Locale;

/**
 * 登录页-【快速注册】提示文字集成布局
 */
public class LogInRegisterHintLayoutNew extends LinearLayout {

    private TextView mRegisterTextView;

    public LogInRegisterHintLayoutNew(Context context) {
        super(context);
        init(context);
    }

    private void init(final Context context) {

        TextView leftTextView = createLeftTextView(context);
        mRegisterTextView = createRightTextView(context);

        // Returning false lets the click listener run. Release or cancel restores the initial color
        // from createRightTextView.
        mRegisterTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mRegisterTextView.setTextColor(-493543);
                    GtaLog.debugLog("按下登录页注册按钮");
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mRegisterTextView.setTextColor(-678365);
                    GtaLog.debugLog("抬起登录页注册按钮");
                }
                return false;
            }
        });

        //中文环境下显示左侧提示和【get_one】，其他语言只显示【quick_registration】按钮
        String languageDir = PreferenceTools.getString(context, "language_dir");
        // An empty or missing stored value falls back to Locale.getDefault().getLanguage(). The
        // contains check below matches any value with "zh" anywhere in it.
        String languageType = TextUtils.isEmpty(languageDir)? Locale.getDefault().getLanguage(): languageDir;
        LayoutParams layoutParams;
        if (languageType.contains("zh")){
            mRegisterTextView.setText(Tools.getString(context, "get_one"));
            // The hint's 116dp maximum plus this 60dp button fills the 176dp container exactly.
            layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 60), LayoutUtils.dpToPx(context, 30));
            leftTextView.setVisibility(VISIBLE);
        } else {
            mRegisterTextView.setText(Tools.getString(context, "quick_registration"));
            layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 176), LayoutUtils.dpToPx(context, 30));
            leftTextView.setVisibility(GONE);
        }

        //isSAMeetPolitical 时隐藏左侧提示，注册按钮使用宽布局
        if (SdkManager.getInstance().getConfig().isSAMeetPolitical){
            leftTextView.setVisibility(GONE);
            layoutParams = new LayoutParams(LayoutUtils.dpToPx(context, 176), LayoutUtils.dpToPx(context, 30));
        }

        addView(leftTextView);
        // Only the button gets explicit params; the hint keeps its default wrap-content params.
        addView(mRegisterTextView, layoutParams);

        LayoutParams mainLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainLayoutParams.width = LayoutUtils.dpToPx(context, 176);
        mainLayoutParams.height = LayoutUtils.dpToPx(context, 30);
        mainLayoutParams.gravity = Gravity.CENTER;
        setLayoutParams(mainLayoutParams);
    }

    //左侧提示文字
    private TextView createLeftTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setTextSize(12);
        textView.setSingleLine(true);
        // Single line, capped at 116dp and cut in the middle.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setMaxWidth(LayoutUtils.dpToPx(context, 116));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(6, 0, 0, 0);
        textView.setText(Tools.getString(context, "gtarcade_account_unavailable"));
        return textView;
    }

    //注册按钮
    private TextView createRightTextView(Context context) {
        TextView textView = new CustomTextView(context);
        textView.setTextSize(12);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(-678365);
        // setFlags replaces the whole flag set, so the underline must come before the anti-alias
        // and bold calls.
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
        textView.getPaint().setFakeBoldText(true);
        // Padding is in pixels, not dp.
        textView.setPadding(0, 0, 8, 0);
        return textView;
    }

    public void setRegisterClickListener(final OnClickListener listener) {
        mRegisterTextView.setOnClickListener(listener);
    }

}
