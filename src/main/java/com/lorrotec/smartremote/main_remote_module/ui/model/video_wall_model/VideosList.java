/*
 * Represents one video item parsed by Gson, found in the videos_list arrays of both
 * CategoriesDatum and AppList. Each field maps to a JSON key through @SerializedName, and the
 * getters and setters only read and write the public fields.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideosList {

    @SerializedName("channel_title")
    @Expose
    public String channelTitle;
    @SerializedName("app_id")
    @Expose
    public String appId;
    /**
     * Three thumbnail URLs are kept side by side; nothing here picks among them or falls back when
     * one is null.
     */
    @SerializedName("mobile_thumbnail_url")
    @Expose
    public String mobileThumbnailUrl;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("content_title")
    @Expose
    public String contentTitle;
    /**
     * content_url and content_id are separate keys stored as given; neither is derived from the
     * other.
     */
    @SerializedName("content_url")
    @Expose
    public String contentUrl;
    /**
     * A boxed Integer that is null when the key is absent, so sorting videos by it needs a null
     * check before unboxing; AppList stores its own sort_id as a String instead.
     */
    @SerializedName("sort_id")
    @Expose
    public Integer sortId;
    @SerializedName("medium_thumbnail_url")
    @Expose
    public String mediumThumbnailUrl;
    @SerializedName("web_thumbnail_url")
    @Expose
    public String webThumbnailUrl;
    @SerializedName("content_id")
    @Expose
    public String contentId;
    /**
     * Stored as the raw JSON string with no date parsing, matching CategoriesDatum.expiry.
     */
    @SerializedName("expiry")
    @Expose
    public String expiry;

    /**
     * The accessors from here on add no checks; a setter overwrites the public field directly, so
     * setting null is accepted.
     */
    public String getChannelTitle() {
        return channelTitle;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getMobileThumbnailUrl() {
        return mobileThumbnailUrl;
    }

    public void setMobileThumbnailUrl(String mobileThumbnailUrl) {
        this.mobileThumbnailUrl = mobileThumbnailUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public String getMediumThumbnailUrl() {
        return mediumThumbnailUrl;
    }

    public void setMediumThumbnailUrl(String mediumThumbnailUrl) {
        this.mediumThumbnailUrl = mediumThumbnailUrl;
    }

    public String getWebThumbnailUrl() {
        return webThumbnailUrl;
    }

    public void setWebThumbnailUrl(String webThumbnailUrl) {
        this.webThumbnailUrl = webThumbnailUrl;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

}
