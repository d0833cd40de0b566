// Stand-in for the outside database library's exception (the library is not in the repo).
package com.elvano.android.framework.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
