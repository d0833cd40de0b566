package com.elvano.sdk.gtarcade.module;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.WebActivity;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.PayCallback;
import com.elvano.sdk.gtarcade.callback.UserAgreementCallback;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.ContractCheckBoxInfo;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;
import com.elvano.sdk.gtarcade.module.register.RegisterManager;

import java.io.Serializable;
import java.util.List;

/**
 * 界面助手
 */
public class UiManager {

    /**
     * One shared instance, created on the first getInstance call.
     */
    private static UiManager sUiManager;

    /**
     * 支付回调接口
     */
    private static PayCallback payCallback;
    /**
     * 用户协议回调接口
     */
    private static UserAgreementCallback userAgreementCallback;

    /**
     * Created lazily on the first call; every later call returns the same object.
     */
    public static UiManager getInstance(){
        if(sUiManager == null) {
            sUiManager = new UiManager();
        }
        return sUiManager;
    }


    /**
     * 游客登录。
     *
     * @param context      Application Context
     * @param callback 游客登录结果，成功/失败都进行回调
     */
    public void guestLogin(Context context,LoginCallback callback) {
        LoginManager.getInstance().newLogin(context,callback);
    }

    /**
     * 游客注册
     *
     * @param context Application Context
     */
    public void guestRegister(Context context,boolean isGetGt,OnRequestListener<User> onRequestListener) {
        RegisterManager.getInstance().registerGuestAccount(context,isGetGt,onRequestListener);
    }

    /**
     * 游客升级绑定UI
     *
     * @param context Application Context
     */
    public void guestUpgrade(Context context) {
        UpgradeManager.getInstance().guestUpgrade(context);
    }

    /**
     * 加载URL路径。
     *
     * @param context Application Context
     * @param url     加载的地址
     */
    public void loadWeb(Context context, String url) {
        // Defaults are: no stack-top reuse, no dialog callback, title bar shown, not a pay page.
        loadWeb(context,url,false,false);
    }

    /**
     * 加载URL路径。
     *
     * @param context      Application Context
     * @param url          加载的地址
     * @param singleTop    是否复用栈顶页面
     * @param isDialogCallback 是否以dialog方式展示并支持回调
     */
    public void loadWeb(Context context, String url,boolean singleTop,boolean isDialogCallback){
        loadWeb(context, url, singleTop,isDialogCallback, true);
    }

    /**
     * 加载URL路径。
     *
     * @param context      Application Context
     * @param url          加载的地址
     * @param singleTop    是否复用栈顶页面
     * @param isDialogCallback 是否以dialog方式展示并支持回调
     * @param isTitleBar   设置标题栏
     */
    public void loadWeb(Context context,String url,boolean singleTop,boolean isDialogCallback, boolean isTitleBar) {
        loadWeb(context,url,singleTop,isDialogCallback,isTitleBar,false);
    }


