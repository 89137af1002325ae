/*
 * Plain holder for one entry parsed from the server's "profiles" array.
 */
package com.zalvilin.app.services.verification;

public class DeviceProfileDTO {

    public String name;
    public String url;
    public String macAddress;
    public boolean active;

    public boolean sendDeviceId1;
    public boolean sendDeviceId2;

    public String deviceId1;
    public String deviceId2;


}
