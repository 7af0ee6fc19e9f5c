/*
 * Receives strings, such as decoded data and status messages, from the connection classes.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothinterfaces;

public interface UILink
{
    void useData(String... data);
}
