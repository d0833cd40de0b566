/*
 * Stand-in for the ThinkingData analytics SDK's TDFirstEvent (cn.thinkingdata.android): an event
 * that counts only the first time it is tracked on a device.
 */
package cn.thinkingdata.android;

import org.json.JSONObject;

public class TDFirstEvent {
    final String eventName;
    final JSONObject properties;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }
}
