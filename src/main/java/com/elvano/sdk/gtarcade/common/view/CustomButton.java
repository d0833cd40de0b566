/*
 * Button subclass that, in both its code and XML constructors, switches to the bundled ja_font.ttf
 * typeface when the SDK's GameConfig names "jaFont" as its font. Otherwise the theme's default
 * typeface stays.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

/**
 * 自定义button
 */
public class CustomButton extends Button {
    /**
     * 代码构造方法
     *
     * @param context
     */
    public CustomButton(Context context) {
        super(context);
        configFonds(context);
    }

    /**
     * layout文件构造方法
     *
     * @param context
     * @param attrs
     */
    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        configFonds(context);
    }

    /**
     * Reads the config each time a button is built and loads a new Typeface from assets for each
     * instance. A null config or null font name leaves the default typeface.
     */
    private void configFonds(Context context){
        //设置字体
        GameConfig config = SdkManager.getInstance().getConfig();
        if(config!=null && config.getGtaFonts()!=null && config.getGtaFonts().equals("jaFont")){
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "gtasdkfonts/ja_font.ttf");
            this.setTypeface(tf);
        }
    }
}
