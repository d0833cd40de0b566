/*
 * Checks SdkManager.getHttpDNS against StandInServer. System properties point both the IPv4 and
 * the IPv6 resolver at the server's own address, and then a known host and an unknown one are
 * resolved. The resolve helper turns the asynchronous callback into a blocking call and parses the
 * result string as JSON with host, ipv4 and ipv6 fields.
 */
package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;

import com.elvano.sdk.gtarcade.callback.OnHttpDnsCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpDnsTest {

    @Test
    public void resolvesThroughTheResolverTheSettingNamesAndAnswersEmptyForAnUnknownHost() throws Exception {
        StandInServer.start();
        String here = System.getProperty("standin.address", "127.0.0.1");
        // Both resolvers get the server's address so that every query in this test reaches it.
        System.setProperty("gtarcade.dns.v4", here);
        System.setProperty("gtarcade.dns.v6", here);

        JSONObject known = resolve("sdk.game-portal.example");
        assertEquals(here, known.getJSONArray("ipv4").getString(0));
        assertEquals(0, known.getJSONArray("ipv6").length());

        // No "Answer" in the reply: the IPv4 step fails, and the IPv6 step still reports.
        JSONObject unknown = resolve("unknown.invalid");
        assertEquals("unknown.invalid", unknown.getString("host"));
        assertEquals(0, unknown.getJSONArray("ipv4").length());
    }

    private static JSONObject resolve(String host) throws Exception {
        // Capacity 1: a second result arriving before poll takes the first makes add throw
        // IllegalStateException.
        final BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        SdkManager.getInstance().getHttpDNS(host, new OnHttpDnsCallback() {
            @Override
            public void onResult(String result) {
                results.add(result);
            }
        });
        // If no callback comes, poll returns null after 20 s rather than blocking forever.
        return new JSONObject(results.poll(20, TimeUnit.SECONDS));
    }
}
