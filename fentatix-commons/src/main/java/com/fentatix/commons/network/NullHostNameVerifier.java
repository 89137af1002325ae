package com.fentatix.commons.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Despite its name, it accepts only hostnames the platform default verifier accepts.
 */
public class NullHostNameVerifier implements HostnameVerifier {

    // Delegates to the platform verifier so the certificate must match the host
    @Override
    public boolean verify(String hostname,
                          SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
