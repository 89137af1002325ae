// Stand-in for the Play billing wrapper: no store here, so nothing is owned and every purchase is
// refused ("unpaid"). Only a test's own call to setOwnedForTest makes a SKU owned.
package com.jpardogo.inapp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlatformBillingService {
    private static final Map<String, String[]> ownedForTest = new LinkedHashMap<>();
    private static final Map<String, String[]> approvedForTest = new LinkedHashMap<>();

    private final Context context;
    private final List<String> skus;
    private final List<SubscriptionServiceListener> listeners = new ArrayList<>();

    public PlatformBillingService(Context context, List<String> skus) {
        this.context = context;
        this.skus = skus;
    }

    /** Test hook: marks a SKU owned, with the receipt and signature the store would give. */
    public static void setOwnedForTest(String sku, String receipt, String signature) {
        ownedForTest.put(sku, new String[]{receipt, signature});
    }

    /** Test hook: the next purchase of the SKU is paid; from then on the SKU is owned. */
    public static void approvePurchaseForTest(String sku, String receipt, String signature) {
        approvedForTest.put(sku, new String[]{receipt, signature});
    }

    /** Test hook: back to nothing owned or approved. */
    public static void clearOwnedForTest() {
        ownedForTest.clear();
        approvedForTest.clear();
    }

    /**
     * Registers the listener; once the store has connected for it (a later turn of the main
     * thread, as with a real store), it gets the prices (none on sale here) and the inventory
     * (what restorePurchases reports).
     */
    public void addSubscriptionListener(final SubscriptionServiceListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPricesUpdated(new HashMap<String, String>());
                reportInventory(listener);
            }
        });
    }

    /** Queries the inventory again for every listener. */
    public void restorePurchases() {
        for (SubscriptionServiceListener l : new ArrayList<>(listeners)) {
            reportInventory(l);
        }
    }

    /** Each owned SKU of the list this service was made with, then the owned list. */
    private void reportInventory(SubscriptionServiceListener listener) {
        ArrayList<String> owned = new ArrayList<>();
        for (Map.Entry<String, String[]> e : ownedForTest.entrySet()) {
            if (skus.contains(e.getKey())) {
                owned.add(e.getKey());
                listener.onSubscriptionRestored(e.getKey(), e.getValue()[0], e.getValue()[1]);
            }
        }
        listener.onRestoreCompleted(owned);
    }

    /** Starts a purchase: the stand-in store refuses it unless a test made the SKU owned or approved it. */
    public void subscribe(Activity activity, String sku) {
        String[] paid = ownedForTest.get(sku);
        if (paid == null && (paid = approvedForTest.remove(sku)) != null) {
            ownedForTest.put(sku, paid);
        }
        for (SubscriptionServiceListener l : new ArrayList<>(listeners)) {
            if (paid != null) {
                l.onSubscriptionPurchased(sku, paid[0], paid[1]);
            } else {
                l.onError("Purchase unavailable");
            }
        }
    }
}
