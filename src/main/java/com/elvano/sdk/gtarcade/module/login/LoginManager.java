/*
 * Drives every login path of the SDK: it decides which screen to open from the locally stored
 * session, account table and compliance settings, sends the account, guest, third-party, verify,
 * device-id and activation requests, and persists the resulting session and account. The class is
 * a lazily created singleton, and init(context) creates its database and HTTP helpers on first
 * use. Nearly every entry point overwrites mCallback, and the asynchronous handlers read it later,
 * so results go to the most recent caller. A successful server login saves the account row, then
 * the session preferences, then clears the login flag, and may pass through the activation-code
 * check before the callback fires.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.PermissionActivity;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.EUSelectcallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.RetryProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.AutomicBoolean;
import com.elvano.sdk.gtarcade.common.util.GtaAnalysisUtils;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.base.OnCommonListener;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.ActivationCodeResponse;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.CountryResponse;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;
import com.elvano.sdk.gtarcade.module.exit.LogoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Login and Register 控制器
 *
 */
public final class LoginManager
{
    /**
     * The single shared instance. getInstance creates it on first request and returns the same
     * object afterwards.
     */
    private static LoginManager sLoginManager;

    /**
     * In-memory mirror of the "login_flag" preference, which defaults to true. newLogin reads it
     * to choose between the full login screen and the automatic path. setFlag writes both copies,
     * and each successful login path calls setFlag(false).
     */
    public static boolean flag;

    /**
     * Null until init(context) runs. Methods that query the table without calling init first
     * depend on an earlier entry point having created it.
     */
    private DbUtils mDbUtils;

    /**
     * Shared HTTP client, created lazily by init. oauthRequestImpl builds its own GtarcadeHttp for
     * each call and does not use this one.
     */
    private GtarcadeHttp mHttpUtils;

    /**
     * Receives the outcome of every login flow. It is replaced by most public entry points, and
     * the request callbacks read it when the response arrives rather than capturing it at send
     * time.
     */
    private LoginCallback mCallback;

    /**
     * Set only by selectRegion. The one-argument overload passes null, so euSelectSuccess and
     * euSelectFailed do nothing unless the three-argument form supplied a callback.
     */
    private EUSelectcallback mEUCallback;

    /**
     * Order numbers collected by googleOrder, kept without duplicates for the life of the
     * singleton.
     */
    private List<String> orderInfo = new ArrayList<String>();

    /**
     * The method is synchronized, so two threads making the first call at the same moment cannot
     * each build an instance.
     */
    public static final synchronized LoginManager getInstance()
    {
        if (sLoginManager == null)
        {
            sLoginManager = new LoginManager();
        }
        return sLoginManager;
    }

    /**
     * Construction does no work, because the database and HTTP helpers need a Context and are
     * built later by init.
     */
    private LoginManager()
    {
    }

    /**
     * Entry point that branches on the stored login flag. The default of true sends a first-time
     * user to the login screen. After any successful login the flag is false, and the automatic
     * accountLogin path runs instead.
     */
    public void newLogin(Context context, LoginCallback callback)
    {
        flag = PreferenceTools.getBoolean(context, "login_flag", true);
        if (flag)
        {
            // The callback is stored before loginUi is called, because loginUi takes no callback
            // and the screen reports back through mCallback.
            mCallback = callback;
            loginUi(context);
        }
        else
        {
            accountLogin(context, callback);
        }
    }


    /**
     * Automatic login. With no saved sessionId it falls back to a guest login with hasCheck false,
     * so the storage permission is checked first. With a session it opens the verify screen for
     * the account that logged in most recently.
     */
    public void accountLogin(Context context, LoginCallback callback)
    {
        init(context);
        mCallback = callback;
        String sessionId =  PreferenceTools.getString(context, "sessionId");
        if(TextUtils.isEmpty(sessionId))
        {
            guestLogin(context,false,callback);
        }
        else
        {
            Account account = null;
            try
            {
                // orderBy("login_time", true) sorts descending, so findFirst returns the latest
                // login. A DbException is swallowed and leaves account null, which leads to the
                // guest fallback below.
                account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            }
            catch (DbException e)
            {
            }
            if (null == account)
            {
                guestLogin(context,false,callback);
                return;
            }
            verifyUi(context,account);
        }
    }

