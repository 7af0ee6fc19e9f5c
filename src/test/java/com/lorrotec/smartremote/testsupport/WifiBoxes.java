package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HDeviceSearchUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.D2HServiceUtils;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.service.MediaShareServerService;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity;
import com.lorrotec.smartremote.utils.KeySendAPIThread;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.UpnpConnectionAppUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.WifiBoxStandIn;

/**
 * Test support for the WiFi box: the phone joined to a WiFi network (Robolectric's WiFi and
 * connectivity shadows), the app's UPnP service bound as Android would bind it, SSDP pointed at the
 * box stand-ins, the main screen started, and the app's process-wide WiFi state cleared between tests.
 */
public final class WifiBoxes {

    public final Application app = RuntimeEnvironment.getApplication();
    public final AppPrefernce prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    public final List<WifiBoxStandIn> boxes = new ArrayList<>();
    private ServiceController<AndroidUpnpServiceImpl> upnp;
    private ServiceController<MediaShareServerService> mediaServer;
    public ActivityController<MyMainRemoteActivity> screen;

    /** The phone on WiFi, the playout poll every pollMs, and the profile and tutorial done. */
    public WifiBoxes(long pollMs) {
        StandIns.backend();
        clearProcessState();
        System.setProperty("cling.ssdp.address", WifiBoxStandIn.ssdpAddress());
        System.setProperty("smartremote.playout_poll_ms", String.valueOf(pollMs));
        System.setProperty("smartremote.server_port", String.valueOf(freePort()));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // What the app reads from the phone's wlan0, which this machine has not.
        SmartRemoteApplication.wifiAddress = "127.0.0.1:" + Integer.getInteger("smartremote.server_port");
        upnp = Robolectric.buildService(AndroidUpnpServiceImpl.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class),
                upnp.get().onBind(new Intent(app, AndroidUpnpServiceImpl.class)));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrTutorialRead(true);
        // The phone plays its key-tap sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The phone as a WiFi hotspot, not joined to any network, whose ARP table names only this
     * machine (twice, as on two interfaces); the scan's ports point at box.
     */
    public void hotspot(WifiBoxStandIn box) throws IOException {
        hotspot(box, "127.0.0.1        0x1         0x2         02:00:00:00:00:01     *        lo",
                "127.0.0.1        0x1         0x2         02:00:00:00:00:01     *        lo");
    }

