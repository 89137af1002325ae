/*
 * Signals a failed app update as a subtype of AppUpdateException, so callers can catch it on its
 * own or together with other update errors. Each constructor passes its arguments unchanged to the
 * matching super constructor.
 */
package com.zalvilin.app.update.exceptions;

/**
 * Thrown when there is no connection available
 */
public class NoConnectionAvailableUpdateException extends AppUpdateException {

    public NoConnectionAvailableUpdateException() {
        super();
    }

    public NoConnectionAvailableUpdateException(String message) {
        super(message);
    }

    public NoConnectionAvailableUpdateException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoConnectionAvailableUpdateException(Throwable cause) {
        super(cause);
    }

    public NoConnectionAvailableUpdateException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

}
