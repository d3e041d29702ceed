// Stand-in for Google Play Billing as the app calls it (the v2 API; the served versions lack
// Purchase.getSku and BillingFlowParams.Builder.setOldSku). It answers unpaid: see BillingClient.
package com.android.billingclient.api;

import com.google.gson.annotations.SerializedName;

/**
 * One product of the catalogue data file, read with Gson under the store's JSON names.
 */
public class SkuDetails {

    @SerializedName("productId")
    private String sku;
    @SerializedName("type")
    private String type;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;
    @SerializedName("description")
    private String description;

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Shows only the SKU; the real toString shows the whole product JSON.
     */
    @Override
    public String toString() {
        return "SkuDetails: " + sku;
    }
}
