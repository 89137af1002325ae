/*
 * Confirms that a TLS connection's hostname matches its certificate by handing every call to the
 * platform's default verifier.
 */
package com.zalvilin.app.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class CustomHostnameVerifier implements HostnameVerifier {

    /**
     * Captured once when the class loads, so a default set later on HttpsURLConnection has no
     * effect here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Checks the hostname against the certificate using the platform verifier
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
