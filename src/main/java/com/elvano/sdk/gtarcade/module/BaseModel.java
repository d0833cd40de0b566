package com.elvano.sdk.gtarcade.module;

import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.constant.Constants;

/**
 * One screen hosted by SdkActivity. A model is built as new XModel(SdkActivity, Intent), sets its
 * own content view and receives the host's back, result, permission and destroy events.
 */
public abstract class BaseModel {

    protected SdkActivity mSdkActivity;

    /**
     * @return true when the press is consumed and the screen stays
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Class name of the model to show after back, or null to just close.
     */
    protected String getBackModel() {
        return null;
    }

    /**
     * Value handed to the back model as the String extra "parameter".
     */
    protected String getBackParameter() {
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    /**
     * Back press the model did not consume: opens the model getBackModel names, if any, then
     * closes this screen.
     */
    public final void goBack() {
        String backModel = getBackModel();
        if (backModel != null) {
            Intent intent = new Intent(mSdkActivity, SdkActivity.class);
            intent.putExtra("model", backModel);
            String parameter = getBackParameter();
            if (parameter != null) {
                intent.putExtra(Constants.PARAMETER, parameter);
            }
            mSdkActivity.startActivity(intent);
        }
        mSdkActivity.finish();
    }
}
