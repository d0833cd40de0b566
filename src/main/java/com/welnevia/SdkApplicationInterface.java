package com.welnevia;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Implemented by com.welnevia.<sdkChannel>.ImplementApplication, which WelneViaApplication
 * creates by reflection through a no-argument constructor.
 */
public interface SdkApplicationInterface {
    //根据渠道的需求调用
    void onApplicationAttachBaseContext(Application application, Context base);
    //根据渠道的需求调用
    void onApplicationCreate();
    //根据渠道的需求调用
    void onApplicationConfigurationChanged(Configuration newConfig);
}
