/*
 * Talks to the verification server through Volley. register sends a PIN code and verify sends a
 * token; both also send the device details and return the same DeviceDTO shape. Each call builds a
 * JSON body, queues a TVAppJsonObjectRequest whose success and error listeners are a single
 * RequestFuture, and blocks on that future until Volley answers. The private helpers then turn the
 * response into DTOs, and failures reach the caller as ServerException.
 */
package com.zalvilin.app.services.verification;

import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.zalvilin.app.services.exceptions.JSONParseException;
import com.zalvilin.app.services.exceptions.ServerException;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationServerConnector {

    private static final String TAG = VerificationServerConnector.class.getName();

    /**
     * System property that points the connector at another verification server (e.g. a local one).
     */
    public static final String VERIFICATION_URL_PROPERTY = "zalvilin.verification.url";
    /**
     * Shared Volley queue; this class only adds requests to it.
     */
    private final RequestQueue requestQueue;
    private final Uri verificationServerUri;

    public VerificationServerConnector(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;

        URI uri = URI.create(System.getProperty(VERIFICATION_URL_PROPERTY, "http://203.0.113.1:8080"));
        this.verificationServerUri = new Uri.Builder()
                .scheme(uri.getScheme())
                .encodedAuthority(uri.getAuthority())
                .appendPath("api")
                .appendPath("verification")
                .build();
    }

    public DeviceDTO verify(
            String token,
            DeviceInfoDTO deviceInfoDTO
    ) throws ServerException {
        // A fresh future per call serves as both success and error listener, so a failed request
        // shows up as an ExecutionException from get.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        // Declared outside the try so the JSONException handler can pass it on. It is still null
        // if the failure came before any response arrived.
        JSONObject responseObject = null;
        try {
            JSONObject jsonRequest = new JSONObject()
                    .put("token", token)
                    .put("device_id", deviceInfoDTO.deviceId)
                    .put("device_brand", deviceInfoDTO.deviceBrand)
                    .put("device_manufacturer", deviceInfoDTO.deviceManufacturer)
                    .put("device_model", deviceInfoDTO.deviceModel)
                    .put("os_version", deviceInfoDTO.osVersion)
                    .put("app_version", deviceInfoDTO.appVersion)
                    .put("app_version_code", deviceInfoDTO.appVersionCode);

            TVAppJsonObjectRequest request = new TVAppJsonObjectRequest(
                    Request.Method.PUT,
                    this.verificationServerUri.toString(),
                    jsonRequest,
                    future,
                    future
            );

            this.requestQueue.add(request);
            // Blocks the calling thread, with no timeout, until Volley delivers either the
            // response or an error.
            responseObject = future.get();

            DeviceDTO deviceDTO = new DeviceDTO();
            // getString throws JSONException when "token" is missing. The other keys fall back
            // instead: deviceName to "", and configuration and profiles to null.
            deviceDTO.token = responseObject.getString("token");
            deviceDTO.deviceName = responseObject.optString("deviceName", "");
            deviceDTO.configuration = parseConfiguration(
                    responseObject.optJSONObject("configuration")
            );
            deviceDTO.profiles = parseProfiles(
                    responseObject.optJSONArray("profiles")
            );

            return deviceDTO;
        } catch (ExecutionException executionException) {
            Log.e(TAG, "Error occurred while verifying device!", executionException);
            throw new ServerException(executionException.getCause());
        } catch (JSONException e) {
            Log.e(TAG, "Error occurred while verifying device!", e);
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while verifying device!", e);
            throw new ServerException(e);
        }
    }

    /**
     * A missing "configuration" object gives null. Inside it, each missing entry takes a default:
     * debug logs off, profile editing, parental control and device logout on, and title null.
     * Example: {"debugLogsEnabled":true} turns debug logs on and leaves the other three flags on.
     */
    private DeviceConfigurationDTO parseConfiguration(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        DeviceConfigurationDTO deviceConfigurationDTO = new DeviceConfigurationDTO();
        deviceConfigurationDTO.debugLogsEnabled = jsonObject.optBoolean(
                "debugLogsEnabled",
                false
        );
        deviceConfigurationDTO.profileEditingEnabled = jsonObject.optBoolean(
                "profileEditingEnabled",
                true
        );
        deviceConfigurationDTO.parentalControlEnabled = jsonObject.optBoolean(
                "parentalControlEnabled",
                true
        );
        deviceConfigurationDTO.title = jsonObject.optString(
                "title",
                null
        );
        deviceConfigurationDTO.deviceLogoutEnabled = jsonObject.optBoolean(
                "deviceLogoutEnabled",
                true
        );

        return deviceConfigurationDTO;
    }


    /**
     * A missing "profiles" array gives null, while an empty array gives an empty list. Every
     * element must be a JSON object, or getJSONObject throws and fails the whole call. Missing
     * booleans default to false.
     */
    private List<DeviceProfileDTO> parseProfiles(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        List<DeviceProfileDTO> deviceProfileDTOS = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            DeviceProfileDTO deviceProfileDTO = new DeviceProfileDTO();
            deviceProfileDTO.name = optStringOrNull(jsonObject, "name");
            deviceProfileDTO.url = optStringOrNull(jsonObject, "url");
            deviceProfileDTO.macAddress = optStringOrNull(jsonObject, "macAddress");
            deviceProfileDTO.active = jsonObject.optBoolean("active", false);
            deviceProfileDTO.sendDeviceId1 = jsonObject.optBoolean("sendDeviceId1", false);
            deviceProfileDTO.sendDeviceId2 = jsonObject.optBoolean("sendDeviceId2", false);
            deviceProfileDTO.deviceId1 = optStringOrNull(jsonObject, "deviceId1");
            deviceProfileDTO.deviceId2 = optStringOrNull(jsonObject, "deviceId2");

            deviceProfileDTOS.add(deviceProfileDTO);
        }

        return deviceProfileDTOS;
    }

    private String optStringOrNull(JSONObject jsonObject, String name) {
        // isNull is true both for a missing key and for a JSON null. Checking it first stops
        // optString from turning a JSON null into the text "null".
        if (jsonObject.isNull(name)) {
            return null;
        } else {
            return jsonObject.optString(name, null);
        }
    }

    /**
     * Follows the same flow and response parsing as verify, but sends pin_code in place of token
     * and uses POST where verify uses PUT.
     */
    public DeviceDTO register(
            String pinCode,
            DeviceInfoDTO deviceInfoDTO
    ) throws ServerException {
        RequestFuture<JSONObject> future = RequestFuture.newFuture();

        JSONObject responseObject = null;
        try {
            JSONObject jsonRequest = new JSONObject()
                    .put("pin_code", pinCode)
                    .put("device_id", deviceInfoDTO.deviceId)
                    .put("device_brand", deviceInfoDTO.deviceBrand)
                    .put("device_manufacturer", deviceInfoDTO.deviceManufacturer)
                    .put("device_model", deviceInfoDTO.deviceModel)
                    .put("os_version", deviceInfoDTO.osVersion)
                    .put("app_version", deviceInfoDTO.appVersion)
                    .put("app_version_code", deviceInfoDTO.appVersionCode);

            TVAppJsonObjectRequest request = new TVAppJsonObjectRequest(
                    Request.Method.POST,
                    this.verificationServerUri.toString(),
                    jsonRequest,
                    future,
                    future
            );

            this.requestQueue.add(request);
            responseObject = future.get();

            DeviceDTO deviceDTO = new DeviceDTO();
            deviceDTO.token = responseObject.getString("token");
            deviceDTO.deviceName = responseObject.optString("deviceName", "");
            deviceDTO.configuration = parseConfiguration(
                    responseObject.optJSONObject("configuration")
            );
            deviceDTO.profiles = parseProfiles(
                    responseObject.optJSONArray("profiles")
            );

            return deviceDTO;
        } catch (ExecutionException executionException) {
            Log.e(TAG, "Error occurred while registering device!", executionException);
            throw new ServerException(executionException.getCause());
        } catch (JSONException e) {
            Log.e(TAG, "Error occurred while registering device!", e);
            throw new ServerException(new JSONParseException(e, responseObject));
        } catch (InterruptedException e) {
            Log.e(TAG, "Error occurred while registering device!", e);
            throw new ServerException(e);
        }
    }
}
