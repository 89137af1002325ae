/*
 * Registers this device with a verification server using a PIN code, or re-verifies it with a
 * stored token, and then applies the server's reply locally. Both paths build the same device
 * description in getDeviceInfo. After the server call they store the device name in shared
 * preferences and tag the Bugfender session with it. They then write the returned configuration
 * flags to preferences and replace the local profile list through ProfileService. Only
 * registerDevice stores the token that verifyDevice reads, so verification depends on an earlier
 * registration.
 */
package com.zalvilin.app.services.verification;

import android.content.Context;
import android.os.Build;
import android.security.keystore.UserNotAuthenticatedException;
import android.util.Log;

import com.bugfender.sdk.Bugfender;
import com.zalvilin.app.db.entity.ProfileEntity;
import com.zalvilin.app.services.ProfileService;
import com.zalvilin.app.services.VerificationService;
import com.zalvilin.app.services.exceptions.ServerException;
import com.zalvilin.app.utils.SharedPreferencesUtils;
import com.zalvilin.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VerificationServiceImpl implements VerificationService {

    private static final String TAG = VerificationServiceImpl.class.getName();
    private final VerificationServerConnector serverConnector;
    private final ProfileService profileService;
    private final Context context;

    public VerificationServiceImpl(VerificationServerConnector serverConnector, ProfileService profileService,
            Context context) {
        this.serverConnector = serverConnector;
        this.profileService = profileService;
        this.context = context;
    }

    @Override
    public void registerDevice(String pinCode, String deviceId) throws ServerException {
        Log.i(TAG, String.format("Registering device with deviceId: %s", deviceId));
        DeviceInfoDTO deviceInfoDTO = getDeviceInfo(deviceId);
        DeviceDTO device = serverConnector.register(pinCode, deviceInfoDTO);
        // Nothing is stored until the connector returns, so a ServerException from register leaves
        // every preference unchanged.
        SharedPreferencesUtils.setVerificationToken(context, device.token);
        // The server receives the PIN exactly as typed, but it is stored upper-cased, so "ab12" is
        // sent as is and saved as "AB12".
        SharedPreferencesUtils.setPINCode(context, pinCode.toUpperCase());
        SharedPreferencesUtils.setDeviceName(context, device.deviceName);
        Bugfender.setDeviceString("device_name", device.deviceName);
        applyConfiguration(device.configuration);
        applyProfiles(device.profiles);
        Log.i(TAG, String.format("Device with deviceId: %s registered successfully!", deviceId));
    }

    @Override
    public void verifyDevice(String deviceId) throws ServerException {
        String token = SharedPreferencesUtils.getToken(context);

        Log.i(TAG, String.format("Verifying device with deviceId: %s", deviceId));
        // Without a stored token there is nothing to verify, so the call fails with
        // ServerException before any server request is made.
        if (token.isBlank()) {
            Log.w(TAG, String.format("Device with deviceId: %s unverified! Token not found!", deviceId));
            throw new ServerException("Missing verification token!");
        }

        DeviceInfoDTO deviceInfoDTO = getDeviceInfo(deviceId);
        DeviceDTO verifiedDevice = serverConnector.verify(token, deviceInfoDTO);
        // Unlike registration, verification leaves the token and PIN untouched and refreshes only
        // the name, configuration and profiles.
        SharedPreferencesUtils.setDeviceName(context, verifiedDevice.deviceName);
        Bugfender.setDeviceString("device_name", verifiedDevice.deviceName);
        applyConfiguration(verifiedDevice.configuration);
        applyProfiles(verifiedDevice.profiles);
        Log.i(TAG, String.format("Device with deviceId: %s verified successfully!", deviceId));
    }

    private void applyConfiguration(DeviceConfigurationDTO configuration) {
        // A missing configuration keeps whatever flags earlier calls stored, rather than resetting
        // them.
        if (configuration == null) return;
        SharedPreferencesUtils.setTraceLogsEnabled(context, configuration.debugLogsEnabled);
        SharedPreferencesUtils.setProfileEditingEnabled(context, configuration.profileEditingEnabled);
        SharedPreferencesUtils.setParentalControlEnabled(context, configuration.parentalControlEnabled);
        SharedPreferencesUtils.setRemoteConfigTitle(context, configuration.title);
        SharedPreferencesUtils.setDeviceLogoutEnabled(context, configuration.deviceLogoutEnabled);
    }

    private void applyProfiles(List<DeviceProfileDTO> profiles) {
        // A null or empty list returns early, so the existing local profiles are kept rather than
        // wiped.
        if (profiles == null || profiles.isEmpty()) return;
        List<ProfileEntity> profileEntityList = new ArrayList<>();
        ProfileEntity activeProfile = null;
        for (DeviceProfileDTO profile : profiles) {
            profileEntityList.add(toProfileEntity(profile));
            // If several profiles are flagged active, the last one in server order wins.
            if (profile.active) {
                activeProfile = toProfileEntity(profile);
            }
        }

        // After replaceAll, the active profile is found again by name among the stored entities.
        // setActive and load therefore receive the stored copy, not the freshly built one. With
        // duplicate names, the first match from getAll is used.
        profileService.replaceAll(profileEntityList);
        if (activeProfile != null) {
            String activeProfileName = activeProfile.getName();
            profileService.getAll().stream()
                    .filter(profile -> profile.getName().equals(activeProfileName))
                    .findFirst()
                    .ifPresent(profile -> {
                        profileService.setActive(profile);
                        try {
                            // A load failure is only logged: the profile stays active and the
                            // register or verify call still completes normally.
                            profileService.load(profile);
                        } catch (ServerException | UserNotAuthenticatedException e) {
                            Log.i(TAG, String.format("Failed to load active profile: %s", profile.getName()), e);
                        }
                    });
        }
    }

    /**
     * Blank server values fall back to local defaults. For example, a profile with macAddress ""
     * and deviceId2 null gets the default MAC value and Utils.getDeviceId for deviceId2.
     */
    private ProfileEntity toProfileEntity(DeviceProfileDTO profile) {
        String macAddress = isBlank(profile.macAddress) ?
                Utils.getDefaultMacAddressValue(context) :
                profile.macAddress;
        String deviceId1 = isBlank(profile.deviceId1) ?
                Utils.getDeviceId(context) :
                profile.deviceId1;
        String deviceId2 = isBlank(profile.deviceId2) ?
                Utils.getDeviceId(context) :
                profile.deviceId2;
        return new ProfileEntity(profile.name, macAddress, profile.url, profile.sendDeviceId1, deviceId1, profile.sendDeviceId2, deviceId2);
    }

    private boolean isBlank(String value) {
        // Whitespace-only counts as blank too, so "  " triggers the same fallback as null.
        return value == null || value.isBlank();
    }

    /**
     * Brand, manufacturer, model and OS release come from android.os.Build. The app version fields
     * are fixed values, with the version code sent as the string "38".
     */
    private DeviceInfoDTO getDeviceInfo(String deviceId) {
        DeviceInfoDTO deviceInfoDTO = new DeviceInfoDTO();
        deviceInfoDTO.deviceId = deviceId;
        deviceInfoDTO.deviceBrand = Build.BRAND;
        deviceInfoDTO.deviceManufacturer = Build.MANUFACTURER;
        deviceInfoDTO.deviceModel = Build.MODEL;
        deviceInfoDTO.osVersion = Build.VERSION.RELEASE;
        deviceInfoDTO.appVersion = "1.3.3";
        deviceInfoDTO.appVersionCode = String.valueOf(38);
        return deviceInfoDTO;
    }

    @Override
    public void logout() {
        // Logout only clears locally stored account details; no server call is made.
        SharedPreferencesUtils.clearAccountDetails(context);
        Log.i(TAG, "Device logged out successfully!");
    }
}
