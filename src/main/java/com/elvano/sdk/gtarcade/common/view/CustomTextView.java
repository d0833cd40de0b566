/*
 * TextView used throughout the SDK's layouts that ellipsizes at the end by default. It switches to
 * the bundled ja_font.ttf typeface when the SDK config's font name is "jaFont".
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

/**
 * @desc: 自定义textView
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
        configFonds(context);
    }

    private void configFonds(Context context){
        //设置字体
        setEllipsize(TextUtils.TruncateAt.END);
        GameConfig config = SdkManager.getInstance().getConfig();
        if(config!=null && config.getGtaFonts()!=null && config.getGtaFonts().equals("jaFont")){
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "gtasdkfonts/ja_font.ttf");
            this.setTypeface(tf);
        }
    }
}
