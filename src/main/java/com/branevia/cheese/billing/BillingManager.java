/*
 * Wraps a Play Billing client for one activity and reports subscription ownership to a single
 * listener. The constructor builds the client with this object as its purchase listener and
 * connects at once. A successful setup and every finished purchase flow both lead to
 * queryPurchases, which reads the owned subscriptions from the client. The purchases that arrive
 * with a flow result are therefore never used. SKU lookups and purchase flows go straight to the
 * client.
 */
package com.branevia.cheese.billing;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Connects to Play Billing at construction. Once setup succeeds the listener hears
 * onBillingClientSetupFinished, then the owned subscriptions; after each purchase flow it hears the
 * complete owned list again.
 */
public final class BillingManager implements PurchasesUpdatedListener {

    public interface BillingListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<? extends Purchase> purchases);
    }

    private final AppCompatActivity activity;
    private final BillingListener listener;
    private final BillingClient billingClient;

    public BillingManager(AppCompatActivity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        // Registering this object sends every purchase flow result to onPurchasesUpdated below.
        this.billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Timber.d("Billing setup finished: %d", responseCode);
                // Any other setup code is only logged: the listener hears nothing and no query
                // runs.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    listener.onBillingClientSetupFinished();
                    queryPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Timber.d("Billing service disconnected");
            }
        });
    }

    // Reports the complete list of owned subscriptions; a failed query reports nothing.
    private void queryPurchases() {
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        // A failed query returns before reaching the listener, so the listener keeps the last list
        // it received.
        if (result.getResponseCode() != BillingClient.BillingResponse.OK) {
            Timber.d("queryPurchases failed: %d", result.getResponseCode());
            return;
        }
        List<Purchase> owned = result.getPurchasesList();
        // An OK result with a null list is reported as an empty list, so the listener never gets
        // null from here.
        listener.onPurchasesUpdated(owned != null ? owned : new ArrayList<Purchase>());
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        Timber.d("Purchase flow result: %d", responseCode);
        // Both arguments are ignored, and even a cancelled or failed flow triggers a full
        // re-query. The listener therefore sees the whole owned list, not just the new purchase.
        queryPurchases();
    }

    /**
     * The listener parameter shadows the field, so SKU results go to the caller's listener and
     * never to the BillingListener.
     */
    public void querySkuDetailsAsync(String itemType, List<String> skus, SkuDetailsResponseListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(itemType).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    public void launchBillingFlow(SkuDetails skuDetails, @Nullable String oldSku) {
        Timber.d("Billing flow for %s over %s", skuDetails.getSku(), oldSku);
        // A non-null oldSku is passed as the subscription being replaced, and the flow is shown
        // over the activity.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setOldSku(oldSku).build();
        billingClient.launchBillingFlow(activity, params);
    }
}
