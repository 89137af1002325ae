package com.welmeren.common.data.models.api.models.startup;

import com.welmeren.common.data.models.api.models.Setting;

import java.util.List;

/**
 * The startup JSON: the API hosts, account pages, policies, support and the settings menu.
 */
public class StartupConfig {

    public String apiBaseUrl;
    public String purchaseBaseUrl;
    public String forgotPasswordUrl;
    public String registerUrl;
    public String termsUrl;
    public String privacyPolicyUrl;
    public String gatewayLoginUrl;
    public String serviceMessage;
    public String regionalZenDesk;
    public PolicyLinks policies;
    public SupportLinks supportLinks;
    public List<Setting> menuSettings;
}
