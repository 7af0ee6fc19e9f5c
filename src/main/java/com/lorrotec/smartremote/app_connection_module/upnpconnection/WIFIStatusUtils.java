/*
 * Reads the SSID of the Wi-Fi network the device is connected to, through WifiManager.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WIFIStatusUtils {
    public static String ssid = "";

    /**
     * Get the SSID of the connected Wi-Fi network
     **/
    public static String getConnectedSSID(Context mContext) {
        WifiManager wifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        // Android returns the SSID wrapped in double quotes when it decodes as UTF-8, so callers
        // must compare against the quoted form.
        return wifiInfo.getSSID();
    }
}
