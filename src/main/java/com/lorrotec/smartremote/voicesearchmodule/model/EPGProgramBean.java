/*
 * Models a JSON response that Gson reads into plain objects. Each field's @SerializedName gives
 * the JSON key it is read from and written to, so a Java field can be renamed freely but the key
 * string cannot. The root holds four sections: a "tv_programs" object that splits EpgData entries
 * into current and upcoming lists, plus lists of channels, video programs and apps. Each apps
 * entry can carry a nested Images object. Every getter and setter only reads or assigns the
 * matching public field, so direct field access and accessors see the same state.
 */
package com.lorrotec.smartremote.voicesearchmodule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested type in this file also implements Serializable, as does EpgData, so a whole bean of
 * these types can go through Java serialization.
 */
public class EPGProgramBean implements Serializable {

    /**
     * Unlike the three lists below, this field has no initializer, so it stays null when the JSON
     * has no "tv_programs" key; check it before calling getCurrentProgram.
     */
    @Expose
    @SerializedName("tv_programs")
    public TvPrograms tvPrograms;

    /**
     * The empty-list initializers run through the implicit no-arg constructor, so a response
     * without the key yields an empty list instead of null; for example {"tv_programs":{}} leaves
     * channelList at size 0.
     */
    @Expose
    @SerializedName("channels")
    public List<ChannelList> channelList = new ArrayList<>();

    @Expose
    @SerializedName("video_programs")
    public List<VideoProgram> videoPrograms = new ArrayList<>();

    @Expose
    @SerializedName("smartconnectapps")
    public List<SmartConnectPrograms> smartConnectPrograms = new ArrayList<>();

    public List<ChannelList> getChannelList() {
        return channelList;
    }

    public List<SmartConnectPrograms> getSmartConnectPrograms() {
        return smartConnectPrograms;
    }

    public TvPrograms getTvPrograms() {
        return tvPrograms;
    }

    public List<VideoProgram> getVideoPrograms() {
        return videoPrograms;
    }

    /**
     * Setters store the given reference as is, with no copy and no null check, so passing null
     * here makes later getters return null despite the empty-list default.
     */
    public void setChannelList(List<ChannelList> channelList) {
        this.channelList = channelList;
    }

    public void setSmartConnectPrograms(List<SmartConnectPrograms> smartConnectPrograms) {
        this.smartConnectPrograms = smartConnectPrograms;
    }

    public void setTvPrograms(TvPrograms tvPrograms) {
        this.tvPrograms = tvPrograms;
    }

    public void setVideoPrograms(List<VideoProgram> videoPrograms) {
        this.videoPrograms = videoPrograms;
    }


    /**
     * Static nested class, so Gson and other code can build it without an enclosing
     * EPGProgramBean. For {"current_program":[{...}],"upcoming_program":[]} currentProgram ends up
     * with one EpgData and upcomingProgram stays empty; a missing key keeps its empty list.
     */
    public static class TvPrograms implements Serializable {

        @Expose
        @SerializedName("current_program")
        public List<EpgData> currentProgram = new ArrayList<>();

        @Expose
        @SerializedName("upcoming_program")
        public List<EpgData> upcomingProgram = new ArrayList<>();

        public List<EpgData> getCurrentProgram() {
            return currentProgram;
        }

        public List<EpgData> getUpcomingProgram() {
            return upcomingProgram;
        }

        public void setCurrentProgram(List<EpgData> currentProgram) {
            this.currentProgram = currentProgram;
        }

        public void setUpcomingProgram(List<EpgData> upcomingProgram) {
            this.upcomingProgram = upcomingProgram;
        }
    }

    /**
     * Static nested class holding one flat record of string fields read from upper-case "S_" and
     * "DT_" keys. The explicit empty constructor acts like the default one, but it stays in place
     * even if other constructors are added, which would otherwise remove the implicit one.
     */
    public static class CurrentProgram implements Serializable {

        public CurrentProgram() {

        }

        @Expose
        @SerializedName("S_LCN")
        public String sLCN;

        @Expose
        @SerializedName("S_DVBTRIPLET")
        public String sDVBTRIPLET;

        @Expose
        @SerializedName("S_EPGNAME")
        public String sEPGNAME;

        @Expose
        @SerializedName("S_IMAGE")
        public String sIMAGE;

        public String IMAGE_SHOW;

        @Expose
        @SerializedName("S_DISPLAYNAME")
        public String sDisplayName;

