// Stand-in for the outside HTTP library's exception (the library is not in the repo).
package com.elvano.android.framework.exception;

/**
 * A failed request. The code is the HTTP status, or 0 when there is none (e.g. an I/O error).
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(Throwable throwable) {
        super(throwable);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
