// Stand-in for the outside HTTP library's request callback (the library is not in the repo).
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/**
 * Receives the outcome of one request on the main thread. T is the type the response body is
 * parsed into; subclasses override the methods they need.
 */
public abstract class RequestCallBack<T> {

    public RequestCallBack() {
    }

    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(HttpException error, String msg) {
    }

    public void onCancelled() {
    }
}
