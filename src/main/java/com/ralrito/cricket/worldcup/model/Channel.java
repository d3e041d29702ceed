/*
 * Describes one channel entry that Gson reads from JSON field by field through the @SerializedName
 * keys, and the class can also be passed through Java serialization. Its fields and keys match
 * Channel_ exactly, so one JSON object maps onto either type alike.
 */
package com.ralrito.cricket.worldcup.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and any change to the
 * fields stops older serialized copies from being read back.
 */
public class Channel implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * Both live and priority are boxed, so an absent key gives null, and unboxing either in a
     * condition or comparison without a check throws NullPointerException.
     */
    @SerializedName("live")
    @Expose
    private Boolean live;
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
     * Typed Object, so Gson stores whatever JSON shape arrives here: a string, number, boolean,
     * map, list or null. Java serialization of the whole object fails if that value is not
     * serializable.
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
