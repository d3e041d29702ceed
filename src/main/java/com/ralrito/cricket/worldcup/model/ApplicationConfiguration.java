/*
 * Gson model of one remote configuration entry. Both fields stay null when the JSON omits them,
 * because Gson leaves unset fields at their defaults.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One key/value pair of the remote configuration, such as "Time" or "ShowSplash".
 */
public class ApplicationConfiguration {

    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
