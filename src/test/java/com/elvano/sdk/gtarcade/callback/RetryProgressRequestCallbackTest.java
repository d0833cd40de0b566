/*
 * Sends a POST through GtarcadeHttp to a path that StandInServer answers with status 500 every
 * time. The RetryProgressRequestCallback is given the method, URL and params so it can send the
 * request again. The overridden onFailure and onFinalFailure record each call in order while still
 * running the base behaviour, and the test then counts those calls and the requests the server
 * saw.
 */
package com.elvano.sdk.gtarcade.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RetryProgressRequestCallbackTest {

    @Test
    public void failedRequestIsSentAgainWithTheSameParamsThenFailsOnce() throws Exception {
        StandInServer.start();
        // nanoTime makes the path unique, so requests(path) counts only this test's requests.
        final String path = "/core-test/retry/" + System.nanoTime();
        StandInServer.route(path, r -> new StandInServer.Response(500, "text/plain", "no".getBytes(StandardCharsets.UTF_8)));
        String url = "https://sdk.game-platform.example" + path;
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", "retry-user");
        final List<Object> calls = new ArrayList<>();

        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, url, params,
                new RetryProgressRequestCallback<BaseResponse>(RuntimeEnvironment.getApplication(),
                        HttpRequest.HttpMethod.POST, url, params) {
                    @Override
                    public void onFailure(HttpException e, String msg) {
                        // The entry is added before super.onFailure, so it comes ahead of whatever
                        // the base class does next, whether that is a resend or the final failure.
                        calls.add("failure");
                        super.onFailure(e, msg);
                    }

                    @Override
                    public void onFinalFailure(HttpException e, String msg) {
                        super.onFinalFailure(e, msg);
                        // The exception is added after super, so seeing it in calls means the
                        // final-failure handling has returned; the wait below keys on that.
                        calls.add(e);
                    }
                });
        // The wait ends once more than RETRIES entries exist and the last one is the exception.
        // With RETRIES 2, that is at least three entries ending in the HttpException.
        Screens.waitUntil(() -> calls.size() > RetryProgressRequestCallback.RETRIES
                && calls.get(calls.size() - 1) instanceof HttpException);
        // The short sleep and extra idle let any further callback land before the counts are
        // checked, so an extra call would show up in the size assertion.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        // One request and RETRIES repeats, each failing, then one final failure.
        assertEquals(RetryProgressRequestCallback.RETRIES + 2, calls.size());
        assertNotNull(calls.get(calls.size() - 1));
        // With RETRIES 2 the server sees 3 requests, and calls holds 4 entries: failure, failure,
        // failure, exception.
        assertEquals(RetryProgressRequestCallback.RETRIES + 1, StandInServer.requests(path).size());
        for (StandInServer.Request request : StandInServer.requests(path)) {
            // Each resend must carry the same body parameters as the first request.
            assertEquals("retry-user", request.param("username"));
        }
    }
}
