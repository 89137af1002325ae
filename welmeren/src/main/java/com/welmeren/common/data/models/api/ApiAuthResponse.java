package com.welmeren.common.data.models.api;

/**
 * The session the auth API answers a login or registration with.
 */
public class ApiAuthResponse {
    public String userId;
    public String email;
    public String displayName;
    public String token;
    public boolean confirmationRequired;
    public String message;
}
