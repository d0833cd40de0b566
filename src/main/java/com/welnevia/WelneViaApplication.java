/*
 * Bootstraps the SDK at process start. During attachBaseContext it loads AppConfig, copies the
 * channel values into DeviceInfo, installs MultiDex and creates the channel's proxy application.
 * During onCreate it sets up ThinkingAnalytics when an app id is configured, calls the adapter's
 * onApplicationInit, registers itself to log Activity lifecycle events, and then runs the proxy's
 * create hook. Because of this order, AppConfig must be initialised before anything reads it, and
 * the proxy stored in the listener field during attachBaseContext is the one that onCreate and
 * configuration changes later call.
 */
package com.welnevia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.welnevia.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class WelneViaApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Stays null when no proxy class could be loaded, which is why every use below checks it
     * first.
     */
    private SdkApplicationInterface listener;

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("bambooksdk", "WelneViaApplication attachBaseContext");
        // Must run first, because every AppConfig getter below and initProxyApplication read the
        // values loaded here.
        AppConfig.getInstance().init(base);
        DeviceInfo.app_id = AppConfig.getInstance().getAppId();
        DeviceInfo.sdk_channel = AppConfig.getInstance().getSdkChannel();
        DeviceInfo.channel_id = AppConfig.getInstance().getChannelId();
        DeviceInfo.sub_channel = AppConfig.getInstance().getSubChannel();
        DeviceInfo.ad = AppConfig.getInstance().getAd();
        // MultiDex.install needs an attached base context, so it has to follow
        // super.attachBaseContext.
        super.attachBaseContext(base);
        MultiDex.install(this);
        Log.d("bambooksdk", "MultiDex sunccess");
        //initialize the channel's proxy application
        listener = initProxyApplication();
        if (listener != null) {
            listener.onApplicationAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        Log.d("bambooksdk", "WelneViaApplication onCreate");
        //TA
        String taAppId = AppConfig.getInstance().getTaAppId();
        // An empty TA app id skips analytics entirely, and Sdk.setTa is never called. getTaAppId
        // must not return null, because equals is called on its result.
        if (!taAppId.equals("")) {
            TDConfig config = TDConfig.getInstance(this, taAppId, AppConfig.getInstance().getTaServerUrl());
            config.setMode(TDConfig.ModeEnum.DEBUG);

            ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(config);

            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);

            // Turns on automatic tracking for four events only: install, start, end and crash.
            ta.enableAutoTrack(eventTypeList);
            Sdk.getInstance().setTa(ta);
        }
        // The adapter is initialised before super.onCreate and before any Activity exists, after
        // analytics has been set up.
        Sdk.getInstance().getSdkAdapter().onApplicationInit(this);
        super.onCreate();
        // With this registration, the logging callbacks below fire for every Activity in the
        // process.
        registerActivityLifecycleCallbacks(this);
        if (listener != null) {
            // The proxy's create hook runs last, after analytics, adapter init and callback
            // registration.
            listener.onApplicationCreate();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            // The proxy receives the change only after the framework has handled it through super.
            listener.onApplicationConfigurationChanged(newConfig);
        }
    }

    /**
     * Loads com.welnevia.<sdkChannel>.ImplementApplication. For example, channel "abc" gives
     * com.welnevia.abc.ImplementApplication. If the class is missing or cannot be instantiated,
     * this returns null and every proxy hook is skipped. A class that does not implement
     * SdkApplicationInterface throws ClassCastException here, and nothing catches it.
     */
    private SdkApplicationInterface initProxyApplication() {
        try {
            Class<?> aClass = Class.forName("com.welnevia." + AppConfig.getInstance().getSdkChannel() + ".ImplementApplication");
            return (SdkApplicationInterface) aClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The class name is appended with no separator, for example
        // "onActivityCreatedMainActivity".
        Log.d("application", "onActivityCreated"+activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("application", "onActivityStarted"+activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("application", "onActivityResumed"+activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("application", "onActivityPaused"+activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("application", "onActivityStopped"+activity.getLocalClassName());
    }

    /**
     * Saving state is the one lifecycle event that is not logged.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("application", "onActivityDestroyed"+activity.getLocalClassName());
    }
}
