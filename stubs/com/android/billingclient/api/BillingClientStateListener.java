// Stand-in for Play Billing 1.x (a billing service): setup callback. See README.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
