/*
 * Plain holder for the device token, name, settings and profiles that verification returns.
 */
package com.zalvilin.app.services.verification;

import java.util.List;

public class DeviceDTO {

    public String token;
    public String deviceName;
    public DeviceConfigurationDTO configuration;
    public List<DeviceProfileDTO> profiles;

}
