/*
 * Registers and verifies a device by serial number and logs out; only register and verify can
 * raise ServerException.
 */
package com.zalvilin.app.services;

import com.zalvilin.app.services.exceptions.ServerException;

public interface VerificationService {
    void registerDevice(String macAddress, String serialNumber) throws ServerException;

    void verifyDevice(String serialNumber) throws ServerException;

    void logout();
}
