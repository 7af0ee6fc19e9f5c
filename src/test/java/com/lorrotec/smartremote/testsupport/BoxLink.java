package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.BluetoothBoxStandIn;

/**
 * The main screen linked to a paired Bluetooth box stand-in as the user links it: Bluetooth chosen, the box
 * picked from the list; done once the link is through (tests use {@code @Config(shadows =
 * BluetoothBoxes.DeviceShadow.class)}).
 */
public final class BoxLink {

    /** The main screen of the last connect. */
    public static ActivityController<MyMainRemoteActivity> screen;

    private BoxLink() {
    }

    public static AppPrefernce prefs() {
        Application app = RuntimeEnvironment.getApplication();
        return new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    }

    public static MyMainRemoteActivity connect(BluetoothBoxStandIn box) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AppPrefernce prefs = prefs();
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.putStbConnectionPrefence("Bluetooth");
        BluetoothCommunicationUtil.mBluetoothCommunicationUtil = null;
        BluetoothCommunicationUtil.pvrStateReceived = 0;
        AppConstant.Connection_Type = "";
        AppConstant.isConnecting = false;
        AppConstant.isBLEConnecting = false;
        MyMainRemoteActivity.mBluetoothClient = null;
        BluetoothBoxes.add(box, true);
        screen = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup();
        MyMainRemoteActivity main = screen.get();
        BluetoothBoxes.pick(main, box);
        return main;
    }

    /** Closes the main screen of the last connect, as leaving the app does (its banner timer ends with it). */
    public static void close() {
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        screen = null;
    }
}
