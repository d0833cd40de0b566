/*
 * EditText that uses the bundled ja_font.ttf typeface when the SDK config's font name is "jaFont".
 * Only the Context constructor exists, so it is built from code.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

/**
 * 自定义edittext
 */
public class CustomEditText extends EditText {
    public CustomEditText(Context context) {
        super(context);
        configFonds(context);
    }

    /**
     * A null config or null font name skips the font, and each instance loads its own Typeface
     * from assets.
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
