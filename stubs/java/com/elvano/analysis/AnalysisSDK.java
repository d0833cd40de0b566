// Stand-in for the maker's analytics client (not in the repo): it logs the events it is given and
// sends nothing.
package com.elvano.analysis;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class AnalysisSDK {

    private static final String TAG = "AnalysisSDK";
    private static AnalysisSDK sInstance;

    private boolean debug;

    public static synchronized AnalysisSDK getInstance() {
        if (sInstance == null) {
            sInstance = new AnalysisSDK();
        }
        return sInstance;
    }

    public void init(Context context, boolean debug) {
        this.debug = debug;
        Log.i(TAG, "init debug=" + debug);
    }

    public void reportEvent(String eventId, String appKey, String payload) {
        Log.d(TAG, "event " + eventId + " appKey=" + appKey + (debug ? " (debug) " : " ") + payload);
    }

    /** The device as a JSON object string: os, os_version, model, brand, language, country. */
    public String getDeviceInfo2(Context context) {
        try {
            return new JSONObject()
                    .put("os", "android")
                    .put("os_version", Build.VERSION.RELEASE)
                    .put("model", Build.MODEL)
                    .put("brand", Build.BRAND)
                    .put("language", Locale.getDefault().getLanguage())
                    .put("country", Locale.getDefault().getCountry())
                    .toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
