/*
 * Holds the package-wide settings in one shared instance, filled from the app_config.json asset.
 * init reads the whole asset into one string and hands it to _writeConfig, which copies the
 * required keys and any optional keys present into fields, and the getters then return those
 * values. Until init runs, or if reading or parsing fails, the getters return the constructor
 * placeholders and the field defaults. Switches are stored as ints, and close-register and
 * close-pay are exposed as booleans that are true only for 1.
 */
package com.welnevia.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制整包行为的配置类
 */
public class AppConfig {

    /**
     * Created on the first getInstance call, and init must then be called on it before the getters
     * reflect the asset.
     */
    private static AppConfig instance;

    private String appId;
    private int channel_id = 0;
    private String sdk_channel = "";
    private String channelAppId;
    private String channelAppKey;
    private int sea = 0;

    private String merchantId = "";

    private int is_close_register = 0;
    private int is_close_pay = 0;

    private int is_pay_test = 0;

    private String sub_channel = "";
    private int ad = 0;
    private String taAppId = "";
    private String taServerUrl = "";
    private String gmApiUrl = "";

    public AppConfig() {
        channelAppId = "YOUR_CHANNEL_APP_ID";
        channelAppKey = "YOUR_CHANNEL_APP_KEY";
        appId = "YOUR_APP_ID";
    }

    public static AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            // An IOException here, such as a missing asset, is only printed, and every field keeps
            // its default.
            InputStream in = assetManager.open("app_config.json");
            BufferedReader bf = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = bf.readLine()) != null) {
                // Lines are joined with no separator, which does not change the parse because JSON
                // treats line breaks only as whitespace between tokens.
                sb.append(line);
            }
            bf.close();
            _writeConfig(sb);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int isOverSea(){
        return sea;
    }

    public void setOverSea(int sea){
        this.sea = sea;
    }

    public String getSdkChannel(){
        return sdk_channel;
    }

    public int getChannelId(){
        return channel_id;
    }

    public String getSubChannel(){
        return sub_channel;
    }

    public int getAd(){
        return ad;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public String getGmApiUrl() {
        return gmApiUrl;
    }

    public String getChannelAppKey() {
        return channelAppKey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getTaAppId() {
        return taAppId;
    }

    public int isPayTest() {
        return is_pay_test;
    }

    /**
     * Any value other than 1, for example 2, reads as not closed.
     */
    public boolean isClosePay() {
        return is_close_pay == 1;
    }

    public boolean isCloseRegister() {
        return is_close_register == 1;
    }

    public String getTaServerUrl() {
        return taServerUrl;
    }

    /**
     * The eight keys read with getString or getInt are required. The first one that is missing or
     * has the wrong type throws, so it and all later keys keep their old values while the earlier
     * ones are already overwritten. For example, a file without ad still sets sdk_channel,
     * channel_id and sub_channel, but app_id and the optional keys are never read.
     */
    private void _writeConfig(StringBuilder dataString) {
        try {
            JSONObject jsonObject = new JSONObject(dataString.toString());
            sdk_channel = jsonObject.getString("sdk_channel");
            channel_id = jsonObject.getInt("channel_id");
            sub_channel = jsonObject.getString("sub_channel");
            ad = jsonObject.getInt("ad");
            appId = jsonObject.getString("app_id");
            channelAppId = jsonObject.getString("channel_app_id");
            channelAppKey = jsonObject.getString("channel_app_key");
            merchantId = jsonObject.getString("channel_merchant_id");
            // Optional keys are read only when present, so absent ones keep the defaults declared
            // on the fields.
            if(jsonObject.has("ta_app_id")){
                taAppId = jsonObject.getString("ta_app_id");
            }
            if(jsonObject.has("ta_server_url")){
                taServerUrl = jsonObject.getString("ta_server_url");
            }
            if(jsonObject.has("is_over_sea")){
                sea = jsonObject.getInt("is_over_sea");
            }
            if(jsonObject.has("is_pay_test")){
                is_pay_test = jsonObject.getInt("is_pay_test");
            }
            if(jsonObject.has("is_close_register")){
                is_close_register = jsonObject.getInt("is_close_register");
            }
            if(jsonObject.has("is_close_pay")){
                is_close_pay = jsonObject.getInt("is_close_pay");
            }
            if (jsonObject.has("gm_api_url")){
                gmApiUrl = jsonObject.getString("gm_api_url");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
