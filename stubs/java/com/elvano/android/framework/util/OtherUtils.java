// Stand-in for the outside library's miscellaneous helpers (the library is not in the repo).
package com.elvano.android.framework.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

public class OtherUtils {

    /** The device's web view user agent, else the system's http.agent; never null. */
    public static String getUserAgent(Context context) {
        String agent = null;
        try {
            agent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            // no web view on this device
        }
        if (TextUtils.isEmpty(agent)) {
            agent = System.getProperty("http.agent");
        }
        return TextUtils.isEmpty(agent) ? "Mozilla/5.0 (Linux; Android)" : agent;
    }
}
