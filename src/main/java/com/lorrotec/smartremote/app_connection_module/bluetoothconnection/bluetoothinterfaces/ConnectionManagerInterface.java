/*
 * Callback through which AsyncClientComponent hands over the ConnectionManager it built after
 * connecting.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.ConnectionManager;

public interface ConnectionManagerInterface {

    void executeData(ConnectionManager manager);

}
