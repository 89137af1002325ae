// Stand-in for the Amazon Appstore IAP SDK's request id (the SDK is not served here).
package com.amazon.device.iap.model;

import java.util.UUID;

public final class RequestId {
    private final String id = UUID.randomUUID().toString();

    @Override
    public String toString() {
        return id;
    }
}
