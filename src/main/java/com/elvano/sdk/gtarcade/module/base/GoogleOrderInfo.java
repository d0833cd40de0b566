package com.elvano.sdk.gtarcade.module.base;

import java.io.Serializable;

/**
 * A refunded Google Play order that can be delivered again.
 */
public class GoogleOrderInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Seconds since the epoch, as decimal text. */
    private String createTime;

    private String refundOrderId;

    private String productName;

    private String serverName;

    public String getCreateTime()
    {
        return createTime;
    }

    public String getRefundOrderId()
    {
        return refundOrderId;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getServerName()
    {
        return serverName;
    }
}
