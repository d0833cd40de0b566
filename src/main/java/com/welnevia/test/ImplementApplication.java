/*
 * Implements the SDK's application hooks for the test channel by writing one debug log line,
 * tagged "test", at each hook: attaching the base context, creating the application and changing
 * configuration. The arguments are not used.
 */
package com.welnevia.test;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.welnevia.SdkApplicationInterface;

/**
 * The test channel's proxy application, made by WelneViaApplication for channel "test".
 */
public class ImplementApplication implements SdkApplicationInterface {
    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        Log.d("test", "onApplicationAttachBaseContext");
    }

    @Override
    public void onApplicationCreate() {
        Log.d("test", "onApplicationCreate");
    }

    @Override
    public void onApplicationConfigurationChanged(Configuration newConfig) {
        Log.d("test", "onApplicationConfigurationChanged");
    }
}
