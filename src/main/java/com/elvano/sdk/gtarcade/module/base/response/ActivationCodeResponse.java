package com.elvano.sdk.gtarcade.module.base.response;

import com.elvano.android.framework.json.annotation.JSONField;

import java.io.Serializable;

/**
 * Answer of the activation check and of an activation code: ok is true when the account is active.
 */
public class ActivationCodeResponse extends BaseResponse
{
    private static final long serialVersionUID = 1L;

    @JSONField(name = "data")
    private Data data;

    public Data getData()
    {
        return data;
    }

    public static class Data implements Serializable
    {
        private static final long serialVersionUID = 1L;

        private boolean ok;

        public boolean isOk()
        {
            return ok;
        }
    }
}
