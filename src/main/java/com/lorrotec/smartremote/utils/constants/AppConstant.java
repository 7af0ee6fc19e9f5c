package com.lorrotec.smartremote.utils.constants;

import com.lorrotec.smartremote.main_remote_module.ui.model.ApplistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state shared by the screens, services and utilities: the current link to the box,
 * scan and dialog flags, the phone's media-server port and the cached smart-apps list.
 */
public class AppConstant {

    /**
     * The link in use: "wifi", "bluetooth", "IR", or "" when nothing is connected. Read with
     * equalsIgnoreCase everywhere, so it never holds null.
     */
    public static String Connection_Type = "";

    /**
     * Connection type picked in the settings menu while a change of link is confirmed; "" when no
     * change is pending.
     */
    public static String TEMP_SELECTED_PREFRENCE = "";

    /**
     * Key URL of the box over WiFi ("…/control/key"), "" until the box's configuration is read.
     */
    public static String Wifi_Connection_Uri = "";

    /**
     * Port of the phone's media-share server that the box is told to reach.
     */
    public static int __SERVER_PORT = 8089;

    public static boolean isConnecting = false;
    public static boolean isBLEConnecting = false;
    public static boolean isScanning = false;
    public static boolean isScanningFromMenu = false;
    public static boolean isStbDialogVisible = false;
    public static boolean isOpenWifiSetting = false;

    /**
     * Set while the app was opened to share media, so the main screen skips its connection prompt
     * once.
     */
    public static boolean isSharing = false;

    /**
     * Tutorial hints on the remote; each one is shown until the user has used that control once.
     */
    public static boolean CHANNEL_TUTORIAL_ANIMATION = true;
    public static boolean PLAYER_TUTORIAL_ANIMATION = true;
    public static boolean VIDEO_TUTORIAL_ANIMATION = true;

    /**
     * Last angle of the circular "more" menu, so it reopens where it was left.
     */
    public static float MORE_ANGLE = 0f;

    /**
     * Time (SystemClock.elapsedRealtime) of the last guarded tap, used to drop double taps.
     */
    public static long mLastClickTime = 0L;

    /**
     * Smart apps from the back end, shared by the main screen and the smart-apps grid.
     */
    public static List<ApplistBean> sSmartAppsList = new ArrayList<>();
}
