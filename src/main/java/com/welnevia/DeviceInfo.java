/*
 * Keeps shared app, device and user values in static fields and turns them into one query string
 * of common request parameters. getCommonParams reads the fields at the moment it is called, so
 * values set later, such as userId after login or openId, only show up in strings built after they
 * are set. The device id falls back to distinct_id for as long as no separate device id has been
 * stored.
 */
package com.welnevia;

import com.welnevia.utils.Helper;

/**
 * Process-wide static fields. WelneViaApplication.attachBaseContext fills app_id, sdk_channel,
 * channel_id, sub_channel and ad from AppConfig.
 */
public class DeviceInfo {
    public static String agent = "welnevia_android";
    public static String app_id = "";//(游戏包名或游戏id)
    public static String app_version = "";//当前游戏版本string
    public static int app_version_code;//当前游戏版本int;
    public static String bundle_id = "";//游戏包名
    public static int channel_id;//渠道id（指对接sdk的id，没有就为0）
    public static int ad;//广告类型
    public static String device_model = "";//手机品牌型号
    public static String manufacture = "";//手机厂商
    public static String sdk_channel = "";//sdk id
    public static String sub_channel = "";//sdk 子渠道
    public static String network_type = "";//网络类型
    private static String device_id = "";//获取不到设备标识时等同guid
    public static String cpu_name = "";//cpu型号
    public static int device_level;//设备等级
    public static String country = "";   //国家
    public static String system_lanuage = "";//设备当前语言
    public static float refresh_rate = 60;//刷新率
    public static int screen_width;
    public static int screen_height;
    public static String timezone = "";//时区
    public static final String os = "Android";//系统
    public static String os_version = "";//系统版本
    public static String online_guid = "";//在线guid
    public static String distinct_id = "";//guid
    public static int userId;//登陆后的用户id
    public static String openId = "";//openid
    public static int appServerId;//游戏服id

    public static void setDeviceId(String deviceId) {
        device_id = deviceId;
    }

    public static String getDeviceId() {
        // The device_id field must not be null, because equals is called on it. An empty device_id
        // yields the guid instead: with device_id "" and distinct_id "g1", this returns "g1".
        return device_id.equals("")?distinct_id:device_id;
    }

    public static String getCommonParams(String dif_did){
        String did = getDeviceId();
        // Only device_model and agent pass through Helper.urlEncodeUTF8. Every other value is
        // appended exactly as stored. The int fields print in decimal, so a channel_id of 0 gives
        // "&channel_id=0".
        String params =
                "app_id=" + DeviceInfo.app_id +
                "&sdk_channel=" +DeviceInfo.sdk_channel +
                "&channel_id=" +DeviceInfo.channel_id +
                "&sub_channel=" +DeviceInfo.sub_channel +
                "&ad=" +DeviceInfo.ad +
                "&device_id=" +did+
                "&guid=" +DeviceInfo.distinct_id +
                "&manufacture=" +DeviceInfo.manufacture+
                "&device_model=" +Helper.urlEncodeUTF8(DeviceInfo.device_model) +
                "&agent=" +Helper.urlEncodeUTF8(DeviceInfo.agent)+
                "&net=" +DeviceInfo.network_type+
                "&device_type=" +os +
                "&app_server_id=" +appServerId ;
        // user_id is added only for a positive id, so the default 0 leaves it out. For example,
        // userId 5 with an empty openId ends the string with "&app_server_id=0&user_id=5".
        if (userId > 0)
            params += "&user_id=" +userId;
        if (!openId.equals(""))
            params += "&open_id=" +openId;
        return params;
    }

    public static String getCommonParams(){
        // Delegates with an empty string, so both overloads produce the same parameters.
        return getCommonParams("");
    }

}
