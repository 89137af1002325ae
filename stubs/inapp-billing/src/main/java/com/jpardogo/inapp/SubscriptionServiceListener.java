// Stand-in for the billing wrapper's listener (see PlatformBillingService).
package com.jpardogo.inapp;

import java.util.ArrayList;
import java.util.Map;

public interface SubscriptionServiceListener {
    /** A SKU the store says this account owns, with its receipt and signature. */
    void onSubscriptionRestored(String sku, String receipt, String signature);

    /** A purchase that just completed. */
    void onSubscriptionPurchased(String sku, String receipt, String signature);

    /** End of a restore: every SKU owned. */
    void onRestoreCompleted(ArrayList<String> owned);

    /** The store refused or failed. */
    void onError(String message);

    /** Localised prices by SKU. */
    void onPricesUpdated(Map<String, String> prices);
}
