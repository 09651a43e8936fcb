// Stand-in for Play Billing 1.x (a billing service): setup succeeds, nothing is owned, a purchase flow never pays. See README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {
    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponse {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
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

    private static final Map<String, List<Purchase>> ownedPurchases = new HashMap<>();
    private static final List<SkuDetails> availableProducts = new ArrayList<>();

    /** Only tests call this: the user now owns the purchase (of type SkuType.SUBS or INAPP). */
    public static void addOwnedPurchase(String skuType, Purchase purchase) {
        ownedPurchases.computeIfAbsent(skuType, type -> new ArrayList<>()).add(purchase);
    }

    /** Only tests (or a run's setup) call this: the products the store offers. */
    public static void setAvailableProducts(List<SkuDetails> products) {
        availableProducts.clear();
        availableProducts.addAll(products);
    }

    /** Only tests call this: back to nothing owned and nothing offered. */
    public static void resetForTests() {
        ownedPurchases.clear();
        availableProducts.clear();
    }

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

        public BillingClient build() {
            if (context == null || listener == null) {
                throw new IllegalArgumentException("Please provide a valid Context and PurchasesUpdatedListener.");
            }
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        // Setup always succeeds at once without any service, and onBillingServiceDisconnected is
        // never called; the real client reports the result of binding to the store service.
        ready = true;
        post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> owned = ownedPurchases.get(skuType);
        return new Purchase.PurchasesResult(BillingResponse.OK, owned != null ? new ArrayList<>(owned) : new ArrayList<>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails details : availableProducts) {
            // Products come only from setAvailableProducts and are matched by id and type, where
            // the real client asks the store.
            if (params.getSkusList().contains(details.getSku()) && details.getType().equals(params.getSkuType())) {
                found.add(details);
            }
        }
        post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    /** The flow opens and the user never pays: the listener hears USER_CANCELED. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        // No purchase screen opens and the activity and params are ignored; the real client starts
        // the store's purchase flow.
        post(() -> purchasesListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
