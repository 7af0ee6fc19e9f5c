package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.bluetoothconfig;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson bean of the Bluetooth feature config file: {"data":[Datum, ...]}, one entry per box
 * hardware version.
 */
public class BluetoothConfigBean {

    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public List<Datum> getData() {
        return data;
    }
}
