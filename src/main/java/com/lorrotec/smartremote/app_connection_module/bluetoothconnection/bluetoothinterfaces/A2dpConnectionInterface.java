/*
 * Declares one callback taking a context, a device and a boolean connect flag.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public interface A2dpConnectionInterface {

    void connectUsingBluetoothA2dp(Context context, BluetoothDevice device, boolean connect);

}
