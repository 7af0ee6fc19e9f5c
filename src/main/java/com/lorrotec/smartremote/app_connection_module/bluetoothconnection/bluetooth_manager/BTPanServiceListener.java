/*
 * Asks a connected profile proxy, through reflection, whether tethering is on, requests it when
 * the answer is false, then reads the state again into a static flag. The flag is shared by all
 * instances, and each new listener resets it to false.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager;

import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.lorrotec.smartremote.utils.Logger;

import java.lang.reflect.InvocationTargetException;

public class  BTPanServiceListener implements BluetoothProfile.ServiceListener {

    public final Context context;
    public static boolean isTetheringEnable;

    public BTPanServiceListener(Context applicationContext) {

        this.context = applicationContext;
        isTetheringEnable = false;

    }

    @Override
    public void onServiceDisconnected(int profile) {


    }

    // Turns on Bluetooth tethering through the hidden PAN proxy methods if it is off
    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {

        Logger.i("Remote App","BTPan proxy connected");
        try {

            isTetheringEnable = (boolean) proxy.getClass().getMethod("isTetheringOn").invoke(proxy);
            if(!isTetheringEnable) {
                proxy.getClass().getMethod("setBluetoothTethering", boolean.class).invoke(proxy, true);
            }
            // The state is read again instead of assumed true, so the flag holds what the proxy
            // reports after the request.
            isTetheringEnable = (boolean) proxy.getClass().getMethod("isTetheringOn").invoke(proxy);


        } catch (IllegalAccessException e) {
            // On any caught reflection failure the flag keeps whatever value it last held.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


    }


}