    /**
     * 加载URL路径。
     *
     * @param context      Application Context
     * @param url          加载的地址
     * @param singleTop    是否复用栈顶页面
     * @param isDialogCallback 是否以dialog方式展示并支持回调
     * @param isTitleBar   设置标题栏
     * @param isPayCallback   设置是否支付回调
     */
    private void loadWeb(Context context,String url,boolean singleTop,boolean isDialogCallback, boolean isTitleBar,boolean isPayCallback) {
        Intent intent = new Intent(context, WebActivity.class);
        // The model is a fully qualified class name held in a string, so the compiler does not
        // catch a rename of that class.
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.WebModel");
        intent.putExtra("url", url);
        // This method always passes false, so no caller can request the dialog theme.
        intent.putExtra("theme_dialog", false);
        //是否以dialog方式展示并支持回调
        intent.putExtra("dialog_is_callback", isDialogCallback);
        //设置是否支付回调
        intent.putExtra("web_is_pay_callback", isPayCallback);
        //设置是否显示标题栏
        intent.putExtra("web_is_title", isTitleBar);
        if(singleTop){
            // If WebActivity is already at the top of the stack, it is reused instead of a second
            // copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // context may be an Application Context. Starting an activity from a non-Activity context
        // without this flag throws at runtime.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 加载URL支付路径。
     *
     * @param context      Application Context
     * @param url          加载的地址
     * @param payCallback  支付回调接口
     */
    public void loadPayWeb(Context context,String url,PayCallback payCallback){
        // The callback is kept in a static field, so a second loadPayWeb replaces the first and
        // payFinish reports only to the latest. This class never clears the field, so repeated
        // payFinish calls reach the same callback again.
        this.payCallback = payCallback;
        // The page is reused if it is already on top, the title bar is shown, and the pay flag is
        // sent as web_is_pay_callback.
        loadWeb(context,url,true,false,true,true);                                      //加载支付页面
    }
    /**
     * 支付完成。
     */
    public void payFinish(){
        if(payCallback != null){
            // Code 1 means the payment finished; the agreement callbacks use 1 for agreed and -1
            // for not agreed.
            payCallback.onFinish(1,"支付完成");        //返回回调
        }
    }

    /**
     * 用户协议回调。
     */
    public void  agreeUserAgreement(){
        // Does nothing if no callback was set or if the last userAgreement call passed null.
        if(userAgreementCallback != null){
            userAgreementCallback.onSuccess(1,"以同意用户隐私");   //返回回调
        }
    }
    /**
     * 用户不同意协议
     */
    public void noAgreeUserAgreement(){
        if(userAgreementCallback != null){
            userAgreementCallback.onFailed(-1,"未同意用户隐私");   //返回回调
        }
    }

    /**
     * 用户登录界面。
     *
     * @param context      Application Context
     * @param callback      登录回调
     */
    public void login(Context context,LoginCallback callback) {
        LoginManager.getInstance().loginWay(context,callback);
    }



    /**
     * 重新获取未到账订单
     *
     * @param context      Application Context
     */
    public void googleOrder(Context context,String orderId) {
        LoginManager.getInstance().googleOrder(context,orderId);
    }
    /**
     * 选择area、country，返回EUSelectCallback．
     *
     * @param context      Application Context
     * @param callback      回调
     */
    public void selectRegion(Context context,EUSelectcallback callback) {
        LoginManager.getInstance().selectRegion(context,true,callback);
    }

    /**
     *  初始完成直接加载次级登录界面。
     *
     * @param context      Application Context
     * @param callback      登录回调
     */
    public void automaticLoginPage(Context context, LoginCallback callback) {
        LoginManager.getInstance().secondaryLoginUi(context, callback);
    }

    /**
     *  账号密码登录请求。
     *
     * @param context      Application Context
     * @param account      账号
     * @param password     密码
     */
    public void loginRequest(Context context,String account, String password) {
        LoginManager.getInstance().loginRequest(context,account,password,"","",false,null);
    }

    /**
     *  打开用户协议
     *
     * @param context      Application Context
     */
    public void userAgreement(Context context) {
        // Passing a null callback clears any callback set by an earlier call, so later agree or
        // disagree results go nowhere.
        userAgreement(context,false,null);
    }

    /**
     *  打开用户协议
     *
     * @param context      Application Context
     * @param showBack     是否显示返回按钮
     * @param callback     用户协议返回结果回调
     */
    public void userAgreement(Context context, boolean showBack, UserAgreementCallback callback) {
        // Overwritten on every call, including with null.
        this.userAgreementCallback = callback;
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("show_back",showBack);
        intent.putExtra("model","com.elvano.sdk.gtarcade.module.login.UserAgreementModel");

        // If SdkActivity is already in the task, the activities above it are closed and it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     *  协议规则详情
     *
     * @param context      Application Context
     */
    public void treatyDetailsUi(Context context,String goToPage,ContractCheckBoxInfo checkBoxInfo,List<ContractCheckBoxInfo> listCheckBoxInfo){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model","com.elvano.sdk.gtarcade.module.login.TreatyDetailsModel");
        intent.putExtra("go_to_page",goToPage);
        intent.putExtra("contract_info",checkBoxInfo);
        // The cast throws ClassCastException if the list type is not Serializable; a null list
        // passes.
        intent.putExtra("list_contract_info",(Serializable) listCheckBoxInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     *  用户协议总确认
     *
     * @param context      Application Context
     */
    public void treatyConfirmUi(Context context){
        // The default target method name is "loginUi".
        treatyConfirmUi(context,"loginUi");
    }
    /**
     *  用户协议总确认
     *
     * @param context      Application Context
     */
    public void treatyConfirmUi(Context context,String goToMethod){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model","com.elvano.sdk.gtarcade.module.login.TreatyConfirmModel");
        intent.putExtra("go_to_method",goToMethod);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }





    /**
     * 退出
     *
     * @param context       Application Context
     * @param callback      退出回调
     */
    public void logout(Context context,LogoutCallback callback){
        LogoutManager.getInstance().logout(context,callback);
    }


    /**
     * 注册
     *
     * @param context      Application Context
     */
    public void register(Context context, String type){
        RegisterManager.getInstance().register(context,type);
    }


}
