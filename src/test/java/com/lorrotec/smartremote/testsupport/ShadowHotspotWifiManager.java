package com.lorrotec.smartremote.testsupport;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Robolectric's WifiManager shadow plus the hidden getWifiApState, which the app reads to know
 * whether the phone is a WiFi hotspot: 13 (enabled) while apState says so.
 */
@Implements(WifiManager.class)
public class ShadowHotspotWifiManager extends ShadowWifiManager {

    public static int apState = 11;

    @Implementation
    protected int getWifiApState() {
        return apState;
    }
}
