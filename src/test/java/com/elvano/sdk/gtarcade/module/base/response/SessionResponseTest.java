package com.elvano.sdk.gtarcade.module.base.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.android.framework.JsonUtils;

import org.junit.Test;

public class SessionResponseTest {

    @Test
    public void payloadUnderDataFillsTheSession() {
        SessionResponse ok = JsonUtils.parseObject("{\"status\":0,\"desc\":\"ok\",\"data\":{\"uuid\":\"u1\",\"token\":\"t\","
                + "\"loginTs\":1700000000,\"sessionId\":\"s\",\"sessionKey\":\"k\",\"sequence\":3,"
                + "\"action\":{\"upgrade\":1,\"bulletin\":0}}}", SessionResponse.class);
        assertTrue(ok.isSuccess());
        Session session = ok.getSession();
        assertEquals("u1", session.getUuid());
        assertEquals(1700000000L, session.getLoginTs());
        assertEquals(3, session.getSequence());
        assertTrue(session.getAction().showUpgrade());
        assertFalse(session.getAction().showBulletin());

        SessionResponse refused = JsonUtils.parseObject("{\"status\":203,\"desc\":\"wrong password\"}", SessionResponse.class);
        assertFalse(refused.isSuccess());
        assertEquals("wrong password", refused.getDesc());
        assertNull(refused.getSession());
    }
}
