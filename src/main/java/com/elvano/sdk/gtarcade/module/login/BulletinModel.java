/*
 * Shows a centred card with the content of the Action passed under "login_action" and finishes the
 * activity when its OK button is pressed. The constructor does all the work, and nothing is
 * reported back on close.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.login.view.BulletinLayout;

/**
 * The bulletin the server sends with a login ("login_action"). The game already has its login
 * result; OK or back only closes it.
 */
public class BulletinModel extends BaseModel {

    public BulletinModel(SdkActivity context, Intent intent) {
        mSdkActivity = context;
        BulletinLayout layout = new BulletinLayout(context);
        // The width is fixed at 330dp converted to pixels and the height follows the content,
        // centred in the activity.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutUtils.dpToPx(context, 330),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        context.setContentView(layout, params);
        // If the extra is missing, the layout keeps its default content, but the OK listener is
        // still attached, so the page can be closed.
        Action action = (Action) intent.getSerializableExtra("login_action");
        if (action != null) {
            layout.setContent(action.getContent());
        }
        layout.setOnOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSdkActivity.finish();
            }
        });
    }
}
