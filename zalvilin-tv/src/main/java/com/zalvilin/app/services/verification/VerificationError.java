package com.zalvilin.app.services.verification;

/**
 * Error body of the verification server, e.g. {"message":"BAD_PIN_CODE"}.
 */
public class VerificationError {

    private String message;

    public String getMessage() {
        return message;
    }
}
