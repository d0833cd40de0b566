package com.elvano.sdk.gtarcade.module.base.response;

/**
 * An address found for a host by HTTP DNS.
 */
public class HttpHostDns
{
    private final String host;

    private final String dns;

    public HttpHostDns(String host, String dns)
    {
        this.host = host;
        this.dns = dns;
    }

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
