/*
 * Finds set-top boxes on the local network by two routes and keeps them in one shared static list
 * of DeviceDisplay entries. When the phone runs a hotspot, a background thread reads the ARP
 * table, probes each listed host over HTTP and builds entries from its XML description. Otherwise
 * the app binds the Cling UPnP service, and its registry listener adds and removes devices with a
 * fixed manufacturer name. Each route reports the list to the callback the host context implements
 * and posts message 100 to autoConnectHandler, which reconnects to the device name saved in
 * preferences. List changes here synchronize on the list object itself.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiClient;
import com.lorrotec.smartremote.app_connection_module.apiConnection.rest.ApiInterface;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.bean.WifiHotspotDeviceBean;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.interfaces.ID2HDeviceDiscoveryCallback;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.json.JSONObject;
import org.json.XML;

import retrofit2.Retrofit;

public class D2HDeviceSearchUtils {
    /**
     * Set to true when autoConnectWIFIDevice hands a device to the main activity; nothing in this
     * class resets it.
     */
    public static boolean isAutoConnect = false;
    public Context mContext;
    public ID2HDeviceDiscoveryCallback id2hDeviceDiscoveryCallback;
    public BrowseRegistryListener registryListener = new BrowseRegistryListener();
    /**
     * Static, so every instance and both discovery routes share one list. Reads and writes here
     * lock on this object, and the same object is passed to the callback and to auto-connect.
     */
    public static ArrayList<DeviceDisplay> mDeviceDisplays = new ArrayList<>();
    /**
     * The hotspot state read by reflection must equal this value for isMobileHotspotOn to return
     * true.
     */
    public static final int AP_STATE_ENABLED = 13;
    /**
     * Settings of the hotspot scan: the ARP table it reads and the ports it probes on each host.
     */
    public static String ARP_TABLE = System.getProperty("smartremote.arp_table", "/proc/net/arp");
    /**
     * Like ARP_TABLE, each port comes from a system property read once when the class loads, with
     * the default shown used when the property is absent.
     */
    public static int UPM_PORT = Integer.getInteger("smartremote.upm_port", 4730);
    public static int DESCRIPTION_PORT = Integer.getInteger("smartremote.description_port", 49155);
    /**
     * Tracks whether serviceConnection is bound, so setBindServiceForListener can unbind before it
     * binds again.
     */
    public boolean isServiceBind = false;

    @Inject
    public AppPrefernce appPreference;

    /**
     * Connection through DHCP data start
     **/
    public String mresponse = null;

    /**
     * Null until the service connects, and null again after it disconnects.
     */
    public AndroidUpnpService upnpService;

    public ServiceConnection serviceConnection = new ServiceConnection() {

        // The listener is added before the registry is replayed, so devices announced from this
        // point on are also caught, while the replay covers devices the registry already knew. The
        // final search call asks the network to announce again.
        public void onServiceConnected(ComponentName className, IBinder service) {
            upnpService = (AndroidUpnpService) service;
            // Get ready for future device advertisements
            upnpService.getRegistry().addListener(registryListener);
            // Refresh device list
            for (Device dev : upnpService.getRegistry().getDevices()) {
                Logger.error("Device Found:- " + dev.getDisplayString());
                // Only devices whose manufacturer equals "Lorrotec", ignoring case, are added. A
                // device with missing details is skipped.
                if ( dev != null
                        && dev.getDetails() != null
                        && dev.getDetails().getManufacturerDetails() != null
                        && dev.getDetails().getManufacturerDetails().getManufacturer() != null
                        && dev.getDetails().getManufacturerDetails().getManufacturer().equalsIgnoreCase("Lorrotec")){
                    registryListener.deviceAdded(dev);
                    Logger.error("Device Found:- " + dev.getDisplayString());
                }
            }
            // Search for all the devices again
            upnpService.getControlPoint().search();
        }

        public void onServiceDisconnected(ComponentName className) {
            upnpService = null;
        }
    };

    /**
     * The context must implement ID2HDeviceDiscoveryCallback or the cast throws
     * ClassCastException, and its application context must be SmartRemoteApplication. Injection
     * fills appPreference, which autoConnectHandler and auto-connect read later.
     */
    public D2HDeviceSearchUtils(Context mContext) {
        this.mContext = mContext;
        id2hDeviceDiscoveryCallback = (ID2HDeviceDiscoveryCallback) mContext;
        ((SmartRemoteApplication) mContext.getApplicationContext()).getAppComponent().inject(this);
    }

    /**
     * Handler which starts device auto connection after device discovery
     */
    public Handler autoConnectHandler = new Handler() {
        // The no-argument Handler constructor binds delivery to the looper of the thread that
        // created this object. Message 100 runs auto-connect only when no connection type is set,
        // no BLE connection is in progress and auto-connect is not disabled in preferences. Other
        // message codes are ignored.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if (TextUtils.isEmpty(AppConstant.Connection_Type) && !AppConstant.isBLEConnecting) {
                        if (!appPreference.getAutoConnectDisable()) {
                            startAutoConnect(mDeviceDisplays);
                        }
                    } else
                        Logger.e("Auto Connecyyyyyy....");
                    break;
            }
        }
    };

    /**
     * Passes the list straight through; the handler always supplies the static mDeviceDisplays.
     */
    private void startAutoConnect(List mDeviceDisplays) {
        autoConnectWIFIDevice(mDeviceDisplays);
    }

    /**
     * Find for the last connceted device from the available device list
     */
    private void autoConnectWIFIDevice(List<DeviceDisplay> mDeviceDisplays) {
        try {
            DeviceDisplay deviceDisplay = null;
            synchronized (mDeviceDisplays) {
                int count = mDeviceDisplays.size();
                String device_name = appPreference.getWifiConnectedDeviceName();
                String last_data = null;
                // The loop does not stop at a match, so if several entries carry the saved name
                // the last one wins.
                for (int i = 0; i < count; i++) {
                    // Takes the text after the first "~!@" marker in toString, which is the
                    // friendly name. For example, "uuid-1~!@Living Room" yields "Living Room",
                    // which is compared case-sensitively with the saved name.
                    last_data = mDeviceDisplays.get(i).toString().substring(mDeviceDisplays.get(i).toString().indexOf("~!@") + 3);
                    if (last_data.equals(device_name))
                        deviceDisplay = mDeviceDisplays.get(i);
                }
            }
            // With no match nothing happens and isAutoConnect keeps its value. The connection goes
            // through the static main activity instance, and any exception is caught and printed.
            if (deviceDisplay != null) {
                isAutoConnect = true;
                MyMainRemoteActivity.mActivity.connectToDevice(deviceDisplay);
                Logger.w("Going for auto connect....");
            }
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }

    /**
     * Get the list of listening devices for connection
     */
    private void getListOfConnectedDevice() {
        // Clearing first makes hotspot results replace what earlier scans or UPnP found. Callers
        // see an empty list until the scan thread adds entries.
        synchronized (mDeviceDisplays) {
            mDeviceDisplays.clear();
        }
        // The probes are blocking Retrofit calls, so the whole scan runs on a new thread.
        new Thread(() -> {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(
                        ARP_TABLE));
                String line;
                boolean isFirstLine = true;
                while ((line = br.readLine()) != null) {
                    // Skips the header row of the ARP table.
                    if (isFirstLine) {
                        isFirstLine = false;
                        continue;
                    }
                    // Columns are separated by runs of spaces. Index 0 is the IP address, index 3
                    // the MAC address, and index 5 is stored as the service name.
                    String[] splitted_line = line.split(" +");
                    // Each line has its own try, so a host that fails to answer or parse is
                    // skipped and the scan moves on to the next line.
                    try {
                    if (splitted_line != null && splitted_line.length >= 4) {
                        final String ipAddress = splitted_line[0];
                        String macAddress = splitted_line[3];
                        String alias_name = splitted_line[5];
                        // A host is a candidate only if a GET of upm/configuration on UPM_PORT
                        // returns a non-null body. Retrofit gives a null body for unsuccessful
                        // status codes, and network errors throw into the per-line catch.
                        String device_using = getResponseFromServer("http://" + ipAddress + ":" + UPM_PORT + "/", "upm/configuration");
                        if (device_using != null) {
                            Logger.e("MainActivity", ipAddress + " : " + macAddress + "...." + splitted_line.toString());
                            // Tries description0.xml through description255.xml in order and keeps
                            // the first whose body is neither null nor the text "404". The break
                            // ends probing after one device per host.
                            for (int i = 0; i < 256; i++) {
                                final String des_url = "http://" + ipAddress + ":" + DESCRIPTION_PORT + "/description" + i + ".xml";
                                String des_response = getResponseFromServer("http://" + ipAddress + ":" + DESCRIPTION_PORT + "/", "description" + i + ".xml");
                                if (des_response != null && !des_response.equals("404")) {
                                    // XML.toJSONObject turns the description into nested objects,
                                    // so root.device holds the device elements and root.URLBase
                                    // the base URL. A missing element throws and drops this host.
                                    JSONObject xmlJSONObj = XML.toJSONObject(des_response);
                                    JSONObject deviceData = xmlJSONObj.getJSONObject("root").getJSONObject("device");
                                    WifiHotspotDeviceBean wifiDevice = new WifiHotspotDeviceBean();
                                    wifiDevice.setDescriptionUrl(des_url);
                                    wifiDevice.setFriendlyName(deviceData.getString("X_Cisco_DeviceID"));
                                    // substring(5) drops the first five characters, the "uuid:"
                                    // prefix of a standard UDN, so "uuid:abc" becomes "abc".
                                    wifiDevice.setUDN(deviceData.getString("UDN").substring(5));
                                    wifiDevice.setVideoscapeURL(deviceData.getString("VideoscapeURL"));
                                    wifiDevice.setFriendlyName(deviceData.getString("friendlyName"));
                                    wifiDevice.setServiceName(alias_name);
                                    wifiDevice.setURLBase(xmlJSONObj.getJSONObject("root").getString("URLBase"));
                                    DeviceDisplay deviceDisplay = new DeviceDisplay(wifiDevice);
                                    synchronized (mDeviceDisplays) {
                                        // Hotspot entries compare by toString, which is UDN plus
                                        // friendly name, so rescanning the same box replaces its
                                        // entry in place instead of adding a duplicate.
                                        int position = mDeviceDisplays.indexOf(deviceDisplay);
                                        if (position >= 0) {
                                            // Device already in the list, re-set new value at same position
                                            mDeviceDisplays.remove(position);
                                            mDeviceDisplays.add(position, deviceDisplay);
                                        } else {
                                            mDeviceDisplays.add(deviceDisplay);
                                        }
                                    }
                                    Logger.e("MainActivity", des_url);
                                    Logger.e("MainActivity", "Get Name:--->" + des_response);
                                    break;
                                }
                            }
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on the scan thread only after every ARP line has been read. An exception
                // while reading the ARP table skips both this report and auto-connect.
                id2hDeviceDiscoveryCallback.onDeviceDiscoverySuccess(mDeviceDisplays);
                // Hands the auto-connect check to the handler's thread instead of running it on
                // this scan thread.
                autoConnectHandler.sendEmptyMessageAtTime(100, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the reader whether the read finished or failed.
                try {
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // Get the result of from the server after hitting the ip address
    private String getResponseFromServer(String url_str, String deviceID) throws Exception {
        // Builds a new Retrofit client from the base URL on every call, and execute() blocks the
        // calling thread. deviceID carries the relative path, such as upm/configuration or
        // descriptionN.xml, and IO errors propagate to the caller.
        Retrofit retrofit = new ApiClient().getClient(url_str);
        ApiInterface apiService = retrofit.create(ApiInterface.class);
        String response = apiService.getSyncResponse(deviceID).execute().body();
        Logger.e("Server Response : " + response);
        mresponse = response;
        return mresponse;
    }

    /**
     * Reads the hotspot state through the non-public getWifiApState method, found by reflection.
     * If that method is missing, inaccessible or throws, the error is printed and the result is
     * false. Any state other than AP_STATE_ENABLED also gives false.
     */
    public boolean isMobileHotspotOn() {
        try {
            WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            Method method = manager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);
            int actualState = (Integer) method.invoke(manager, (Object[]) null);
            Logger.e("Actual_Value:-","AC:->" + actualState);
            if (actualState == AP_STATE_ENABLED) {
                return true;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only hotspot mode with isWifi true runs the ARP scan. Every other case rebinds the UPnP
     * service, unbinding first if this object had bound it, and results then arrive through
     * serviceConnection and registryListener.
     */
    public void setBindServiceForListener(boolean isWifi) {
        if (isMobileHotspotOn() && isWifi) {
            getListOfConnectedDevice();
        } else {
            if (isServiceBind) {
                mContext.getApplicationContext().unbindService(serviceConnection);
                isServiceBind = false;
            }
            // BIND_AUTO_CREATE starts the Cling service if it is not running. Binding on the
            // application context ties the connection to the application rather than to the
            // calling component.
            mContext.getApplicationContext().bindService(new Intent(mContext, AndroidUpnpServiceImpl.class), serviceConnection, Context.BIND_AUTO_CREATE);
            isServiceBind = true;
        }
    }

    /**
     * Both branches unbind. When nothing is bound, Android throws IllegalArgumentException, which
     * the catch logs.
     */
    public void setRemoveListener() {
        try {
            if (isServiceBind) {
                mContext.getApplicationContext().unbindService(serviceConnection);
                isServiceBind = false;
            } else {
                mContext.getApplicationContext().unbindService(serviceConnection);
            }
        } catch (Exception ex) {
            Logger.e(ex.getMessage());
        }
    }

    // Registration listener for device discovery
    public class BrowseRegistryListener extends DefaultRegistryListener {

        /**
         * Feeds Cling registry events into deviceAdded and deviceRemoved. A device whose discovery
         * has only started may lack manufacturer details and is skipped by the check, and
         * remoteDeviceAdded can add it once its descriptors are read.
         */
        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex) {
            // Reports the failure to the callback, using the exception text when there is one,
            // then removes the device from the list and may disconnect it.
            id2hDeviceDiscoveryCallback.onDeviceDiscoveryFailed(("Discovery failed of '" + device.getDisplayString() + "': "
                            + (ex != null ? ex.toString()
                            : "Couldn't retrieve device/service descriptors")));
            deviceRemoved(device);
        }

        @Override
        public void remoteDeviceAdded(Registry registry, final RemoteDevice device) {
            deviceAdded(device);
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, final RemoteDevice device) {
            deviceRemoved(device);
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
            deviceAdded(device);
        }

        @Override
        public void localDeviceRemoved(Registry registry,  LocalDevice device) {
            deviceRemoved(device);
        }

        /**
         * Non-Lorrotec devices are ignored. Each accepted device re-sends the whole list and
         * queues another auto-connect attempt.
         */
        public void deviceAdded(final Device device) {
            try {
                // The wrapper's equality uses the Device, which lets indexOf below find an earlier
                // entry for the same device. The whole body is inside a try, so a device with null
                // details is skipped with a printed stack trace.
                final DeviceDisplay deviceDisplay = new DeviceDisplay(device);
                Logger.error("Device Found:- " + device.getDisplayString());

                if (device.getDetails().getManufacturerDetails() != null
                        && device.getDetails().getManufacturerDetails().getManufacturer() != null
                        && device.getDetails().getManufacturerDetails().getManufacturer().equalsIgnoreCase("Lorrotec")) {
                    Logger.error("Device Found:- " + device.getIdentity().toString());
                    synchronized (mDeviceDisplays) {
                        int position = mDeviceDisplays.indexOf(deviceDisplay);
                        // Replacing at the same index keeps the list order stable while refreshing
                        // the stored device.
                        if (position >= 0) {
                            // Device already in the list, re-set new value at same position
                            mDeviceDisplays.remove(position);
                            mDeviceDisplays.add(position, deviceDisplay);
                        } else {
                            mDeviceDisplays.add(deviceDisplay);
                        }
                    }
                    id2hDeviceDiscoveryCallback.onDeviceDiscoverySuccess(mDeviceDisplays);
                    autoConnectHandler.sendEmptyMessageAtTime(100, 2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Compares serial numbers, ignoring case, between the removed device and the one selected
         * in the main activity. A match broadcasts RESCAN_DEVICE with disconnect=true through the
         * local broadcast manager and clears AppConstant.Connection_Type, which lets
         * autoConnectHandler act again. An exception in this check is caught, and removal from the
         * list still runs.
         */
        public void deviceRemoved(final Device device) {
            Logger.error("Device Removed" + device.getDetails().getFriendlyName());
            // Disconnect the device if current device and removed device is same
            if (MyMainRemoteActivity.mActivity.getSelectedDevice() != null
                    && MyMainRemoteActivity.mActivity.getSelectedDevice().getDevice() != null) {
                try {
                    // Disconnect selected device
                    if (MyMainRemoteActivity.mActivity.getSelectedDevice().getDevice().getDetails().getSerialNumber().equalsIgnoreCase(device.getDetails().getSerialNumber())) {
                        Intent intent = new Intent("RESCAN_DEVICE");
                        intent.putExtra("disconnect", true);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        AppConstant.Connection_Type = "";
                        Logger.appendLog("\n Connection Break:- D2HDevicesSearchUtils:- deviceRemoved");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean removed;
            synchronized (mDeviceDisplays) {
                // remove uses DeviceDisplay.equals, so a fresh wrapper of the same Device finds
                // the stored entry. The callback fires only if an entry was actually removed.
                removed = mDeviceDisplays.remove(new DeviceDisplay(device));
            }
            if (removed) {
                Logger.error("Device Removed:- " + device.getDisplayString());
                id2hDeviceDiscoveryCallback.onDeviceDiscoverySuccess(mDeviceDisplays);
            }
        }
    }

    // DeviceDisplay for wifi device object holder
    public class DeviceDisplay {
        /**
         * Each constructor sets one of these two fields and leaves the other null: UPnP entries
         * carry a Device, and ARP-scan entries carry a WifiHotspotDeviceBean.
         */
        public Device device;
        public WifiHotspotDeviceBean wifiHotspotDevice;

        public DeviceDisplay(Device device) {
            this.device = device;
        }

        public DeviceDisplay(WifiHotspotDeviceBean wifiHotspotDevice) {
            this.wifiHotspotDevice = wifiHotspotDevice;
        }

        public Device getDevice() {
            return device;
        }

        public WifiHotspotDeviceBean getWIFIHotSpotDevice() {
            return wifiHotspotDevice;
        }

        /**
         * Once Cling has read all descriptors, this returns the display string followed by every
         * service type. Before that, it returns the not-yet-available string resource. It reads
         * getDevice(), so it serves UPnP entries.
         */
        public String getDetailsMessage() {
            StringBuilder sb = new StringBuilder();
            if (getDevice().isFullyHydrated()) {
                sb.append(getDevice().getDisplayString()).append("\n\n");
                for (Service service : getDevice().getServices()) {
                    sb.append(service.getServiceType()).append("\n");
                }
            } else {
                sb.append(mContext.getString(R.string.deviceDetailsNotYetAvailable));
            }
            return sb.toString();
        }

        /**
         * Equality and hash use the Device field; hotspot entries, which have none, use toString.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DeviceDisplay that = (DeviceDisplay) o;
            return device != null ? device.equals(that.device) : toString().equals(that.toString());
        }

        @Override
        public int hashCode() {
            // Mirrors equals, so equal entries also hash alike.
            return device != null ? device.hashCode() : toString().hashCode();
        }

        @Override
        public String toString() {
            // The format is identifier + "~!@" + friendly name. autoConnectWIFIDevice splits on
            // that marker, and hotspot equality compares the whole string. An entry with neither
            // field gives an empty string.
            if (getDevice() != null) {
                return getDevice().getIdentity().getUdn().getIdentifierString() + "~!@" + getDevice().getDetails().getFriendlyName();
            } else if (getWIFIHotSpotDevice() != null) {
                return getWIFIHotSpotDevice().getUDN() + "~!@" + getWIFIHotSpotDevice().getFriendlyName();
            }
            return "";
        }
    }

}
