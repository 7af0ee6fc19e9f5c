package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model;

/**
 * One row of the set-top box list: a Bluetooth or Wi-Fi box with its name, its id (Bluetooth
 * address or UPnP UDN), the link type ("bluetooth" or "wifi"), a state text, and whether it is
 * the box already connected.
 */
public class DeviceListModel {

    public String mName;
    public String mDeviceId;
    public String mType;
    public String mState;
    public boolean alreadyConnceted = false;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmState(String mState) {
        this.mState = mState;
    }

    public boolean isAlreadyConnceted() {
        return alreadyConnceted;
    }

    public void setAlreadyConnceted(boolean alreadyConnceted) {
        this.alreadyConnceted = alreadyConnceted;
    }
}
