package com.elvano.sdk.gtarcade.module.base;

/**
 * Result of a request as a status and a message; override what is needed.
 */
public abstract class OnCommonListener
{
    public void onSuccess(int status, String msg)
    {
    }

    public void onFailed(int errno, String errstr)
    {
    }
}
