/*
 * Holds the resolver_urls object of the video wall response as four strings, which Gson maps from
 * their JSON keys.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.video_wall_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResolverUrls {

    /**
     * The JSON key default is a Java keyword, so the field is named _default and exposed through
     * getDefault and setDefault, while the annotation keeps the key mapping.
     */
    @SerializedName("default")
    @Expose
    public String _default;
    @SerializedName("youtube")
    @Expose
    public String youtube;
    @SerializedName("dailymotion")
    @Expose
    public String dailymotion;
    @SerializedName("home_url")
    @Expose
    public String homeUrl;

    public String getDailymotion() {
        return dailymotion;
    }

    public void setDailymotion(String dailymotion) {
        this.dailymotion = dailymotion;
    }

    public String getDefault() {
        return _default;
    }

    public void setDefault(String _default) {
        this._default = _default;
    }

    public String getYoutube() {
        return youtube;
    }

    public void setYoutube(String youtube) {
        this.youtube = youtube;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

}
