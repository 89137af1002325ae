package com.zalvilin.common.tvpauth;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The "validate" value every API request carries: this installation's id and the public IP the
 * last IP check found, so the backend can tie a request to a device and network.
 */
public final class ValidationHelper {

    public static String publicIp;

    private ValidationHelper() {
    }

    public static void setPublicIp(String ip) {
        publicIp = ip;
    }

    public static String getAuthPayload(Context context) {
        String payload = Installation.getInstallationId(context) + ":" + (publicIp == null ? "" : publicIp);
        return Base64.encodeToString(payload.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
