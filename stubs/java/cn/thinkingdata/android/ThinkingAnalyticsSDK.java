/*
 * Stand-in for the ThinkingData analytics SDK's ThinkingAnalyticsSDK (cn.thinkingdata.android),
 * which is not served with the API this project calls. It does the SDK's local part: a distinct id
 * kept on the device, the account id, super properties merged into each event, the device's preset
 * properties; every event and user property call is logged as one JSON line under the tag
 * "ThinkingAnalytics" (it sends nothing). Only the members that com.welnevia calls are here.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ThinkingAnalyticsSDK {

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_CRASH
    }

    private static final String TAG = "ThinkingAnalytics";

    private final TDConfig config;
    private final SharedPreferences prefs;
    private final String distinctId;
    private String accountId = "";
    private JSONObject superProperties = new JSONObject();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        prefs = config.context.getSharedPreferences("ta_" + config.appId, Context.MODE_PRIVATE);
        String id = prefs.getString("distinct_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("distinct_id", id).apply();
        }
        distinctId = id;
        Log.d(TAG, "init app_id=" + config.appId + " server_url=" + config.serverUrl + " mode=" + config.mode);
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        return new ThinkingAnalyticsSDK(config);
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypeList) {
        Log.d(TAG, "auto track " + eventTypeList);
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(config.context, distinctId);
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void login(String accountId) {
        this.accountId = accountId;
        Log.d(TAG, "login " + accountId);
    }

    public void setSuperProperties(JSONObject properties) {
        superProperties = merge(superProperties, properties);
        Log.d(TAG, "super " + superProperties);
    }

    public void track(String eventName, JSONObject properties) {
        record("track", eventName, merge(superProperties, properties));
    }

    /** A first event is kept once per device and name; later ones are dropped. */
    public void track(TDFirstEvent event) {
        String key = "first_" + event.eventName;
        if (prefs.getBoolean(key, false)) {
            Log.d(TAG, "first event already sent: " + event.eventName);
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        record("track_first", event.eventName, merge(superProperties, event.properties));
    }

    public void user_set(JSONObject properties) {
        record("user_set", "", properties);
    }

    public void user_setOnce(JSONObject properties) {
        record("user_setOnce", "", properties);
    }

    public void user_add(JSONObject properties) {
        record("user_add", "", properties);
    }

    private void record(String type, String eventName, JSONObject properties) {
        JSONObject data = new JSONObject();
        try {
            data.put("#type", type);
            data.put("#event_name", eventName);
            data.put("#distinct_id", distinctId);
            data.put("#account_id", accountId);
            data.put("properties", properties == null ? new JSONObject() : properties);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Log.d(TAG, data.toString());
    }

    private static JSONObject merge(JSONObject base, JSONObject more) {
        JSONObject merged = new JSONObject();
        try {
            for (JSONObject from : new JSONObject[]{base, more}) {
                if (from == null) {
                    continue;
                }
                Iterator<String> keys = from.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    merged.put(key, from.get(key));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return merged;
    }
}
