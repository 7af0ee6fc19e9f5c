/*
 * Maps the inner response of the program guide call with Gson, using the same JSON keys and field
 * types as GetCurrentProgramByServiceIDResult. The list of program guide entries carries the data,
 * while the message, ids and response code describe the call's outcome.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetProgramGuideByServiceIDResult {

    /**
     * These four lists are declared as Object, so their content arrives as Gson's generic maps or
     * lists and needs a cast.
     */
    @SerializedName("BannerList")
    @Expose
    public Object bannerList;
    @SerializedName("BouquetList")
    @Expose
    public Object bouquetList;
    @SerializedName("ChannelList")
    @Expose
    public Object channelList;
    @SerializedName("GenreList")
    @Expose
    public Object genreList;
    @SerializedName("Message")
    @Expose
    public String message;
    /**
     * Null unless the JSON contains ProgramGuideList; an empty JSON array yields an empty list
     * instead.
     */
    @SerializedName("ProgramGuideList")
    @Expose
    public List<ProgramGuideList> programGuideList = null;
    @SerializedName("RequestID")
    @Expose
    public String requestID;
    /**
     * Null when the key is missing, so compare it as an Integer rather than unboxing it.
     */
    @SerializedName("ResponseCode")
    @Expose
    public Integer responseCode;
    @SerializedName("ResponseID")
    @Expose
    public String responseID;

    public Object getBannerList() {
        return bannerList;
    }

    public void setBannerList(Object bannerList) {
        this.bannerList = bannerList;
    }

    public Object getBouquetList() {
        return bouquetList;
    }

    public void setBouquetList(Object bouquetList) {
        this.bouquetList = bouquetList;
    }

    public Object getChannelList() {
        return channelList;
    }

    public void setChannelList(Object channelList) {
        this.channelList = channelList;
    }

    public Object getGenreList() {
        return genreList;
    }

    public void setGenreList(Object genreList) {
        this.genreList = genreList;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ProgramGuideList> getProgramGuideList() {
        return programGuideList;
    }

    public void setProgramGuideList(List<ProgramGuideList> programGuideList) {
        this.programGuideList = programGuideList;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public Integer getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(Integer responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

}
