/*
 * A LinkToButton built from an icon name and a label, with nothing added.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

/**
 * Twitter 账号关联按钮，同 LinkToButton
 */
public class TwitterButton extends LinkToButton {

    public TwitterButton(Context context, String iconName, String text) {
        super(context, iconName, text);
    }
}
