package com.elvano.sdk.gtarcade.module.account.upgrade;

import java.io.Serializable;

public class LinkStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * JSON text naming each platform with "1" (linked) or "0", e.g.
     * {"gta":"1","facebook":"0","twitter":"0","google":"0"}.
     */
    private String result;

    public String getResult()
    {
        return result;
    }
}
