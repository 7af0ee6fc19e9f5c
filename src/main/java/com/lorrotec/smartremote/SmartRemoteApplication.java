package com.lorrotec.smartremote;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HDeviceSearchUtils;
import com.lorrotec.smartremote.dagger.AppComponent;
import com.lorrotec.smartremote.dagger.AppModule;
import com.lorrotec.smartremote.dagger.DaggerAppComponent;
import com.lorrotec.smartremote.utils.Logger;

import java.lang.reflect.Method;

/**
 * The app's Application: builds the Dagger graph every screen injects from, keeps the static
 * instance and the phone's media-server address, answers the WiFi state checks and records the
 * screen views and events the screens report (written to the log under the tag "Analytics").
 */
public class SmartRemoteApplication extends Application {

    private static final String ANALYTICS_TAG = "Analytics";

    private static SmartRemoteApplication instance;

    /**
     * The phone's address for the box, "ip:port" of the media-share server; null until the WiFi
     * interface has been read.
     */
    public static String wifiAddress;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .build();
    }

    public static SmartRemoteApplication getInstance() {
        return instance;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public void trackScreenView(String screenName) {
        Logger.i(ANALYTICS_TAG, "screen=" + screenName);
    }

    public void trackEvent(String category, String action, String label, String value) {
        Logger.i(ANALYTICS_TAG, "event category=" + category + " action=" + action
                + " label=" + label + " value=" + value);
    }

    /**
     * True when the phone's WiFi radio is on.
     */
    public static boolean isWifiEnabled() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * True when the phone is joined to a WiFi network.
     */
    public static boolean isWifiConnected() {
        if (instance == null) {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo != null && wifiInfo.isConnected();
    }

    /**
     * True when the phone itself is a WiFi hotspot. The state comes from WifiManager's hidden
     * getWifiApState; where that cannot be read the answer is false.
     */
    public static boolean isMobileHotspotOn() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return false;
        }
        try {
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);
            Object state = method.invoke(wifiManager);
            return state instanceof Integer && (Integer) state == D2HDeviceSearchUtils.AP_STATE_ENABLED;
        } catch (Exception e) {
            Logger.e("SmartRemoteApplication", "hotspot state unknown: " + e);
            return false;
        }
    }

    private static WifiManager getWifiManager() {
        if (instance == null) {
            return null;
        }
        return (WifiManager) instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
