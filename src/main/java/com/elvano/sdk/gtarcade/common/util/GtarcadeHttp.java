/*
 * Small HTTP client on HttpURLConnection for the SDK's requests. send reports onStart through
 * onMain, then runs request on a new thread. request builds the query or form body, reads the
 * status and body, and posts onFailure or onSuccess back through onMain. The JSON target type
 * comes from responseType, which reads the generic argument that the callback's class declares for
 * its superclass.
 */
package com.elvano.sdk.gtarcade.common.util;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends one request on a background thread: the params go form-encoded in the body (in the query
 * for GET). The body of a 2xx answer is parsed into the callback's type argument. onStart,
 * onSuccess and onFailure are delivered on the main thread.
 */
public class GtarcadeHttp {

    private static final int TIMEOUT = 15000;

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        // This is queued before the worker starts, so on the main queue onStart comes before the
        // result, which is posted later.
        onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(method, url, params, callBack);
            }
        }, "GtarcadeHttp").start();
    }

    private <T> void request(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<T> callBack) {
        final int code;
        final String text;
        try {
            // With null params the form is empty, so a GET keeps its URL as it is and a POST sends
            // an empty body.
            String form = params == null ? "" : params.toString("");
            boolean hasBody = method != HttpRequest.HttpMethod.GET && method != HttpRequest.HttpMethod.HEAD;
            if (!hasBody && form.length() > 0) {
                // Example: form a=1 turns /path into /path?a=1, and turns /path?x=2 into
                // /path?x=2&a=1.
                url = url + (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method.name());
            if (hasBody) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            code = connection.getResponseCode();
            // For status 400 and above the error stream is read, so the body of a failed answer
            // still reaches onFailure; read turns a null stream into "".
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            text = read(in);
            connection.disconnect();
        } catch (final IOException e) {
            GtaLog.e("GtarcadeHttp " + url + " failed: " + e);
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(e), String.valueOf(e));
                }
            });
            return;
        }
        // Statuses below 200 or from 300 to 399 also fail here, with the status and body packed
        // into the HttpException.
        if (code < 200 || code >= 300) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(code, text), text);
                }
            });
            return;
        }
        // Stays null when parsing throws, so a 2xx answer can still reach onSuccess with null.
        T parsed = null;
        try {
            parsed = JsonUtils.parseObject(text, GtarcadeHttp.<T>responseType(callBack.getClass()));
        } catch (RuntimeException e) {
            // A body that is not the expected JSON counts as no data, which every caller handles.
            GtaLog.e("GtarcadeHttp " + url + " unreadable body: " + e);
        }
        final T result = parsed;
        onMain(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * The type argument of the first parameterized superclass, e.g. SessionResponse for
     * new RetryProgressRequestCallback&lt;SessionResponse&gt;() {...}.
     */
    @SuppressWarnings("unchecked")
    static <T> Class<T> responseType(Class<?> type) {
        // Climbs the superclasses until one is declared with a concrete class argument. A type
        // variable such as the T in RetryProgressRequestCallback<T>, or a generic type, is skipped
        // and the climb goes on.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof Class) {
                    return (Class<T>) argument;
                }
            }
        }
        // Fallback used when no class in the chain declares a concrete class argument.
        return (Class<T>) Object.class;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // For a non-empty buffer, read returns -1 at end of stream and never 0, so the test > 0
        // stops exactly at the end.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void onMain(Runnable runnable) {
        // Runs inline on the main thread, so onStart from a main-thread send fires before send
        // returns; otherwise the runnable is posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
