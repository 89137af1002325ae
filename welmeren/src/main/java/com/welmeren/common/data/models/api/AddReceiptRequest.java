package com.welmeren.common.data.models.api;

/**
 * A store receipt sent to the purchase API.
 */
public class AddReceiptRequest {
    public String sku;
    public String purchaseToken;
    public String orderId;

    public AddReceiptRequest(String sku, String purchaseToken, String orderId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }
}
