package com.elvano.sdk.gtarcade;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.lang.reflect.InvocationTargetException;

/**
 * Host of the SDK screens. The intent extra "model" names the BaseModel class to show; it is built
 * as new XModel(SdkActivity, Intent) and gets this activity's back, result, permission and destroy
 * events.
 */
public class SdkActivity extends FragmentActivity {

    private BaseModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dimmed see-through background, so a centred panel looks like a dialog over the game.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        createModel();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused (single top) screen shows the model of the new intent.
        setIntent(intent);
        if (mModel != null) {
            mModel.onDestroy();
        }
        createModel();
    }

    private void createModel() {
        mModel = null;
        // TitleLayoutNew sets it to 1 before closing a screen; each new screen starts from 0.
        Constants.EXIT_TYPE = 0;
        String name = getIntent().getStringExtra("model");
        try {
            if (name == null) {
                throw new ClassNotFoundException("no model extra");
            }
            mModel = (BaseModel) Class.forName(name).getConstructor(SdkActivity.class, Intent.class)
                    .newInstance(this, getIntent());
        } catch (ClassNotFoundException e) {
            GtaLog.e("SdkActivity: no model " + name);
            finish();
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBackPressed() {
        if (mModel == null) {
            finish();
        } else if (!mModel.onBackPressed()) {
            mModel.goBack();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mModel != null) {
            mModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mModel != null) {
            mModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
        }
        super.onDestroy();
    }
}
