/*
 * Wraps the "epg_info" JSON array as an ArrayList of EpgData. A missing key keeps the empty
 * initial list, and setData stores the given list unchanged.
 */
package com.lorrotec.smartremote.voicesearchmodule.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EpgInfoDataBean implements Serializable {

    @Expose
    @SerializedName("epg_info")
    public ArrayList<EpgData> data = new ArrayList<>();

    public ArrayList<EpgData> getData() {
        return data;
    }

    public void setData(ArrayList<EpgData> data) {
        this.data = data;
    }
}
