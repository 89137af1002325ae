// Stand-in for the Amazon Appstore IAP SDK (not served here). There is no Appstore on this
// machine: a purchase request gets an id and is never fulfilled, so nothing is ever bought.
package com.amazon.device.iap;

import com.amazon.device.iap.model.RequestId;

public final class PurchasingService {
    private PurchasingService() {
    }

    public static RequestId purchase(String sku) {
        return new RequestId();
    }
}
