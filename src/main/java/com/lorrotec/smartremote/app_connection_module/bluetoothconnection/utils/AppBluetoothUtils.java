/*
 * Static helpers that show a short toast on MyMainRemoteActivity.mActivity and remove a Bluetooth
 * device's pairing by reflection.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils;

import android.bluetooth.BluetoothDevice;
import android.widget.Toast;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.Logger;

import java.lang.reflect.Method;

public class AppBluetoothUtils {

    public static void showMsg(final String msg) {
        if (MyMainRemoteActivity.mActivity != null) {
            try {
                // If showing the toast here throws, for example when called off the main thread,
                // it is retried through runOnUiThread. With no activity set, the message is
                // dropped.
                Toast.makeText(MyMainRemoteActivity.mActivity, "" + msg, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                MyMainRemoteActivity.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyMainRemoteActivity.mActivity, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    public static void unpairDevice(BluetoothDevice device) {
        try {
            // removeBond is not part of the public BluetoothDevice API, so it is looked up by
            // name; any failure is only logged.
            Method m = device.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(device, (Object[]) null);
        } catch (Exception e) {
            Logger.e("BaseActivity", e.getMessage());
        }
    }

}
