/*
 * Checked exception that carries a ServerError describing what to show the user. Every constructor
 * except the no-argument one builds that ServerError from the same message and cause it passes to
 * Exception.
 */
package com.zalvilin.app.services.exceptions;

import com.zalvilin.app.services.stalker.ServerError;

public class ServerException extends Exception
{
    /**
     * Stays null after the no-argument constructor, so getServerError can return null.
     */
    private ServerError serverError;

    public ServerException(){}

    public ServerException(String message)
    {
        super(message);
        serverError = new ServerError(message);
    }

    public ServerException(ServerError serverError)
    {
        // The exception message is the ServerError's detail text, which is null when that error
        // maps to a resource message alone.
        super(serverError.getDisplayMessageDetails().orElse(null));
        this.serverError = serverError;
    }

    public ServerException(String message, Throwable cause)
    {
        super(message, cause);
        serverError = new ServerError(message, cause);
    }

    public ServerException(Throwable cause)
    {
        super(cause);
        // The cause must be non-null here, since its message becomes the detail text.
        serverError = new ServerError(cause.getMessage(), cause);
    }

    public ServerException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace)
    {
        super(message, cause, enableSuppression, writableStackTrace);
        serverError = new ServerError(message, cause);
    }

    public ServerError getServerError() {
        return serverError;
    }
}
