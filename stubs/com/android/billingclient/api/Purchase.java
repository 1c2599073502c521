// Stand-in for Google Play Billing's Purchase (only made by BillingTestStore).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public @interface PurchaseState {
        int UNSPECIFIED_STATE = 0;
        int PURCHASED = 1;
        int PENDING = 2;
    }

    private final String productId;
    final String productType;
    private final int purchaseState;
    private final long purchaseTime;
    private final boolean acknowledged;
    private final boolean autoRenewing;
    private final String orderId;
    private final String purchaseToken;
    private final String packageName;

    /**
     * This constructor is package-private and takes each field, while the library's public
     * constructor takes the purchase JSON and its signature.
     */
    Purchase(String productId, String productType, int purchaseState, long purchaseTime, boolean acknowledged,
             boolean autoRenewing, String orderId, String purchaseToken, String packageName) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseState = purchaseState;
        this.purchaseTime = purchaseTime;
        this.acknowledged = acknowledged;
        this.autoRenewing = autoRenewing;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.packageName = packageName;
    }

    Purchase acknowledged() {
        return new Purchase(productId, productType, purchaseState, purchaseTime, true, autoRenewing, orderId, purchaseToken, packageName);
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always empty here, while the library returns the store's signature for the purchase data.
     */
    public String getSignature() {
        return "";
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}
