/*
 * Opens a client connection to one device on a background task, retrying up to no_of_attempt
 * times, then builds a ConnectionManager around the socket and hands it over through
 * ConnectionManagerInterface.executeData. On success it stores the device address and name in the
 * injected preferences and clears the shared AppConstant flags. Either outcome is reported to the
 * UILink as a success or fail string via publishProgress. appPreference is injected inside the
 * constructor, so it is set before doInBackground runs, and later write and closeSockets calls
 * delegate to the manager.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothasync;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.Looper;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.ConnectionManager;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.ConnectionManagerInterface;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.UILink;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.utils.Logger;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.util.UUID;

import javax.inject.Inject;

public class AsyncClientComponent extends AsyncTask<Void, String, Void> {

    public BluetoothSocket mDataSocket;
    public boolean connectionEstablished = false;
    public final UILink mUpdater;
    public ConnectionManager mManager;
    /**
     * Static, so every instance shares it, and each constructor sets it back to 8.
     */
    public static int no_of_attempt = 8;
    public ConnectionManagerInterface managerInterface;
    public BluetoothDevice device;

    @Inject
    public AppPrefernce appPreference;

    /**
     * If socket creation fails, mDataSocket stays null. The first connect then throws, and the
     * retry branch replaces the socket.
     */
    public AsyncClientComponent(BluetoothDevice device, UILink updater, boolean boolean_secure_connection, Activity activity, ConnectionManagerInterface managerInterface) {


        mUpdater = updater;
        this.managerInterface=managerInterface;
        this.device = device;
        no_of_attempt = 8;

        ((SmartRemoteApplication) activity.getApplication()).getAppComponent().inject(this);
        // Use a temporary object that is later assigned to the socket
        BluetoothSocket tmp = null;
        try {
                // The retry path uses the same UUID, so it must match the service the remote
                // device listens on, or every attempt fails.
                tmp = device.createRfcommSocketToServiceRecord(UUID.fromString("07293db4-a323-4e07-8b8b-250b340e42a4"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // assign our temp object
        mDataSocket = tmp;
    }

    @Override
    public Void doInBackground(Void... arg0) {

        for (int i = 0; i < no_of_attempt; i++) {
            Logger.e("No Of Attempt:-->" + no_of_attempt + "  i:-> " + i);
            try {

                // Discovery is cancelled before each attempt because an ongoing scan slows down
                // the connect.
                if (BluetoothAdapter.getDefaultAdapter().isDiscovering())
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();

                // connect blocks until it succeeds or throws, and a throw sends control to the
                // retry branch.
                mDataSocket.connect();

                AppConstant.isBLEConnecting = false;
                AppConstant.isScanning = false;
                AppConstant.isConnecting = false;
                appPreference.saveDeviceAddress(this.device.getAddress());
                appPreference.setBluetoothConncetedDeviceName(this.device.getName());
                if(appPreference.getBluetoothDevice().equals(this.device.getAddress()))
                {
                    Logger.e("Iteration:->" + i + " DeviceAddress:->" + this.device.getAddress());
                }
                appPreference.setBLEDevice(this.device.getAddress());

                // Kept by its address: Gson cannot write the framework's BluetoothDevice out.
                String deviceJson = device.getAddress();

                appPreference.setDevice(deviceJson);
                AppConstant.Connection_Type = "bluetooth";
                connectionEstablished = true;
                appPreference.setAutoConnectDisable(true);
                break;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (mDataSocket != null)
                        mDataSocket.close();
                    // A failed socket is closed and replaced with a new one for the next try. With
                    // 8 attempts and a 60 ms pause after each failure, sleeping adds up to 480 ms
                    // on top of the connect times.
                    mDataSocket = device.createRfcommSocketToServiceRecord(UUID.fromString("07293db4-a323-4e07-8b8b-250b340e42a4"));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    Thread.sleep(60);
                } catch (Exception e1) {
                    e1.printStackTrace();
                    AppConstant.isConnecting = false;
                }
                continue;
            }

        }
        // Cleared on both outcomes, unlike the other flags, which are cleared only when connect
        // succeeds.
        AppConstant.isBLEConnecting = false;
        if (connectionEstablished) {
            try {
                if (Looper.myLooper() == null) // a pooled thread that ran an earlier connect has one
                    Looper.prepare();
                BluetoothCommunicationUtil.getBluetoothConfigFile(appPreference);

                // The manager is only constructed here. Its read loop starts only if whoever
                // receives it through executeData executes it.
                mManager = new ConnectionManager(mDataSocket, mUpdater);

            } catch (Exception e) {
                e.printStackTrace();
            }
            managerInterface.executeData(mManager);
            publishProgress("attempt_to_connection_success");
        } else        // Kill the connection
        {
            // Closing and nulling the socket makes isConnected return false after a failed run.
            if (mDataSocket != null) {
                try {
                    mDataSocket.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                mDataSocket = null;
            }
            publishProgress("attempt_to_connection_fail");
        }
        return null;
    }

    /**
     * Before a successful connect mManager is null, and the resulting exception is caught and
     * printed, so the call does nothing.
     */
    public void closeSockets() {
        try {
            mManager.stop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This checks the raw socket, not the manager, so it stays true after the manager has closed
     * its own reference.
     */
    public boolean isConnected() {
        return (mDataSocket != null) ? mDataSocket.isConnected() : false;
    }

    public void write(byte[] writeData) {

        try {
            mManager.write(writeData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread with the status strings published from doInBackground.
     */
    @Override
    public void onProgressUpdate(String... values) {
        try {
            if (mUpdater != null)
                mUpdater.useData(values);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