        @Expose
        @SerializedName("S_CHANNELNAME")
        public String sCHANNELNAME;

        @Expose
        @SerializedName("S_EPGSYNOPSIS")
        public String sEPGSYNOPSIS;

        /**
         * The field is named like its key, so its setter below assigns it without "this." because
         * the parameter name differs.
         */
        @Expose
        @SerializedName("S_CHANNELIMAGE")
        public String S_CHANNELIMAGE;

        /**
         * Reads dTSTARTDATE, which is declared at the end of the class; methods may refer to
         * fields declared later, and Gson's mapping does not depend on where a field is declared.
         */
        public String getDTSTARTDATE() {
            return dTSTARTDATE;
        }

        public String getIMAGE_SHOW() {
            return IMAGE_SHOW;
        }

        public String getSCHANNELNAME() {
            return sCHANNELNAME;
        }

        public String getSDVBTRIPLET() {
            return sDVBTRIPLET;
        }

        public String getSEPGNAME() {
            return sEPGNAME;
        }

        public String getSEPGSYNOPSIS() {
            return sEPGSYNOPSIS;
        }

        public String getSIMAGE() {
            return sIMAGE;
        }

        public String getSLCN() {
            return sLCN;
        }

        public String getS_CHANNELIMAGE() {
            return S_CHANNELIMAGE;
        }

        public String getsDisplayName() {
            return sDisplayName;
        }

        public void setDTSTARTDATE(String dTSTARTDATE) {
            this.dTSTARTDATE = dTSTARTDATE;
        }

        public void setIMAGE_SHOW(String imageShow) {
            IMAGE_SHOW = imageShow;
        }

        public void setSCHANNELNAME(String sCHANNELNAME) {
            this.sCHANNELNAME = sCHANNELNAME;
        }

        public void setSDVBTRIPLET(String sDVBTRIPLET) {
            this.sDVBTRIPLET = sDVBTRIPLET;
        }

        public void setSEPGNAME(String sEPGNAME) {
            this.sEPGNAME = sEPGNAME;
        }

        public void setSEPGSYNOPSIS(String sEPGSYNOPSIS) {
            this.sEPGSYNOPSIS = sEPGSYNOPSIS;
        }

        public void setSIMAGE(String sIMAGE) {
            this.sIMAGE = sIMAGE;
        }

        public void setSLCN(String sLCN) {
            this.sLCN = sLCN;
        }

        public void setS_CHANNELIMAGE(String sChannelImage) {
            S_CHANNELIMAGE = sChannelImage;
        }

        public void setsDisplayName(String sDisplayName) {
            this.sDisplayName = sDisplayName;
        }

        /**
         * Start date kept as the raw JSON string; no parsing or time-zone handling happens in this
         * class.
         */
        @Expose
        @SerializedName("DT_STARTDATE")
        public String dTSTARTDATE;

    }

    /**
     * Non-static inner class, so each instance holds a hidden reference to an enclosing
     * EPGProgramBean. Code outside the class needs an outer instance to create one (outer.new
     * Images()), and Java serialization of an Images also writes that outer bean. It is filled
     * from the "images" object of a smartconnectapps entry.
     */
    public class Images implements Serializable {
        @Expose
        @SerializedName("tiny_logo")
        public String tiny_logo;

        @Expose
        @SerializedName("mobile")
        public String mobile;

        public String getMobile() {
            return mobile;
        }

        public String getTiny_logo() {
            return tiny_logo;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setTiny_logo(String tiny_logo) {
            this.tiny_logo = tiny_logo;
        }
    }

    /**
     * Field names differ from their keys: "logofileurl" fills sIMAGE, "name" fills sDISPLAYNAME
     * and "genre" fills sGENREID, while "channelgenre" is a separate key. Search by the key
     * string, not the field name, when matching this to server JSON. As an inner class, each
     * instance also refers to an enclosing EPGProgramBean.
     */
    public class ChannelList implements Serializable {

        @Expose
        @SerializedName("channelid")
        public String channelid;

        @Expose
        @SerializedName("logofileurl")
        public String sIMAGE;

        /**
         * The channel number arrives as a String here, whereas EpgData reads "lcn" into an
         * Integer. Comparing the two needs an explicit conversion, for example
         * Integer.valueOf(sLCN) equals lcn.
         */
        @Expose
        @SerializedName("lcn")
        public String sLCN;

        @Expose
        @SerializedName("name")
        public String sDISPLAYNAME;

