/*
 * Stand-in for the ThinkingData analytics SDK's TDConfig (cn.thinkingdata.android), which is not
 * served with the API this project calls. It holds what an instance is made from; only the
 * members that com.welnevia calls are here.
 */
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {

    public enum ModeEnum {
        DEBUG
    }

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}
