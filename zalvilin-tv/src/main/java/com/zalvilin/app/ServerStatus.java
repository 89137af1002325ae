/*
 * Value object for the outcome of loading the active profile: whether a profile exists, whether it
 * is authenticated, and an optional server error. isServerStatusOK is true only when both flags
 * are set and no error is present. equals and hashCode compare all three fields.
 */
package com.zalvilin.app;

import com.zalvilin.app.services.stalker.ServerError;

import java.util.Objects;
import java.util.Optional;

public class ServerStatus {
    private boolean hasActiveProfile;
    private boolean hasAuthToken;
    private ServerError serverError;

    /**
     * Leaves both flags false and the error null.
     */
    public ServerStatus() {
    }

    /**
     * hasAuthToken defaults to false, so ServerStatus(false) means neither a profile nor a token.
     */
    public ServerStatus(boolean hasActiveProfile) {
        this(hasActiveProfile, false);
    }

    public ServerStatus(boolean hasActiveProfile, boolean hasAuthToken) {
        this(hasActiveProfile, hasAuthToken, null);
    }

    public ServerStatus(boolean hasActiveProfile, boolean hasAuthToken, ServerError serverError) {
        this.hasActiveProfile = hasActiveProfile;
        this.hasAuthToken = hasAuthToken;
        this.serverError = serverError;
    }

    public boolean isHasActiveProfile() {
        return hasActiveProfile;
    }

    public boolean isHasAuthToken() {
        return hasAuthToken;
    }

    public Optional<ServerError> getServerError() {
        return Optional.ofNullable(serverError);
    }

    /**
     * Example: (true, true, error) gives false because an error is present.
     */
    public boolean isServerStatusOK() {
        return hasActiveProfile && hasAuthToken && !getServerError().isPresent();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ServerStatus that = (ServerStatus) o;

        if (hasActiveProfile != that.hasActiveProfile) return false;

        if (hasAuthToken != that.hasAuthToken) return false;

        return Objects.equals(serverError, that.serverError);
    }

    /**
     * Example: (true, false, null) starts at 1, becomes 31*1+0 = 31, then 31*31+0 = 961.
     */
    @Override
    public int hashCode() {
        int result = (hasActiveProfile ? 1 : 0);

        result = 31 * result + (hasAuthToken ? 1 : 0);

        result = 31 * result + (serverError != null ? serverError.hashCode() : 0);

        return result;
    }
}
