package com.elvano.sdk.gtarcade.module.register;

import java.io.Serializable;

public class AccountStatus implements Serializable
{
    private static final long serialVersionUID = 1L;

    private boolean exist;

    public boolean isExist()
    {
        return exist;
    }
}
