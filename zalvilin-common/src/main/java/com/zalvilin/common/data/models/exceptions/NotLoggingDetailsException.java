/*
 * Unchecked exception for missing login details; handlers for IllegalArgumentException also catch
 * it.
 */
package com.zalvilin.common.data.models.exceptions;

public class NotLoggingDetailsException extends IllegalArgumentException {

    public NotLoggingDetailsException() {
        super();
    }

    public NotLoggingDetailsException(String s) {
        super(s);
    }
}
