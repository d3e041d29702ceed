// Stand-in for Google Play Billing as the app calls it (the v2 API; the served versions lack
// Purchase.getSku and BillingFlowParams.Builder.setOldSku). It answers unpaid: see BillingClient.
package com.android.billingclient.api;

public class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
