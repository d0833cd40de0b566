package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A login session. sessionId, sessionKey and sequence sign the later requests; loginTs is the
 * server's login time.
 */
public class Session implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String sessionId;

    private String sessionKey;

    private int sequence;

    private String token;

    private String uuid;

    private long loginTs;

    private Action action;

    /** The account's refunded Google Play orders that can be delivered again (a refund check's verify). */
    private List<GoogleOrderInfo> refundOrders;

    public String getSessionId()
    {
        return sessionId;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public String getSessionKey()
    {
        return sessionKey;
    }

    public int getSequence()
    {
        return sequence;
    }

    public String getToken()
    {
        return token;
    }

    public String getUuid()
    {
        return uuid;
    }

    public long getLoginTs()
    {
        return loginTs;
    }

    public Action getAction()
    {
        return action;
    }

    public List<GoogleOrderInfo> getRefundOrders()
    {
        return refundOrders;
    }
}
