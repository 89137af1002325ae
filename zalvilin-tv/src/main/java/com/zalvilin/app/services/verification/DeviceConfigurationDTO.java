/*
 * Plain holder for the per-device settings that VerificationServerConnector reads from the
 * server's response.
 */
package com.zalvilin.app.services.verification;

public class DeviceConfigurationDTO {

    public String title;
    public boolean debugLogsEnabled;
    public boolean profileEditingEnabled;
    public boolean parentalControlEnabled;
    public boolean deviceLogoutEnabled;

}
