/*
 * Gson model of one ad placement title. The tests show it is compared with requested placements
 * ignoring case.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A placement an ad provider serves, such as "location1", "Native" or "beforevideo".
 */
public class AdLocation {

    @SerializedName("title")
    @Expose
    private String title;

    public String getTitle() {
        return title;
    }

}
