/*
 * Holds ad settings that Gson fills from JSON, each field tied to its JSON key by @SerializedName,
 * with plain getters and setters and no logic of its own.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppAd {

    /**
     * Boxed Boolean, so a missing "enable" key leaves null rather than false, and callers that
     * unbox it must check for null first.
     */
    @SerializedName("enable")
    @Expose
    private Boolean enable;
    /**
     * Kept as the raw JSON string; nothing here parses it into a number or a time.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("ad_provider")
    @Expose
    private String adProvider;
    @SerializedName("otherad")
    @Expose
    private String otherad;
    /**
     * Stays null, not an empty list, when the JSON has no "ad_locations" key, so callers must
     * check before iterating.
     */
    @SerializedName("ad_locations")
    @Expose
    private List<AdLocation> adLocations = null;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdProvider() {
        return adProvider;
    }

    public void setAdProvider(String adProvider) {
        this.adProvider = adProvider;
    }

    public String getOtherad() {
        return otherad;
    }

    public void setOtherad(String otherad) {
        this.otherad = otherad;
    }

    public List<AdLocation> getAdLocations() {
        return adLocations;
    }

    public void setAdLocations(List<AdLocation> adLocations) {
        this.adLocations = adLocations;
    }

}
