/*
 * Immutable holder for one package row. All five strings are fixed at construction, and the list
 * adapter reads the title, price and description.
 */
package com.ralrito.cricket.worldcup.billing;

/**
 * One row of the subscription list, taken from a billing SkuDetails.
 */
public class SkuRowData {

    private final String sku;
    private final String title;
    private final String price;
    private final String description;
    private final String type;

    /**
     * Values are stored as given, so a null string reaches the row's TextView as null.
     */
    public SkuRowData(String sku, String title, String price, String description, String type) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.description = description;
        this.type = type;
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
}
