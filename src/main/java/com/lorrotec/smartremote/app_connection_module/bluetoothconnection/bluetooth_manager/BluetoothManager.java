package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces.OnBluetoothDeviceFoundListener;
import com.lorrotec.smartremote.utils.Logger;

import java.util.ArrayList;
import java.util.Set;

/**
 * Bluetooth box search. checkDevices() first reports every paired device through
 * onPairedDeviceFound, then starts a discovery whose results (ACTION_FOUND) reach onDeviceFound,
 * each result as it comes, repeats included. The devices seen are kept in the order found, once
 * each, for getDevice(position). Not to be confused with android.bluetooth.BluetoothManager.
 */
public class BluetoothManager {

    public Activity mActivity;
    public OnBluetoothDeviceFoundListener mListener;
    /**
     * Null when the phone has no Bluetooth; the caller then builds a new manager.
     */
    public BluetoothAdapter bluetoothAdapter;
    public ArrayList<BluetoothDevice> mDevices = new ArrayList<>();
    public boolean isReceiverRegistered = false;

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addDevice(device);
                    mListener.onDeviceFound(device);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                Logger.d("BluetoothManager", "discovery finished, " + mDevices.size() + " devices");
            }
        }
    };

    public BluetoothManager(Activity activity, OnBluetoothDeviceFoundListener listener) {
        this.mActivity = activity;
        this.mListener = listener;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Reports the paired devices, then (re)starts discovery. Does nothing without an adapter or
     * while it is off.
     */
    public void checkDevices() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Logger.e("BluetoothManager", "Bluetooth adapter missing or off");
            return;
        }
        mDevices.clear();
        try {
            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                for (BluetoothDevice device : bonded) {
                    addDevice(device);
                    mListener.onPairedDeviceFound(device);
                }
            }
            if (!isReceiverRegistered) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                mActivity.registerReceiver(mReceiver, filter);
                isReceiverRegistered = true;
            }
            if (bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
            bluetoothAdapter.startDiscovery();
        } catch (SecurityException e) {
            Logger.e("BluetoothManager", "Bluetooth permission missing: " + e.getMessage());
        }
    }

    public void stopDiscovery() {
        try {
            if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
            }
        } catch (SecurityException e) {
            Logger.e("BluetoothManager", "Bluetooth permission missing: " + e.getMessage());
        }
    }

    /**
     * Stops discovery and unregisters the receiver; the adapter is kept, so checkDevices() can
     * start again on the same manager.
     */
    public void destroy() {
        stopDiscovery();
        if (isReceiverRegistered) {
            try {
                mActivity.unregisterReceiver(mReceiver);
            } catch (IllegalArgumentException e) {
                Logger.e("BluetoothManager", "receiver already unregistered");
            }
            isReceiverRegistered = false;
        }
    }

    public BluetoothDevice getDevice(int position) {
        return mDevices.get(position);
    }

    private void addDevice(BluetoothDevice device) {
        for (BluetoothDevice known : mDevices) {
            if (known.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mDevices.add(device);
    }
}
