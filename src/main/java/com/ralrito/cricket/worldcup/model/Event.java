/*
 * Gson model of one entry in the "events" array. It has the same shape as Category, except that
 * its channels are read as Channel_. Keys absent from the JSON leave their fields null.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A event on the main screen. Boxed live and priority stay null when absent from the JSON. With
 * sub-events it opens their list, otherwise its own channels.
 */
public class Event {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("live")
    @Expose
    private Boolean live;
    @SerializedName("priority")
    @Expose
    private Integer priority;
    /**
     * Sub-events reuse the SubEvents type that categories use, and its channels are Channel.
     */
    @SerializedName("sub_events")
    @Expose
    private List<SubEvents> subEvents = null;
    /**
     * Event channels are Channel_, so they are a different type from category and sub-event
     * channels.
     */
    @SerializedName("channels")
    @Expose
    private List<Channel_> channels = null;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getLive() {
        return live;
    }

    public Integer getPriority() {
        return priority;
    }

    public List<SubEvents> getSubEvents() {
        return subEvents;
    }

    public List<Channel_> getChannels() {
        return channels;
    }

}
