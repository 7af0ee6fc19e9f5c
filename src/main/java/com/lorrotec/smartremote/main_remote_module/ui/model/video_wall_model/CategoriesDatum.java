/*
 * Describes one entry of the categories_data array in the video wall response, filled in by Gson
 * through the @SerializedName keys. Besides the app-like fields it shares with AppList, it nests
 * two lists: videosList of VideosList items and appList of AppList entries, each of which may hold
 * videos again, so one entry can reach videos at two depths. The getters and setters only read and
 * write the public fields, so both routes share the same state and the same list references.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesDatum {

    /**
     * category_ids holds several ids, while category_id below holds one; the two keys map to
     * separate fields and neither is derived from the other.
     */
    @SerializedName("category_ids")
    @Expose
    public List<String> categoryIds = null;
    @SerializedName("active")
    @Expose
    public String active;
    @SerializedName("app_url")
    @Expose
    public String appUrl;
    @SerializedName("_id")
    @Expose
    public String id;
    @SerializedName("category_id")
    @Expose
    public String categoryId;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Integer here but String in AppList. An absent key leaves it null, and unboxing that null
     * throws NullPointerException, so null-check it before sorting by it.
     */
    @SerializedName("sort_id")
    @Expose
    public Integer sortId;
    @SerializedName("mobile_icon_url")
    @Expose
    public String mobileIconUrl;
    @SerializedName("web_icon_url")
    @Expose
    public String webIconUrl;
    /**
     * Both counts are boxed Integers read straight from the JSON; nothing here checks them against
     * the size of videosList or appList.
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
    @SerializedName("icon")
    @Expose
    public String icon;
    @SerializedName("app_package_id")
    @Expose
    public String appPackageId;
    /**
     * isApp, isMore and isUserSpecific are kept as raw JSON strings rather than booleans, so
     * checks on them must compare text.
     */
    @SerializedName("isApp")
    @Expose
    public String isApp;
    @SerializedName("device_type")
    @Expose
    public List<String> deviceType = null;
    /**
     * Null when the videos_list key is absent and empty when the array is empty. The getter hands
     * back this same list, so callers that modify it change the model.
     */
    @SerializedName("videos_list")
    @Expose
    public List<VideosList> videosList = null;
    /**
     * Each element is an AppList that may carry its own videos_list, so code collecting every
     * video must walk this list as well as videosList.
     */
    @SerializedName("app_list")
    @Expose
    public List<AppList> appList = null;

    @SerializedName("isUserSpecific")
    @Expose
    public String isUserSpecific;

    /**
     * expiry and updated_at are plain strings with no date parsing here, so any time comparison
     * needs the caller to parse them first.
     */
    @SerializedName("expiry")
    @Expose
    public String expiry;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    @SerializedName("channels")
    @Expose
    public String channels;

    /**
     * The getters and setters from here on do no validation or copying; a setter replaces the
     * field with the given value, null included.
     */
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

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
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

    public List<VideosList> getVideosList() {
        return videosList;
    }

    public void setVideosList(List<VideosList> videosList) {
        this.videosList = videosList;
    }

    public List<AppList> getAppList() {
        return appList;
    }

    public void setAppList(List<AppList> appList) {
        this.appList = appList;
    }

    public String getIsUserSpecific() {
        return isUserSpecific;
    }

    public void setIsUserSpecific(String isUserSpecific) {
        this.isUserSpecific = isUserSpecific;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }


    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }
}
