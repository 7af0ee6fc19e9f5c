package com.lorrotec.smartremote.app_connection_module.upnpconnection.interfaces;

/**
 * Results of the Wi-Fi box search. Success gets the whole current list of
 * D2HDeviceSearchUtils.DeviceDisplay entries, failure a text that says why.
 */
public interface ID2HDeviceDiscoveryCallback {
    void onDeviceDiscoverySuccess(Object deviceList);

    void onDeviceDiscoveryFailed(Object message);

    void onKeyPressURI(Object uri);
}
