package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.bluetoothconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One element of "data" in the Bluetooth config file: a box hardware version and the software
 * versions known for it.
 */
public class Datum {

    @SerializedName("hwVersion")
    @Expose
    public String hwVersion;
    @SerializedName("swVersions")
    @Expose
    public List<SwVersion> swVersions = null;

    public String getHwVersion() {
        return hwVersion;
    }

    public List<SwVersion> getSwVersions() {
        return swVersions;
    }
}
