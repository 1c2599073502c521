// Stand-in for Google Play Billing's BillingClient: connects locally, answers unpaid unless a test adds a purchase (BillingTestStore).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract int getConnectionState();

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new LocalBillingClient(listener);
        }
    }

    /** Answers every call from BillingTestStore; callbacks come on the main thread, after the call returns. */
    private static final class LocalBillingClient extends BillingClient {
        private final PurchasesUpdatedListener purchasesListener;
        private final Handler main = new Handler(Looper.getMainLooper());
        private volatile int state = ConnectionState.DISCONNECTED;

        LocalBillingClient(PurchasesUpdatedListener purchasesListener) {
            this.purchasesListener = purchasesListener;
        }

        private static BillingResult result(int code, String message) {
            return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
        }

        private BillingResult notReady() {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not connected");
        }

        @Override
        public int getConnectionState() {
            return state;
        }

        @Override
        public boolean isReady() {
            return state == ConnectionState.CONNECTED;
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            if (state == ConnectionState.CLOSED) {
                main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR, "Client was closed")));
                return;
            }
            state = ConnectionState.CONNECTING;
            main.post(() -> {
                state = ConnectionState.CONNECTED;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
            });
        }

        @Override
        public void endConnection() {
            state = ConnectionState.CLOSED;
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onProductDetailsResponse(notReady(), new ArrayList<>()));
                return;
            }
            List<ProductDetails> details = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                // Makes details for every requested id from its id and type alone. Play Billing
                // returns only products that exist in the store.
                details.add(new ProductDetails(product.getProductId(), product.getProductType()));
            }
            main.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
            if (!isReady()) {
                main.post(() -> listener.onQueryPurchasesResponse(notReady(), new ArrayList<>()));
                return;
            }
            List<Purchase> purchases = BillingTestStore.purchasesOfType(params.getProductType());
            main.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            if (!isReady()) {
                return notReady();
            }
            // There is no store UI here: the flow opens and the user backs out of it.
            main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            BillingResult r = !isReady() ? notReady()
                : BillingTestStore.acknowledge(params.getPurchaseToken()) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token");
            main.post(() -> listener.onAcknowledgePurchaseResponse(r));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            String token = params.getPurchaseToken();
            BillingResult r = !isReady() ? notReady()
                : BillingTestStore.consume(token) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token");
            main.post(() -> listener.onConsumeResponse(r, token));
        }
    }
}
