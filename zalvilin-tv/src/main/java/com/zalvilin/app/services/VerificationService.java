package com.zalvilin.app.services;

import com.zalvilin.app.services.exceptions.ServerException;

public interface VerificationService {
    /**
     * Registration and verification report server failures as ServerException.
     */
    void registerDevice(String pinCode, String deviceId) throws ServerException;

    void verifyDevice(String deviceId) throws ServerException;

    /**
     * Declares no checked exceptions.
     */
    void logout();
}
