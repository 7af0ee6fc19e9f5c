/*
 * Callback that receives a connection state as an integer.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces;

public interface BluetoothConnection {
    void connectionSate(int state);
}
