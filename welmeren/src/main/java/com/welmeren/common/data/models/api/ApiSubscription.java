package com.welmeren.common.data.models.api;

/**
 * A subscription the purchase API reports for the user.
 */
public class ApiSubscription {
    public String sku;
    public String entitlement;
    public boolean active;
    public String expiresAt;
}
