package com.elvano.sdk.gtarcade.module.base;

/**
 * Result of a request that yields a value.
 */
public abstract class OnRequestListener<T>
{
    public abstract void onSuccess(T result);

    public void onFailed(int code)
    {
    }
}
