/*
 * Holds one app entry that Gson parses from a JSON object. Each @SerializedName ties a field to
 * its JSON key, so renaming a Java field is harmless, but changing an annotation string stops that
 * key from being read. Entries of this type arrive inside CategoriesDatum.appList, and each can
 * carry its own videosList of VideosList items. The fields are public and are also wrapped by
 * getters and setters that read and write the same field with no checks, so both routes see the
 * same state.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppList {

    /**
     * Starts as null and stays null when the JSON has no category_ids key, so callers must
     * null-check it before iterating. The getter returns this very list, so changes made through
     * it alter the model.
     */
    @SerializedName("category_ids")
    @Expose
    public List<String> categoryIds = null;
    /**
     * Kept as the raw JSON text rather than a boolean, like isMore and isApp below, so any test on
     * it must compare strings.
     */
    @SerializedName("active")
    @Expose
    public String active;
    @SerializedName("app_url")
    @Expose
    public String appUrl;
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("mobile_icon_url")
    @Expose
    public String mobileIconUrl;
    @SerializedName("web_icon_url")
    @Expose
    public String webIconUrl;
    /**
     * A boxed Integer, so an absent key leaves it null, and unboxing that null into an int throws
     * NullPointerException.
     */
    @SerializedName("app_video_count")
    @Expose
    public Integer appVideoCount;
    @SerializedName("home_video_count")
    @Expose
    public Integer homeVideoCount;
    @SerializedName("fling_url")
    @Expose
    public String flingUrl;
    @SerializedName("app_id")
    @Expose
    public String appId;
    @SerializedName("isMore")
    @Expose
    public String isMore;

    @SerializedName("app_package_id")
    @Expose
    public String appPackageId;
    @SerializedName("isApp")
    @Expose
    public String isApp;
    @SerializedName("device_type")
    @Expose
    public List<String> deviceType = null;
    /**
     * Declared as String here, while CategoriesDatum and VideosList declare sort_id as Integer, so
     * sort values from the three types cannot be compared directly without conversion.
     */
    @SerializedName("sort_id")
    @Expose
    public String sortId;
    /**
     * A nested list of VideosList built from the videos_list array; it is null when that key is
     * missing and empty when the array is empty.
     */
    @SerializedName("videos_list")
    @Expose
    public List<VideosList> videosList = null;

    @SerializedName("channels")
    @Expose
    public String channels;

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public void setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileIconUrl() {
        return mobileIconUrl;
    }

    public void setMobileIconUrl(String mobileIconUrl) {
        this.mobileIconUrl = mobileIconUrl;
    }

    public String getWebIconUrl() {
        return webIconUrl;
    }

    public void setWebIconUrl(String webIconUrl) {
        this.webIconUrl = webIconUrl;
    }

    public Integer getAppVideoCount() {
        return appVideoCount;
    }

    public void setAppVideoCount(Integer appVideoCount) {
        this.appVideoCount = appVideoCount;
    }

    public Integer getHomeVideoCount() {
        return homeVideoCount;
    }

    public void setHomeVideoCount(Integer homeVideoCount) {
        this.homeVideoCount = homeVideoCount;
    }

    public String getFlingUrl() {
        return flingUrl;
    }

    public void setFlingUrl(String flingUrl) {
        this.flingUrl = flingUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getIsMore() {
        return isMore;
    }

    public void setIsMore(String isMore) {
        this.isMore = isMore;
    }

    public String getAppPackageId() {
        return appPackageId;
    }

    public void setAppPackageId(String appPackageId) {
        this.appPackageId = appPackageId;
    }

    public String getIsApp() {
        return isApp;
    }

    public void setIsApp(String isApp) {
        this.isApp = isApp;
    }

    public List<String> getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(List<String> deviceType) {
        this.deviceType = deviceType;
    }

    public String getSortId() {
        return sortId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public List<VideosList> getVideosList() {
        return videosList;
    }

    public void setVideosList(List<VideosList> videosList) {
        this.videosList = videosList;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }
}
