/*
 * Root Gson model of the backend's details response. The four top-level arrays map onto these
 * lists, and each list stays null when its key is absent, as when the tests parse the empty object
 * "{}".
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The application details the backend answers: splash configuration, categories, events and ads.
 */
public class Example {

    @SerializedName("application_configurations")
    @Expose
    private List<ApplicationConfiguration> applicationConfigurations = null;
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("events")
    @Expose
    private List<Event> events = null;
    /**
     * The tests build this from "app_ads" alone to drive AdsController's placement checks.
     */
    @SerializedName("app_ads")
    @Expose
    private List<AppAd> appAds = null;

    public List<ApplicationConfiguration> getApplicationConfigurations() {
        return applicationConfigurations;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Event> getEvents() {
        return events;
    }

    public List<AppAd> getAppAds() {
        return appAds;
    }

}
