/*
 * Abstract checked base for PIN verification failures. ServerError first tests for this type and
 * then for its two subclasses, so any other subclass keeps the generic error resource and the
 * caller's message text.
 */
package com.zalvilin.app.services.exceptions;

public abstract class PINVerificationException extends Exception
{
    public PINVerificationException()
    {
        super();
    }

    public PINVerificationException(String message)
    {
        super(message);
    }

    public PINVerificationException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public PINVerificationException(Throwable cause)
    {
        super(cause);
    }

    public PINVerificationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
