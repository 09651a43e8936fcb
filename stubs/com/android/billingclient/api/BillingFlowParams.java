// Stand-in for Play Billing 1.x (a billing service): a purchase flow request. See README.
package com.android.billingclient.api;

public class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSku;

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public String getOldSku() {
        return oldSku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku) {
            params.oldSku = oldSku;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
