/*
 * Listener with two callbacks that each receive a BluetoothDevice, one for found and one for
 * paired devices.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces;

import android.bluetooth.BluetoothDevice;

public interface OnBluetoothDeviceFoundListener {
    void onDeviceFound(BluetoothDevice device);
    void onPairedDeviceFound(BluetoothDevice device);
}
