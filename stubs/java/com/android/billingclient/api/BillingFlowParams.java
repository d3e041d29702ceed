// Stand-in for Google Play Billing as the app calls it (the v2 API; the served versions lack
// Purchase.getSku and BillingFlowParams.Builder.setOldSku). It answers unpaid: see BillingClient.
package com.android.billingclient.api;

public class BillingFlowParams {

    SkuDetails skuDetails;
    String oldSku;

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
