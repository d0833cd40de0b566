// Stand-in for the outside HTTP library's request parameters (the library is not in the repo).
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Body parameters of one request, in the order they are added. A repeated name replaces its value
 * in place. Nothing is consumed by sending, so one instance may be sent again.
 */
public class RequestParams {

    private final LinkedHashMap<String, String> bodyParams = new LinkedHashMap<String, String>();

    public RequestParams() {
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    /** An ordered copy of the parameters added so far (values may be null). */
    public Map<String, String> getBodyParameters() {
        return new LinkedHashMap<String, String>(bodyParams);
    }

    /**
     * separator followed by the URL-encoded (UTF-8) name=value pairs joined by '&', null as "",
     * e.g. toString("?") gives "?a=1&b=x+y".
     */
    public String toString(String separator) {
        StringBuilder sb = new StringBuilder(separator);
        for (Map.Entry<String, String> entry : bodyParams.entrySet()) {
            if (sb.length() > separator.length()) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String text) {
        try {
            return text == null ? "" : URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
