package com.lorrotec.smartremote.app_connection_module.upnpconnection.interfaces;

/**
 * Implemented by a screen that casts content to the box, to hear how the cast ended
 * (status such as "failed", and any extra detail).
 */
public interface IFileFling {
    void onFileFlingCallback(String status, String extra);
}
