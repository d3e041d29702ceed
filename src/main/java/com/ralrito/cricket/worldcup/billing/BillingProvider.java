package com.ralrito.cricket.worldcup.billing;

/**
 * BillingManager calls onReady after setup and onPurchaseSuccessfull per purchase.
 */
public interface BillingProvider {
    BillingManager getBillingManager();
    void onReady();
    void onPurchaseSuccessfull();
}
