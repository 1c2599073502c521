// Test-only purchase store of the Play Billing stand-in: empty (unpaid) unless a test calls addPurchaseForTest.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class BillingTestStore {
    private static final List<Purchase> purchases = new ArrayList<>();

    private BillingTestStore() {
    }

    /** For tests only: records a purchase that the billing stand-in then reports. */
    public static synchronized Purchase addPurchaseForTest(String packageName, String productId, String productType, int purchaseState,
                                                           long purchaseTime, boolean acknowledged, boolean autoRenewing) {
        Purchase purchase = new Purchase(productId, productType, purchaseState, purchaseTime, acknowledged, autoRenewing,
            "test-order-" + (purchases.size() + 1), UUID.randomUUID().toString(), packageName);
        purchases.add(purchase);
        return purchase;
    }

    /** For tests only: forgets every purchase added. */
    public static synchronized void clearForTest() {
        purchases.clear();
    }

    static synchronized List<Purchase> purchasesOfType(String productType) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase p : purchases) {
            if (p.productType.equals(productType)) {
                result.add(p);
            }
        }
        return result;
    }

    static synchronized boolean acknowledge(String token) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase p = purchases.get(i);
            if (p.getPurchaseToken().equals(token)) {
                purchases.set(i, p.acknowledged());
                return true;
            }
        }
        return false;
    }

    static synchronized boolean consume(String token) {
        return purchases.removeIf(p -> p.getPurchaseToken().equals(token));
    }
}
