/*
 * Holds video listings as plain data objects. VideoWithCategory groups VideoBeans under an id and
 * a title, VideoListBean holds a list of those groups, and VideoList holds a flat list of
 * VideoBeans. Every field is public and is also reached through a get/set pair, so both paths read
 * and write the same value. Nothing is copied, validated or defaulted, so unset fields stay null.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection.server.bean;

import java.util.List;

public class VideoListBean
{

    /**
     * Read and written by getVideoList and setVideoList, which store and return the list reference
     * exactly as passed.
     */
    public List<VideoWithCategory> mList;

    public List<VideoWithCategory> getVideoList() {
        return mList;
    }

    public void setVideoList(List<VideoWithCategory> list){
        mList = list;
    }

    /**
     * A flat counterpart of VideoWithCategory: the same list of VideoBeans, with no id or title
     * around it.
     */
    public static class VideoList
    {
        public List<VideoBean> videos;

        public List<VideoBean> getVideoList()
        {
            return videos;
        }

        public void setVideoList(List<VideoBean> list)
        {
            videos = list;
        }
    }

    public static class VideoWithCategory
    {
        public String id;
        public String title;
        public List<VideoBean> videos;

        public String getId()
        {
            return id;
        }

        public String getTitle()
        {
            return title;
        }

        public List<VideoBean> getVideoList() {
            return videos;
        }

        public void setId(String s)
        {
            id = s;
        }

        public void setTitle(String s)
        {
            title = s;
        }

        public void setVideoList(List<VideoBean> list)
        {
            videos = list;
        }
    }

    /**
     * Several accessor names differ from the fields they reach. getId/setId use content_id,
     * getName/setName use content_title, getThumbnail_url/setThumbnail_url use
     * mobile_thumbnail_url, and getUrl/setUrl use content_url, so a rename must keep both sides in
     * step.
     */
    public static class VideoBean
    {
        public String categoryName;
        public String channel_title;
        public String content_id;
        public String content_title;
        public String content_url;
        public String description;
        public String mobile_thumbnail_url;
        public String web_thumbnail_url;
        /**
         * Kept as the raw string it was given; no date parsing or format check happens here.
         */
        public String publishedAt;

        public String getCategoryName()
        {
           return categoryName;
        }

        public String getChannelTitle()
        {
            return channel_title;
        }

        public String getDescription()
        {
            return description;
        }

        public String getId()
        {
            return content_id;
        }

        public String getName()
        {
            return content_title;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public String getThumbnail_url()
        {
            return mobile_thumbnail_url;
        }

        public String getUrl()
        {
            return content_url;
        }

        public String getWeb_thumbnail_url() {
            return web_thumbnail_url;
        }

        public void setCategoryName(String s)
        {
            categoryName = s;
        }

        public void setChannelTitle(String s)
        {
            channel_title = s;
        }

        public void setDescription(String s)
        {
            description = s;
        }

        public void setId(String s) {
            content_id = s;
        }

        public void setName(String s)
        {
            content_title = s;
        }

        public void setPublishedAt(String publish) {
            publishedAt = publish;
        }

        public void setThumbnail_url(String s)
        {
            mobile_thumbnail_url = s;
        }

        public void setUrl(String s)
        {
            content_url = s;
        }

        public void setWeb_thumbnail_url(String s) {
            web_thumbnail_url = s;
        }
    }
}
