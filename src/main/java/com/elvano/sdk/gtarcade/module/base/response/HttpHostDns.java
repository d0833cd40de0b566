package com.elvano.sdk.gtarcade.module.base.response;

/**
 * An address found for a host by HTTP DNS.
 */
public class HttpHostDns
{
    private String host;

    private String dns;

    public String getHost()
    {
        return host;
    }

    /** The IP address. */
    public String getDns()
    {
        return dns;
    }
}
