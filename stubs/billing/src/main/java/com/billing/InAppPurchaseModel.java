// Stand-in for the in-app billing module's purchase record (the module is not in the repo).
package com.billing;

public class InAppPurchaseModel {

    private final String sku;
    private final String purchaseToken;
    private final String orderId;

    public InAppPurchaseModel(String sku, String purchaseToken, String orderId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }
}
