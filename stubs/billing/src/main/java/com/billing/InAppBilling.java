// Stand-in for the in-app billing module's store connection (the module is not in the repo; there
// is no app store here). Every purchase is refused (unpaid) unless a test calls setPaid(true).
package com.billing;

import java.util.UUID;

public final class InAppBilling {

    public interface PurchaseListener {
        void onPurchased(InAppPurchaseModel purchase);

        void onPurchaseFailed(String reason);
    }

    private static boolean paid;

    private InAppBilling() {
    }

    /** For tests only: makes the next purchases succeed (true) or be refused (false). */
    public static void setPaid(boolean paid) {
        InAppBilling.paid = paid;
    }

    public static void purchase(String sku, PurchaseListener listener) {
        if (paid) {
            listener.onPurchased(new InAppPurchaseModel(sku, UUID.randomUUID().toString(), "order-" + UUID.randomUUID()));
        } else {
            listener.onPurchaseFailed("Payment not completed");
        }
    }
}
