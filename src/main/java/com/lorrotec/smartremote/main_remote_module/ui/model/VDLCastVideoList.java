/*
 * Plain holder for one video item: channel title, title, thumbnail URL, video id and video URL,
 * plus a flag read through isAppendFlingUrl. It has no annotations, so callers fill the fields
 * directly or through the setters.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

public class VDLCastVideoList {

    public String channel_title;
    public String title;
    public String thumbnail_url;

    public String video_id;

    public String video_url;


    /**
     * Defaults to true, so each new instance reports true until setAppendFlingUrl(false) is
     * called; the field and its getter share a name, which Java allows.
     */
    public boolean isAppendFlingUrl=true;

    public boolean isAppendFlingUrl() {
        return isAppendFlingUrl;
    }

    public void setAppendFlingUrl(boolean appendFlingUrl) {
        isAppendFlingUrl = appendFlingUrl;
    }


    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }



    public String getChannel_title() {
        return channel_title;
    }

    public void setChannel_title(String channel_title) {
        this.channel_title = channel_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
}
