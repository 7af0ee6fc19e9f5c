/*
 * Holds one programme entry from the guide JSON, mapped by Gson, with Java field names that differ
 * from the JSON keys they receive. It implements Serializable so whole entries can be written with
 * Java serialization and handed between components, for example through sendProgramData.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProgramGuideList implements Serializable {

    /**
     * The JSON desc value lands in sEPGSYNOPSIS, so search for the key, not the field name, when
     * tracing data.
     */
    @SerializedName("desc")
    @Expose
    public String sEPGSYNOPSIS;
    @SerializedName("channelid")
    @Expose
    public String channelid;
    @SerializedName("_id")
    @Expose
    public String _id;
    /**
     * Receives the JSON start value as a raw string; no parsing or time zone handling is done
     * here.
     */
    @SerializedName("start")
    @Expose
    public String dTSTARTDATE;
    /**
     * Filled from the programmeurl key.
     */
    @SerializedName("programmeurl")
    @Expose
    public String programThumbnailPath;
    @SerializedName("programmeid")
    @Expose
    public String programmeid;
    /**
     * Holds the JSON stop value unchanged, even though the field name suggests a duration.
     */
    @SerializedName("stop")
    @Expose
    public String sDURATION;
    /**
     * The JSON title key maps to sEPGNAME.
     */
    @SerializedName("title")
    @Expose
    public String sEPGNAME;
    public String sEventDay;

    public String getSEPGSYNOPSIS() {
        return sEPGSYNOPSIS;
    }

    public void setSEPGSYNOPSIS(String sEPGSYNOPSIS) {
        this.sEPGSYNOPSIS = sEPGSYNOPSIS;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }


    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getDTSTARTDATE() {
        return dTSTARTDATE;
    }

    public void setDTSTARTDATE(String dTSTARTDATE) {
        this.dTSTARTDATE = dTSTARTDATE;
    }

    public String getProgramThumbnailPath() {
        return programThumbnailPath;
    }

    public void setProgramThumbnailPath(String programThumbnailPath) {
        this.programThumbnailPath = programThumbnailPath;
    }

    public String getProgrammeid() {
        return programmeid;
    }

    public void setProgrammeid(String programmeid) {
        this.programmeid = programmeid;
    }

    public String getSDURATION() {
        return sDURATION;
    }

    public void setSDURATION(String sDURATION) {
        this.sDURATION = sDURATION;
    }

    public String getSEPGNAME() {
        return sEPGNAME;
    }

    public void setSEPGNAME(String sEPGNAME) {
        this.sEPGNAME = sEPGNAME;
    }


    public String getSEventDay() {
        return sEventDay;
    }

    public void setSEventDay(String sEventDay) {
        this.sEventDay = sEventDay;
    }

}