    /** The phone as a hotspot whose ARP table holds the lines given; the scan's ports point at box. */
    public void hotspot(WifiBoxStandIn box, String... arpLines) throws IOException {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        ShadowHotspotWifiManager.apState = D2HDeviceSearchUtils.AP_STATE_ENABLED;
        File arp = File.createTempFile("arp", ".txt");
        arp.deleteOnExit();
        java.nio.file.Files.write(arp.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + String.join("\n", arpLines) + "\n").getBytes());
        D2HDeviceSearchUtils.ARP_TABLE = arp.getPath();
        D2HDeviceSearchUtils.UPM_PORT = box.port();
        D2HDeviceSearchUtils.DESCRIPTION_PORT = box.port();
    }

    /** A box on this machine that renews its announcement every second. */
    public WifiBoxStandIn box(String name, String id) throws IOException {
        WifiBoxStandIn box = new WifiBoxStandIn(new File("stubs/standin/data"), name, id);
        box.maxAgeSeconds = 2;
        boxes.add(box.start());
        return box;
    }

    /** The main screen as the splash starts it. */
    public MyMainRemoteActivity start() {
        screen = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup();
        return screen.get();
    }

    /** The main screen as the app starts it from its launcher, with the channel guide stored. */
    public MyMainRemoteActivity startFromLauncher() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        StandIns.idleUntil("the splash to hand on", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null
                && DatabaseHelper.getDatabaseInstance(app).fetchChannelByNumber("108") != null);
        screen = Robolectric.buildActivity(MyMainRemoteActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        return screen.get();
    }

    /** The rows of the STB list dialog once it shows count of them, laid out. */
    public RecyclerView stbRows(Activity activity, int count) {
        idle("the STB list to show " + count + " rows", () -> {
            RecyclerView rows = activity.findViewById(R.id.rv_stb);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getItemCount() == count;
        });
        RecyclerView list = activity.findViewById(R.id.rv_stb);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Taps the row named name in the STB list and waits for the connection, running the media server the app starts. */
    public void connect(Activity activity, int rows, String name) {
        RecyclerView list = stbRows(activity, rows);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_stb_item_title)).getText())) {
                list.getChildAt(i).performClick();
            }
        }
        idle("the box connected", () -> "wifi".equals(AppConstant.Connection_Type));
        startedMediaServer();
    }

    /** Starts the media-share service as Android does when the app has asked for it; true if it had. */
    public boolean startedMediaServer() {
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !MediaShareServerService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        if (started != null && mediaServer == null) {
            mediaServer = Robolectric.buildService(MediaShareServerService.class, started).create().startCommand(0, 1);
        }
        return started != null;
    }

    /** Stops the media-share service as Android does when the app has asked for it; true if it had. */
    public boolean stoppedMediaServer() {
        Intent stopped = shadowOf(app).getNextStoppedService();
        while (stopped != null && !MediaShareServerService.class.getName().equals(stopped.getComponent().getClassName())) {
            stopped = shadowOf(app).getNextStoppedService();
        }
        if (stopped != null && mediaServer != null) {
            mediaServer.destroy();
            mediaServer = null;
        }
        return stopped != null;
    }

    /** The latest dialog, if it is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs the main looper until condition holds (10 s at most). */
    public static void idle(String what, java.util.function.BooleanSupplier condition) {
        StandIns.idleUntil(what, 10000, condition);
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stops the boxes, the screen and the services, and clears the app's WiFi state. */
    public void tearDown() {
        for (WifiBoxStandIn box : boxes) {
            box.stopAnswering();
        }
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (mediaServer != null) {
            mediaServer.destroy();
        }
        upnp.destroy();
        clearProcessState();
        System.clearProperty("smartremote.playout_poll_ms");
        System.clearProperty("smartremote.server_port");
        StandIns.resetDatabase();
    }

    /**
     * A free port for the phone's media server, below the system's ephemeral range: the stand-ins'
     * servers and the connections made before the app binds it take their ports from that range,
     * so none of them can take this one first.
     */
    private static int freePort() {
        int ephemeral = 32768;
        try {
            // By lines: readAllBytes gets only the first byte here, as procfs answers a read past
            // offset 0 with the end of the file.
            ephemeral = Integer.parseInt(java.nio.file.Files.readAllLines(new File("/proc/sys/net/ipv4/ip_local_port_range").toPath()).get(0).trim().split("\\s+")[0]);
        } catch (IOException | RuntimeException e) {
            // not Linux: its usual range
        }
        java.util.Random random = new java.util.Random();
        for (int tries = 0; tries < 100; tries++) {
            int port = 10000 + random.nextInt(Math.max(1, ephemeral - 10000));
            try (java.net.ServerSocket socket = new java.net.ServerSocket(port)) {
                return port;
            } catch (IOException e) {
                // taken: another one
            }
        }
        throw new IllegalStateException("no free port below " + ephemeral);
    }

    private static void clearProcessState() {
        if (UpnpConnectionAppUtils.appUtils != null) {
            UpnpConnectionAppUtils.appUtils.resetSTBConnectionTimer();
            UpnpConnectionAppUtils.appUtils = null;
        }
        UpnpConnectionAppUtils.counterCheck = 0;
        KeySendAPIThread.keySendAPIThread = null;
        SendChannelKeyUtil.mSendChannelKeyUtil = null;
        if (MyServer.myServerInstance != null) {
            MyServer.myServerInstance.stop();
            MyServer.resetServerInstance();
        }
        D2HDeviceSearchUtils.mDeviceDisplays.clear();
        D2HDeviceSearchUtils.isAutoConnect = false;
        D2HServiceUtils.isServiceRunning = false;
        MyMainRemoteActivity.mSelectedDevice = null;
        ShadowHotspotWifiManager.apState = 11;
        D2HDeviceSearchUtils.ARP_TABLE = "/proc/net/arp";
        D2HDeviceSearchUtils.UPM_PORT = 4730;
        D2HDeviceSearchUtils.DESCRIPTION_PORT = 49155;
        AppConstant.Connection_Type = "";
        AppConstant.Wifi_Connection_Uri = "";
        AppConstant.isConnecting = false;
        AppConstant.isScanning = false;
        AppConstant.isStbDialogVisible = false;
        AppConstant.isScanningFromMenu = false;
        SmartRemoteApplication.wifiAddress = null;
    }
}
