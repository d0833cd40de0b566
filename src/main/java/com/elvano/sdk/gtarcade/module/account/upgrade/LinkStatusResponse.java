/*
 * Maps the link status answer: the envelope's "data" object becomes a LinkStatus, whose result
 * text holds each platform's linked flag.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

/**
 * Answer of the link status query.
 */
public class LinkStatusResponse extends BaseResponse
{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private LinkStatus linkStatus;

    public LinkStatus getLinkStatus()
    {
        return linkStatus;
    }
}
