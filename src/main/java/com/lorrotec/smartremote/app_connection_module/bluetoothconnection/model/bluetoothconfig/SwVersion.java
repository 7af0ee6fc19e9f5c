package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.bluetoothconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of "swVersions" in the Bluetooth config file: the features a box software version
 * supports, and the upgrade message shown when a feature is missing. A missing flag reads as
 * false.
 */
public class SwVersion {

    @SerializedName("sw_version_name")
    @Expose
    public String sw_version_name;
    @SerializedName("audio_streaming_support")
    @Expose
    public boolean audio_streaming_support;
    @SerializedName("a2dp_support")
    @Expose
    public boolean a2dp_support;
    @SerializedName("media_sharing_support")
    @Expose
    public boolean media_sharing_support;
    @SerializedName("msg")
    @Expose
    public String msg;

    public String getSw_version_name() {
        return sw_version_name;
    }

    public boolean isAudio_streaming_support() {
        return audio_streaming_support;
    }

    public boolean isA2dp_support() {
        return a2dp_support;
    }

    public boolean isMedia_sharing_support() {
        return media_sharing_support;
    }

    public String getMsg() {
        return msg;
    }
}
