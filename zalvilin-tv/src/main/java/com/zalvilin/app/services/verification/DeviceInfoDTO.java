/*
 * Plain holder for the device and app details sent with each verification or registration request.
 */
package com.zalvilin.app.services.verification;

public class DeviceInfoDTO {

    public String deviceId;
    public String deviceBrand;
    public String deviceManufacturer;
    public String deviceModel;
    public String osVersion;
    public String appVersion;
    public String appVersionCode;

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null', so missing
        // values stay visible.
        return "DeviceInfoDTO{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceBrand='" + deviceBrand + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appVersionCode='" + appVersionCode + '\'' +
                '}';
    }
}
