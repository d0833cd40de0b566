/*
 * Defines what a channel adapter must provide to the host game. Activity lifecycle events and
 * results are forwarded to it, along with one application-level init hook, and it exposes the SDK
 * actions: init, login, pay, exit, logout, ad events, user center and customer service. It also
 * holds setters and getters for role and user state. WelneViaApplication reaches an implementation
 * through Sdk.getInstance().getSdkAdapter() and calls onApplicationInit on it.
 */
package com.welnevia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welnevia.model.OrderInfo;
import com.welnevia.model.RoleInfo;
import com.welnevia.model.UserInfo;

import org.json.JSONObject;

public interface SdkInterface {
    // activity 生命周期
    public abstract void onCreate(Activity activity);
    public abstract void onStart(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onStop(Activity activity);
    public abstract void onRestart(Activity activity);
    public abstract void onDestroy(Activity activity);
    /**
     * Unlike the other lifecycle hooks, this one receives only the Intent, with no Activity.
     */
    public abstract void onNewIntent(Intent intent);

    /**
     * Called from WelneViaApplication.onCreate, before super.onCreate and before any Activity
     * exists, so only a Context is available.
     */
    public abstract void onApplicationInit(Context context);//Application
    public abstract void onConfigurationChanged(Activity activity, Configuration newConfig);
    /**
     * These signatures mirror the Activity callbacks of the same names, so a host Activity can
     * pass its own arguments straight through.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    public abstract void onSaveInstanceState(Activity activity, Bundle outState);

    //sdk接口
    public abstract void init(Activity activity);//初始化
    public abstract void login(Activity activity);//登录
    /**
     * The meaning of each type value is left to the implementation; nothing here limits its range.
     */
    public abstract void loginWithType(Activity activity, int type);//选择loginType调起sdk登录
    public abstract void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);//支付
    public abstract void exit(Activity activity);//退出
    public abstract void logout(Activity activity);//登出
    public abstract void adEvent(String event, JSONObject jsonObject);//广告上报事件
    public abstract void userCenter(Activity activity);//用户中心
    public abstract void customServer(Activity activity);//客服中心

    //set,get
    public abstract void setRoleInfo(Activity activity, RoleInfo roleInfo, int event);//用户角色登录eventType
    public abstract UserInfo getUserInfo(Activity activity);//获取用户当前userInfo
    public abstract void setIsOpenAuth(int isOpenAuth);
}
