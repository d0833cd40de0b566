/*
 * Performs an HTTP GET on a new background thread and hands the whole response body to the
 * callback, or an empty string on any failure. Headers from the map are applied before connecting,
 * and the body is read line by line and joined without separators. The method returns at once, and
 * the callback runs on the worker thread rather than the caller's thread. The reader and the
 * connection are released in the finally block whatever the outcome.
 */
package com.elvano.sdk.gtarcade.common.util;

import com.elvano.sdk.gtarcade.callback.OnHttpRequestCallback;
import com.elvano.sdk.gtarcade.module.base.GtaLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/**
 * URL处理工具类
 *
 */
public final class UrlUtils {

    /**
     * http请求
     * @param mUrl 请求的url地址
     * @param header 请求的head
     * @param callback 请求结果回调接口的的实例对象
     */
    public static void httpRequest(final String mUrl, final Map<String, String> header,final OnHttpRequestCallback callback) {

        // Each call starts its own thread, with no pooling or cancellation, so concurrent requests
        // run independently of each other.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GtaLog.i("httpRequest:request start mUrl："+mUrl);
                URL url;
                HttpURLConnection connection = null;
                BufferedReader bufferedReader = null;
                // Passed to the callback on every failure path, so callers get an empty string
                // instead of an exception or null.
                String emptyResult = "";
                try {
                    url = new URL(mUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    // Both limits are 10000 ms; exceeding either throws a SocketTimeoutException,
                    // an IOException, which ends as an empty result.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // A null header map throws here, and the Throwable catch below turns that into
                    // an empty result.
                    for (Map.Entry<String, String> entry : header.entrySet()) {
                        connection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                    // HttpURLConnection throws an IOException here for status codes of 400 and
                    // above, so error responses also produce an empty result.
                    InputStream in = connection.getInputStream();
                    bufferedReader = new BufferedReader(new InputStreamReader(in));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line terminators, so a body of "a\nb" reaches the callback as
                    // "ab".
                    while ((line = bufferedReader.readLine()) != null) {
                        response.append(line);
                    }
                    GtaLog.i("httpRequest:onResult :" + response.toString());
                    callback.onResult(response.toString());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    callback.onResult(emptyResult);
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    callback.onResult(emptyResult);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onResult(emptyResult);
                } catch (Throwable e) {
                    callback.onResult(emptyResult);
                } finally {
                    // Both stay null when the failure happens before they are created, hence the
                    // checks.
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                    GtaLog.i("httpRequest:request end");
                }
            }
        }).start();
    }
}
