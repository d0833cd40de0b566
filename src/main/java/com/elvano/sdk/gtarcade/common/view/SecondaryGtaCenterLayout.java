package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

/**
 * 历史账号的 GTA 账号登录：账号只读，输入密码（及验证码）登录
 */
public class SecondaryGtaCenterLayout extends CenterScrollViewLayout {

    public SecondaryGtaCenterLayout(Context context) {
        super(context);
        // The remembered account is shown, not typed.
        mAccountLayout.mEditText.setEnabled(false);
        setImageVisibility(false);
    }

    public String getUsername() {
        return mAccountLayout.getText();
    }
}
