/*
 * Acts as one shared entry point for a game client. It forwards login, payment, role and Activity
 * lifecycle calls to a channel adapter chosen from AppConfig, mirrors analytics to an optional
 * ThinkingAnalytics instance, and posts report events as form-style strings to HTTP endpoints
 * picked by region. init must run before most other calls: it picks the api and event base URLs,
 * fills the static DeviceInfo fields and builds presetProperties, which later methods read. Login,
 * role enter, heartbeat, logout and the stay timer share state through DeviceInfo.openId,
 * DeviceInfo.online_guid, currentRoleInfo, heartBeatTimer and the two millisecond counters.
 */
package com.welnevia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.TDPresetProperties;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.welnevia.listener.OpenPageListener;
import com.welnevia.model.BBPresetProperties;
import com.welnevia.model.GameUserInfo;
import com.welnevia.model.OrderInfo;
import com.welnevia.model.RoleInfo;
import com.welnevia.utils.AppConfig;
import com.welnevia.utils.DeviceUtil;
import com.welnevia.utils.Helper;
import com.welnevia.utils.HttpRequest;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk {
    private String cnUrl = "https://api-cn.sdkhost.example";
    private String seaUrl = "https://api-global.sdkhost.example";
    /**
     * Empty until init copies one of the two bases above into it, so preOrder and loginRecord post
     * to a bare path if called before init.
     */
    private String apiUrl = "";

    private String cnEventUrl = "https://stat-cn.sdkhost.example";
    private String seaEventUrl = "https://stat-global.sdkhost.example";
    /**
     * Base for every _sendEvent post, chosen in init together with apiUrl by the same overseas
     * flag.
     */
    private String eventUrl = "";

    /**
     * Set by init and replaced by onStart, onActivityResult, onSaveInstanceState,
     * onConfigurationChanged and onRequestPermissionsResult; getActivity returns whichever came
     * last.
     */
    private Activity currentActivity = null;
    /**
     * Loaded once in the constructor from the channel name. Almost every call into it is wrapped
     * so that an adapter exception is printed instead of reaching the game.
     */
    private SdkInterface sdkAdapter = null;
    /**
     * Assigned only on role enter (tp 2); heartbeat ticks and onDestroy read their online params
     * from it.
     */
    private RoleInfo currentRoleInfo;
    /**
     * Built on role enter from the role's server id, group, area and role id.
     */
    private GameUserInfo gameUserInfo;
    /**
     * Created by _initDeviceInfo; getBBPresetProperties and setChannelDevice dereference it, so
     * they depend on init having run.
     */
    private BBPresetProperties presetProperties;

    /**
     * Null means no heartbeat is running; _startHeartBeat creates it and onDestroy cancels and
     * clears it.
     */
    private Timer heartBeatTimer = null;

    /**
     * 60 * 1000 = 60000 ms, used both as the first delay and as the period of the heartbeat.
     */
    private final int heartTime = 60 * 1000;

    /**
     * True after onCreate, onStart or onResume, false after onPause or onDestroy; the heartbeat
     * task checks it on every tick.
     */
    private Boolean _isFront = false;
    /**
     * Optional. Every ta* method and setBBSuperProperties check it for null, so analytics calls
     * are skipped, not failed, until setTa is called.
     */
    private ThinkingAnalyticsSDK taInstance = null;

    /**
     * Both values are in milliseconds. A timeStartMs of 0 means no span is being timed.
     */
    private long timeStartMs = 0;
    private long timeStayMs = 0;
    /**
     * Holds the single instance made lazily by getInstance.
     */
    private static Sdk _instance;

    /**
     * Used by loginRecord: onSuccess receives the fields parsed from the server's data object, and
     * onFailed receives a reason text.
     */
    public interface Callback {
        void onFailed(String msg);
        void onSuccess(int userId, String openId, String channelId, String token, String extraData);
    }

    /**
     * Used by preOrder: onSuccess receives the server's data object and onFailed takes no details.
     */
    public interface JsonCallback {
        void onFailed();
        void onSuccess(JSONObject response);
    }


    /**
     * The first call builds the instance, which loads the adapter through AppConfig, so AppConfig
     * must be ready before this is called; later calls return the same object.
     */
    public static Sdk getInstance() {
        if (null == _instance) {
            _instance = new Sdk();
        }

        return _instance;
    }

    public SdkInterface getSdkAdapter() {
        return sdkAdapter;
    }

    /**
     * Private so that getInstance is the only way to get an Sdk. The adapter is chosen by the
     * channel name at construction and never reloaded.
     */
    private Sdk() {
        sdkAdapter = Helper.LoadAdapter(AppConfig.getInstance().getSdkChannel());
    }

    public void setTa(ThinkingAnalyticsSDK taInstance) {
        this.taInstance = taInstance;
    }

    public ThinkingAnalyticsSDK ta() {
        return taInstance;
    }

    /**
     * An overseas flag of 1 selects the global API and event bases; any other value selects the cn
     * ones. The activity is stored before _initDeviceInfo because that method reads its window and
     * package.
     */
    public void init(Activity activity, String appId) {
        Log.d("bamboo",AppConfig.getInstance().getSdkChannel());
        int overSea  = AppConfig.getInstance().isOverSea();
        if (overSea == 1){
            apiUrl = seaUrl;
            eventUrl = seaEventUrl;

        }else{
            apiUrl = cnUrl;
            eventUrl = cnEventUrl;
        }
        Log.d("bamboo",apiUrl +":"+ overSea);
        currentActivity = activity;
        // Must come after currentActivity is assigned; it also fills presetProperties from the TA
        // presets only if setTa has already been called.
        _initDeviceInfo();
        // 初始化渠道SDK
        try {
            // An adapter init failure is only printed, so init still returns normally with URLs
            // and device info set.
            sdkAdapter.init(currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises presetProperties through jsonString, once for the log and once for the return
     * value; throws if init has not run yet.
     */
    public String getBBPresetProperties(){

        Log.d("proper",presetProperties.jsonString());

        return presetProperties.jsonString();
    }

    public void setBBSuperProperties(JSONObject properties) {
        if (taInstance != null) {
            taInstance.setSuperProperties(properties);
        }
    }

    public void taLogin(String accountId) {
        if (taInstance != null) {
            taInstance.login(accountId);
        }
    }

    /**
     * "first_device_add" is tracked as a TDFirstEvent, the library's first-time event type, while
     * every other name goes through plain track. Both paths are skipped when taInstance is null.
     */
    public void taEvent(String eventName, JSONObject properties) {
        switch(eventName) {
            case "first_device_add":
                if (taInstance != null) {
                    taInstance.track(new TDFirstEvent(eventName, properties));
                }
                break;
            default:
                if (taInstance != null) {
                    taInstance.track(eventName, properties);
                }
        }
        // For the "yoozoo" channel the same name and properties also go to the adapter's adEvent,
        // whether or not a TA instance exists.
        if (AppConfig.getInstance().getSdkChannel().equals("yoozoo")){
            try {
                sdkAdapter.adEvent(eventName, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void taUserSet(JSONObject properties) {
        if (taInstance != null) {
            taInstance.user_set(properties);
        }
    }

    public void taUserSetOnce(JSONObject properties) {
        if (taInstance != null) {
            taInstance.user_setOnce(properties);
        }
    }

    public void taUserAdd(JSONObject properties) {
        if (taInstance != null) {
            taInstance.user_add(properties);
        }
    }

    public void setIsOpenAuth(int isOpen) {
        try {
            sdkAdapter.setIsOpenAuth(isOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the op fields (yoozoo only) and channel_device_id are stored first, device_id
     * is replaced only when non-empty, and then the first-device event, the launch report and the
     * launch TA event all carry the resulting device_id.
     */
    public void setChannelDevice(Bundle data){
        String device_id = data.getString("device_id","");
        String channel_device_id = data.getString("channel_device_id","");
        if (AppConfig.getInstance().getSdkChannel().equals("yoozoo")) {
            String op_id = data.getString("op_id","");
            String op_game_id = data.getString("op_game_id","");
            presetProperties.op_id = op_id;
            presetProperties.op_game_id = op_game_id;
        }
        // Always overwritten; a Bundle without "channel_device_id" stores the empty default.
        presetProperties.channel_device_id = channel_device_id;

        // With no "device_id" in the Bundle the default is "", so the id set during init stays in
        // DeviceInfo and presetProperties.
        if (!device_id.equals("")) {
            DeviceInfo.setDeviceId(device_id);
            presetProperties.device_id = device_id;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", presetProperties.device_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on every call, so calling this twice sends the launch report and launch event
        // twice.
        taEvent("first_device_add", jsonObject);
        // The launch report carries only DeviceInfo's common params.
        _sendEvent("launch", "");

        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("device_id", presetProperties.device_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        taEvent("launch", jsonObject2);
    }

    /**
     * The login result itself comes back through the adapter; only an exception thrown here is
     * turned into onFailed on the WelneVia login listener, with the message and the stack trace as
     * text.
     */
    public void login(Activity activity ){
        try {
            sdkAdapter.login(activity);
        } catch (Exception e) {
            e.printStackTrace();
            WelneVia.getInstance().getLoginListener().onFailed(e.getMessage(), Arrays.toString(e.getStackTrace()));
        }
    }

    public void userCenter(Activity activity ){
        try {
            sdkAdapter.userCenter(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void customServer(Activity activity ){
        try {
            sdkAdapter.customServer(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the current foreground span before reading the total. account_duration is
     * milliseconds summed over the spans timed since the last logout, which resets timeStayMs.
     */
    public void logout(Activity activity) {
        stayTimer("stop");
        JSONObject jsonObject = new JSONObject();
        try {
        jsonObject.put("login_account_id", DeviceInfo.openId);
        jsonObject.put("account_duration", timeStayMs);
        } catch (JSONException e) {
        e.printStackTrace();
        }
        // The logout event is tracked before the total is reset and before the adapter logs out.
        getInstance().taEvent("account_logout", jsonObject);
        timeStayMs = 0;

        try {
            sdkAdapter.logout(activity);
        } catch (Exception e) {

        }
    }

    /**
     * tp selects the report: 1 creates a role, 2 enters the game, 3 levels up. The adapter is
     * called first, so if it throws, the outer catch prints the error and no report or TA event is
     * sent.
     */
    public void setRoleInfo( Activity activity, RoleInfo roleInfo,int tp) {
        try {
            sdkAdapter.setRoleInfo(activity, roleInfo, tp);
            // is_new is "1" only for a creation (tp 1) and "0" for the other types.
            String isNew = "0";
            if (tp == 1) {
                isNew = "1";
            }
            // Every piece begins with "&" because _sendEvent appends this string directly to
            // DeviceInfo's common params; only role_name is URL-encoded, the other values go in
            // raw.
            String params = "&server_area=" + roleInfo.getServerArea();
            params += "&server_group=" + roleInfo.getServerGroup();
            params += "&server_id=" + roleInfo.getServerId();
            params += "&server_name=" + roleInfo.getServerName();
            params += "&role_id=" + roleInfo.getRoleId();
            params += "&role_name=" + Helper.urlEncodeUTF8(roleInfo.getRoleName());
            params += "&role_level=" + roleInfo.getRoleLevel();
            params += "&role_balance=" + roleInfo.getRoleBalance();
            params += "&vip_level=" + roleInfo.getVipLevel();
            params += "&role_power=" + roleInfo.getRolePower();
            params += "&is_valid=" + roleInfo.getIsValid();
            params += "&is_new=" + isNew;

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("login_account_id", DeviceInfo.openId);
                jsonObject.put("server_id", roleInfo.getServerId());
                jsonObject.put("server_name", roleInfo.getServerName());
                jsonObject.put("role_id", roleInfo.getRoleId());
                jsonObject.put("role_name", roleInfo.getRoleName());
                jsonObject.put("role_level", roleInfo.getRoleLevel());
                jsonObject.put("role_power", roleInfo.getRolePower());
                jsonObject.put("role_balance", roleInfo.getRoleBalance());
                jsonObject.put("vip_level", roleInfo.getVipLevel());
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // For a tp other than 1, 2 or 3 no report is posted, yet taEvent is still called with
            // this empty name.
            String eventName = "";
            // 1: role created, 2: role entered the game, 3: role upgraded
            switch (tp) {
                case 1:
                    eventName = "role_create";
                    _sendEvent("role", params);

                    break;
                case 2:
                    eventName = "role_enter";
                    // Role enter stores the role for the heartbeat, then builds a new online_guid
                    // from distinct_id before the two posts, because _sendEvent appends that guid
                    // to every "online" report.
                    gameUserInfo = new GameUserInfo(roleInfo.getServerId(), roleInfo.getServerGroup(), roleInfo.getServerArea(), roleInfo.getRoleId());
                    currentRoleInfo = roleInfo;
                    DeviceInfo.online_guid = DeviceUtil.makeOnlineGuid(DeviceInfo.distinct_id);
                    _sendEvent("role", params);
                    // Opens the online span with the role's start params; onDestroy closes it with
                    // the end params.
                    _sendEvent("online", currentRoleInfo.getStartParams());
                    // If a heartbeat is already running it is kept, but since currentRoleInfo was
                    // replaced above, later beats report the newly entered role.
                    _startHeartBeat();
                    break;
                case 3:
                    eventName = "role_upgrade";
                    _sendEvent("level", params);
                    break;
                default:
                    break;
            }
            getInstance().taEvent(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * uid is not used; the login report carries only the common params, and is also mirrored to
     * the GM endpoint when one is configured.
     */
    public void sendLoginEvent(int uid) {
        _sendEvent("login", "");
    }

    public int getUid() {
        return DeviceInfo.userId;
    }

    /**
     * Adapter payment errors are printed and nothing is reported back to the caller from here.
     */
    public void pay(Activity activity,  OrderInfo orderInfo, RoleInfo roleInfo ) {
        try {
            sdkAdapter.pay(activity,  orderInfo, roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exit( Activity activity) {
        try {
           sdkAdapter.exit(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The lifecycle methods below set the front flag before forwarding the call to the adapter.
     */
    public void onCreate(Activity activity) {
        try {
            _isFront = true;
            sdkAdapter.onCreate(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart(Activity activity) {
        currentActivity = activity;
        try {
            _isFront = true;
            sdkAdapter.onStart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stay timer is stopped before the flag turns false, so the span timed since onResume or
     * login ends at the pause.
     */
    public void onPause(Activity activity) {
        stayTimer("stop");
        try {
            _isFront = false;
            sdkAdapter.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new stay span; a start while a span is already open moves its start time to now.
     */
    public void onResume(Activity activity) {
        stayTimer("start");
        try {
            _isFront = true;
            sdkAdapter.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not change _isFront; only onPause and onDestroy mark the app as not in front.
     */
    public void onStop(Activity activity) {
        try {
            sdkAdapter.onStop(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRestart(Activity activity) {
        try {
            sdkAdapter.onRestart(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the heartbeat and sends the closing online report before the adapter's own
     * onDestroy.
     */
    public void onDestroy(Activity activity) {
        try {
            _isFront = false;
            // heartBeatTimer is non-null only after a role enter, so currentRoleInfo is set here.
            // Cancelling stops further beats, and the end-of-session "online" event closes the
            // span. The next role enter makes a new timer.
            if (heartBeatTimer != null) {
                heartBeatTimer.cancel();
                heartBeatTimer = null;
                _sendEvent("online", currentRoleInfo.getEndParams());
            }
            sdkAdapter.onDestroy(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNewIntent(Intent intent) {
        try {
            sdkAdapter.onNewIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This and the three methods after it refresh currentActivity before forwarding, so
     * getActivity follows the Activity that last delivered a callback.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        currentActivity = activity;
        try {
            sdkAdapter.onActivityResult(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        currentActivity = activity;
        try {
            sdkAdapter.onSaveInstanceState(activity, outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        currentActivity = activity;
        try {
            sdkAdapter.onConfigurationChanged(activity, newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        currentActivity = activity;
        try {
            sdkAdapter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getActivity() {
        return currentActivity;
    }

    /**
     * onSuccess gets "data" when code is 0. Other codes, an answer without "data" and transport
     * failures are logged and reported through onFailed.
     */
    public void preOrder(OrderInfo orderInfo,RoleInfo roleInfo, JsonCallback callback) {
        // The body is the common params, then the role's order params, then the order fields as
        // "&key=value" pairs.
        String url = apiUrl + "/order/create";
        String data = DeviceInfo.getCommonParams();
        data += roleInfo.getOrderParams();
        data += "&cp_order_id=" + orderInfo.getCpOrderId();
        data += "&item_id=" + orderInfo.getItemId();
        data += "&item_name=" + Helper.urlEncodeUTF8(String.valueOf(orderInfo.getItemName()));
        data += "&money=" + orderInfo.getMoney();
        data += "&coin=" + orderInfo.getCoin();
        data += "&currency=" + orderInfo.getCurrency();
        data += "&server_id=" + roleInfo.getServerId();
        data += "&role_id=" + roleInfo.getRoleId();
        data += "&extra=" + Helper.urlEncodeUTF8(String.valueOf(orderInfo.getExtra()));
        // notify_url is sent only when non-empty, and it is URL-encoded, as item_name and extra
        // are. The other order fields go in raw.
        if(orderInfo.getCallBackUrl()!=null && orderInfo.getCallBackUrl().length() > 0) {
            data += "&notify_url=" + Helper.urlEncodeUTF8(orderInfo.getCallBackUrl());
        }

        // The callback is invoked from HttpRequest's response path; a code other than 0 counts as
        // failure even when the transport succeeded.
        HttpRequest.request(url, "POST", data, new HttpRequest.Callback() {
            @Override
            public void success(int code, JSONObject res) {
                Log.d("bambosdk", "pre order : " + res.toString());
                if (code == 0) {
                    try {
                        // getJSONObject throws when "data" is absent or not an object, and the
                        // catch turns that into onFailed.
                        JSONObject result = res.getJSONObject("data");
                        callback.onSuccess(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailed();
                    }
                } else {
                    Log.d("bambosdk", "pre order error : " + code);
                    callback.onFailed();
                }
            }

            @Override
            public void fail(String reason) {
                Log.d("bambosdk", "pre order fail : " + reason);
                callback.onFailed();
            }
        });
    }

    /**
     * Posts the app id, channel, channel id, device id and the caller's data string to apiUrl +
     * "/login". On code 0, user_id, open_id and token are required, while channel_user_id, extra
     * and is_new are optional.
     */
    public void loginRecord(String data, Callback callback) {
        String appId = AppConfig.getInstance().getAppId();
        String sdkChannel = AppConfig.getInstance().getSdkChannel();
        String deviceId = DeviceInfo.getDeviceId();
        AppConfig.getInstance().getAd();
        AppConfig.getInstance().getSubChannel();
        int channelId = AppConfig.getInstance().getChannelId();

        String url = apiUrl + "/login";
        String _data = "app_id=" + appId;
        _data += "&sdk_channel=" + sdkChannel;
        _data += "&channel_id=" + channelId;
        _data += "&device_id=" + deviceId;
        // data is appended as given, so the caller has to supply it already encoded for a form
        // body.
        _data += "&data=" + data;
        Log.d("welnevia", url);
        Log.d("welnevia", _data);
        HttpRequest.request(url, "POST", _data, new HttpRequest.Callback() {
            @Override
            public void success(int code, JSONObject res) {
                Log.d("####","login record res : "+res.toString());
                if (code == 0) {
                    try {
                        JSONObject result = res.getJSONObject("data");
                        Log.d("welnevia",result.toString());
                        // A missing user_id, open_id or token makes getInt or getString throw,
                        // which reaches the catch below and calls onFailed with the exception
                        // message.
                        int userId = result.getInt("user_id");
                        String openId = result.getString("open_id");
                        String token = result.getString("token");
                        String channelId = "";
                        String extraData = "";
                        boolean isNew = false;
                        if (result.has("channel_user_id")){
                            channelId = result.getString("channel_user_id");
                        }
                        if (result.has("extra")) {
                            extraData = result.getString("extra");
                        }
                        if(result.has("is_new")) {
                            isNew = result.getBoolean("is_new");
                        }
                        // Later reports read these statics: logout and setRoleInfo take
                        // login_account_id from openId, and getUid returns userId.
                        DeviceInfo.userId = userId;
                        DeviceInfo.openId = openId;
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("login_account_id", DeviceInfo.openId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // login_account_id becomes a super property, so later TA events carry it
                        // without adding it themselves.
                        setBBSuperProperties(jsonObject);
                        // Registration is tracked only when the server sends is_new as true, and
                        // always before the login event.
                        if(isNew) {
                            taEvent("account_registration", jsonObject);
                        }
                        taEvent("account_login", jsonObject);

                        callback.onSuccess(userId, openId, channelId, token, extraData);
                        // The stay span starts only after a successful login, so account_duration
                        // in logout counts time from here and from later resumes.
                        stayTimer("start");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("welnevia","error3:"+e.getMessage());
                        callback.onFailed(e.getMessage());
                    }
                } else {
                    Log.d("welnevia","error2:");
                    callback.onFailed("server error");
                }
            }

            @Override
            public void fail(String reason) {
                Log.d("welnevia","error1:"+reason);
                callback.onFailed(reason);
            }
        });
    }

    /**
     * If no activity handles the URL, the error is printed and the listener's onSuccess is not
     * called.
     */
    public void openPage(Activity ac, int id ,String url){
        // The listener is fetched before the launch; its onSuccess runs only when startActivity
        // returns without throwing.
        OpenPageListener openPageListener = WelneVia.getInstance().getOpenPageListener();
        Uri openUrl = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW,openUrl);
        try {
            ac.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return;
        }
        openPageListener.onSuccess();
    }

    public String getDeviceLevel(Activity ac){
        // Returns DeviceUtil's device level as a decimal string.
        return String.valueOf(DeviceUtil.judgeDeviceLevel(ac));
    }

    /**
     * Tries the market: scheme first; if that throws for any reason, it opens the Play Store web
     * page for the same package name. The fallback is not wrapped, so an exception from it reaches
     * the caller.
     */
    public void openAppStore(Activity ac){

        try {
            Uri uri = Uri.parse("market://details?id=" + ac.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ac.startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ac.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ac.startActivity(intent);
        }
    }

    /**
     * One timer runs at a time: a running timer is kept, and onDestroy clears it. The first beat
     * comes 60000 ms after scheduling, then one every 60000 ms, on the Timer thread.
     */
    private void _startHeartBeat() {
        if (heartBeatTimer == null) {
            heartBeatTimer = new Timer();
            heartBeatTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks while the app is not in front send nothing and are not queued;
                    // currentRoleInfo is read at tick time.
                    if (Sdk.this._isFront) {
                        _sendEvent("online", currentRoleInfo.getHeartBeatParams());
                    }
                }
            }, heartTime, heartTime);
        }
    }

    /**
     * Maps the report type to a path under eventUrl and posts the common params plus params.
     * Example: tp "online" with params "&a=1" posts to eventUrl + "/sdk/v2/online" a body of the
     * common params, "&a=1" and "&online_guid=" plus the current guid. A type not in the switch
     * leaves the path empty, so the post goes to eventUrl itself.
     */
    private void _sendEvent(String tp, String params) {

        String url = "";
        switch (tp) {
            case "launch":
                url += "/sdk/v2/launch";
                break;
            case "login":
                url += "/sdk/v2/login";

                break;
            case "role":
                url += "/sdk/v2/role";

                break;
            case "level":
                url += "/sdk/v2/level";

                break;
            case "online":
                url += "/sdk/v2/online";
                params += "&online_guid=" + DeviceInfo.online_guid;
                break;
            default:
                break;
        }

        url = eventUrl + url;
        String data = DeviceInfo.getCommonParams() + params;
        Log.e("welnevia", data);

        // The GM mirror gets the same params, including the online_guid added above for "online",
        // although the GM side only handles login and role.
        if(!AppConfig.getInstance().getGmApiUrl().equals("")) {
            _sendGmEvent(tp,params);
        }

        // The outcome is only logged; a failed report is not retried.
        HttpRequest.request(url, "POST", data, new HttpRequest.Callback() {
            @Override
            public void success(int code, JSONObject res) {

                Log.e("welnevia",tp+" event send success");
            }

            @Override
            public void fail(String reason) {
                Log.e("welnevia","event fail : " + reason);
            }
        });

    }

    /**
     * Handles only "login" and "role"; every other type returns early without a request. The body
     * uses the same common-params prefix as _sendEvent.
     */
    private void _sendGmEvent(String tp, String params) {
        String url = "";
        switch (tp) {
            case "login":
                url += "/gm/app/login/log";
                break;
            case "role":
                url += "/gm/app/role/log";
                break;
            default:
                break;
        }
        if(url.equals("")){
            return;
        }
        url = AppConfig.getInstance().getGmApiUrl() + url;
        String data = DeviceInfo.getCommonParams() + params;
        Log.e("gmapi", data);
        HttpRequest.request(url, "POST", data, new HttpRequest.Callback() {
            @Override
            public void success(int code, JSONObject res) {

                Log.e("gmapi",tp+" event send success");
            }

            @Override
            public void fail(String reason) {
                Log.e("welnevia","event fail : " + reason);
            }
        });
    }


    /**
     * Fills the static DeviceInfo fields from the system and AppConfig, then builds
     * presetProperties. When a TA instance is set, most presets come from the TA library's own
     * values and distinct id; otherwise they come from DeviceInfo. Both paths then copy the same
     * trailing fields.
     */
    private void _initDeviceInfo() {
        DeviceInfo.bundle_id = DeviceUtil.getPackageName(currentActivity);
        DeviceInfo.channel_id = AppConfig.getInstance().getChannelId();
        DeviceInfo.os_version = android.os.Build.VERSION.RELEASE;
        DeviceInfo.network_type = DeviceUtil.getNetworkState(currentActivity);
        DeviceInfo.distinct_id = DeviceUtil.getGUID(currentActivity);
        DeviceInfo.manufacture = android.os.Build.MANUFACTURER;
        DeviceInfo.device_model = android.os.Build.MODEL;
        DeviceInfo.system_lanuage = DeviceUtil.getLanguage();
        WindowManager windowManager = currentActivity.getWindow().getWindowManager();
        Point realSize = new Point();
        // getRealSize reports the full display size, including areas taken by system bars.
        windowManager.getDefaultDisplay().getRealSize(realSize);
        DeviceInfo.screen_width = realSize.x;
        DeviceInfo.screen_height = realSize.y;

        Display display = windowManager.getDefaultDisplay();
        // The Display refresh rate is the default; on API 23 and above it is replaced by
        // DeviceUtil.getRate.
        DeviceInfo.refresh_rate = display.getRefreshRate();
        if (Build.VERSION.SDK_INT >= 23) {
            DeviceInfo.refresh_rate = DeviceUtil.getRate(display);
        }

        String cpuName = DeviceUtil.getCpuName();
        // A null cpu name leaves whatever value DeviceInfo.cpu_name already holds.
        if (cpuName != null) {
            DeviceInfo.cpu_name = cpuName;
        }

        DeviceInfo.country = DeviceUtil.getCountry();//获取国家
        DeviceInfo.timezone = DeviceUtil.getTimeZone();//获取时区
        DeviceInfo.device_level = DeviceUtil.judgeDeviceLevel(currentActivity);

        // Must run before the copies below, which read app_version and app_version_code from
        // DeviceInfo.
        _initVersionInfo(currentActivity);
        presetProperties = new BBPresetProperties();
        // The os field is filled only in the else branch, where it is "Android".
        if (taInstance != null) {
            TDPresetProperties taProperties = taInstance.getPresetProperties();
            presetProperties.bundle_id = taProperties.bundle_id;
            presetProperties.os_version = taProperties.os_version;
            presetProperties.system_language = taProperties.system_language;
            presetProperties.screen_width = taProperties.screen_width;
            presetProperties.screen_height = taProperties.screen_height;
            presetProperties.device_model = taProperties.device_model;
            presetProperties.device_id = taProperties.device_id;
            presetProperties.carrier = taProperties.carrier;
            presetProperties.manufacture = taProperties.manufacture;
            presetProperties.network_type = taProperties.network_type;
            presetProperties.distinct_id = taInstance.getDistinctId();
        } else {
            presetProperties.system_language = DeviceInfo.system_lanuage;
            presetProperties.os = "Android";
            presetProperties.screen_width = DeviceInfo.screen_width;
            presetProperties.screen_height = DeviceInfo.screen_height;
            presetProperties.os_version = DeviceInfo.os_version;
            presetProperties.network_type = DeviceInfo.network_type;
            presetProperties.manufacture = DeviceInfo.manufacture;
            presetProperties.device_model = DeviceInfo.device_model;
            presetProperties.distinct_id = DeviceInfo.distinct_id;
            presetProperties.bundle_id = DeviceInfo.bundle_id;
            presetProperties.device_id = DeviceInfo.getDeviceId();
        }
        // The numeric channel id becomes a string, e.g. 12 gives "12".
        presetProperties.source_channel = String.valueOf(DeviceInfo.channel_id);
        presetProperties.app_version = DeviceInfo.app_version;
        presetProperties.app_version_code = DeviceInfo.app_version_code;
        presetProperties.country = DeviceInfo.country;
        presetProperties.timezone = DeviceInfo.timezone;
        presetProperties.device_level = DeviceInfo.device_level;
        presetProperties.refresh_rate = DeviceInfo.refresh_rate;
    }

    /**
     * 获取版本号和版本名
     */
    public  void _initVersionInfo(Activity activity) {

        Context context = activity.getBaseContext();
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            // If the package is not found, the exception is printed and the version fields keep
            // their previous values.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            DeviceInfo.app_version_code = info.versionCode;
            DeviceInfo.app_version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: "start" at 1000 ms, then "stop" at 4000 ms, adds 3000 to timeStayMs and resets
     * timeStartMs to 0, so a second "stop" adds nothing. Any other tp value is ignored.
     */
    private void stayTimer(String tp) {
        switch (tp) {
            case "start":
                timeStartMs = System.currentTimeMillis();
                break;
            case "stop":
                if (timeStartMs > 0) {
                    long now = System.currentTimeMillis();
                    timeStayMs += (now - timeStartMs);
                    timeStartMs = 0;
                }
                break;
        }
    }
}
