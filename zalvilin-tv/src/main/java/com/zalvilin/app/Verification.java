/*
 * Reports a verification state of LOADING, SUCCESS or FAIL, and in the failure case it can also
 * carry a ServerError.
 */
package com.zalvilin.app;

import com.zalvilin.app.services.stalker.ServerError;

import java.util.Optional;

public class Verification {

    public enum Status {
        LOADING, SUCCESS, FAIL;
    }

    private final Status status;

    private ServerError serverError;

    public Verification(Status status) {
        this.status = status;
    }

    public Verification(ServerError serverError) {
        this.status = Status.FAIL;
        this.serverError = serverError;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Empty whenever the status-only constructor was used, including a FAIL that was created
     * without an error.
     */
    public Optional<ServerError> getServerError() {
        return Optional.ofNullable(serverError);
    }

}
