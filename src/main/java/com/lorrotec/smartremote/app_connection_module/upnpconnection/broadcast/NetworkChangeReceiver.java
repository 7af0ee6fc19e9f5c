package com.lorrotec.smartremote.app_connection_module.upnpconnection.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.LocalBroadcastManager;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;

/**
 * Watches the phone's Wi-Fi (WIFI_STATE_CHANGED and STATE_CHANGE). When Wi-Fi goes off or its
 * network drops while a box is connected over Wi-Fi, the link is gone: Connection_Type is cleared
 * and a local "RESCAN_DEVICE" with disconnect=true asks the main screen to reset and search again,
 * as when the box leaves the network. While the phone is a hotspot the box is reached without the
 * phone's Wi-Fi, so nothing is done then.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        boolean wifiLost = false;
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            wifiLost = state == WifiManager.WIFI_STATE_DISABLING || state == WifiManager.WIFI_STATE_DISABLED;
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            wifiLost = info != null && info.getState() == NetworkInfo.State.DISCONNECTED;
        }
        Logger.d("NetworkChangeReceiver", intent.getAction() + " wifiLost=" + wifiLost);
        if (wifiLost && "wifi".equalsIgnoreCase(AppConstant.Connection_Type)
                && !SmartRemoteApplication.isMobileHotspotOn()) {
            AppConstant.Connection_Type = "";
            Intent rescan = new Intent("RESCAN_DEVICE");
            rescan.putExtra("disconnect", true);
            LocalBroadcastManager.getInstance(context).sendBroadcast(rescan);
            Logger.appendLog("\n Connection Break:- NetworkChangeReceiver:- wifi lost");
        }
    }
}