    /**
     * Older entry point that decides only whether to show the region selector before loginWay. The
     * server's EU country flag is checked first. Otherwise the game config's dialog flag decides,
     * and when neither applies the call goes on to loginWay with the same callback.
     */
    public void loginWayOld(Context context, LoginCallback callback)
    {
        init(context);
        mCallback = callback;
        CountryResponse.InitCountry euCountry = SdkConfig.getInstance().getEuCountry();
        //获取合规数据
        PreferenceTools.getBoolean(context, "gta_eu_data", "gta_eu_saved_agreement");
        String euData = "AT,BE,BG,CH,CY,CZ,DE,DK,EE,ES,FI,FR,GB,GR,HR,HU,IE,IS,IT,LI,LT,LU,LV,MT,NL,NO,PL,PT,RO,SE,SI,SK";
        GtaLog.debugLog("欧盟国家代码 = "+euData);
        // The server-supplied country takes priority: an is_show value of 1 opens region selection
        // regardless of the local config.
        if(euCountry != null && euCountry.getIs_show() == 1)
        {
            GtaLog.debugLog("ip地址请求的国家信息 = "+euCountry.toString());
            selectRegion(context);
        }
        else {
            //先判断是否是欧盟地区
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                language = language.toLowerCase();
            }
            GtaLog.debugLog("当前手机语言 = " + language);
            String mergerLanguage = "de,nl,bg,rm,el,cs,da,et,es,fi,fr,en,hr,hu,is,it,lt,de,lv,nb,pl,pt,ro,sv,sk";
            GtaLog.debugLog("欧盟语言 = " + mergerLanguage);
            GameConfig gameConfig = SdkManager.getInstance().getConfig();
            // Fallback when the server does not request the EU screen: a set dialog flag still
            // routes through region selection.
            if (gameConfig.getShowDialogFlag()) {
                selectRegion(context);
            } else {
                loginWay(context, callback);
            }
        }
    }

    /**
     * 判断账号登陆方式
     * @param context
     */
    public void loginWay(Context context, LoginCallback callback)
    {
        // Runs a one-time migration of type-1 usernames from the database to external storage,
        // then chooses the next step. When neither the database nor external storage holds an
        // account, the compliance chain runs in this order: EU region selection, user agreement,
        // agreement confirmation, and finally oldLogin. If either source has an account, oldLogin
        // runs directly. Any exception also falls back to oldLogin with the external list read at
        // the start.
        init(context);
        mCallback = callback;
        List<Account> gtaAccounts = SDCardUtils.getGtaAccount(context);
        try
        {
            // Reads at most 100 rows, newest id first. The list is used for the migration and the
            // emptiness test only.
            List<Account> list = mDbUtils.findAll(Selector.from(Account.class).orderBy("id", true).limit(100));
            boolean isCopyGtaAccount = PreferenceTools.getBoolean(context,"gta_account","copy_gta_account");
            GtaLog.i("是否迁移过gta账号:"+isCopyGtaAccount);
            // The "copy_gta_account" marker keeps the migration from repeating after it has
            // succeeded once.
            if (!isCopyGtaAccount && list != null && list.size() > 0){
                boolean isGtaAccount = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1){
                        GtaLog.debugLog("username:"+list.get(i).getUsername());
                        // isGtaAccount holds the result of the last type-1 save in the loop. The
                        // marker is therefore written only when that final save returns true;
                        // otherwise the migration runs again on the next call.
                        isGtaAccount = SDCardUtils.saveGtaAccount(context,list.get(i).getUsername());
                    }
                }
                GtaLog.i("是否迁移数据库账号到外部存储卡成功:"+isGtaAccount);
                if (isGtaAccount){
                    PreferenceTools.createSaveBoolean(context,"gta_account","copy_gta_account",true);
                }
            }
            GtaLog.debugLog("外部Gta账号:"+gtaAccounts);
            GtaLog.debugLog("数据库账号:"+list);
            // A fresh install has no rows and no external accounts. Only then are the compliance
            // screens offered before login.
            if ((list == null || list.size() <= 0) && (gtaAccounts == null || gtaAccounts.size() <= 0)){
                if (isJumpEU())
                {
                    selectRegion(context);
                }
                else
                {
                    // Either the dialog flag or the JA compliance flag sends the user to the
                    // agreement screen instead of the agreement-confirmation screen.
                    if (SdkManager.getInstance().getConfig().getShowDialogFlag() || SdkManager.getInstance().getConfig().isShowJACompliance())
                    {
                        UiManager.getInstance().userAgreement(context);
                    }
                    else
                    {
                        if (isJumpGta())
                        {
                            UiManager.getInstance().treatyConfirmUi(context);
                        }
                        else
                        {
                            oldLogin(context,callback,gtaAccounts);
                        }
                    }
                }
            }else
                oldLogin(context,callback,gtaAccounts);
        }
        catch (Exception e)
        {
            GtaLog.e("loginWay,查询数据出错:"+e);
            oldLogin(context,callback,gtaAccounts);
        }
    }

    /**
     * Opens the account menu for an explicit request. It runs the same one-time migration as
     * loginWay, then counts local accounts. Any count above zero opens the secondary login screen;
     * otherwise, or on a counting error, it opens the main login screen. Unlike oldLogin, it
     * checks neither the saved session nor the agreement version.
     */
    public void showLoginMenu(Context context, LoginCallback callback)
    {
        init(context);
        mCallback = callback;
        List<Account> gtaAccounts = SDCardUtils.getGtaAccount(context);
        List<Account> list = null;
        try
        {
            list = mDbUtils.findAll(Selector.from(Account.class).orderBy("id", true).limit(100));
            boolean isCopyGtaAccount = PreferenceTools.getBoolean(context,"gta_account","copy_gta_account");
            GtaLog.i("是否迁移过gta账号:"+isCopyGtaAccount);
            if (!isCopyGtaAccount && list != null && list.size() > 0){
                boolean isGtaAccount = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == 1){
                        GtaLog.debugLog("username:"+list.get(i).getUsername());
                        isGtaAccount = SDCardUtils.saveGtaAccount(context,list.get(i).getUsername());
                    }
                }
                GtaLog.i("是否迁移数据库账号到外部存储卡成功:"+isGtaAccount);
                if (isGtaAccount){
                    PreferenceTools.createSaveBoolean(context,"gta_account","copy_gta_account",true);
                }
            }
            GtaLog.debugLog("外部Gta账号:"+gtaAccounts);
            GtaLog.debugLog("数据库账号:"+list);
        }
        catch (Exception e)
        {
            GtaLog.e("loginWay,查询数据出错:"+e);
        }
        String sessionId = PreferenceTools.getString(context, "sessionId");
        long count = 0;
        try
        {
            // Counts guest (type 0) and type-1 rows, then adds the external accounts. Example: one
            // guest row, no type-1 rows and two external entries give 3, which opens
            // secondaryLoginUi.
            count = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type","=",0));
            //gta账号数加上数据库里面的账号数
            if (gtaAccounts != null && gtaAccounts.size() > 0){
                count = count + gtaAccounts.size();
            }
        }
        catch (Exception e)
        {
            // A failed count cannot tell whether accounts exist, so the full login screen is
            // shown.
            GtaLog.e("oldLogin,查询数据出错:"+e);
            loginUi(context);
            return;
        }

        GtaLog.debugLog("gta和游客账号数:" + count);
        GtaLog.debugLog("sessionId = " + sessionId);
        if (count>0) {
            secondaryLoginUi(context);
        }else{
            loginUi(context);
        }
    }

    /**
     *
     * 次登录方式
     * @param context
     */
    private void oldLogin(Context context, LoginCallback callback, List<Account> gtaAccounts)
    {
        // Decision table for returning users. With no session, existing accounts lead to the
        // secondary screen and none lead to the compliance chain. With a session but no stored
        // account, the compliance chain runs. With both, the verify screen opens. The first and
        // last outcomes are preceded by the agreement confirmation when judgeGtaAgreementCode
        // reports a version change.
        init(context);
        mCallback = callback;
        String sessionId = PreferenceTools.getString(context,"sessionId");
        Account account = null;
        long count = 0;
        try
        {
            // Both queries share one try block, so a failure in either skips all branching and
            // opens the login screen.
            account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            count = mDbUtils.count(Selector.from(Account.class).where("type", "=", 1).or("type","=",0));
            //gta账号数加上数据库里面的账号数
            if (gtaAccounts != null && gtaAccounts.size() > 0){
                count = count + gtaAccounts.size();
            }
        }
        catch (Exception e)
        {
            GtaLog.e("oldLogin,查询数据出错:"+e);
            loginUi(context);
            return;
        }
        GtaLog.debugLog("gta和游客账号数:" + count);
        GtaLog.debugLog("sessionId = " + sessionId);
        if (TextUtils.isEmpty(sessionId))
        {
            if (count>0) {
                // The confirmation screen receives the name of the screen to open after the user
                // confirms, so the flow can resume at the secondary screen.
                if(judgeGtaAgreementCode(context)){
                    //协议版本号不一致时先显示服务协议确认界面
                    UiManager.getInstance().treatyConfirmUi(context,"secondaryLoginUi");
                }
                else {
                    secondaryLoginUi(context);
                }
            }
            else if (isJumpEU())
            {
                selectRegion(context);
            }
            else
            {
                // This chain repeats loginWay's order: EU region, then user agreement, then
                // agreement confirmation, then the plain login screen.
                if (SdkManager.getInstance().getConfig().getShowDialogFlag() || SdkManager.getInstance().getConfig().isShowJACompliance())
                {
                    UiManager.getInstance().userAgreement(context);
                }
                else
                {
                    if (isJumpGta())
                    {
                        UiManager.getInstance().treatyConfirmUi(context);
                    }
                    else
                    {
                        loginUi(context);
                    }
                }
            }
        }
        else
        {
            // A session id without a matching account row cannot be verified, so the user goes
            // through the compliance chain as if new.
            if (account == null)
            {
                if (isJumpEU())
                {
                    selectRegion(context);
                }
                else
                {
                    if (SdkManager.getInstance().getConfig().getShowDialogFlag() || SdkManager.getInstance().getConfig().isShowJACompliance())
                    {
                        UiManager.getInstance().userAgreement(context);
                    }
                    else
                    {
                        if (isJumpGta())
                        {
                            UiManager.getInstance().treatyConfirmUi(context);
                        }
                        else
                        {
                            loginUi(context);
                        }
                    }
                }
            }
            else
            {
                // The confirmation screen is passed "verifyUi" so the verify screen still opens
                // after an agreement update is accepted.
                if(judgeGtaAgreementCode(context)){
                    //协议版本号不一致时先显示服务协议确认界面
                    UiManager.getInstance().treatyConfirmUi(context,"verifyUi");

                }else{
                    verifyUi(context, account);
                }
            }

        }
    }

    /**
     * Resumes a saved session without touching mCallback. Unlike accountLogin, a missing session
     * or account opens the login screen instead of starting a guest login.
     */
    public void verifyLogin(Context context)
    {
        init(context);
        String sessionId = PreferenceTools.getString(context, "sessionId");

        if (TextUtils.isEmpty(sessionId))
        {
            loginUi(context);
            return;
        }

        Account account = null;
        try
        {
            // A query error is only logged. account stays null and the login screen opens.
            account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
        }
        catch (DbException e)
        {
            GtaLog.i("verifyLogin 查询账号异常");
        }

        if (account == null)
        {
            loginUi(context);
        }
        else
        {
            verifyUi(context, account);
        }
    }

    /**
     * 判断是否跳转到欧盟合规
     * @return
     */
    public boolean isJumpEU(){
        // The server's is_show value of 1 forces the EU flow. Any other server value, or no server
        // data, defers to the game config's EU compliance flag.
        CountryResponse.InitCountry euCountry = SdkConfig.getInstance().getEuCountry();
        if (euCountry != null && euCountry.getIs_show() == 1){
            GtaLog.d("服务端返回显示欧盟合规 = "+euCountry.getIs_show());
            return true;
        }
        else
        {
            return  SdkManager.getInstance().getConfig().isShowEUCompliance();
        }
    }

    /**
     * 判断是否跳转到Gta协议确认界面
     * @return
     */
    public boolean isJumpGta(){
        // Returns false whenever the EU flow or the dialog flag already covers the agreement.
        // Otherwise it returns true only when the server's GDPR setting has the value "1". A null
        // game config skips the first test and goes straight to the GDPR check.
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig != null && (isJumpEU() || gameConfig.getShowDialogFlag()))
        {
            GtaLog.d("欧盟用户协议显示 = "+gameConfig.isShowEUCompliance());
            GtaLog.d("韩国用户协议显示 = "+gameConfig.getShowDialogFlag());
            return false;
        }
        else
        {
            InitConfig gdpr = SdkConfig.getInstance().getIsOpenGdpr();
            if(gdpr != null && gdpr.getValue().equals("1")){
                return true;
            }
            return false;
        }
    }

    /**
     * 判断是否要弹出协议确认弹框
     * @param context
     * @return
     */
    private boolean judgeGtaAgreementCode(Context context){
        // Reports whether the agreement-confirmation screen must appear before login. All three
        // conditions must hold: the GDPR switch is "1", isJumpGta is true, and the server version
        // differs from the saved one. Example: saved version "3" and server "4" give true, and a
        // never-saved version with server "1" also gives true.
        boolean isShow = false;
        //判断是否开启了gdpr
        InitConfig gdpr = SdkConfig.getInstance().getIsOpenGdpr();
        if(gdpr != null && gdpr.getValue().equals("1")){
            //获取本地保存的协议版本号
            String versionCode = PreferenceTools.getSaveString(context,"gta_agreement_data","gta_agreement_version_code");
            GtaLog.i("获取到的gdpr协议版本号："+versionCode);
            //获取服务端下发的协议版本号
            InitConfig initConfig = SdkConfig.getInstance().getGdprVersion();
            //本地版本号与服务端版本号不一致时显示协议确认弹框
            if(isJumpGta() && initConfig != null){
                if(!initConfig.getValue().equals(versionCode)){
                    isShow = true;
                }
            }

        }
        return isShow;
    }

    /**
     * 谷歌补单
     * @param context
     */
    public void googleOrder(Context context,String data){
        // Handles a refund-recovery result passed in as JSON. A code of 1 takes the "data" string,
        // strips the order prefix, records the order number once, and then reopens the verify
        // screen marked "googleRefund" if a session and account exist. Any other code, or a
        // missing session or account, reports error 430 through googleOrderFailed.
        init(context);
        JSONObject jsonObject = JsonUtils.parseObject(data);
        int code = jsonObject.getIntValue("code");
        if(code == 1){
            String orderInfo = jsonObject.getString("data");
            // replace removes every occurrence of the prefix. Example: "super_refund_oid=A1"
            // becomes "A1", and data without the prefix passes through unchanged.
            String oderNum = orderInfo.replace("super_refund_oid=","");
            GtaLog.i("谷歌补单成功,订单号为 = "+oderNum);
            if(this.orderInfo == null){
                this.orderInfo = new ArrayList<String>();
            }
            boolean isNewOrder = true;
            if(!TextUtils.isEmpty(oderNum)){
                // A linear scan prevents duplicates. An empty order number is neither checked nor
                // stored.
                for(int i = 0;i<this.orderInfo.size();++i){
                    if(this.orderInfo.get(i).equals(oderNum)){
                        isNewOrder = false;
                    }
                }
                if(isNewOrder){
                    this.orderInfo.add(oderNum);
                }

            }
            String sessionId = PreferenceTools.getString(context, "sessionId");
            Account account = null;
            try
            {
                account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            }
            catch (Exception e)
            {
                // A failed lookup leaves account null and is handled by the failure branch below.
                GtaLog.e("oldLogin,查询数据出错:"+e);
            }

            if ((TextUtils.isEmpty(sessionId)) || account == null)
            {
                googleOrderFailed();
            }else {
                // The marker travels in the intent extra "googleRefundOrder". verify reads it back
                // and shows the refunded orders instead of finishing a normal login.
                verifyUi(context, account,"googleRefund");
            }
        }else{
            GtaLog.i("谷歌补单失败:"+jsonObject.getString("msg"));
            googleOrderFailed();
        }
    }

    /**
     * 第三方授权
     *
     * @param context
     * @param callback
     */
    public boolean oauthLogin(Activity context, LoginCallback callback,int linkType,boolean isClick)
    {
        // Dispatches on linkType: 0 is guest login, 1 opens the account login screen, 2–4 open the
        // third-party authorization screen, and 5 resumes the saved session. Only case 5 can
        // return true, and only when the verify screen was started. Cases 0–4 and unknown types
        // return false even though they start a flow.
        init(context);
        mCallback = callback;
        switch (linkType)
        {
            case 0:
                //判断是否配置了删除游客账号功能 , true:有删除游客功能;false:无删除游客功能
                GameConfig mGameConfig = SdkManager.getInstance().getConfig();
                // The permission detour happens only when the config keeps guest accounts, the
                // call came from a click, and no guest row exists locally. Every other combination
                // goes straight to guest login with hasCheck and happenInClick both true.
                if (null != mGameConfig && !mGameConfig.isIsdeleteGuest() && isClick){  //不删除游客账号且来自点击
                    try
                    {
                        Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
                        GtaLog.debugLog("本地数据库游客账号 guestAccount:" + guestAccount);
                        if (guestAccount == null){
                            //检查文件读写权限
                            if(!checkPermission(context))
                            {
                                GtaLog.d("申请获取存储权限");
                                Intent intent = new Intent();
                                intent.setClass(context, PermissionActivity.class);
                                intent.putExtra("gtarcade_permission", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                context.startActivityForResult(intent, Constants.WRITE_EXTERNAL_STORAGE);
                            }
                            else
                            {
                                GtaLog.d("已经有存储权限,直接登录");
                                guestLogin(context, true, mCallback,true);
                            }
                        }else
                            guestLogin(context, true, mCallback,true);
                    }
                    catch (Exception e)
                    {
                        // Any exception in the lookup falls back to a guest login, so the user is
                        // never stuck on this step.
                        guestLogin(context, true, mCallback,true);
                        e.printStackTrace();
                    }
                }else
                    guestLogin(context, true, mCallback,true);
                break;
            case 1:
                loginGtarcade(context,true);
                break;
            case 2:
            case 3:
            case 4:
                // The link type goes to the generic SdkActivity together with the model class
                // name. CLEAR_TOP reuses an existing SdkActivity in the task instead of stacking
                // another.
                Intent intent = new Intent(context, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
                intent.putExtra("link_type", linkType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            case 5:
                // Resume path: it needs both a saved session id and at least one account row. If
                // either is missing it returns false and opens nothing.
                String sessionId = PreferenceTools.getString(context, "sessionId");
                if (TextUtils.isEmpty(sessionId))
                {
                    return false;
                }
                Account account = null;
                try
                {
                    account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
                }
                catch (DbException e)
                {
                }

                if (null == account)
                {
                    return false;
                }
                else
                {
                    verifyUi(context, account);
                }
                return true;
        }
        return false;
    }

    /**
     * Reports the write-storage permission as available below Android M, where permissions are
     * granted at install, and at Q and above, where this check is skipped. Between those versions
     * it asks ContextCompat for the runtime grant.
     */
    private boolean checkPermission(Context context)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * 账号管理界面使用
     * @param mContext
     * @param loginType
     */
    public  void oauthLoginForSelf(Activity mContext,int loginType){
        // Variant for the account-management screen. It marks the opened screen with
        // is_self_single_login so its result goes to onSwitchSuccess. It does not replace
        // mCallback, and types other than 1–4 do nothing.
        switch (loginType)
        {
            case 1:
                loginGtarcadeSelf(mContext,true);
                break;
            case 2:
            case 3:
            case 4:
                Intent intent = new Intent(mContext, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
                intent.putExtra("link_type", loginType);
                intent.putExtra("is_self_single_login", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                break;
        }
    }


    /**
     * 游客登录
     *
     * @param context
     * @param callback
     */
    public void guestLogin(Context context, boolean hasCheck, LoginCallback callback)
    {
        // The shorter overload treats the login as not triggered by a click.
        guestLogin(context, hasCheck, callback, false);
    }

    /**
     * Guest login. It looks for a guest credential first in the database (type 0) and then on
     * external storage, and registers a new guest when neither exists. hasCheck false routes
     * through the storage permission check, which may show a tip screen. hasCheck true copies the
     * credential to external storage and sends the request at once. A null callback keeps the
     * existing mCallback.
     */
    public void guestLogin(final Context context, final boolean hasCheck, LoginCallback callback, final boolean happenInClick)
    {
        init(context);
        if (callback != null)
        {
            mCallback = callback;
        }

        try
        {
            Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));

            GtaLog.d("guestAccount:" + guestAccount);

            if (guestAccount == null)
            {
                // The external-storage copy lets a guest survive loss of the database.
                guestAccount = Tools.getSDGuestAccount(context);
            }

            GtaLog.d("guestAccount:" + guestAccount);

            //没有游客账号时先注册
            if (guestAccount == null)
            {
                // Registration runs asynchronously. The resulting User then follows the same
                // hasCheck branching as an existing guest.
                UiManager.getInstance().guestRegister(context, happenInClick, new OnRequestListener<User>()
                {
                    @Override
                    public void onSuccess(User result)
                    {
                        if (!hasCheck)
                        {
                            checkPermission(context, result);
                        }
                        else
                        {
                            Tools.setGuestAccountToSD(context, result);
                            guestLoginRequest(context, result, mCallback);
                        }

                    }

                    @Override
                    public void onFailed(int code)
                    {
                        // A failed registration is reported to mCallback, the current callback at
                        // response time.
                        super.onFailed(code);
                        if (mCallback != null)
                        {
                            mCallback.onFailed(code, "GtaSDK游客账号注册失败");
                        }
                    }
                });
            }
            else
            {
                if (!hasCheck)
                {
                    checkPermission(context, new User(guestAccount.getUsername(), guestAccount.getPassword()));
                }
                else
                {
                    // The credential is written to external storage before the request, so it
                    // exists even if the login fails.
                    Tools.setGuestAccountToSD(context, new User(guestAccount.getUsername(), guestAccount.getPassword()));
                    guestLoginRequest(context, new User(guestAccount.getUsername(), guestAccount.getPassword()), mCallback);
                }
            }
        }
        catch (DbException e)
        {
            // A DbException from the lookup is printed and the method returns without calling any
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Continues a guest login that has not yet checked storage. With the permission granted, it
     * saves the credential externally and logs in. Inside an SdkActivity, when
     * PermissionUtils.checkShow returns false, it logs in without saving. When checkShow returns
     * true, the activity is finished and the storage tip screen is shown with the user. Any other
     * context goes straight to the tip screen.
     */
    private void checkPermission(Context context, User result)
    {
        //检查文件读写权限
        boolean readWriteExternal = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (readWriteExternal)
        {
            Tools.setGuestAccountToSD(context, result);
            guestLoginRequest(context, result, mCallback);
        }
        else
        {
            if (context instanceof SdkActivity)
            {
                SdkActivity sdkActivity = (SdkActivity) context;
                if (!PermissionUtils.checkShow(sdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                {
                    guestLoginRequest(context, result, mCallback);
                    return;
                }
                else
                {
                    sdkActivity.finish();
                }
            }
            showPerSDCardExtTip(context, result);
        }
    }

    /**
     * Completes the flow started by the storage tip. The credential is written to external storage
     * only when the permission was granted, and the guest login request is sent either way.
     */
    public void checkPermissionEnd(Context context, User user, boolean isGranted)
    {
        if (isGranted)
        {
            Tools.setGuestAccountToSD(context, user);
        }
        guestLoginRequest(context, user, mCallback);
    }

    /**
     * Writes the static field and the preference together so both stay in step.
     */
    public void setFlag(Context context, boolean flag)
    {
        LoginManager.flag = flag;
        PreferenceTools.saveBoolean(context, "login_flag", flag, true);
    }

    /**
     * 账号登录请求
     *
     * @param context
     * @param username
     * @param password
     */
    public void loginRequest(final Context context, final String username, String password, String captcha, String captchaKey, boolean isSelfSingleLogin, final onLoginErrorListener listener)
    {
        // Username/password login. The password is sent as its MD5 hash; channel, captcha and
        // captcha key are added only when non-empty; and Tools.completeRequest finishes the
        // parameters before sending. On success it saves account and session, closes the login
        // screens, and then runs the activation check or the actions and callback. A rejected
        // response gives the listener the server status and captcha key and shows the server
        // message.
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("os", Tools.getAndroidVerion());
        String channelID = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelID))
        {
            params.addBodyParameter("channel_id", channelID);
        }
        if (!TextUtils.isEmpty(captcha))
        {
            params.addBodyParameter("captcha", captcha);
        }
        if (!TextUtils.isEmpty(captchaKey))
        {
            params.addBodyParameter("captcha_key", captchaKey);
        }
        Tools.completeRequest(params);
        // The progress callback shows the "gta_logging" text and can resend the same method,
        // address and parameters. A final failure here is only logged and reported to analytics;
        // mCallback is not told.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/login", params,
                new RetryProgressRequestCallback<SessionResponse>(context, Tools.getString(context, "gta_logging"), HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/login", params)
                {
                    @Override
                    public void onFailure(HttpException e, String msg)
                    {
                        GtaLog.d("loginRequestFailed:" + e.getMessage() + "   msg:" + msg);
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinalFailure(HttpException e, String msg)
                    {
                        GtaLog.e("loginRequest onFinalFailure error:" + e.getMessage());
                        super.onFinalFailure(e, msg);
                        GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta账号登录失败页", "gta", "loginfail", "2", "-1", msg);
                    }

                    @Override
                    public void onSuccess(SessionResponse response)
                    {
                        super.onSuccess(response);

                        if (response != null && response.isSuccess())
                        {
                            Session session = response.getSession();
                            try
                            {
                                //有存储权限时保存Gta账号到外部存储卡
                                if(Tools.checkPermission(context)) {
                                    SDCardUtils.saveGtaAccount(context, username);
                                    Account sdGuestAccount = Tools.getSDGuestAccount(context);
                                    if (sdGuestAccount != null)
                                    {
                                        // When the logged-in uuid equals the stored external
                                        // guest's uuid, that guest record is rewritten with the
                                        // MD5 of the new password while keeping its username and
                                        // uuid.
                                        if (session.getUuid().equals(sdGuestAccount.getUuid()))
                                        {
                                            Tools.setUpdateSDGuestAccount(context, new User(sdGuestAccount.getUsername(), CryptUtils.getMD5(password), sdGuestAccount.getUuid()));
                                        }
                                    }
                                }
                                //GTA 账户模式重新登陆，清除第三方登录缓存
                                LogoutManager.getInstance().logoutOAthAccount();
                                // The account row is saved before the session because
                                // saveSession's loadLoginAccount looks the row up by uuid.
                                // Reversing the two calls would find no row on a first login.
                                saveAccount(session, new User(username), 1);
                                saveSession(context,session);
                                setFlag(context, false);
                                GtaLog.i("GTA登录返回 loginTs : " + session.getLoginTs());
                                final AuthInfo mAuthInfo = new AuthInfo(1, session.getToken(),session.getUuid(),session.getLoginTs());
                                // The exit markers for the three login screens are set before the
                                // activity hosting this request is finished.
                                if (context instanceof Activity)
                                {
                                    Constants.SECONDARY_GTARCADE_LOGIN_EXIT = 1;
                                    Constants.REGISTER_MODEL_NEW_EXIT = 1;
                                    Constants.GTARCADE_LOGIN_MODEL_EXIT = 1;
                                    Activity activity = (Activity) context;
                                    activity.finish();
                                }

                                //判断请求到激活码接口查询是否该账号是否已激活
                                InitConfig open = SdkConfig.getInstance().getIsOpenActivationCode();
                                if (open != null && open.getValue().equals("1")){
                                    ifActivationRequest(context, session, new OnCommonListener() {
                                        @Override
                                        public void onFailed(int errno, String errstr) {
                                            super.onFailed(errno, errstr);
                                            if (mCallback != null) {
                                                mCallback.onFailed(errno, errstr);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int status, String msg) {
                                            // Status 0 is the activated case as
                                            // ifActivationRequest maps it. Any other status opens
                                            // the activation-code screen, and the final result
                                            // then comes from activationCodeRequest.
                                            if (status == 0){
                                                //已激活
                                                GtaLog.d("请求判断是否激活接口成功,已激活:"+status+"|"+msg);
                                                if (mCallback != null) {
                                                    if (isSelfSingleLogin){
                                                        mCallback.onSwitchSuccess(mAuthInfo);
                                                    }else {
                                                        mCallback.onSuccess(mAuthInfo);
                                                    }
                                                }
                                            }else{
                                                //未激活
                                                activationCode(context,mAuthInfo);
                                                GtaLog.d("请求判断是否激活接口成功,未激活:"+status+"|"+msg);
                                            }
                                        }
                                    });

                                }else{
                                    // isAutoLogin false means only a bulletin can be shown here,
                                    // never the guest upgrade prompt.
                                    excuteAction(context, session.getAction(), false);
                                    if (mCallback != null)
                                    {
                                        if (isSelfSingleLogin)
                                        {
                                            mCallback.onSwitchSuccess(mAuthInfo);
                                        }
                                        else
                                        {
                                            mCallback.onSuccess(mAuthInfo);
                                        }
                                        // The success analytics event is sent only when a callback
                                        // is registered.
                                        GtaAnalysisUtils.getInstance().reportLogin(context,"点击登录按钮后到达登录成功页", "gta", "loginsuccess", "2",String.valueOf(response.getStatus()) ,response.getDesc(),session.getUuid());
                                    }
                                }
                            }
                            catch (DbException e)
                            {
                                if (mCallback != null)
                                {
                                    mCallback.onFailed(-1, "GtaSDK使用Gta账号登录失败,数据存储异常");
                                }
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta账号登录失败页", "gta", "loginfail", "2",String.valueOf(response.getStatus()) , response.getDesc());
                            }
                        }
                        else
                        {
                            //更新captchaOut
                            if (listener != null && response != null) {
                                // The listener can refresh the captcha, and it gets the captcha
                                // key that was sent with this request.
                                listener.onError(response.getStatus(), captchaKey);
                            }
                            if (response != null) {
                                ToastUtils.show(context, response.getDesc());
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta账号登录失败页", "gta", "loginfail", "2","" + response.getStatus(), response.getDesc());
                            }else{
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta账号登录失败页", "gta", "loginfail", "2","-1", "Gta账号登录失败,服务端返回数据为空");
                            }
                        }
                    }
                });
    }


    /**
     * Runs the follow-up the server attached to a login. A null action does nothing. The guest
     * upgrade screen needs all three conditions: an automatic login, an action asking for it, and
     * guest login loading enabled in the config. Otherwise a bulletin is shown if requested. At
     * most one of the two screens opens.
     */
    private void excuteAction(Context context, Action action, boolean isAutoLogin)
    {
        if (action == null)
        {
            return;
        }
        if (isAutoLogin && action.showUpgrade() && SdkManager.getInstance().getConfig().isGuestLoginLoading())
        {
            UiManager.getInstance().guestUpgrade(context);
        }
        else if (action.showBulletin())
        {
            showBulletin(context, action);
        }
    }

    /**
     * 游客登录请求
     *
     * @param context
     * @param guest
     */
    public void guestLoginRequest(Context context, final Account guest)
    {
        // Logs in a stored guest account. Passing the Account as savedGuest makes the request use
        // its stored username and password, and results go to mCallback.
        guestLoginRequest(context, new User(guest.getUsername(), guest.getPassword()), guest, mCallback);
    }

    private void guestLoginRequest(Context context, final User guest, final LoginCallback callback)
    {
        // With no saved account, the credentials come from the User.
        guestLoginRequest(context, guest, null, callback);
    }

    /**
     * Sends the guest login. A savedGuest, when given, supplies the credentials instead of guest.
     * The password is sent as stored, without the hashing that loginRequest applies. The channel
     * is added only when the config exists and is non-empty. Whether a progress indicator appears
     * follows the config's guest-login-loading flag.
     */
    private void guestLoginRequest(final Context context, final User guest, Account savedGuest, final LoginCallback callback)
    {
        init(context);
        RequestParams params = new RequestParams();
        if (null != savedGuest)
        {
            params.addBodyParameter("username", savedGuest.getUsername());
            params.addBodyParameter("password", savedGuest.getPassword());
            GtaLog.debugLog("guestLogin = " + savedGuest.getUsername());
        }
        else
        {
            params.addBodyParameter("username", guest.getUsername());
            params.addBodyParameter("password", guest.getPassword());
            GtaLog.debugLog("guestLogin = " + guest.getUsername());
        }
        params.addBodyParameter("os", Tools.getAndroidVerion());

        //增加子渠道
        String channelID = null;
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        GtaLog.d("config="+gameConfig);

        if (gameConfig != null)
        {
            channelID = SdkManager.getInstance().getConfig().getChannel();
        }
        GtaLog.d("channelID="+channelID);
        if (!TextUtils.isEmpty(channelID))
        {
            params.addBodyParameter("channel_id", channelID);
        }
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/tLogin", params,
                new RetryProgressRequestCallback<SessionResponse>(context, Tools.getString(context, "gta_logging"), SdkManager.getInstance().getConfig().isGuestLoginLoading(), HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/tLogin", params)
                {
                    @Override
                    public void onFailure(HttpException e, String msg)
                    {
                        GtaLog.d("guestLoginFailed:" + e.getMessage() + "   msg:" + msg);
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinalFailure(HttpException e, String msg)
                    {
                        GtaLog.e("guestLogin onFinalFailure error:" + e.getMessage());
                        super.onFinalFailure(e, msg);
                        if (callback != null)
                        {
                            callback.onFailed(Errors.DATA, msg);
                        }
                        GtaAnalysisUtils.getInstance().reportLogin(context,"到达游客登录失败页", "guest", "loginfail", "2","-1", msg);
                    }

                    @Override
                    public void onSuccess(SessionResponse response)
                    {
                        super.onSuccess(response);
                        if (response != null && response.isSuccess())
                        {
                            // As with the account login, cached third-party state is cleared
                            // before the guest session is stored.
                            LogoutManager.getInstance().logoutOAthAccount();
                            LogUtils.d("guestLoginSuccess:" + response.getStatus() + "|" + response.getDesc());
                            GtaLog.d("guestLoginSuccess:" + response.getStatus() + "|" + response.getDesc());
                            Session session = response.getSession();
                            try
                            {
                                // Saves the row as type 0 before the session, for the same uuid
                                // lookup reason as in loginRequest.
                                saveAccount(session, guest, 0);
                                saveSession(context,session);
                                setFlag(context, false);
                                GtaLog.debugLog("guestUuid:" + session.getUuid());
                                GtaLog.debugLog("guestUsername:" + guest.getUsername());
                                // Synchronises the external guest copy. With no copy, one is
                                // written. With a copy of the same username, it is updated with
                                // the new uuid. A copy of a different guest is left unchanged.
                                Account sdGuestAccount = Tools.getSDGuestAccount(context);
                                if (sdGuestAccount != null)
                                {
                                    if (guest.getUsername().equals(sdGuestAccount.getUsername()))
                                    {
                                        Tools.setUpdateSDGuestAccount(context, new User(guest.getUsername(), guest.getPassword(), session.getUuid()));
                                    }
                                }
                                else
                                {
                                    Tools.setUpdateSDGuestAccount(context, new User(guest.getUsername(), guest.getPassword(), session.getUuid()));
                                }
                                GtaLog.i("游客登录返回 loginTs : " + session.getLoginTs());
                                // This constructor carries no account type, so the type is set to
                                // 0 for guests right after.
                                final AuthInfo mAuthInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                                mAuthInfo.setAccountType(0);
                                // Only an SdkActivity context is finished here, and the exit
                                // markers for the guest-capable login screens are set first.
                                if (context instanceof SdkActivity)
                                {
                                    Constants.LOGIN_MODEL_EXIT = 1;
                                    Constants.JA_LOGIN_MODEL_EXIT = 1;
                                    Constants.SECONDARY_LOGIN_MODEL_EXIT = 1;
                                    SdkActivity activity = (SdkActivity) context;
                                    activity.finish();
                                }

                                //判断请求到激活码接口查询是否该账号是否已激活
                                InitConfig open = SdkConfig.getInstance().getIsOpenActivationCode();
                                if (open != null && open.getValue().equals("1")) {
                                    ifActivationRequest(context, session, new OnCommonListener() {
                                        @Override
                                        public void onFailed(int errno, String errstr) {
                                            super.onFailed(errno, errstr);
                                            if (callback != null) {
                                                callback.onFailed(errno, errstr);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int status, String msg) {
                                            if (status == 0){
                                                //已激活
                                                GtaLog.d("请求判断是否激活接口成功,已激活:"+status+"|"+msg);
                                                if (callback != null) {
                                                    callback.onSuccess(mAuthInfo);
                                                }
                                            }else{
                                                //未激活
                                                activationCode(context,mAuthInfo);
                                                GtaLog.d("请求判断是否激活接口成功,未激活:"+status+"|"+msg);
                                            }
                                        }
                                    });
                                }else{
                                    // isAutoLogin true allows the guest upgrade prompt when the
                                    // action and config ask for it.
                                    excuteAction(context, session.getAction(), true);
                                    if (callback != null) {
                                        callback.onSuccess(mAuthInfo);
                                        GtaAnalysisUtils.getInstance().reportLogin(context,"到达游客登录成功页", "guest", "loginsuccess", "2", String.valueOf(response.getStatus()) ,response.getDesc(),session.getUuid());
                                    }
                                }
                            }
                            catch (DbException e)
                            {
                                if (callback != null)
                                {
                                    callback.onFailed(-1, "GtaSDK游客登录失败,数据存储异常");
                                }
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达游客登录失败页", "guest", "loginfail", "2",String.valueOf(response.getStatus()) ,response.getDesc());
                            }
                        }
                        else
                        {
                            // Statuses 201 and 203 trigger a new guest registration. In that case
                            // the callback failure and toast are suppressed, because a new login
                            // is already under way. Other failures report the server message, or a
                            // fixed text when the response is null.
                            boolean isRegisterNew = reRegisterIfAccountExist(context, callback, response, guest.getUsername());
                            if (callback != null && !isRegisterNew)
                            {
                                callback.onFailed(Errors.DATA, response == null ? "GtaSDK游客登录失败,服务端返回结果为空" : response.getDesc());
                                if(response != null)
                                {
                                    ToastUtils.show(context, response.getDesc());
                                }
                            }
                            if (response != null) {
                                GtaAnalysisUtils.getInstance().reportLogin(context, "到达游客登录失败页", "guest", "loginfail", "2", "" + response.getStatus(), response.getDesc());
                            }else{
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达游客登录失败页", "guest", "loginfail", "2","-1", "游客登录失败页,返回数据为空");
                            }
                        }
                    }
                });
    }

    /**
     * Creates the helpers once. The database opens with the application context, so the helper
     * does not hold the activity passed in.
     */
    private void init(Context context)
    {
        if (mDbUtils == null)
        {
            mDbUtils = DbUtils.create(context.getApplicationContext(), "yz_grarcade.db");
        }
        if (mHttpUtils == null)
        {
            mHttpUtils = new GtarcadeHttp();
        }

    }

    /**
     * Looks up the stored account by the session's uuid and publishes it to SdkConfig as the
     * logged-in account, even when no row exists and the value is null. A DbException returns null
     * and leaves SdkConfig unchanged.
     */
    private Account loadLoginAccount(Session session)
    {
        try
        {
            Account ret = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
            SdkConfig.getInstance().setLoginAccount(ret);
            return ret;
        }
        catch (DbException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Handles server statuses 201 and 203 for a guest login. It deletes every local guest row and
     * the external guest copy for this username, then starts a fresh guest login with hasCheck
     * true. It returns true only when the deletions succeed; on a DbException the caller reports
     * the original failure.
     */
    private boolean reRegisterIfAccountExist(Context context, LoginCallback callback, SessionResponse result, String username)
    {
        if (result != null && (result.getStatus() == 201 || result.getStatus() == 203))
        {
            //删除本地游客账号后重新注册登录
            try
            {
                // The delete matches every type-0 row, not only the one that failed.
                mDbUtils.delete(Account.class, WhereBuilder.b("type", "=", 0));
                Tools.deleteGuest(context, username);

                guestLogin(context, true, callback);
                return true;
            }
            catch (DbException e)
            {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds the account from the session and credentials and stamps the current time, so it
     * becomes the newest by login_time. An existing row with the same uuid lends its id, so
     * saveOrUpdate updates that row instead of adding a second one. SdkConfig is updated before
     * the write, so it holds the account even if saveOrUpdate throws. A null session does nothing.
     */
    private void saveAccount(Session session, User guest, int guestType) throws DbException
    {
        if (session == null)
        {
            return;
        }
        Account account = new Account();
        account.setType(guestType);
        account.setUsername(guest.getUsername());
        account.setPassword(guest.getPassword());
        account.setUuid(session.getUuid());
        account.setLoginTime(System.currentTimeMillis());
        Account existAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
        if (existAccount != null)
        {
            account.setId(existAccount.getId());
        }
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /**
     * Refreshes the login time of the stored account matching the session's uuid. It returns false
     * when there is no such row or the write fails; verify then reopens the login screen if the
     * verify is still wanted.
     */
    private boolean saveAccountToDb(Session session)
    {
        try
        {
            Account account = loadLoginAccount(session);
            if (account != null)
            {
                account.setLoginTime(System.currentTimeMillis());
                mDbUtils.saveOrUpdate(account);
                SdkConfig.getInstance().setLoginAccount(account);
                return true;
            }
        }
        catch (DbException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * PreferenceTools.clear removes stored values before the four session keys are written, so
     * nothing from a previous account's session remains. Callers run setFlag only after this call.
     */
    private void saveSession(Context context, Session session)
    {
        if (session == null)
        {
            return;
        }
        // Clearing comes first; doing it after the writes would erase the new session.
        PreferenceTools.clear(context);
        PreferenceTools.saveString(context, "sessionId", session.getSessionId());
        PreferenceTools.saveString(context, "sessionKey", session.getSessionKey());
        PreferenceTools.saveInt(context, "sequence", session.getSequence());
        PreferenceTools.saveString(context,"token",session.getToken());
        loadLoginAccount(session);
    }

    /**
     * After a verify the session id and key stay unchanged. Only the sequence used by the request
     * and the new token are stored.
     */
    private void saveVerifySession(Context context, Session session, int sequence)
    {
        if (session == null)
        {
            return;
        }
        PreferenceTools.saveInt(context, "sequence", sequence);
        PreferenceTools.saveString(context,"token",session.getToken());
        loadLoginAccount(session);
    }

    /**
     * Builds the verify request. It sends the saved sessionId with the next sequence number and
     * signs the request with the stored sessionKey. The returned value is the number actually
     * sent, so the caller can persist it on success. Example: a stored sequence of 4 sends 5, and
     * saveVerifySession later stores 5.
     */
    private int completeVerifyParams(Context context, RequestParams params)
    {
        int sequence = PreferenceTools.getInt(context, "sequence") + 1;
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("os", Tools.getAndroidVerion());
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channelID = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelID))
        {
            params.addBodyParameter("channel_id", channelID);
        }
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        return sequence;
    }

    /**
     * Verifies the saved session for the given account. verifyWanted is read only when the
     * response arrives. If it is false by then, a failed save or a rejected response no longer
     * opens the login screen, and the new sequence and token are not stored, but callbacks and
     * analytics still run.
     */
    void verify(final Context context, final Account account, final AutomicBoolean verifyWanted)
    {
        init(context);

        RequestParams params = new RequestParams();
        final int sequence = completeVerifyParams(context, params);

        // The callback is built with the application context. The dialog dismissal is overridden
        // to finish the hosting activity instead, after setting the verify exit marker.
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/verify", params,
                new RetryProgressRequestCallback<SessionResponse>(context.getApplicationContext(), HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/verify", params)
                {
                    @Override
                    protected void dissmissDialog()
                    {
                        if (context instanceof Activity)
                        {
                            Constants.VERIFY_MODEL_EXIT = 1;
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }

                    @Override
                    public void onSuccess(SessionResponse result)
                    {
                        super.onSuccess(result);
                        GtaLog.d("login verify callback Success Time: " + System.currentTimeMillis());
                        if (result != null && result.isSuccess())
                        {
                            GtaLog.d("verifyLoginSuccess:" + result.getStatus() + "|" + result.getDesc());
                            Session session = result.getSession();

                            if (session != null)
                            {
                                final AuthInfo mAuthInfo = new AuthInfo(session.getToken(), session.getUuid(), session.getLoginTs());
                                // The account type and the third-party user id come from the local
                                // row, because the verify session does not carry them.
                                mAuthInfo.setAccountType(account.getType());
                                mAuthInfo.setUserId(account.getAuthUser());
                                // A session whose uuid has no local row cannot be trusted while a
                                // verify is still wanted, so the login screen opens instead.
                                if (!saveAccountToDb(session) && verifyWanted.get())
                                {
                                    loginUi(context);
                                    return;
                                }
                                if (verifyWanted.get())
                                {
                                    saveVerifySession(context, session, sequence);
                                }
                                setFlag(context, false);
                                // The refund check (googleOrder) shows the refunded orders rather than logging in.
                                if (context instanceof Activity && "googleRefund".equals(((Activity) context).getIntent().getStringExtra("googleRefundOrder"))) {
                                    googleRefundOrder(context, session);
                                    return;
                                }

                                // The guest binding runs at most until it succeeds once. It also
                                // needs the config to keep guest accounts and a non-empty device
                                // id from Tools.getShumeiId.
                                boolean isGuestAccountBindDeviceId = PreferenceTools.getBoolean(context, "gta_account", "guest_account_bind_deviceid");
                                GameConfig mGameConfig = SdkManager.getInstance().getConfig();

                                if (!isGuestAccountBindDeviceId && (null != mGameConfig && !mGameConfig.isIsdeleteGuest())){
                                        //只有在该设备没有绑定过游客账号和配置了不删除游客账号功能的情况下才调用游客账号绑定设备id方法
                                        String shumeiId = Tools.getShumeiId(context);
                                        if (!TextUtils.isEmpty(shumeiId)){
                                            //游客账号绑定数美id
                                            guestAccountBindDeviceId(context,shumeiId);
                                        }else{
                                            GtaLog.d("数美id为空");
                                        }
                                }else{
                                    GtaLog.d("该设备已绑定过游客账号:"+isGuestAccountBindDeviceId+" ,或者没有开启不删除游客账号的功能");
                                }
                                // Analytics labels by account type: 0 guest, 1 username/password,
                                // 2 Facebook, 3 Twitter, 4 Google. Any other type is reported as a
                                // generic automatic login.
                                if (account.getType() == 2){  //FB登录上报日志
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达facebook账号登录成功页", "auto", "autofb", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                }else if(account.getType() == 4){
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达Google账号登录成功页", "auto", "autogoogle", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                }else if(account.getType() == 3){
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达Twitter账号登录成功页", "auto", "autotwitter", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                }else if(account.getType() == 0){
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达游客账号登录成功页", "auto", "autoguest", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                }else if(account.getType() == 1){
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达gta账号登录成功页", "auto", "autogta", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                }else {
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达自动登录成功页", "auto", "other", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                }
                                GtaLog.i("小登返回 loginTs : " + session.getLoginTs());
                                //判断是打开激活码功能
                                //判断请求到激活码接口查询是否该账号是否已激活
                                InitConfig open = SdkConfig.getInstance().getIsOpenActivationCode();
                                if (open != null && open.getValue().equals("1")){
                                    // ifActivationRequest sends session.getSessionId(), so the
                                    // stored session id is copied onto the session first.
                                    session.setSessionId(PreferenceTools.getString(context, "sessionId"));
                                    ifActivationRequest(context, session, new OnCommonListener() {
                                        @Override
                                        public void onFailed(int errno, String errstr) {
                                            super.onFailed(errno, errstr);
                                            if (mCallback != null) {
                                                mCallback.onFailed(errno, errstr);
                                            }
                                        }

                                        @Override
                                        public void onSuccess(int status, String msg) {
                                            if (status == 0){
                                                //已激活
                                                GtaLog.d("请求判断是否激活接口成功,已激活:"+status+"|"+msg);
                                                if (mCallback != null) {
                                                    mCallback.onSuccess(mAuthInfo);
                                                }
                                            }else{
                                                //未激活
                                                activationCode(context,mAuthInfo);
                                                GtaLog.d("请求判断是否激活接口成功,未激活:"+status+"|"+msg);
                                            }
                                        }
                                    });

                                }else {
                                    // Guest accounts pass isAutoLogin true, so a stored guest can
                                    // be offered the upgrade prompt after verifying.
                                    excuteAction(context, session.getAction(), account.isGuest());
                                    if (mCallback != null) {
                                        mCallback.onSuccess(mAuthInfo);
                                    }
                                }
                            }
                            else
                            {
                                // A successful response without a session is reported as a failure
                                // with code -1.
                                if (mCallback != null)
                                {
                                    mCallback.onFailed(-1, "GtaSDK自动登录失败,session为空");
                                }
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达GtaSDK自动登录失败页", "auto", "loginfail", "2",String.valueOf(result.getStatus()) ,result.getDesc());
                            }
                        }
                        else
                        {
                            // A rejected verify sends the user to the login screen only while the
                            // verify is still wanted. The analytics event is sent in both cases.
                            if (verifyWanted.get())
                            {
                                loginUi(context);
                            }
                            if (result != null) {
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达GtaSDK自动登录失败页", "auto", "loginfail", "2",String.valueOf(result.getStatus()) ,result.getDesc());
                            }else{
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达GtaSDK自动登录失败页", "auto", "loginfail", "2","-1", "GtaSDK自动登录失败,服务端返回数据为空");
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg)
                    {
                        GtaLog.e("login verify onFailure:" + e.getMessage() + "   msg:" + msg);
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinalFailure(HttpException e, String msg)
                    {
                        GtaLog.e("login verify onFinalFailure error:" + e.getMessage());
                        super.onFinalFailure(e, msg);
                        // Unlike the account login, a verify that finally fails is reported to the
                        // callback with the last message.
                        if (mCallback != null)
                        {
                            mCallback.onFailed(-1, "GtaSDK自动登录失败, msg = " + msg);
                        }
                        GtaAnalysisUtils.getInstance().reportLogin(context,"到达GtaSDK自动登录失败页", "auto", "loginfail", "2", "-1", msg);
                    }

                    @Override
                    public void onCancelled()
                    {
                        super.onCancelled();
                        // Cancellation counts as a failed automatic login, so the game is not left
                        // waiting.
                        if (mCallback != null)
                        {
                            mCallback.onFailed(-1, "GtaSDK自动登录失败,请求取消");
                        }
                    }
                });
    }

    /**
     * Stores a third-party account. The provider's display name goes into the username column, the
     * provider token and user id into their own columns, and no password is kept. As in
     * saveAccount, an existing uuid row's id is reused so the row is updated.
     */
    private void saveOAuthAccount(Session session, OAuthUser user) throws DbException
    {
        if (session == null)
        {
            return;
        }
        Account account = new Account();
        account.setType(user.getType());
        account.setAuthToken(user.getToken());
        account.setAuthUser(user.getUserId());
        account.setUsername(user.getShowName());
        account.setUuid(session.getUuid());
        account.setLoginTime(System.currentTimeMillis());

        Account existAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
        if (existAccount != null)
        {
            account.setId(existAccount.getId());
        }
        SdkConfig.getInstance().setLoginAccount(account);
        mDbUtils.saveOrUpdate(account);
    }

    /**
     * Regular third-party login; success reaches onSuccess.
     */
    public void oauthRequest(Context context, OAuthUser user)
    {
        oauthRequestImpl(context, false, user);
    }

    /**
     * Account-switch variant; success reaches onSwitchSuccess.
     */
    public void switchOauthRequest(Context context, OAuthUser user)
    {
        oauthRequestImpl(context, true, user);
    }

    /**
     * Exchanges a third-party identity for a session. It sends the provider's user id, provider
     * name and token with the channel from Tools.getChannelId, always with type "4". The progress
     * callback gets the provider kind from getType. On success it stores the account and session,
     * closes the login screens, and runs either the activation check or the actions and callback.
     */
    private void oauthRequestImpl(final Context context, final boolean isSelfSingleLogin, final OAuthUser authUser)
    {
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("open_id", authUser.getUserId());
        params.addBodyParameter("type", "4");
        params.addBodyParameter("open_name", authUser.getOAuthTypeName());
        params.addBodyParameter("other_ext", authUser.getToken());
        params.addBodyParameter("channel_id", Tools.getChannelId(context));
        Tools.completeRequest(params);

        // A new HTTP client is built for each call instead of the shared mHttpUtils.
        GtarcadeHttp request = new GtarcadeHttp();
        request.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/otherAuth", params,
                new RetryProgressRequestCallback<SessionResponse>(context, getType(authUser.getOAuthTypeName()), Tools.getString(context, "gta_logging"), HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/otherAuth", params)
                {
                    @Override
                    public void onSuccess(SessionResponse result)
                    {
                        super.onSuccess(result);
                        if (result != null && result.isSuccess())
                        {
                            LogUtils.d("oauthLoginSuccess:" + result.getStatus() + "|" + result.getDesc());
                            GtaLog.d("oauthLoginSuccess:" + result.getStatus() + "|" + result.getDesc());
                            Session session = result.getSession();
                            if (session != null)
                            {
                                try
                                {
                                    LogoutManager.getInstance().logoutOAthAccount();
                                    saveOAuthAccount(session, authUser);
                                    //保存成功后再存sessionKey
                                    saveSession(context,session);
                                    setFlag(context, false);
                                    GtaLog.i("第三方登录返回 loginTs : " + session.getLoginTs());
                                    // AuthInfo carries the provider type and the provider's user
                                    // id, so the game can tell which account signed in.
                                    final AuthInfo mAuthInfo = new AuthInfo(authUser.getType(), session.getToken(), session.getUuid(), session.getLoginTs());
                                    mAuthInfo.setUserId(authUser.getUserId());
                                    // Only the two main login screens get exit markers here,
                                    // unlike the three set in loginRequest.
                                    if (context instanceof Activity)
                                    {
                                        Constants.LOGIN_MODEL_EXIT = 1;
                                        Constants.JA_LOGIN_MODEL_EXIT = 1;
                                        Activity activity = (Activity) context;
                                        activity.finish();
                                    }
                                    //判断请求到激活码接口查询是否该账号是否已激活
                                    InitConfig open = SdkConfig.getInstance().getIsOpenActivationCode();
                                    if (open != null && open.getValue().equals("1")){
                                        ifActivationRequest(context, session, new OnCommonListener() {
                                            @Override
                                            public void onFailed(int errno, String errstr) {
                                                super.onFailed(errno, errstr);
                                                if (mCallback != null) {
                                                    mCallback.onFailed(errno, errstr);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(int status, String msg) {
                                                if (status == 0){
                                                    //已激活
                                                    GtaLog.d("请求判断是否激活接口成功,已激活:"+status+"|"+msg);
                                                    if (mCallback != null) {
                                                        if(isSelfSingleLogin){
                                                            mCallback.onSwitchSuccess(mAuthInfo);
                                                        }else{
                                                            mCallback.onSuccess(mAuthInfo);
                                                        }
                                                    }
                                                }else{
                                                    //未激活
                                                    activationCode(context,mAuthInfo);
                                                    GtaLog.d("请求判断是否激活接口成功,未激活:"+status+"|"+msg);
                                                }
                                            }
                                        });

                                    }else{
                                        excuteAction(context, session.getAction(), false);
                                        if (mCallback != null)
                                        {
                                            if(isSelfSingleLogin){
                                                mCallback.onSwitchSuccess(mAuthInfo);
                                            }else {
                                                mCallback.onSuccess(mAuthInfo);
                                            }
                                            if (authUser.getType() == 2){     //fb第三方登录成功后上报日志
                                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达FB账号登录成功页", "snc", "loginsuccessfb", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                            }else if(authUser.getType() == 4){
                                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Google账号登录成功页", "snc", "loginsuccessfgoogle", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                            }else if(authUser.getType() == 3){
                                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Twitter账号登录成功页", "snc", "loginsuccesstwitter", "2", String.valueOf(result.getStatus()) ,result.getDesc(),session.getUuid());
                                            }else {
                                                GtaAnalysisUtils.getInstance().reportLogin(context, "到达第三方账号登录成功页", "snc", "other", "2", String.valueOf(result.getStatus()), result.getDesc(),session.getUuid());
                                            }
                                        }
                                    }
                                }
                                catch (DbException e)
                                {
                                    if (mCallback != null)
                                    {
                                        mCallback.onFailed(-1, "Gta第三方授权失败,数据存储异常");
                                    }
                                    GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta第三方授权失败页", "snc", "loginfail", "2", String.valueOf(result.getStatus()) ,result.getDesc());
                                }
                            }
                            else
                            {
                                if (mCallback != null)
                                {
                                    mCallback.onFailed(-1, "Gta第三方授权失败,session为空");
                                }
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta第三方授权失败页", "snc", "loginfail", "2", String.valueOf(result.getStatus()) ,result.getDesc());
                            }
                        }
                        else
                        {
                            // A null or unsuccessful response is reported as Errors.DATA, and
                            // analytics gets the server status or -1 when there is no response.
                            GtaLog.d("Gta第三方授权请求成功,返回值为空");
                            if (mCallback != null)
                            {
                                mCallback.onFailed(Errors.DATA, "Gta第三方授权失败,GTA服务端返回结果失败");
                            }
                            if (result != null) {
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta第三方授权失败页", "snc", "loginfail", "2", String.valueOf(result.getStatus()) ,result.getDesc());
                            }else
                                GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta第三方授权失败页", "snc", "loginfail", "2", "-1" ,"Gta第三方授权失败,服务端返回数据为空");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg)
                    {
                        LogUtils.d("oauthLoginonFailure:" + e.getMessage() + "   msg:" + msg);
                        GtaLog.d("oauthLoginonFailure:" + e.getMessage() + "   msg:" + msg);
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinalFailure(HttpException e, String msg)
                    {
                        GtaLog.e("oauthRequest onFinalFailure error:" + e.getMessage());
                        super.onFinalFailure(e, msg);
                        if (mCallback != null)
                        {
                            mCallback.onFailed(Errors.DATA, msg);
                        }
                        GtaAnalysisUtils.getInstance().reportLogin(context,"到达Gta第三方授权失败页", "snc", "loginfail", "2", "-1", msg);
                    }
                });
    }

    /**
     * 判断是否是激活状态
     * @param context
     * @param session
     * @param listener
     */
    private void ifActivationRequest(final Context context, Session session, final OnCommonListener listener){
        // Asks the server whether the session's account is activated. The request carries the
        // session's id and is signed with the stored sessionKey. The result is mapped onto the
        // listener as follows: status 0 with data whose isOk is true gives onSuccess(0); status 0
        // otherwise gives onSuccess(-1); any other status gives onFailed with that status; a null
        // result gives onFailed(Errors.DATA). A plain RequestCallBack is used, so there is no
        // progress dialog.
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", session.getSessionId());

        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/checkActivation", params,
                new RequestCallBack<ActivationCodeResponse>()
                {
                    @Override
                    public void onFailure(HttpException e, String msg)
                    {
                        super.onFailure(e, msg);
                        GtaLog.d("请求判断是否激活接口失败,Failed error:" + e.getMessage() + ", msg:" + msg);
                        listener.onFailed(Errors.DATA, "请求判断是否激活接口失败,Failed error:" + e.getMessage() + ", msg:" + msg);
                    }

                    @Override
                    public void onSuccess(ActivationCodeResponse result)
                    {
                        super.onSuccess(result);
                        if(result != null){
                            GtaLog.d("请求判断是否激活接口成功,返回code:" + result.getStatus() + "|" +  result.getDesc());
                            int status = result.getStatus();
                            if (status == 0){
                                if (result.getData() != null && result.getData().isOk()){
                                    //已激活
                                    GtaLog.d("请求判断是否激活接口成功,是否已激活:"+result.getData().isOk());
                                    listener.onSuccess(0,result.getDesc());
                                }else{
                                    //未激活或data为空
                                    GtaLog.d("请求判断是否激活接口成功,data数据返回为:"+result.getData());
                                    listener.onSuccess(-1,result.getDesc());
                                }
                            }else{
                                listener.onFailed(status,"请求判断是否激活接口成功,返回code:" + result.getStatus() + "|" +  result.getDesc());
                            }
                        }else {
                            GtaLog.d("请求判断是否激活接口成功,服务端返回结果为空");
                            listener.onFailed(Errors.DATA,"请求判断是否激活接口成功,服务端返回结果为空");
                        }
                    }
                });
    }

    /**
     * 激活码请求
     * @param context
     * @param authInfo
     * @param activationCode
     */
    public void activationCodeRequest(final Context context, final AuthInfo authInfo, final String activationCode)
    {
        // Submits the code typed on the activation screen. Acceptance closes that screen,
        // completes the pending login through mCallback with the AuthInfo it was opened with, and
        // shows a toast. A rejected code only shows an error toast and keeps the screen open for
        // another try. A non-zero status or a network failure is reported to mCallback as
        // Errors.DATA.
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("code", activationCode);
        Tools.completeRequest(params, PreferenceTools.getString(context, "sessionKey"));
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/useActivationCode", params,
                new RequestCallBack<ActivationCodeResponse>()
                {
                    @Override
                    public void onFailure(HttpException e, String msg)
                    {
                        super.onFailure(e, msg);
                        if (mCallback != null)
                        {
                            mCallback.onFailed(Errors.DATA, msg);
                        }
                    }

                    @Override
                    public void onSuccess(ActivationCodeResponse result)
                    {
                        super.onSuccess(result);
                        if (result != null)
                        {
                            GtaLog.d("activationCodeRequest Success:" + result.getStatus() + "|" + result.getDesc());
                            if (result.getStatus() == 0)
                            {
                                if (result.getData() != null && result.getData().isOk())
                                {
                                    //验证激活码成功
                                    if (context instanceof SdkActivity)
                                    {
                                        Constants.ACTIVATION_CODE_MODEL_EXIT = 1;
                                        SdkActivity activity = (SdkActivity) context;
                                        activity.finish();
                                    }

                                    if (mCallback != null)
                                    {
                                        mCallback.onSuccess(authInfo);
                                        ToastUtils.show(context, Tools.getString(context,"activation_success"));
                                    }
                                    else
                                    {
                                        GtaLog.d("登录失败, LoginCallback is null");
                                    }
                                }
                                else
                                {
                                    GtaLog.d("确认激活码接口返回结果,激活状态:" + (result.getData() == null ? "null" : result.getData().isOk()));
                                    ToastUtils.show(context, Tools.getString(context,"activation_code_error"));
                                }
                            }
                            else
                            {
                                if(mCallback != null)
                                {
                                    mCallback.onFailed(Errors.DATA, "登录失败,确认激活码接口返回结果为,code = " + result.getStatus() + "|" + result.getDesc());
                                }
                                ToastUtils.show(context, result.getDesc());
                            }
                        }
                        else
                        {
                            GtaLog.d("登录失败,确认激活码接口返回结果为空");
                            if (mCallback != null)
                            {
                                mCallback.onFailed(Errors.DATA, "登录失败,确认激活码接口返回结果为空");
                            }
                            else
                            {
                                GtaLog.d("登录失败, LoginCallback is null");
                            }
                        }
                    }
                });
    }

    /**
     * Removes the external-storage guest copy when the uuid belongs to a local guest row. The
     * database row itself is kept. A DbException is reported to mCallback with code -1.
     */
    private void queryGuestByUuid(Context context, String uuid)
    {
        try
        {
            Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            if (guestAccount != null)
            {
                if (guestAccount.isGuest())
                {
                    Tools.deleteGuest(context, guestAccount.getUsername());
                }
            }

        }
        catch (DbException e)
        {
            mCallback.onFailed(-1, "DbException");
            e.printStackTrace();
        }
    }

    /**
     * Maps a provider name to the progress-dialog type: "facebook", "googlenew" and "twitter" are
     * recognised, and any other name gives null.
     */
    private RetryProgressRequestCallback.OtherLoginType getType(String authUserType)
    {
        RetryProgressRequestCallback.OtherLoginType type = null;
        if (authUserType.equals("facebook"))
        {
            type = RetryProgressRequestCallback.OtherLoginType.FACEBOOK;
        }
        else if (authUserType.equals("googlenew"))
        {
            type = RetryProgressRequestCallback.OtherLoginType.GOOGLE;
        }
        else if (authUserType.equals("twitter"))
        {
            type = RetryProgressRequestCallback.OtherLoginType.TWITTER;
        }
        return type;
    }

    /**
     * 获取腾讯需要的账号数据
     * @param context
     * @return
     */
    public String getDataForTX(Context context){
        // Builds a JSON string describing the latest account. All id fields start as empty
        // strings. The provider field matching the account type (2, 3 or 4) is filled, with the
        // username as nickname for type 2 only, and gtaId gets the uuid for any account. The
        // device locale's country and language are added, and the "advertising_id" key holds the
        // Android ID setting.
        JSONObject objReturnData = new JSONObject();
        Account account = null;
        try
        {
            account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
        }
        catch (Exception e)
        {
            // A query error is only logged. The JSON is still returned with empty account fields.
            GtaLog.debugLog("getDataForTX,查询本地数据出错:"+e);
        }

        objReturnData.put("fbId","");
        objReturnData.put("nickName","");
        objReturnData.put("twitterId","");
        objReturnData.put("googleCode","");
        objReturnData.put("gtaId","");
        if(account != null){
           if(account.getType() == 2){
               //facebook
               objReturnData.put("fbId",account.getAuthUser());
               objReturnData.put("nickName",account.getUsername());
           }else if(account.getType() == 3){
               //twitter
               objReturnData.put("twitterId",account.getAuthUser());
           }else if(account.getType() == 4){
               //google
               objReturnData.put("googleCode",account.getAuthUser());
           }
           objReturnData.put("gtaId",account.getUuid());
       }
        objReturnData.put("countryCode", Locale.getDefault().getCountry());
        objReturnData.put("languageCode", Locale.getDefault().getLanguage());
        objReturnData.put("advertising_id", Settings.System.getString(context.getContentResolver(), "android_id"));
        GtaLog.debugLog("getDataForTX,腾讯需要数据 = "+objReturnData.toString());
        return objReturnData.toString();
    }

    /**
     * 获取用户选中的国家数据
     * @param context
     * @return
     */
    public String getCheckedCountry(Context context){
        // Returns the country choice the region screen saved in the "gta_eu_data" preferences.
        return PreferenceTools.getSaveString(context,"gta_eu_data","gta_eu_saved_countay_mode");
    }

    /**
     * Code 230 marks a user cancellation. euSelectFailed uses the same code.
     */
    public void loginCancel(String loginName)
    {
        if (mCallback != null)
        {
            mCallback.onFailed(230, loginName + ",取消登录");
        }
    }

    /**
     * Generic failure with code -1, prefixed by the login method's name.
     */
    public void loginFailed(String loginName)
    {
        if (mCallback != null)
        {
            mCallback.onFailed(-1, loginName + ",登录失败");
        }
    }

    /**
     * Code 430 identifies a failed refund recovery. googleOrder uses it when the data, session or
     * account is missing.
     */
    public void googleOrderFailed(){
        if (mCallback != null)
        {
            mCallback.onFailed(430, "谷歌补单失败");
        }
    }

    /**
     * Passes refund order details to the game through the login callback's googleOrder hook.
     */
    public void googleRefundOrder(GoogleOrderInfo googleOrderInfo){
        if (mCallback != null)
        {
            mCallback.googleOrder(googleOrderInfo);
        }
    }

    /**
     * Lets a login screen finish the flow with an AuthInfo it built itself.
     */
    public void loginSuccess(AuthInfo authInfo)
    {
        if (mCallback != null)
        {
            mCallback.onSuccess(authInfo);
        }
    }

    /**
     * Status 0 tells the game the EU agreement was accepted.
     */
    public void euSelectSuccess(){
        if(mEUCallback != null){
            mEUCallback.onSuccess(0,"同意欧盟用户协议");
        }
    }

    /**
     * The player left the EU screens the game opened (SdkManager.euCompliance) without agreeing.
     */
    public void euSelectFailed(){
        // Uses the same code, 230, as a cancelled login.
        if(mEUCallback != null){
            mEUCallback.onFailed(230,"EU compliance refused");
        }
    }

    private void showBulletin(Context context, Action action)
    {
        // The bulletin screen gets the whole Action, so it can show whatever content the server
        // attached.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.BulletinModel");
        intent.putExtra("login_action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void showPerSDCardTip(Activity context, final int code)
    {
        // The shorter form passes 0 as the permission extra.
        showPerSDCardTip(context, code, 0);
    }

    public void showPerSDCardTip(Activity context, final int code, int permission)
    {
        // Started for a result with the caller's request code, so the caller learns how the
        // storage tip ended. SINGLE_TOP reuses the activity if it is already on top.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerSDCardModel");
        intent.putExtra("gtarcade_permission", permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, code);
    }

    public void showSDConfirmTip(Activity context, final int code, int permission)
    {
        // Same launch pattern as showPerSDCardTip, but with the confirmation model.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PermissionsSDConfirmModel");
        intent.putExtra("gtarcade_permission", permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, code);
    }

    public void showPerSDCardExtTip(Context context, User user)
    {
        // The user is passed as the "account" extra. This is a plain start without a request code.
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerSDCardExtModel");
        intent.putExtra("account", user);
        context.startActivity(intent);
    }

    public void showPerAccountGuide(Activity context)
    {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerAccountGuideModel");
        context.startActivity(intent);
    }

    public void showPerAccountTip(Activity context)
    {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerAccountModel");
        context.startActivity(intent);
    }

    /**
     * Chooses the login screen from the config's login model: 1 opens JaLoginModel, and any other
     * value, including 0 from a missing config, opens LoginModelNew.
     */
    public void loginUi(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        //根据配置选择登录界面
        GameConfig config = SdkManager.getInstance().getConfig();
        int loginType = 0;
        if (config != null){
            loginType = config.getIsLoginModel();
        }
        if (loginType == 1){
            intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.JaLoginModel");
        }else{
            intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginModelNew");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void jaLoginUi(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.JaLoginModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Stores the callback before opening the screen, because the one-argument form leaves
     * mCallback unchanged.
     */
    public void secondaryLoginUi(Context context, LoginCallback callback)
    {
        mCallback = callback;
        secondaryLoginUi(context);
    }

    public void secondaryLoginUi(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.SecondaryLoginModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void selectRegion(Context context)
    {
        selectRegion(context, false, null);
    }

    /**
     * Opens EU region selection. The is_game_called preference tells the screen who opened it, and
     * mEUCallback is replaced, with null for the internal one-argument calls. These must be set
     * before the screen starts, since it reads them.
     */
    public void selectRegion(Context context, boolean is_game_called, EUSelectcallback callback)
    {
        init(context);
        mEUCallback = callback;
        PreferenceTools.createSaveBoolean(context, "gta_eu_data", "is_game_called", is_game_called);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuSelectRegionModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Each EU compliance step opens its own model inside SdkActivity with CLEAR_TOP, so moving
     * between steps replaces the screen instead of stacking them.
     */
    public void dateBirth(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuDateBirthModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void guardianPermission(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuWhetherPermissionModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void cannotService(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuCannotServiceModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void googleRefundOrder(Context context, Session googleRefundOrderInfo){
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.GoogleRefundOrderModel");
        intent.putExtra("googleRefundOrderInfo", googleRefundOrderInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void activationCode(Context context, AuthInfo authInfo)
    {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.ActivationCodeModel");
        intent.putExtra("authInfo", authInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * goToPage names the screen to continue with after the data-collection step.
     */
    public void dataCollectioon(Context context, String goToPage)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuDataCollectionModel");
        intent.putExtra("go_to_page", goToPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The refusal hint also gets goToPage, so the user can return to the step they declined.
     */
    public void refuesHint(Context context, String goToPage)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuRefuseHintModel");
        intent.putExtra("go_to_page", goToPage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void euUserAgreement(Context context)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.EuUserAgreementModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The standard form of the account login screen, with no follow-up page and not in switch
     * mode.
     */
    public void loginGtarcade(Context context, boolean showClose)
    {
        loginGtarcadeImpl(context, showClose, false, "");
    }

    public void loginGtarcade(Context context, boolean showClose, String goToPage)
    {
        loginGtarcadeImpl(context, showClose, false, goToPage);
    }

    /**
     * Switch-account form: is_self_single_login makes the screen's result go to onSwitchSuccess.
     */
    public void loginGtarcadeSelf(Context context, boolean showClose)
    {
        loginGtarcadeImpl(context, showClose, true, "");
    }

    /**
     * All three public forms end here. showClose controls the close button, isSelf selects switch
     * mode, and goToPage is passed through unchanged.
     */
    private void loginGtarcadeImpl(Context context, boolean showClose, boolean isSelf, String goToPage)
    {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModelNew");
        intent.putExtra("go_to_page", goToPage);
        intent.putExtra("show_close", showClose);
        intent.putExtra("is_self_single_login", isSelf);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void verifyUi(Context context, Account account)
    {
        verifyUi(context, account, null);
    }

    /**
     * The account row goes to the verify screen inside the intent. The refund marker is null for
     * normal logins and "googleRefund" for googleOrder.
     */
    private void verifyUi(Context context, Account account, String  googleRefundOrder)
    {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.VerifyModel");
        intent.putExtra("account", account);
        intent.putExtra("googleRefundOrder", googleRefundOrder);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 游客账号绑定设备id
     */
    private void guestAccountBindDeviceId(final Context context,final String shumeiId){
        //判断数据库中是否有游客账号
        GtaLog.d("绑定设备id");
        // Binds the first local guest account to the device so it can later be recovered with
        // deviceIdLogin. It sends the guest credentials, the given shumeiId as third_device_id,
        // the device id and the stored elvano_id preference. Success or status 11 sets the
        // "guest_account_bind_deviceid" marker, which stops verify from trying again. Failures are
        // only logged, and no progress dialog is shown.
        try{
            Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
            GtaLog.d("应用内存中的guestAccount:" + guestAccount);
            // Without a guest row there is nothing to bind, and no request is sent.
            if (null == guestAccount){
                GtaLog.d("未查询到guestAccount");
                return;
            }else {
                final String userName = guestAccount.getUsername();
                //如果存在游客账号，调用接口，传入设备id和游客账号和密码
                init(context);
                RequestParams params = new RequestParams();
                params.addBodyParameter("username",guestAccount.getUsername());
                params.addBodyParameter("password",guestAccount.getPassword());
                params.addBodyParameter("third_device_id", shumeiId);
                params.addBodyParameter("device_id", Tools.getDeviceId(context));
                params.addBodyParameter("elvano_id",PreferenceTools.getSaveString(context,"yzid_sp_name","elvano_id"));

                params.addBodyParameter("os", Tools.getAndroidVerion());
                Tools.completeRequest(params);
                mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/deviceGuest", params,new RetryProgressRequestCallback<BaseResponse>(context,false, HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/deviceGuest", params) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        super.onSuccess(result);
                        if (result != null){
                            GtaLog.i("guestAccountBindDeviceId onSuccess:"+result.getStatus()+"|"+result.getDesc());
                            if (result.isSuccess()||result.getStatus()==11){
                                GtaLog.i("游客账号绑定设备成功 userName: "+userName+" ,shumeiId: "+shumeiId);
                                PreferenceTools.createSaveBoolean(context,"gta_account","guest_account_bind_deviceid",true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        GtaLog.i("guestAccountBindDeviceId onFailure error:"+e.getMessage());
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinalFailure(HttpException e, String msg) {
                        GtaLog.i("guestAccountBindDeviceId onFinalFailure error:"+e.getMessage());
                        super.onFinalFailure(e, msg);
                    }
                });
            }
        }catch (Exception e){
            GtaLog.d("游客账号绑定设备id(数美id)异常");
        }
    }
    /**
     * 根据设备id(数美id)登录账号
     */
    public void deviceIdLogin(final Context context,final String shumeiId){
        // Logs in with only the device ids, with no credentials. An empty shumeiId returns at once
        // without calling the callback. On success the session becomes a type-0 AuthInfo, the
        // login flag is cleared and the automatic-login actions run; no session preferences or
        // account row are written here. Failures, cancellation and exceptions are reported to
        // mCallback with code -1.
        GtaLog.d("设备id登录");
        try{
            if(TextUtils.isEmpty(shumeiId)){
                GtaLog.d("数美id为空,登录失败");
                return;
            }
            init(context);
            RequestParams params = new RequestParams();
            params.addBodyParameter("third_device_id", shumeiId);
            params.addBodyParameter("device_id", Tools.getDeviceId(context));
            params.addBodyParameter("elvano_id",PreferenceTools.getSaveString(context,"yzid_sp_name","elvano_id"));
            params.addBodyParameter("os", Tools.getAndroidVerion());
            Tools.completeRequest(params);

            mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/deviceLogin", params,new RetryProgressRequestCallback<SessionResponse>(context,false, HttpRequest.HttpMethod.POST, "https://sdk.game-platform.example/sdk/v6/deviceLogin", params) {
                @Override
                public void onSuccess(SessionResponse result) {
                    super.onSuccess(result);
                    if (result != null && result.isSuccess()){
                        GtaLog.d("设备id登录: " + result.getStatus() + "|" + result.getDesc());
                        GtaLog.i("通过设备id登录成功,登录的shumeiId: "+shumeiId);
                        Session session = result.getSession();
                        if (session != null) {
                            final AuthInfo mAuthInfo = new AuthInfo(session.getToken(),session.getUuid(),session.getLoginTs());
                            mAuthInfo.setAccountType(0);
                            // Clearing the flag makes the next newLogin take the automatic path.
                            setFlag(context, false);
                            GtaLog.i("设备id登录返回 loginTs : " + session.getLoginTs()+" ,uuid: "+session.getUuid());
                            excuteAction(context, session.getAction(), true);
                            if (mCallback != null) {
                                mCallback.onSuccess(mAuthInfo);
                            }
                        }else{
                            if (mCallback != null)
                            {
                                mCallback.onFailed(-1, "GtaSDK自动登录失败,session为空");
                            }
                        }
                    } else if (mCallback != null) {
                        mCallback.onFailed(-1, "GtaSDK设备id登录失败,服务端返回数据为空或失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String msg) {
                    GtaLog.i("设备id登录 onFailure error:"+e.getMessage());
                    super.onFailure(e, msg);
                }

                @Override
                public void onFinalFailure(HttpException e, String msg) {
                    GtaLog.i("设备id登录 onFinalFailure error:"+e.getMessage());
                    super.onFinalFailure(e, msg);
                    if (mCallback != null)
                    {
                        mCallback.onFailed(-1, "GtaSDK设备id登录失败, msg = " + msg);
                    }
                }

                @Override
                public void onCancelled()
                {
                    super.onCancelled();
                    if (mCallback != null)
                    {
                        mCallback.onFailed(-1, "GtaSDK设备id登录失败,请求取消");
                    }
                }
            });
        }catch (Exception e){
            // An exception while building or sending the request is reported the same way as a
            // server failure.
            if (mCallback != null)
            {
                mCallback.onFailed(-1, "GtaSDK设备id登录失败,请求异常");
            }
            GtaLog.d("通过设备id进行登录(数美id)异常");
            e.printStackTrace();
        }
    }

}
