/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * Bound service that runs the UPnP stack: a registry of the devices found, and a control point
 * that, from its first search on, listens for SSDP answers and announcements. The binder it returns is an AndroidUpnpService.
 * While it runs, Wi-Fi multicast reception is held on (needs CHANGE_WIFI_MULTICAST_STATE).
 */
public class AndroidUpnpServiceImpl extends Service {

    private static final String TAG = "AndroidUpnpService";

    protected Registry registry;
    protected ControlPoint controlPoint;
    protected WifiManager.MulticastLock multicastLock;
    protected final Binder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                multicastLock = wifi.createMulticastLock(TAG);
                multicastLock.setReferenceCounted(false);
                multicastLock.acquire();
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "no multicast lock: " + e.getMessage());
        }
        registry = new Registry();
        controlPoint = new ControlPoint(registry);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        controlPoint.shutdown();
        registry.shutdown();
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
        }
        super.onDestroy();
    }

    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
