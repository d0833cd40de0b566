/*
 * Stand-in for the ThinkingData analytics SDK's TDPresetProperties (cn.thinkingdata.android):
 * the device's preset properties, read from the device when the instance is made.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

public class TDPresetProperties {
    public String bundle_id;
    public String os_version;
    public String system_language;
    public int screen_width;
    public int screen_height;
    public String device_model;
    public String device_id;
    public String carrier;
    public String manufacture;
    public String network_type;

    TDPresetProperties(Context context, String fallbackDeviceId) {
        bundle_id = context.getPackageName();
        os_version = Build.VERSION.RELEASE;
        system_language = Locale.getDefault().getLanguage();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screen_width = metrics.widthPixels;
        screen_height = metrics.heightPixels;
        device_model = Build.MODEL;
        manufacture = Build.MANUFACTURER;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        device_id = androidId == null || androidId.isEmpty() ? fallbackDeviceId : androidId;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        carrier = tm == null ? "" : tm.getNetworkOperatorName();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
        if (ni == null || !ni.isConnected()) {
            network_type = "NULL";
        } else {
            // In this stub, any connected network that is not Wi-Fi reports "4G". ThinkingData's
            // SDK reports a mobile connection's generation, such as 2G, 3G or 5G.
            network_type = ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "4G";
        }
    }
}
