/*
 * Answers each hostname check with whatever the platform's default HttpsURLConnection verifier
 * returns for that host and session.
 */
package com.fentatix.videoanalytics.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class NullHostNameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Delegates to the platform's default hostname verification
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
