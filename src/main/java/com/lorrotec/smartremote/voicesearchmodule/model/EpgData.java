/*
 * Holds one programme entry read by Gson from JSON. It includes its channel id, name and number,
 * start time, title, description, image URL, programme id, a current flag and a credits object.
 * EPGProgramBean's TvPrograms lists and EpgInfoDataBean's list both hold these entries. Accessors
 * often differ from the field names, for example getEpgName returns title.
 */
package com.lorrotec.smartremote.voicesearchmodule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EpgData implements Serializable {

    @Expose
    @SerializedName("_id")
    public String id;

    /**
     * Primitive boolean, so a missing "iscurrent" key leaves it false, and absent cannot be told
     * apart from an explicit false.
     */
    @Expose
    @SerializedName("iscurrent")
    public boolean iscurrent;

    @Expose
    @SerializedName("channelname")
    public String channelname;

    @Expose
    @SerializedName("channelid")
    public String channelid;

    @Expose
    @SerializedName("start")
    public String start;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("programmeurl")
    public String programmeurl;

    @Expose
    @SerializedName("desc")
    public String desc;

    /**
     * Boxed Integer that stays null when "lcn" is missing; unboxing getEpgChannelLcn() into an int
     * then throws NullPointerException.
     */
    @Expose
    @SerializedName("lcn")
    public Integer lcn;

    @Expose
    @SerializedName("programmeid")
    public String programmeid;

    @Expose
    @SerializedName("credits")
    public EPgInfoCredit credits;

    /**
     * Writes programmeurl, the same field getProgramImage returns. setSCREDIT and getSCREDIT
     * likewise use the credits field.
     */
    public void setProgramImage(String programmeurl) {
        this.programmeurl = programmeurl;
    }

    public void setSCREDIT(EPgInfoCredit credits) {
        this.credits = credits;
    }

    public String getProgramImage() {
        return programmeurl;
    }

    public EPgInfoCredit getSCREDIT() {
        return credits;
    }

    public String getEpgProgramId() {
        return programmeid;
    }

    public void setEpgProgramId(String programmeid) {
        this.programmeid = programmeid;
    }

    public String getEpgDesc() {
        return desc;
    }

    public void setEpgDesc(String desc) {
        this.desc = desc;
    }

    public Integer getEpgChannelLcn() {
        return lcn;
    }

    public void setEpgChannelLcn(Integer lcn) {
        this.lcn = lcn;
    }

    public String getEpgChannelId() {
        return channelid;
    }

    public void setEpgChannelId(String channelid) {
        this.channelid = channelid;
    }

    /**
     * Reads the iscurrent field; the method name has no get prefix and matches the field name
     * exactly.
     */
    public boolean iscurrent() {
        return iscurrent;
    }

    public void setIscurrent(boolean iscurrent) {
        this.iscurrent = iscurrent;
    }


    public String getEpgChannelName() {
        return channelname;
    }

    public void setEpgChannelName(String channelname) {
        this.channelname = channelname;
    }

    public String getEpgStartTime() {
        return start;
    }

    public void setEpgStartTime(String start) {
        this.start = start;
    }

    public String getEpgName() {
        return title;
    }

    public void setEpgName(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
