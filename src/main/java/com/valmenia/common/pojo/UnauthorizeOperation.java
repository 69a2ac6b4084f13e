/*
 * A checked exception, since it extends Exception, so callers must catch or declare it; each of
 * the five constructors passes its message, cause and flags straight to the matching Exception
 * constructor.
 */
package com.valmenia.common.pojo;

public class UnauthorizeOperation extends Exception {

    public UnauthorizeOperation() {
    }

    public UnauthorizeOperation(String message) {
        super(message);
    }

    public UnauthorizeOperation(String message, Throwable cause) {
        super(message, cause);
    }

    public UnauthorizeOperation(Throwable cause) {
        super(cause);
    }

    public UnauthorizeOperation(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
