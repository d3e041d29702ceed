/*
 * Connects to Google Play Billing to sell the ad-removal subscriptions and to restore them. The
 * constructor builds the client and starts a connection. When setup succeeds, checkPurchase
 * restores removeAds and the current SKU, then the provider's onReady runs, then any waiting task.
 * SKU queries go through startServiceConnectionIfNeeded so that they run only once the client is
 * connected. Completed purchases arrive in onPurchasesUpdated; each one turns ads off, records its
 * SKU here and in AppData, notifies the provider and is acknowledged. The saved SKU decides
 * whether the next purchase is a new one or replaces an existing subscription.
 */
package com.ralrito.cricket.worldcup.billing;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ralrito.cricket.worldcup.appData.AppData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener {

    private static final String TAG = "billingImpl";
    private final Activity mActivity;
    private final BillingClient mBillingClient;

    private BillingProvider billingProvider;
    /**
     * Holds product IDs for the subscription type only, so getSkus returns null for any other
     * type.
     */
    private static final HashMap<String, List<String>> SKUS = new HashMap<>();

    static {
        SKUS.put(BillingClient.SkuType.SUBS,
                Arrays.asList("remove_ads_one_month",
                        "remove_ads_3_months",
                        "remove_ads_6_months.",
                        "remove_ads_12_months"
                ));
    }

    // saved old / current sku for upgrade / downgrade
    private String oldSku = "";

    public BillingManager(Activity activity, BillingProvider billingProvider) {
        mActivity = activity;
        this.billingProvider = billingProvider;
        // Initialise a Google Play Billing Client instance.
        mBillingClient = BillingClient.newBuilder(mActivity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        // Connects straight away with no follow-up task, so the purchase restore and onReady
        // happen as soon as setup succeeds.
        startServiceConnectionIfNeeded(null);

    }


    /**
     * If the client is ready, the task runs at once on the calling thread. If not, it runs only
     * after a successful setup. When setup fails, the task is dropped and not retried. A
     * disconnect is only logged, so the next call here starts a fresh connection.
     */
    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess) {
        if (mBillingClient.isReady()) {
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
        } else {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    Log.w(TAG, "onBillingServiceDisconnected()");

                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        Log.i(TAG, "onBillingSetupFinished() response: " + billingResult.getResponseCode());

                        // Runs before onReady so the provider already sees the restored removeAds
                        // state.
                        checkPurchase();

                        billingProvider.onReady();

                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else {
                        Log.w(TAG, "onBillingSetupFinished() error code: " + billingResult.getResponseCode());
                    }
                }
            });

        }
    }


    // ------------------- SKU DETAILS HELPERS ------------------------------------------------

    public void querySkuDetailsAsync(final String itemType, final List<String> skuList,
                                     final SkuDetailsResponseListener listener) {
        // The query waits for a connection; the results are passed to the caller's listener
        // unchanged.
        startServiceConnectionIfNeeded(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(itemType)
                        .build();
                mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
                    }
                });
            }
        });
    }

    public List<String> getSkus(final String type) {
        return SKUS.get(type);
    }
    // ------------------- PURCHASE HELPERS ---------------------------------------------------


    public void startPurchaseFlow(SkuDetails skuDetails) {
        BillingFlowParams billingFlowParams;
        // An empty oldSku means no subscription is held, so this is a plain purchase; otherwise
        // setOldSku makes it replace the held subscription.
        if (oldSku.equals("")) {   // if no purchase previously
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
        } else {
            billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setOldSku(oldSku)
                    .build();
        }

        // The response code is discarded; the outcome arrives later through onPurchasesUpdated.
        mBillingClient.launchBillingFlow(mActivity, billingFlowParams).getResponseCode();
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        // Any code other than OK, or a null list, is ignored, so a cancelled or failed purchase
        // changes no state.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null
        ) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }

    }


    private void handlePurchase(Purchase purchase) {
        // Purchases in any other state, such as pending ones, leave the state untouched.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AppData.removeAds = true;
            oldSku = purchase.getSku();
            AppData.oldSku = oldSku;
            billingProvider.onPurchaseSuccessfull();
            // Acknowledging only unacknowledged purchases avoids repeat requests; the result of
            // the acknowledgement is ignored.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

                    }
                });
            }
        }
    }


    // restores the ad-free state from existing subscriptions
    private void checkPurchase() {
        Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);

        if (purchasesResult != null) {
            List<Purchase> list = purchasesResult.getPurchasesList();

            // When several subscriptions are purchased, the last one in the list sets oldSku: with
            // A and B both purchased, oldSku ends as B.
            boolean hasPurchased = false;
            for (Purchase purchase : list
            ) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    hasPurchased = true;
                    AppData.removeAds = true;
                    oldSku = purchase.getSku();
                    AppData.oldSku = oldSku;
                }
            }
            if (!hasPurchased) {
                AppData.removeAds = false;
                oldSku = "";
                AppData.oldSku = oldSku;
            }

        } else {
            // A null result is treated the same as holding no subscription.
            AppData.removeAds = false;
            oldSku = "";
            AppData.oldSku = oldSku;
        }

    }


}
