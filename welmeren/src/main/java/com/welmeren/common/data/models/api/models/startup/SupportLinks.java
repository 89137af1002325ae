package com.welmeren.common.data.models.api.models.startup;

/**
 * Support contacts named by the startup config.
 */
public class SupportLinks {

    private String supportEmail;

    public String getSupportEmail() {
        return supportEmail;
    }
}
