/*
 * Holds device, app and channel properties as public fields with defaults and serializes them into
 * one JSON object keyed by the same names. Callers fill the fields directly and then call
 * jsonString; no value is checked.
 */
package com.welnevia.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BBPresetProperties {
    public String  bundle_id = "";                       //应用名
    public String  source_channel = "";                  //自打包渠道名
    public String  os = "Android";                      //固定值
    public String  system_language = "";                 //系统语言 如zh-CN
    public  int    screen_width = 0;                      //屏幕宽
    public  int    screen_height = 0;                     //屏幕高
    public String  device_model = "";                    //手机型号
    public String  device_id = "";                       //设备ID
    public String  carrier = "";                         //运营商名称
    public String  manufacture = "";                     //制造商
    public String  network_type = "";                     //网络类型
    public String  os_version = "";                       //操作系统版本
    public String  app_version = "";                      //应用版本名
    public String  distinct_id = "";                      //本地唯一id
    public String  country = "";                          //国家代码
    public String  timezone = "";                         //系统时区
    public int      device_level = 1;                      //设备等级，默认为1
    public float refresh_rate = 60;   //屏幕刷新率
    public String channel_device_id = ""; //渠道设备id
    public int app_version_code = 0; //应用版本号
    public String op_id = ""; //渠道id
    public String op_game_id = ""; //游戏id
    public String sdk_ver = "1.1";//sdk版本

    /**
     * Builds a fresh JSONObject on every call from all 23 fields, so the output reflects the field
     * values at that moment. On JSONException the stack trace is printed and an empty string is
     * returned instead of partial JSON. A field set to null is dropped, because JSONObject.put
     * with a null value removes the key. refresh_rate is widened to double, and a NaN or infinite
     * value makes put throw, which yields "".
     */
    public String jsonString(){
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bundle_id",bundle_id);
            jsonObject.put("source_channel",source_channel);
            jsonObject.put("os",os);
            jsonObject.put("system_language",system_language);
            jsonObject.put("screen_width",screen_width);
            jsonObject.put("screen_height",screen_height);
            jsonObject.put("device_model",device_model);
            jsonObject.put("device_id",device_id);
            jsonObject.put("carrier",carrier);
            jsonObject.put("manufacture",manufacture);
            jsonObject.put("network_type",network_type);
            jsonObject.put("os_version",os_version);
            jsonObject.put("app_version",app_version);
            jsonObject.put("app_version_code",app_version_code);
            jsonObject.put("distinct_id",distinct_id);
            jsonObject.put("refresh_rate",refresh_rate);
            jsonObject.put("country",country);
            jsonObject.put("timezone",timezone);
            jsonObject.put("device_level",device_level);
            jsonObject.put("channel_device_id",channel_device_id);
            jsonObject.put("op_id",op_id);
            jsonObject.put("op_game_id",op_game_id);
            jsonObject.put("sdk_ver",sdk_ver);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  json;
    }
}
