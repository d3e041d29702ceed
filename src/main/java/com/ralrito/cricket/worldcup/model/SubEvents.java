/*
 * Gson model of a sub-event. Unlike Category and Event it has no live flag, and its channels use
 * Channel.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A sub-event of a category or event, with its own channels. Serializable because the list of
 * sub-events travels in an intent.
 */
public class SubEvents implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    /**
     * Java serialization writes this list too, so its elements must be Serializable for a
     * SubEvents to travel in an intent.
     */
    @SerializedName("channels")
    @Expose
    private List<Channel> channels = null;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getPriority() {
        return priority;
    }

    public List<Channel> getChannels() {
        return channels;
    }

}
