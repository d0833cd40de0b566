package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

/**
 * The country the server places the device in.
 */
public class CountryResponse extends BaseResponse
{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private InitCountry data;

    public InitCountry getData()
    {
        return data;
    }

    public static class InitCountry implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /** 1 when the EU region dialog is to be shown. */
        private int is_show;

        public int getIs_show()
        {
            return is_show;
        }
    }
}