        @Expose
        @SerializedName("genre")
        public String sGENREID;

        @Expose
        @SerializedName("channelgenre")
        public String channelgenre;

        public String getChannelgenre() {
            return channelgenre;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getSIMAGE() {
            return sIMAGE;
        }

        public String getSLCN() {
            return sLCN;
        }

        public String getsDISPLAYNAME() {
            return sDISPLAYNAME;
        }

        public String getsGENREID() {
            return sGENREID;
        }

        public void setChannelgenre(String channelgenre) {
            this.channelgenre = channelgenre;
        }

        public void setChannelid(String channelid) {
            this.channelid = channelid;
        }

        public void setSIMAGE(String sIMAGE) {
            this.sIMAGE = sIMAGE;
        }

        public void setSLCN(String sLCN) {
            this.sLCN = sLCN;
        }

        public void setsDISPLAYNAME(String sDISPLAYNAME) {
            this.sDISPLAYNAME = sDISPLAYNAME;
        }

        public void setsGENREID(String sGENREID) {
            this.sGENREID = sGENREID;
        }
    }

    /**
     * Inner class whose camelCase fields come from snake_case keys, such as "fling_url" into
     * flingUrl and "medium_thumbnail_url" into mediumThumbnailUrl. Every value is kept as an
     * unvalidated String.
     */
    public class VideoProgram implements Serializable {

        @Expose
        @SerializedName("app_id")
        public String appId;

        @Expose
        @SerializedName("medium_thumbnail_url")
        public String mediumThumbnailUrl;

        @Expose
        @SerializedName("content_url")
        public String contentUrl;

        @Expose
        @SerializedName("channel_title")
        public String channelTitle;

        @Expose
        @SerializedName("type")
        public String type;

        @Expose
        @SerializedName("fling_url")
        public String flingUrl;

        @Expose
        @SerializedName("content_title")
        public String contentTitle;

        @Expose
        @SerializedName("content_id")
        public String contentId;

        public String getAppId() {
            return appId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public String getContentUrl() {
            return contentUrl;
        }

        public String getFlingUrl() {
            return flingUrl;
        }

        public String getMediumThumbnailUrl() {
            return mediumThumbnailUrl;
        }

        public String getType() {
            return type;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public void setFlingUrl(String flingUrl) {
            this.flingUrl = flingUrl;
        }

        public void setMediumThumbnailUrl(String mediumThumbnailUrl) {
            this.mediumThumbnailUrl = mediumThumbnailUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Inner class for one "smartconnectapps" entry. Key "_id" fills id, and "images" is the only
     * nested object; every other value is a String.
     */
    public class SmartConnectPrograms implements Serializable {

        @Expose
        @SerializedName("thumbnail")
        public String thumbnail;

        @Expose
        @SerializedName("wearable_icon")
        public String wearable_icon;

        @Expose
        @SerializedName("_id")
        public String id;

        @Expose
        @SerializedName("action")
        public String action;

        @Expose
        @SerializedName("appIcon")
        public String appIcon;

        @Expose
        @SerializedName("redirectUrl")
        public String redirectUrl;

        @Expose
        @SerializedName("text")
        public String text;

        @Expose
        @SerializedName("createdOn")
        public String createdOn;

        /**
         * No initializer, so this is null when the entry has no "images" object; getImages then
         * returns null, and callers must check before reading getMobile or getTiny_logo.
         */
        @Expose
        @SerializedName("images")
        public Images images;

        /**
         * sort_id is a String, so any ordering done on it compares characters: "10" sorts before
         * "9" unless the value is converted to a number first.
         */
        @Expose
        @SerializedName("sort_id")
        public String sort_id;

        @Expose
        @SerializedName("status")
        public String status;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("appType")
        public String appType;

        public String getAction() {
            return action;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppType() {
            return appType;
        }

        public String getCreatedOn() {
            return createdOn;
        }

        public String getId() {
            return id;
        }

        public Images getImages() {
            return images;
        }

        public String getName() {
            return name;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getSort_id() {
            return sort_id;
        }

        public String getStatus() {
            return status;
        }

        public String getText() {
            return text;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getWearable_icon() {
            return wearable_icon;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        public void setCreatedOn(String createdOn) {
            this.createdOn = createdOn;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImages(Images images) {
            this.images = images;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setSort_id(String sort_id) {
            this.sort_id = sort_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setWearable_icon(String wearable_icon) {
            this.wearable_icon = wearable_icon;
        }
    }

}
