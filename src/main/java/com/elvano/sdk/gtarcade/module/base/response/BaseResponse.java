package com.elvano.sdk.gtarcade.module.base.response;

import java.io.Serializable;

/**
 * The envelope of every server answer: {"status":int,"desc":text,"data":payload}. Subclasses map the
 * payload; status 0 is success.
 */
public class BaseResponse implements Serializable
{
    private static final long serialVersionUID = 1L;

    private int status;

    private String desc;

    public int getStatus()
    {
        return status;
    }

    public String getDesc()
    {
        return desc;
    }

    public boolean isSuccess()
    {
        return status == 0;
    }
}
