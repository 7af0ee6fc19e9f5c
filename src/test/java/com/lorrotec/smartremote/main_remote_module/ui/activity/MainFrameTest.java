/*
 * Exercises MyMainRemoteActivity's frame under Robolectric: the first-run tutorial, the endless
 * page swipe, the connection-choice dialog, every settings row, About and the feedback form, the
 * tilt gesture, and back and exit. setUp clears the static fields that the activity and
 * AppConstant keep between tests and gives the device an accelerometer, coarse-location
 * permission, enabled Bluetooth and a connected Wi-Fi network. Helpers click, tap or swipe and
 * then idle the main looper, find the showing dialog and its buttons, and open the settings
 * overlay to reach a row by title. Some tests reach further through a local SSDP socket, the
 * backend's recorded form posts, a paired Bluetooth box or recorded IR transmits.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.DeviceListModel;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.STBDeviceListingDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.dialogfragment.SettingListDialogFragment;
import com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapFragment;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.BoxLink;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendStandIn;
import standin.BluetoothBoxStandIn;
import standin.ConsumerIrStandIn;

/**
 * The main screen's frame: tutorial, pages, connection choice, settings menu, about and feedback,
 * motion gesture, back and exit. MyMainRemoteActivity starts from the intent SplashActivity sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFrameTest {

    /**
     * Records HTTP requests, so the feedback test can pick out the form POST it caused.
     */
    private BackendStandIn backend;
    private Application app;
    private AppPrefernce prefs;
    /**
     * Kept so a test can pause and resume the screen; BoxLink's tests replace it with the screen
     * that BoxLink built.
     */
    private ActivityController<MyMainRemoteActivity> controller;

    @Before
    public void setUp() {
        // Statics below survive from one test to the next in the same JVM, so each is reset here,
        // or the connection type or last click time would leak across tests.
        backend = StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.userReadTutorial(true);
        AppConstant.Connection_Type = "";
        AppConstant.TEMP_SELECTED_PREFRENCE = "";
        AppConstant.Wifi_Connection_Uri = "";
        AppConstant.isConnecting = false;
        AppConstant.isScanning = false;
        // Zero puts the last click far in the past, so the first click in a test is not dropped as
        // a double tap.
        AppConstant.mLastClickTime = 0;
        MyMainRemoteActivity.mpTap = null;
        MyMainRemoteActivity.bluetoothManager = null;
        BluetoothCommunicationUtil.mBluetoothCommunicationUtil = null; // it keeps the last test's preferences
        MyMainRemoteActivity.MotionGestureTapped = false;
        MyMainRemoteActivity.LastPosition = -1;
        IrBlaster.freshState();
        // The tilt tests need a default accelerometer, which Robolectric's sensor manager has none
        // of until one is added.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Reports Wi-Fi as connected, so the Wi-Fi choice goes on to a device search.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        BoxLink.close();
        BluetoothBoxes.clear();
        StandIns.resetDatabase();
    }

    /** Robolectric hands the UPnP service's binder to the app; SSDP goes to a socket here, whose first datagram is returned. */
    private static java.util.concurrent.Callable<String> ssdpSearch() throws java.io.IOException {
        // Port 0 lets the OS pick a free loopback port; the 5 s timeout makes the returned call
        // fail with a timeout instead of hanging if nothing arrives.
        java.net.DatagramSocket box = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
        box.setSoTimeout(5000);
        // Must run before start(), so the activity binds to this service and the search goes to
        // this socket.
        System.setProperty("cling.ssdp.address", "127.0.0.1:" + box.getLocalPort());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidUpnpServiceImpl.class),
                Robolectric.setupService(AndroidUpnpServiceImpl.class).onBind(null));
        return () -> {
            java.net.DatagramPacket packet = new java.net.DatagramPacket(new byte[2048], 2048);
            // One receive only; try-with-resources closes the socket afterwards, so the Callable
            // is good for a single call.
            try (box) {
                box.receive(packet);
            }
            return new String(packet.getData(), 0, packet.getLength(), java.nio.charset.StandardCharsets.US_ASCII);
        };
    }

    private MyMainRemoteActivity start() {
        // setup() runs create, start and resume; the idle then lets the dialogs and pages posted
        // during startup appear.
        controller = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** A finger's tap on the middle of the view, through the window as the screen delivers it. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates: a view at (100, 200) that is 80 by 40 gets x 140 and y
        // 220.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Dispatching from the root view makes the window do the hit test, so a view covering the
        // target gets the touch first, as on a screen.
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as no dialog, so tests can assert one has closed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The showing common dialog's title, or null. */
    private static String dialogTitle() {
        Dialog dialog = dialog();
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), R.id.tv_dialog_title);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return app.getString(id);
    }

    /** The common dialog's button with this text. */
    private static void answer(String button) {
        Dialog dialog = dialog();
        assertNotNull("no dialog", dialog);
        // Checks the three buttons in this order and clicks the first visible one whose text
        // matches; hidden buttons never match.
        for (int id : new int[]{R.id.btn_positive, R.id.btn_negative, R.id.btn_ir}) {
            View view = dialog.findViewById(id);
            if (view.getVisibility() == View.VISIBLE && text(dialog.getWindow().getDecorView(), id).equals(button)) {
                click(view);
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }

    private static List<String> buttons(Dialog dialog) {
        return java.util.stream.IntStream.of(R.id.btn_positive, R.id.btn_negative, R.id.btn_ir)
                .mapToObj(id -> dialog.<View>findViewById(id)).filter(v -> v.getVisibility() == View.VISIBLE)
                .map(v -> ((TextView) v).getText().toString()).collect(Collectors.toList());
    }

    private static View overlay(Activity main) {
        return main.findViewById(R.id.fl_container);
    }

    private static Class<?> overlayType(MyMainRemoteActivity main) {
        // Null unless the overlay container is visible and holds a fragment, so a hidden or empty
        // overlay reads as closed.
        return overlay(main).getVisibility() == View.VISIBLE && main.mFragment != null ? main.mFragment.getClass() : null;
    }

    private static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Each call takes the next started intent off the queue; explicit intents give their class
        // name, implicit ones their action, and nothing started gives null.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** Opens the settings menu from its button (a second press if it was left open under the STB list) and returns the row with this title. */
    private View row(MyMainRemoteActivity main, String title) {
        // At most two clicks: the first may close an overlay such as the STB list, and the second
        // then opens the menu.
        for (int i = 0; i < 2 && overlayType(main) != SettingListDialogFragment.class; i++) {
            click(main.findViewById(R.id.iv_menu_item));
        }
        RecyclerView list = overlay(main).findViewById(R.id.rv_menu_items);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to each position makes the RecyclerView bind that row; a holder that is
            // still null is skipped.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView, R.id.tv_menu_item_title).equals(title)) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void tapRow(MyMainRemoteActivity main, String title) {
        click(row(main, title).findViewById(R.id.tv_menu_item_title));
    }

    private void switchRow(MyMainRemoteActivity main, String title) {
        click(row(main, title).findViewById(R.id.sw_menuItems));
    }

    @Test
    public void tutorialContinueOffersTheConnectionChoiceAndCancelClosesTheApp() {
        prefs.userReadTutorial(false);
        start();
        Dialog tutorial = dialog();
        TextView bottom = tutorial.findViewById(R.id.tv_bottom_text);
        Spanned shown = (Spanned) bottom.getText();
        URLSpan link = shown.getSpans(0, shown.length(), URLSpan.class)[0];
        assertEquals("www.example.com", shown.subSequence(shown.getSpanStart(link), shown.getSpanEnd(link)).toString());

        click(tutorial.findViewById(R.id.btn_continue));
        assertTrue(prefs.isUserReadTutorial());
        assertEquals(string(R.string.dialog_title_connectivity_prefernce), dialogTitle());

        prefs.userReadTutorial(false);
        MyMainRemoteActivity second = start();
        click(dialog().findViewById(R.id.btn_cancel));
        assertTrue(second.isFinishing());
        assertNull(dialog());
    }

    private static void swipe(View view, int dx) {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at x 200, a move halfway and an up at x 200 + dx, 40 ms apart; dx -300 goes 200,
        // 50, -100, which counts as a swipe left.
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 40, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 200 + dx / 2f, 40, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_UP, 200 + dx, 40, 0));
        idle();
    }

    /** The page dots as shown, "o" for the active one: "o." is the first of two. */
    private static String dots(MyMainRemoteActivity main) {
        android.widget.LinearLayout dots = main.findViewById(R.id.SliderDots);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            android.widget.ImageView dot = (android.widget.ImageView) dots.getChildAt(i);
            // A dot's drawable is checked by the resource it was made from, so only the active_dot
            // picture counts as active.
            shown.append(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.active_dot ? 'o' : '.');
        }
        return shown.toString();
    }

    @Test
    public void swipesTurnThePagesEndlesslyAndTheQuickZapShortcutOpensQuickZap() {
        MyMainRemoteActivity main = start();
        // Swipes count from 600 ms after the last click; a phone's clock is well past that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        View bottom = main.findViewById(R.id.viewBottom);
        // The pager starts at item 60 with the first dot lit; the dots follow the item's parity,
        // so 61 lights the second and 62 the first again.
        assertEquals("o.", dots(main));
        swipe(bottom, -300);
        assertEquals(61, main.mPager.getCurrentItem());
        assertEquals(".o", dots(main));
        swipe(bottom, -300);
        assertEquals("o.", dots(main));
        // Two swipes right go 62 to 61 to 60, back where the pages started.
        swipe(bottom, 300);
        swipe(bottom, 300);
        assertEquals(60, main.mPager.getCurrentItem());
        // The QuickZap shortcut moves back one item, to 59, which is odd and so shows the second
        // page, QuickZap, with the second dot lit.
        click(main.mAdapter.getFragment(0).getView().findViewById(R.id.layMoreQuickZap));
        assertEquals(59, main.mPager.getCurrentItem());
        assertTrue(main.mAdapter.getFragment(1) instanceof QuickZapFragment);
        assertEquals(".o", dots(main));
    }

    @Test
    public void eachConnectionChoiceStartsItsFlowAndIsStored() throws Exception {
        // IR only appears as a third choice when it is marked available.
        prefs.setIrAvailable(true);
        java.util.concurrent.Callable<String> search = ssdpSearch();
        MyMainRemoteActivity main = start();
        // The choice dialog shows Wi-Fi, Bluetooth and IR in that order.
        assertEquals(List.of(string(R.string.diloag_button_title_wifi), string(R.string.dialog_button_title_bluetooth),
                string(R.string.dialog_button_title_IR)), buttons(dialog()));
        answer(string(R.string.diloag_button_title_wifi));
        assertEquals("wifi", prefs.getStbConnectionPrefernce());
        assertEquals(STBDeviceListingDialogFragment.class, overlayType(main));
        // Choosing Wi-Fi opens the STB list and sends an SSDP search, whose first datagram arrives
        // at the local socket.
        assertTrue(search.call().startsWith("M-SEARCH"));

        // Clearing the stored choice makes the next start ask again rather than reuse the last
        // choice.
        prefs.putStbConnectionPrefence("");
        main = start();
        answer(string(R.string.dialog_button_title_bluetooth));
        assertEquals("Bluetooth", prefs.getStbConnectionPrefernce());
        assertEquals(STBDeviceListingDialogFragment.class, overlayType(main));
        // Discovery begins after a delay, so two seconds are idled before checking it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        prefs.putStbConnectionPrefence("");
        main = start();
        answer(string(R.string.dialog_button_title_IR));
        assertEquals("IR", prefs.getStbConnectionPrefernce());
        org.robolectric.shadows.ShadowActivity.IntentForResult ir = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IRTestingActivity.class.getName(), ir.intent.getComponent().getClassName());
        // IR starts the wizard for a result under request code 5511, the code whose result the
        // main screen handles.
        assertEquals(5511, ir.requestCode);

        // The stored choice, IR not yet set up: the next start goes straight to the IR setup.
        main = start();
        assertNull(dialog());
        assertEquals(5511, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    private static boolean switchOn(View row) {
        return ((Switch) row.findViewById(R.id.sw_menuItems)).isChecked();
    }

    @Test
    @Config(qualifiers = "h720dp")
    public void everySettingsRowDoesItsJob() {
        prefs.putStbConnectionPrefence("Bluetooth");
        // The Bluetooth choice and IR availability decide which connection rows show; the RTN
        // number is stored before the screen is built.
        prefs.setIrAvailable(true);
        prefs.putRTNNumber("9876543210");
        MyMainRemoteActivity main = start();
        View menuButton = main.findViewById(R.id.iv_menu_item);
        // The menu button toggles the overlay, and a tap on the v_click area also closes it.
        click(menuButton);
        assertEquals(SettingListDialogFragment.class, overlayType(main));
        click(menuButton);
        assertNull(overlayType(main));
        click(menuButton);
        tap(overlay(main).findViewById(R.id.v_click));
        assertNull(overlayType(main));

        // Set Notification: the system's notification-access screen, then the row shows the access given there.
        assertFalse(switchOn(row(main, "Set Notification")));
        switchRow(main, "Set Notification");
        org.robolectric.shadows.ShadowActivity.IntentForResult access = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, access.intent.getAction());
        // Writes the secure setting the system uses to list notification listeners, so when the
        // screen gets the result it sees access granted.
        Settings.Secure.putString(main.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/.Listener");
        shadowOf(main).receiveResult(access.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(prefs.getNotificationToggleState());
        assertTrue(switchOn(row(main, "Set Notification")));

        // With no live link, a connection switch stores its choice at once, with no question, and
        // the other switch turns off.
        switchRow(main, "WiFi");
        assertEquals("wifi", prefs.getStbConnectionPrefernce());
        assertTrue(switchOn(row(main, "WiFi")));
        assertFalse(switchOn(row(main, "Bluetooth")));
        switchRow(main, "Bluetooth");
        assertEquals("bluetooth", prefs.getStbConnectionPrefernce());

        // Discovery is cancelled first, so the check below proves the Find row started a new one.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        tapRow(main, "Find d2h STB");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(STBDeviceListingDialogFragment.class, overlayType(main));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // Turning Motion Gesture on stores it, opens its tutorial activity and closes the menu.
        switchRow(main, "Motion Gesture");
        assertTrue(prefs.getMotionGesture());
        assertEquals(MotionGestureTutActivity.class.getName(), nextStarted(main));
        assertNull(overlayType(main));
        switchRow(main, "Motion Gesture");
        assertFalse(prefs.getMotionGesture());

        tapRow(main, "About");
        assertEquals(AboutActivity.class.getName(), nextStarted(main));
        assertNull(overlayType(main));

        tapRow(main, "Manage Profile");
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInformationActivity.class.getName(), profile.getComponent().getClassName());
        // The FROM extra tells the profile screen it was opened from Manage Profile.
        assertEquals("Manage Profile", profile.getStringExtra("FROM"));

        // The IR switch stores IR and starts the wizard for a result; IR Setting starts it without
        // one.
        switchRow(main, "IR");
        assertEquals("IR", prefs.getStbConnectionPrefernce());
        assertEquals(5511, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertNull(overlayType(main));
        tapRow(main, "IR Setting");
        assertEquals(IRTestingActivity.class.getName(), nextStarted(main));
        assertNull(overlayType(main));

        // Exit closes the menu and asks before leaving.
        tapRow(main, "Exit");
        assertNull(overlayType(main));
        assertEquals(string(R.string.dialog_title_exit), dialogTitle());
    }

    private static String formField(BackendStandIn.Request post, String field) throws Exception {
        // Splits the URL-encoded body on "&" and each pair on the first "=", decoding both;
        // "a=b%40c&d=e" gives "b@c" for field "a", and an absent field gives null.
        for (String pair : post.body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (java.net.URLDecoder.decode(kv[0], "UTF-8").equals(field)) {
                return java.net.URLDecoder.decode(kv[1], "UTF-8");
            }
        }
        return null;
    }

    /** About's link for "from", then the form filled and sent; returns the form's POST. */
    private BackendStandIn.Request sendFeedback(Activity about, int link, String email, int category, String text) {
        click(about.findViewById(link));
        // The form is built from the intent About started, so it gets the same extras.
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_email_text)).setText(email);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(category);
        ((EditText) form.findViewById(R.id.et_description_text)).setText(text);
        idle();
        // Counting earlier posts first lets the new POST be picked by index even after other form
        // posts.
        int before = backend.requestsTo("/formResponse").size();
        click(form.findViewById(R.id.btn_send));
        // The send runs off the main thread, so the looper is idled for up to 10000 ms until the
        // form finishes.
        StandIns.idleUntil("the form to close", 10000, form::isFinishing);
        List<BackendStandIn.Request> posts = backend.requestsTo("/formResponse");
        assertEquals(before + 1, posts.size());
        return posts.get(before);
    }

    @Test
    public void aboutSendsASuggestionAndAProblemReportToTheForm() throws Exception {
        MyMainRemoteActivity main = start();
        tapRow(main, "About");
        Activity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The About screen shows the app's version label.
        assertEquals("Version 1.7", text(about.getWindow().getDecorView(), R.id.tv_app_version));

        // Spinner position 0 sends the category "Suggestions" and position 2 "App Crashes", each
        // in form field entry.936446889.
        BackendStandIn.Request suggestion = sendFeedback(about, R.id.tv_send_suggestion, "viewer@example.org", 0, "A sleep timer, please");
        assertEquals("POST", suggestion.method);
        assertEquals("viewer@example.org", formField(suggestion, "entry.145990018"));
        assertEquals("A sleep timer, please", formField(suggestion, "entry.1019933000"));
        assertEquals("Suggestions", formField(suggestion, "entry.936446889"));

        BackendStandIn.Request problem = sendFeedback(about, R.id.tv_report_problem, "viewer@example.org", 2, "It closes on start");
        assertEquals("App Crashes", formField(problem, "entry.936446889"));
        assertEquals("It closes on start", formField(problem, "entry.1019933000"));
    }

    @Test
    public void backClosesTheOverlayFirstThenExitDisconnectsAndClosesTheApp() {
        MyMainRemoteActivity main = startOnIr();
        NotificationManager shade = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Starting on IR posts one notification, which the exit below removes.
        assertEquals(1, shadowOf(shade).getAllNotifications().size());

        click(main.findViewById(R.id.iv_menu_item));
        // With the menu open, the first back only closes the overlay and shows no dialog.
        main.onBackPressed();
        idle();
        assertNull(overlayType(main));
        assertNull(dialog());

        // The next back asks to exit; No keeps the screen, and Yes finishes it, clears the
        // connection type and removes the notification.
        main.onBackPressed();
        idle();
        answer(string(R.string.dialog_button_title_no));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        answer(string(R.string.diloag_button_title_yes));
        assertTrue(main.isFinishing());
        assertEquals("", AppConstant.Connection_Type);
        assertEquals(0, shadowOf(shade).getAllNotifications().size());
    }

    /** IR set up for a box and chosen: the start goes straight to IR mode, the simplest live link. */
    private MyMainRemoteActivity startOnIr() {
        prefs.putStbConnectionPrefence("IR");
        prefs.setIrTutorialCompleted(true);
        prefs.putIRConnectionBox("D2h_Cisco");
        MyMainRemoteActivity main = start();
        assertEquals("IR", AppConstant.Connection_Type);
        return main;
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** One accelerometer reading with this X; sampled unless it follows the last one within the code's 350 ms. */
    private static void tilt(MyMainRemoteActivity main, float x, boolean afterTheGap) {
        if (afterTheGap) {
            // Half of Long.MIN_VALUE puts the last reading far enough back to pass the 350 ms gap,
            // while the subtraction from the current time cannot overflow as Long.MIN_VALUE itself
            // would.
            main.lastUpdate = Long.MIN_VALUE / 2;
        }
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, 0f, 9.8f}).build());
    }

    private static void assertChannelKey(String key, int count) {
        // Waits for the count-th transmit and compares it with the code the main screen's key
        // table gives for this key.
        IrBlaster.assertSent(MyMainRemoteActivity.ciscoIrKeys.IRKeyMAP.get(key), IrBlaster.awaitTransmit(count));
    }

    @Test
    @Config(shadows = BluetoothBoxes.DeviceShadow.class)
    public void motionGestureOnShowsItsTutorialThenATiltChangesTheChannelAndOffStopsIt() {
        BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");
        // BoxLink pairs and connects the box and returns the screen linked to it.
        MyMainRemoteActivity main = BoxLink.connect(box);
        // Kept so the pause and resume below act on the screen BoxLink built.
        controller = BoxLink.screen;
        switchRow(main, "Motion Gesture");
        MotionGestureTutActivity tutorial = Robolectric.buildActivity(MotionGestureTutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        click(tutorial.findViewById(R.id.viewGot));
        assertTrue(tutorial.isFinishing());
        // Got it finishes the tutorial and clears its flag, so it is not shown again.
        assertFalse(prefs.getMotionGestureTut());
        // Running the screen through pause and resume matches what happens when the user comes
        // back from the tutorial, before any tilt is sent.
        controller.pause().resume();

        int before = box.decoded.size();
        // A tilt of X = 8 with the link on Bluetooth sends a press and a release of key 0x4e to
        // the box, and the box then reports channel 100.
        tilt(main, 8f, true);
        BluetoothBoxes.run("the key's release", () -> box.decoded.size() >= before + 2);
        assertEquals(List.of("press 0x4e", "release 0x4e"), box.decoded.subList(before, before + 2));
        assertEquals(100, box.channel);
        // Turning the gesture off again stores that and unregisters the screen as a sensor
        // listener.
        switchRow(main, "Motion Gesture");
        assertFalse(prefs.getMotionGesture());
        assertFalse(shadowOf(sensors()).hasListener(main));
    }

    @Test
    public void aTiltPastTheThresholdSendsOneKeyUntilThePhoneIsLevelAgain() throws Exception {
        prefs.setMotionGesture(true);
        MyMainRemoteActivity main = startOnIr();
        // X readings and the transmits they bring: past +7.5 channel up (0xE007), past -7.5 channel down (0xE006),
        // once per tilt: the latch holds until X is back within 1.5 of level.
        tilt(main, 7.5f, true);
        // 7.5 is not past the threshold, so only 7.6 sends the first channel up.
        tilt(main, 7.6f, true);
        assertChannelKey("0xE007", 1);
        // The latch is held: 9 and 8 add nothing, 3 and 1.6 are not within 1.5 of level, and even
        // -8 is ignored.
        for (float x : new float[]{9f, 3f, 8f, 1.6f, -8f}) {
            tilt(main, x, true);
        }
        // 1.5 is within the level band and releases the latch; -7.5 then does nothing and -7.6
        // sends channel down as the second transmit.
        tilt(main, 1.5f, true);
        tilt(main, -7.5f, true);
        tilt(main, -7.6f, true);
        assertChannelKey("0xE006", 2);
        // -1.4 releases the latch; the next 9 comes within 350 ms of it and is skipped, and only
        // the 9 after the gap sends the third transmit.
        tilt(main, -1.4f, true);
        tilt(main, 9f, false);
        tilt(main, 9f, true);
        assertChannelKey("0xE007", 3);
        // Waiting 300 ms shows that no late fourth transmit follows.
        Thread.sleep(300);
        assertEquals(3, ConsumerIrStandIn.transmits.size());
    }

    @Test
    public void aConnectionRowAsksBeforeLeavingALiveLinkAndOtherwiseStoresTheChoice() {
        MyMainRemoteActivity main = startOnIr();
        // With IR live, each connection switch first asks whether to leave the link, and Cancel
        // keeps IR stored and in use.
        for (String row : new String[]{"WiFi", "Bluetooth"}) {
            switchRow(main, row);
            assertEquals(string(R.string.dialog_msg_change_prefrence), dialogTitle());
            answer(string(R.string.diloag_button_title_cancel));
            assertEquals("IR", prefs.getStbConnectionPrefernce());
            assertEquals("IR", AppConstant.Connection_Type);
        }
        // Discovery is cancelled first, so the check below proves the Disconnect answer started a
        // new one.
        BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
        switchRow(main, "Bluetooth");
        // Disconnect clears the live connection type, stores bluetooth and, after a short delay,
        // opens the STB list and starts discovery.
        answer(string(R.string.diloag_button_title_disconnect));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("bluetooth", prefs.getStbConnectionPrefernce());
        assertEquals("", AppConstant.Connection_Type);
        assertEquals(STBDeviceListingDialogFragment.class, overlayType(main));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        // With no live link left, the Wi-Fi switch stores its choice without the question.
        switchRow(main, "WiFi");
        assertFalse(string(R.string.dialog_msg_change_prefrence).equals(dialogTitle()));
        assertEquals("wifi", prefs.getStbConnectionPrefernce());
    }

    @Test
    public void aListRowWithoutAnAddressDoesNotHoldOffTheOtherRows() {
        prefs.putStbConnectionPrefence("Bluetooth");
        MyMainRemoteActivity main = start();
        // The hall row has a name only, with no device id or type; the den row has all three.
        DeviceListModel hall = new DeviceListModel();
        hall.setmName("d2h.STB@Hall");
        DeviceListModel den = new DeviceListModel();
        den.setmName("d2h.STB@Den");
        den.setmDeviceId("00:11:22:33:44:55");
        den.setmType("bluetooth");
        ((STBDeviceListingDialogFragment) main.mFragment).notifySTBList(new java.util.ArrayList<>(List.of(hall, den)));
        idle();
        RecyclerView rows = overlay(main).findViewById(R.id.rv_stb);
        // Clicking the row without an address first must not stop the second row's click from
        // showing its progress bar.
        click(rows.getChildAt(0));
        click(rows.getChildAt(1));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.stb_progress_bar).getVisibility());
    }
}
