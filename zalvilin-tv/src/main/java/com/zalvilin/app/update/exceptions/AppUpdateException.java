/*
 * Checked exception for a failed update check, whose constructors hand message, cause and flags
 * unchanged to Exception.
 */
package com.zalvilin.app.update.exceptions;

/**
 * The update check failed.
 */
public class AppUpdateException extends Exception {

    public AppUpdateException() {
        super();
    }

    public AppUpdateException(String message) {
        super(message);
    }

    public AppUpdateException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppUpdateException(Throwable cause) {
        super(cause);
    }

    /**
     * With writableStackTrace false no stack trace is filled in; with enableSuppression false,
     * added suppressed exceptions are dropped.
     */
    public AppUpdateException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
