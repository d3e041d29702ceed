/*
 * Maps the same JSON channel entry as Channel, with identical field names and keys, so Gson can
 * fill either type from one object. An edit to a key in one class is not carried over to the
 * other.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so any field change alters the derived one and breaks reading
 * previously serialized instances.
 */
public class Channel_ implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("live")
    @Expose
    private Boolean live;
    /**
     * Boxed, so a missing "priority" key yields null; ordering channels by it needs a null check
     * or a default value.
     */
    @SerializedName("priority")
    @Expose
    private Integer priority;
    @SerializedName("channel_type")
    @Expose
    private String channelType;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    /**
     * Gson decides the runtime type from the JSON value itself, so callers must test with
     * instanceof before casting, and a non-serializable value here makes Java serialization of the
     * object fail.
     */
    @SerializedName("channel_image_url")
    @Expose
    private Object channelImageUrl;
    @SerializedName("web_image_url")
    @Expose
    private String webImageUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getLive() {
        return live;
    }

    public void setLive(Boolean live) {
        this.live = live;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Object getChannelImageUrl() {
        return channelImageUrl;
    }

    public void setChannelImageUrl(Object channelImageUrl) {
        this.channelImageUrl = channelImageUrl;
    }

    public String getWebImageUrl() {
        return webImageUrl;
    }

    public void setWebImageUrl(String webImageUrl) {
        this.webImageUrl = webImageUrl;
    }

}
