package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.BluetoothBoxStandIn;

/** Test support: the started main screen and its remote page, tapped and touched as a user does. */
final class RemoteScreen {

    final AppPrefernce prefs;
    final MyMainRemoteActivity main;
    RemoteFragment remote;

    RemoteScreen(MyMainRemoteActivity main) {
        // From here frames come due with the clock, so the volume hint's endless rotation can't hold up idling.
        ShadowChoreographer.setPaused(true);
        this.main = main;
        prefs = main.appPrefernce;
        wait(1000);
        refind();
    }

    /** The remote page now in the pager (connecting to WiFi builds new pages). */
    void refind() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoteFragment && f.isAdded()) {
                remote = (RemoteFragment) f;
            }
        }
    }

    /**
     * The main screen in IR mode (box type D2h_Cisco), a profile stored; viaSplash: started from the launcher
     * (the splash stores the channel list), otherwise with the intent the splash starts it with.
     */
    static RemoteScreen ir(boolean viaSplash) {
        StandIns.backend();
        IrBlaster.freshState();
        AppConstant.CHANNEL_TUTORIAL_ANIMATION = AppConstant.PLAYER_TUTORIAL_ANIMATION = AppConstant.VIDEO_TUTORIAL_ANIMATION = true;
        Context app = RuntimeEnvironment.getApplication();
        AppPrefernce prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrTutorialRead(true);
        prefs.setIrTutorialCompleted(true);
        prefs.putIRConnectionBox("D2h_Cisco");
        prefs.putStbConnectionPrefence("IR");
        Intent next = new Intent(app, MyMainRemoteActivity.class);
        if (viaSplash) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            StandIns.idleUntil("the splash to hand on", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return new RemoteScreen(Robolectric.buildActivity(MyMainRemoteActivity.class, next).setup().get());
    }

    /**
     * The main screen connected over Bluetooth to box, paired and picked in the STB list, once the box has had the
     * app's greeting and version request.
     */
    static RemoteScreen bluetooth(BluetoothBoxStandIn box) {
        StandIns.backend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        AppPrefernce prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrTutorialRead(true);
        prefs.putStbConnectionPrefence("Bluetooth");
        BluetoothCommunicationUtil.mBluetoothCommunicationUtil = null;
        SendChannelKeyUtil.mSendChannelKeyUtil = null;
        MyMainRemoteActivity.mBluetoothClient = null;
        AppConstant.Connection_Type = "";
        AppConstant.isConnecting = AppConstant.isBLEConnecting = false;
        BluetoothBoxes.add(box, true);
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
        until("the discovery", () -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothBoxes.answerDiscovery(main);
        View[] row = new View[1];
        until("the box listed", () -> {
            RecyclerView list = main.findViewById(R.id.rv_stb);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (box.name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_stb_item_title)).getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        until("the greeting and the version request", () -> Collections.frequency(box.decoded, "xml Connection") == 2
                && box.decoded.contains("xml GET_HW_VERSION"));
        return new RemoteScreen(main);
    }

    /** Runs the app, its clock kept moving (the Bluetooth release goes 100 ms after its press), until condition holds. */
    static void until(String what, BooleanSupplier condition) {
        StandIns.advanceUntil(what, 10000, () -> wait(48), condition);
    }

    /** Taps a view as a user does, then lets the app's 300 ms tap guard pass. */
    void tap(View view) {
        view.performClick();
        wait(350);
    }

    void tap(int id) {
        tap(main.findViewById(id));
    }

    /** A touch on view at (x, y) of its own frame; action is a MotionEvent action. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets ms of the app's clock pass a frame at a time, running what falls due. */
    static void wait(int ms) {
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }
}
