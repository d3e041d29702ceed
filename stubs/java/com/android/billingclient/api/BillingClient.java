// Stand-in for Google Play Billing as the app calls it (the v2 API; the served versions lack
// Purchase.getSku and BillingFlowParams.Builder.setOldSku). It connects with OK and answers SKU
// details from the catalogue data file that the system property "billing.catalogue.file" names
// (default stubs/data/billing-catalogue.json), for the SKUs asked. It answers unpaid: no
// purchases, and a purchase flow ends in USER_CANCELED. Only a test's own call to
// setTestPurchases records purchases. Answers come on the main thread, as the library's do.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    private static final List<Purchase> recordedPurchases = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;
    /** The purchase flow the user was last shown; the stand-in user cancels each one. */
    private BillingFlowParams launchedFlow;

    private BillingClient() {
    }

    /**
     * For tests only: replaces the recorded subscriptions, as the store holds them after real
     * payments. No arguments clears them.
     */
    public static void setTestPurchases(String... skus) {
        recordedPurchases.clear();
        for (String sku : skus) {
            recordedPurchases.add(new Purchase(sku, UUID.randomUUID().toString()));
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always reports OK without binding to any store service, unlike the real client, which can
     * fail or disconnect.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Reads the local catalogue file instead of querying the store; a missing or unreadable file
     * gives ERROR with a null list.
     */
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String file = System.getProperty("billing.catalogue.file", "stubs/data/billing-catalogue.json");
                List<SkuDetails> found = new ArrayList<>();
                try (Reader reader = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                    for (SkuDetails details : new Gson().fromJson(reader, SkuDetails[].class)) {
                        if (params.skus.contains(details.getSku()) && params.type.equals(details.getType())) {
                            found.add(details);
                        }
                    }
                } catch (IOException e) {
                    listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.ERROR), null);
                    return;
                }
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
            }
        });
    }

    /**
     * Shows no purchase screen; unlike the real flow, it always ends in USER_CANCELED with null
     * purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launchedFlow = params;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Ignores skuType, unlike the real call, which returns only purchases of that type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new ArrayList<>(recordedPurchases));
    }

    /**
     * Answers OK even for a token it does not hold.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : recordedPurchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
    }

    public static class Builder {

        private final BillingClient client = new BillingClient();

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            client.purchasesUpdatedListener = listener;
            return this;
        }

        public BillingClient build() {
            return client;
        }
    }
}
