package com.welmeren.common.data.models.api.models.startup;

/**
 * The policy pages named by the startup config.
 */
public class PolicyLinks {

    private String terms;
    private String privacy;
    private String cookie;

    public String getTerms() {
        return terms;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getCookie() {
        return cookie;
    }
}
