/*
 * Builds analytics events and sends them to AnalysisSDK, but only when the game config has
 * analysis switched on. Each public report overload fixes an event id and passes that same id as
 * the first extra, so it lands in key_module. report checks the config, and extraFormat builds one
 * flat JSON string. That string holds the cached device info JSON, appid, game_id and sdk_version,
 * plus the positional extras mapped by getExtraParams onto fixed keys. Device info is fetched from
 * AnalysisSDK once and kept in a static field for later events.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class GtaAnalysisUtils {

    /**
     * Holder class: the instance is built when getInstance first touches InstanceImpl, and JVM
     * class initialisation makes that single and thread-safe.
     */
    private static class InstanceImpl {
        private static final GtaAnalysisUtils mInstance = new GtaAnalysisUtils();
    }

    public static GtaAnalysisUtils getInstance() {
        return InstanceImpl.mInstance;
    }

    /**
     * Static cache of the device info string. It stays null or empty until a fetch returns text.
     */
    private static String mDeviceInfo;

    private GtaAnalysisUtils() {
    }

    /**
     * The extras become [eventId, extra1, extra2, extra3], which is four params. For example,
     * reportLogin(ctx, d, "a", "b", "c") yields key_module "login", key_function "a", value "b",
     * event_type "c", the default status "0", and empty error and account.
     */
    public void reportLogin(Context context, String eventDesc, String extra1, String extra2, String extra3) {
        report(context, "login", eventDesc, "login", extra1, extra2, extra3);
    }

    public void reportLogin(Context context, String eventDesc, String extra1, String extra2, String extra3, String extra4, String extra5) {
        report(context, "login", eventDesc, "login", extra1, extra2, extra3, extra4, extra5);
    }

    /**
     * The widest form passes seven params, so extra6 fills account. No caller here passes more
     * than seven.
     */
    public void reportLogin(Context context, String eventDesc, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {
        report(context, "login", eventDesc, "login", extra1, extra2, extra3, extra4, extra5, extra6);
    }

    /**
     * The register, cc and password overloads follow the same pattern as login: the event id is
     * repeated as the first extra and becomes key_module.
     */
    public void reportRegister(Context context, String eventDesc, String extra1, String extra2, String extra3) {
        report(context, "register", eventDesc, "register", extra1, extra2, extra3);
    }

    public void reportRegister(Context context, String eventDesc, String extra1, String extra2, String extra3, String extra4, String extra5) {
        report(context, "register", eventDesc, "register", extra1, extra2, extra3, extra4, extra5);
    }

    public void reportCustomerService(Context context, String eventDesc, String extra1, String extra2, String extra3) {
        report(context, "cc", eventDesc, "cc", extra1, extra2, extra3);
    }

    public void reportCustomerService(Context context, String eventDesc, String extra1, String extra2, String extra3, String extra4, String extra5) {
        report(context, "cc", eventDesc, "cc", extra1, extra2, extra3, extra4, extra5);
    }

    public void reportPassword(Context context, String eventDesc, String extra1, String extra2, String extra3) {
        report(context, "password", eventDesc, "password", extra1, extra2, extra3);
    }

    public void reportPassword(Context context, String eventDesc, String extra1, String extra2, String extra3, String extra4, String extra5) {
        report(context, "password", eventDesc, "password", extra1, extra2, extra3, extra4, extra5);
    }

    /**
     * 新版数据上报
     *
     * @param context    上下文
     * @param eventId   事件ID
     * @param eventDesc 事件描述
     * @param extra     其他参数
     */
    private void report(Context context, String eventId, String eventDesc, String... extra) {
        // If the config is missing or analysis is off, nothing is sent and only a log line is
        // written.
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        if (gameConfig != null && gameConfig.isOpenAnalysis()) {
            GtaLog.d("Gta数据上报 eventId " + eventId + " eventDesc " + eventDesc + " extra " + Arrays.toString(extra));
            AnalysisSDK.getInstance().reportEvent(eventId, "9527",
                    extraFormat(context, extra));
            GtaLog.d("Gta数据上报 end");
        } else {
            GtaLog.d("Gta新版数据上报未开启");
        }

    }

    /**
     * 上报extra参数
     *
     * @param context 上下文
     * @param extra   参数
     */
    private String extraFormat(Context context, String... extra) {
        // getExtraParams writes into the same JSONObject that getInfo returns, so the extras can
        // overwrite device-info keys that share a name.
        JSONObject info = getInfo(context);
        JSONObject params = getExtraParams(info, extra);
        String toString = params.toString();
        GtaLog.d("Gta数据上报 extra format :" + toString);
        return toString;
    }

    /**
     * If the device info is not valid JSON, the exception is printed and the object starts empty.
     * appid and game_id are added only when a config exists; sdk_version is always attempted.
     */
    private JSONObject getInfo(Context context) {
        JSONObject allInfo = new JSONObject();
        String deviceInfo = getDeviceInfo(context);
        if (!TextUtils.isEmpty(deviceInfo)) {
            try {
                allInfo = new JSONObject(deviceInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            GameConfig config = SdkManager.getInstance().getConfig();
            if (config != null) {
                allInfo.put("appid", config.getAppId());
                allInfo.put("game_id", config.getGameId());
            }
            allInfo.put("sdk_version", SdkManager.getInstance().getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allInfo;
    }

    /**
     * 获取设备信息
     *
     * @param context 上下文
     * @return 设备信息
     */
    private static String getDeviceInfo(Context context) {
        // Only a non-empty result is cached, so an empty answer from AnalysisSDK is fetched again
        // on the next event.
        if (TextUtils.isEmpty(mDeviceInfo)) {
            mDeviceInfo = AnalysisSDK.getInstance().getDeviceInfo2(context);
        }
        return mDeviceInfo;
    }

    /**
     * @param info   设备信息
     * @param params 参数信息
     *               key_module     模块
     *               key_function   主键描述
     *               value          主键值
     *               event_type     事件类型:
     *               status         事件结果:
     *               error          错误信息
     *               account        当前game account,若有不能为空
     *               extend         拓展1
     *               extend1        拓展2
     *               extend2        拓展3
     *               extend3        拓展4
     * @return 参数
     */
    private JSONObject getExtraParams(JSONObject info, String... params) {
        // A null array returns info without any of the default keys. report always passes a
        // non-null varargs array.
        if (params == null) return info;
        try {
            int len = params.length;
            // Each slot follows one rule: if it is missing, null or empty, the key gets "". The
            // exception is status, which defaults to "0" when fewer than five params exist but
            // becomes "" when present and empty.
            if (len >= 1) {
                info.put("key_module", params[0]);
                info.put("key_module", TextUtils.isEmpty(params[0]) ? "" : params[0]);
            } else {
                info.put("key_module", "");
            }

            if (len >= 2) {
                info.put("key_function", TextUtils.isEmpty(params[1]) ? "" : params[1]);
            } else {
                info.put("key_function", "");
            }

            if (len >= 3) {
                info.put("value", TextUtils.isEmpty(params[2]) ? "" : params[2]);
            } else {
                info.put("value", "");
            }

            if (len >= 4) {
                info.put("event_type", TextUtils.isEmpty(params[3]) ? "" : params[3]);
            } else {
                info.put("event_type", "");
            }

            if (len >= 5) {
                info.put("status", TextUtils.isEmpty(params[4]) ? "" : params[4]);
            } else {
                info.put("status", "0");
            }

            if (len >= 6) {
                info.put("error", TextUtils.isEmpty(params[5]) ? "" : params[5]);
            } else {
                info.put("error", "");
            }

            if (len >= 7) {
                info.put("account", TextUtils.isEmpty(params[6]) ? "" : params[6]);
            } else {
                info.put("account", "");
            }
            // The four extend keys are always empty strings, and params past the seventh are never
            // read.
            info.put("extend", "");
            info.put("extend1", "");
            info.put("extend2", "");
            info.put("extend3", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }
}
