package com.welmeren.common.data.models.api;

/**
 * Whether a receipt is already known to the purchase API.
 */
public class ReceiptExistsResponse {
    public boolean exists;
    public String userId;
}
