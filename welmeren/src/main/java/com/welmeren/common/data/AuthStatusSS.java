/*
 * Holds the result of a login or registration: whether it succeeded, whether the account still
 * needs confirming, and an optional message from the server.
 */
package com.welmeren.common.data;

import com.welmeren.common.R;
import com.welmeren.common.utils.ResourceProvider;

/**
 * The outcome of a login or registration.
 */
public class AuthStatusSS {

    private final boolean success;
    private final boolean confirmationRequired;
    private final String message;

    public AuthStatusSS(boolean success, boolean confirmationRequired, String message) {
        this.success = success;
        this.confirmationRequired = confirmationRequired;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    /**
     * Falls back to the unknown_error string when the message is null or empty; for example,
     * message "" returns that resource text instead of a blank.
     */
    public String getMessage(ResourceProvider resourceProvider) {
        return message != null && !message.isEmpty() ? message : resourceProvider.getString(R.string.unknown_error);
    }
}
