/*
 * Tests GtarcadeHttp.send with a ProgressRequestCallback typed as BaseResponse against three
 * StandInServer routes: one echoes the status and text params back as JSON, one returns an empty
 * 200 body, and one answers 503. The send helper clears the outcome slot, sends the request, and
 * idles the main looper until a callback fills the slot. The got array carries the outcome, the
 * payload and the calling thread from the callback to the assertions.
 */
package com.elvano.sdk.gtarcade.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.gtarcade.Screens;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GtarcadeHttpTest {

    /**
     * BASE ends with the routes' prefix, so send("echo") posts to /core-test/http/echo.
     */
    private static final String BASE = "https://sdk.game-portal.example/core-test/http/";

    private final Context context = RuntimeEnvironment.getApplication();

    /** What the callback received, and on which thread. */
    private final Object[] got = new Object[3];

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Builds the reply from the request itself: status 7 and text "a b&c" give
        // {"status":7,"desc":"a b&c"}.
        StandInServer.route("/core-test/http/echo", r -> StandInServer.Response.json(
                "{\"status\":" + r.param("status") + ",\"desc\":\"" + r.param("text") + "\"}"));
        StandInServer.route("/core-test/http/empty", r -> new StandInServer.Response(200, "application/json", new byte[0]));
        StandInServer.route("/core-test/http/broken", r -> new StandInServer.Response(503, "text/plain",
                "down".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void bodyIsParsedIntoTheCallbacksTypeOnTheMainThread() throws Exception {
        RequestParams params = new RequestParams();
        params.addBodyParameter("status", "7");
        // The space and the '&' must survive the round trip, since the assertion expects exactly
        // "a b&c" back in desc.
        params.addBodyParameter("text", "a b&c");
        // Two levels below RequestCallBack: the type comes from the anonymous class's superclass.
        send("echo", params);

        BaseResponse response = (BaseResponse) got[1];
        assertEquals(7, response.getStatus());
        assertEquals("a b&c", response.getDesc());
        // got[2] holds the thread the callback ran on, so this shows that delivery happens on the
        // main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), got[2]);
    }

    @Test
    public void emptyBodyIsNoDataAndErrorStatusIsFailure() throws Exception {
        send("empty", new RequestParams());
        assertEquals("success", got[0]);
        // The empty 200 body still counts as success, and onSuccess stored a null result over
        // whatever got[1] held before.
        assertNull(got[1]);

        send("broken", new RequestParams());
        assertEquals("failure", got[0]);
        assertNotNull(got[1]);
        // The 503 status is handed to the callback as the exception code.
        assertEquals(503, ((HttpException) got[1]).getExceptionCode());
    }

    private void send(String path, RequestParams params) throws Exception {
        // Only the outcome slot is cleared; got[1] and got[2] keep the previous call's values
        // until a callback overwrites them.
        got[0] = null;
        new GtarcadeHttp().send(HttpRequest.HttpMethod.POST, BASE + path, params,
                new ProgressRequestCallback<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        super.onSuccess(result);
                        got[1] = result;
                        got[2] = Thread.currentThread();
                        // The outcome is set last because waitUntil polls it, so the payload and
                        // thread are already stored when the wait ends.
                        got[0] = "success";
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        super.onFailure(error, msg);
                        got[1] = error;
                        got[0] = "failure";
                    }
                });
        // waitUntil idles the main looper, where the callback is delivered, and fails the test
        // after 20 s.
        Screens.waitUntil(() -> got[0] != null);
    }
}
