/*
 * Runs the main screen's Bluetooth features against BluetoothBoxStandIn objects registered with
 * BluetoothBoxes, over Robolectric's Bluetooth shadows. start() builds MyMainRemoteActivity, waits
 * for discovery and answers it. connect() registers the hall box as paired, starts the screen and
 * picks that box. Tests then tap views or send messages from the box and check the box's decoded
 * frames, the preferences, the static flags and the dialogs. setUp resets static singletons and
 * AppConstant flags because building a new activity does not reset static fields. It also grants
 * location and Bluetooth permissions and registers the tap sound for ShadowMediaPlayer. tearDown
 * clears the boxes and resets the database.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static com.lorrotec.smartremote.testsupport.BluetoothBoxes.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.ConnectionManager;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification.MusicIntentReceiver;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils.BluetoothCommunicationUtil;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.BackendStandIn;
import standin.BluetoothBoxStandIn;

/**
 * The Bluetooth jobs from the main screen, with the stored Bluetooth preference, against the box
 * stand-in on the RFCOMM socket's streams (Robolectric's Bluetooth shadows).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothBoxes.DeviceShadow.class)
public class BluetoothBoxTest {

    /**
     * Every RFCOMM connect asks the box for this service, and box.serviceRequests records one
     * entry per connect. Comparing that list with one or two copies of this UUID therefore counts
     * the links.
     */
    private static final String UUID = "07293db4-a323-4e07-8b8b-250b340e42a4";
    private BackendStandIn backend;
    private Application app;
    private AppPrefernce prefs;
    private final BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");
    private ActivityController<MyMainRemoteActivity> screen;
    private MyMainRemoteActivity activity;

    @Before
    public void setUp() {
        backend = StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        // ShadowMediaPlayer can prepare a data source only once MediaInfo has been registered for
        // it. Here the tap sound gets a 50 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tap),
                new ShadowMediaPlayer.MediaInfo(50, 0));
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.userReadTutorial(true);
        prefs.setUserName("Asha");
        prefs.putStbConnectionPrefence("Bluetooth");
        // These statics keep a previous test's util, player, client and connection flags, so they
        // are cleared before each test.
        BluetoothCommunicationUtil.mBluetoothCommunicationUtil = null;
        BluetoothCommunicationUtil.ringtonePlayer = null;
        SendChannelKeyUtil.mSendChannelKeyUtil = null;
        MyMainRemoteActivity.mBluetoothClient = null;
        AppConstant.Connection_Type = "";
        AppConstant.isConnecting = false;
        AppConstant.isBLEConnecting = false;
    }

    @After
    public void tearDown() throws InterruptedException {
        BluetoothBoxes.clear();
        StandIns.resetDatabase();
    }

    /** Starts the main screen; its scan lists the devices in range once they answer the discovery. */
    private void start() {
        screen = Robolectric.buildActivity(MyMainRemoteActivity.class).setup();
        activity = screen.get();
        // The discovery answer is sent only after the adapter reports that discovery is running,
        // so it does not arrive before the scan starts.
        run("the discovery", () -> BluetoothAdapter.getDefaultAdapter().isDiscovering());
        BluetoothBoxes.answerDiscovery(activity);
    }

    private void connect() {
        BluetoothBoxes.add(box, true);
        start();
        BluetoothBoxes.pick(activity, box);
    }

    /**
     * Returns the last message of the given type that the box received, or null if none came.
     */
    private Map<String, String> lastMessage(String type) {
        Map<String, String> last = null;
        for (Map<String, String> m : box.messages) {
            last = type.equals(m.get("type")) ? m : last;
        }
        return last;
    }

    /**
     * Returns the resource id the status icon's drawable was created from. Tests compare it with
     * the connected and disconnected drawables.
     */
    private int statusIcon() {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_connected)).getDrawable()).getCreatedFromResId();
    }

    /** Taps id and waits for its press and release; a banner push ("xml" frames) may come between. */
    private void tap(int id) {
        // The count of key frames taken before the click lets the wait look for exactly two new
        // frames. For example, with 6 frames before the tap, the wait ends at 8.
        long before = keyFrames();
        // The main looper clock is moved 400 ms forward before each click, so consecutive taps are
        // spaced apart in looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.findViewById(id).performClick();
        run("the key's press and release", () -> keyFrames() == before + 2);
    }

    private long keyFrames() {
        // Frames starting with "xml" are banner pushes, so they are left out of the key count.
        return box.decoded.stream().filter(frame -> !frame.startsWith("xml")).count();
    }

    @Test
    public void theListShowsTheBoxesPairedOrFoundAndNoOtherDevice() {
        // Four devices are registered, two boxes and two other devices, yet the list must end up
        // holding only the two box names in this order.
        BluetoothBoxes.add(box, true);
        BluetoothBoxes.add("Headphones", "00:11:22:33:44:66", true, null);
        BluetoothBoxes.add("d2h.STB@Bedroom", "00:11:22:33:44:77", false, null);
        BluetoothBoxes.add("Pixel", "00:11:22:33:44:88", false, null);
        start();
        run("the list", () -> BluetoothBoxes.listed(activity).size() == 2);
        assertEquals(Arrays.asList("d2h.STB@Hall", "d2h.STB@Bedroom"), BluetoothBoxes.listed(activity));
    }

    @Test
    public void pickingTheBoxConnectsGreetsAndSwitchesFeaturesByItsVersion() {
        // With this version the fetched Bluetooth config switches audio streaming, A2DP and local
        // media sharing off and stores the upgrade message, as the assertions below check.
        box.version = "HW1_SW1.0";
        connect();
        // A single UUID means the box was reached with a single connect.
        assertEquals(Collections.singletonList(UUID), box.serviceRequests);
        assertEquals("bluetooth", AppConstant.Connection_Type);
        assertEquals(R.drawable.ic_bluetooth_connected, statusIcon());
        Map<String, String> greeting = lastMessage("Connection");
        assertTrue(greeting.get("title").matches("Good (Morning|AfterNoon|Evening), Asha"));
        assertEquals("Welcome", greeting.get("Message"));
        // An image field longer than 512 characters shows that the greeting carried real image
        // data.
        assertTrue(greeting.get("image").length() > 512);
        assertFalse(backend.requestsTo("/bluetoothConfig").isEmpty());
        assertFalse(prefs.getAudioStreamEnabled() || prefs.getA2dpEnabled() || prefs.getLocalMediaSharing());
        assertEquals("Please upgrade your set-top box software for this feature.", prefs.getUpgradationMessage());
        assertEquals(box.address, prefs.getBluetoothDevice());
    }

    @Test
    public void theLastBoxReconnectsOnTheNextStart() {
        connect();
        // The manager is taken before the screen is destroyed so that its AsyncTask can still be
        // checked after the static client changes.
        ConnectionManager link = MyMainRemoteActivity.mBluetoothClient.mManager;
        screen.pause().stop().destroy();
        // The test waits until both the box side and the task have finished, so the next start has
        // to open a second, separate link.
        run("the link closed", () -> !box.isLinked() && link.getStatus() == AsyncTask.Status.FINISHED);
        screen = Robolectric.buildActivity(MyMainRemoteActivity.class).setup(); // the stored box is tried without a scan
        activity = screen.get();
        // The wait is for the box's second link, after which serviceRequests holds two UUIDs.
        BluetoothBoxes.awaitLink(box, 2);
        assertEquals(Arrays.asList(UUID, UUID), box.serviceRequests);
        assertTrue(box.isLinked());
    }

    @Test
    public void anotherBoxPickedFromTheMenuTakesOverAndAfterADisconnectTheStatusButtonListsIt() {
        BluetoothBoxStandIn bedroom = new BluetoothBoxStandIn("d2h.STB@Bedroom", "00:11:22:33:44:77");
        BluetoothBoxes.add(bedroom, true);
        connect();
        activity.findViewById(R.id.iv_menu_item).performClick();
        // Idling the looper lets the menu's rows be laid out before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = activity.findViewById(R.id.rv_menu_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_menu_item_title);
            // Clicking the row whose title has this ending opens the box list, where the bedroom
            // box is then picked.
            if (title.getText().toString().endsWith("d2h STB")) {
                title.performClick();
            }
        }
        // Picking the second box must close the first link and save the new box's address.
        BluetoothBoxes.pick(activity, bedroom);
        run("the first box's link closed", () -> !box.isLinked());
        assertTrue(bedroom.isLinked());
        assertEquals(bedroom.address, prefs.getDeviceAddress());

        activity.findViewById(R.id.iv_connected).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the button takes taps again a frame after one
        // The positive button confirms the disconnect.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        run("the link closed", () -> !bedroom.isLinked() && "".equals(AppConstant.Connection_Type));
        activity.findViewById(R.id.iv_connected).performClick();
        // After the disconnect, the status button lists only the last box. Clicking its row must
        // open a second link to it.
        run("the last box listed", () -> BluetoothBoxes.listed(activity).equals(Collections.singletonList("d2h.STB@Bedroom")));
        ((RecyclerView) activity.findViewById(R.id.rv_stb)).getChildAt(0).performClick();
        BluetoothBoxes.awaitLink(bedroom, 2);
        assertTrue(bedroom.isLinked());
    }

    @Test
    public void keysReachTheBoxAsPressThenReleaseAndTheBoxShowsItsChannel() {
        ChannelBean sports = new ChannelBean();
        sports.setChannelNumber("104");
        sports.setDisplayName("Sports Two (HD)");
        // Channel 104 is stored with a display name so that the box's channel reply can be found
        // in the database and its visit counted.
        DatabaseHelper.getDatabaseInstance(app).saveChannelBeanList(Collections.singletonList(sports));
        connect();
        int first = box.decoded.size();
        tap(R.id.ivVolumeMute);
        tap(R.id.txtNum1);
        tap(R.id.txtNum0);
        tap(R.id.txtNum4);
        List<String> keys = box.decoded.stream().skip(first).collect(Collectors.toList());
        keys.removeIf(frame -> frame.startsWith("xml")); // the banner push may come between the keys
        assertEquals(Arrays.asList("press 0x2a", "release 0x2a", "press 0x1f", "release 0x1f", "press 0x1e", "release 0x1e",
                "press 0x22", "release 0x22"), keys.subList(0, 8));
        assertTrue(box.muted);
        run("the channel shown", () -> "104".equals(((TextView) activity.findViewById(R.id.txtChannel)).getText().toString()));
        assertEquals(1, DatabaseHelper.getDatabaseInstance(app).fetchVisitCount("104"));
        Intent tracker = shadowOf(app).getNextStartedService();
        // Started services are taken one by one until one carries a ChannelNumber extra. If none
        // does, tracker ends up null and the final assertion fails.
        while (tracker != null && !tracker.hasExtra("ChannelNumber")) {
            tracker = shadowOf(app).getNextStartedService();
        }
        assertEquals("104", tracker.getStringExtra("ChannelNumber"));
    }

    @Test
    public void aChannelNumberGoesAsTuneChannelAndTheBoxAnswersWithIt() {
        connect();
        // The number goes to the box as a TuneChannel message titled with it. The box's answer is
        // what updates the stored channel number awaited below.
        SendChannelKeyUtil.getInstance(activity).sendChannelKey("News (HD)", "107");
        run("the box's channel", () -> "107".equals(prefs.getChannelNo()));
        assertEquals("107", lastMessage("TuneChannel").get("title"));
        assertEquals(107, box.channel);
    }

    @Test
    public void alertRingsTheDefaultRingtoneUntilStopalert() {
        // A 5000 ms ringtone keeps playing long enough for the looping and playing checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(5000, 0));
        connect();
        box.send("alert");
        run("the ringtone", () -> BluetoothCommunicationUtil.ringtonePlayer != null);
        assertTrue(BluetoothCommunicationUtil.ringtonePlayer.isLooping() && BluetoothCommunicationUtil.ringtonePlayer.isPlaying());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // While the alert rings, the music stream is at its maximum volume.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        box.send("stopalert");
        // stopalert clears the static player back to null.
        run("the ringtone stopped", () -> BluetoothCommunicationUtil.ringtonePlayer == null);
    }

    @Test
    public void theBoxsNotificationOpensTheNamedApp() {
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "com.android.dialer.Main";
        // A launcher entry registered for the dialer package lets the package manager resolve an
        // app to start when the box names one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.dialer"), dialer);
        connect();
        box.send("notification", "header", "com.android.phone");
        run("the dialer started", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started package may be in the component or only in the intent's package field,
            // so both are accepted. FLAG_ACTIVITY_CLEAR_TASK must also be set.
            return next != null && "com.android.dialer".equals(next.getComponent() == null ? next.getPackage() : next.getComponent().getPackageName())
                    && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        });
    }

    @Test
    public void theBoxsSmartcardSizeForwardingAndAudioResultsAreKept() {
        connect();
        box.send("smartcard", "smartcard", "0123456789");
        box.send("notification status", "connect", "off");
        box.send("GET_SIZE", "size", "2048");
        // Only the last of the three messages is awaited. The next two assertions rely on the
        // earlier messages having been handled by then.
        run("the size", () -> "2048".equals(prefs.getBluetoothSize()));
        assertEquals("0123456789", prefs.getSmartCard());
        assertFalse(prefs.getNotificationState());
        box.send("audiostream", "connect", "true");
        run("the audio result", () -> "Audio streaming connected successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // A "true" audio result marks the receiver's plugged flag, and a "false" result clears it
        // again.
        assertTrue(MusicIntentReceiver.isPlugged);
        box.send("audiostream", "connect", "false");
        run("the audio failure", () -> "Unable to connect with audio streaming please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MusicIntentReceiver.isPlugged);
        assertTrue(prefs.getNotificationState());
    }

    @Test
    public void theBoxsA2dpAndPvrRequestsAskTheUserWhenTheVersionSaysSo() {
        box.version = "HW1_SW1.0";
        connect();
        box.send("a2dp", "connect", "on");
        run("the upgrade dialog", () -> dialogText().equals(prefs.getUpgradationMessage()));
        box.send("pvr", "connect", "on");
        // Both dialogs come from the old version: the A2DP request shows the stored upgrade
        // message, and the PVR request is counted once.
        run("the PVR dialog", () -> dialogText().startsWith("PVR functionalities cannot be used"));
        assertEquals(1, BluetoothCommunicationUtil.pvrStateReceived);
    }

    private static String dialogText() {
        // Returns an empty string when no util dialog is showing, so the polled conditions can run
        // before a dialog exists without a NullPointerException.
        return BluetoothCommunicationUtil.dialog == null || !BluetoothCommunicationUtil.dialog.isShowing() ? ""
                : ((TextView) BluetoothCommunicationUtil.dialog.findViewById(R.id.tv_dialog_title)).getText().toString();
    }

    @Test
    public void theBoxsBluetoothConnectFalseMakesThePhoneConnectAgain() {
        connect();
        box.send("bluetooth", "connect", "false");
        // A "bluetooth connect false" message from the box makes the phone open a second link to
        // the same box. The static client must be connected again afterwards.
        BluetoothBoxes.awaitLink(box, 2);
        assertEquals(Arrays.asList(UUID, UUID), box.serviceRequests);
        assertTrue(MyMainRemoteActivity.mBluetoothClient.isConnected());
        assertEquals("bluetooth", AppConstant.Connection_Type);
    }

    @Test
    public void theBoxsUppairUnpairsAndDropsTheLink() {
        connect();
        // After uppair the static client is cleared and the device's bond state is none.
        box.send("uppair", "status", "on");
        run("the link dropped", () -> !box.isLinked());
        assertNull(MyMainRemoteActivity.mBluetoothClient);
        assertEquals(BluetoothDevice.BOND_NONE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(box.address).getBondState());
    }

    @Test
    public void theStatusButtonDisconnectsAfterItsConfirmation() {
        connect();
        activity.findViewById(R.id.iv_connected).performClick();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        // The confirmation names the linked box and ends with a question mark.
        assertTrue(title.getText().toString().endsWith("d2h.STB@Hall?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        run("the link closed", () -> !box.isLinked());
        // Idling lets the disconnect's UI updates run before the type and the icon are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppConstant.Connection_Type);
        assertEquals(R.drawable.ic_disconnected, statusIcon());
        assertEquals(BluetoothDevice.BOND_NONE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(box.address).getBondState());
    }

    @Test
    public void aBrokenLinkShowsTheScreenDisconnected() throws InterruptedException {
        connect();
        // Channel 105 is stored first so that its reset to "---" after the power-off can be seen.
        box.send("ChNo", "lcn", "105");
        run("the channel", () -> "105".equals(prefs.getChannelNo()));
        box.powerOff(2000);
        // Once the link breaks, the screen shows the disconnected icon and the connection type,
        // the static client and the bond are all cleared.
        run("the screen disconnected", () -> statusIcon() == R.drawable.ic_disconnected);
        assertEquals("---", prefs.getChannelNo());
        assertEquals("", AppConstant.Connection_Type);
        assertNull(MyMainRemoteActivity.mBluetoothClient);
        assertEquals(BluetoothDevice.BOND_NONE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(box.address).getBondState());
    }

    @Test
    public void aBoxMissedOnTheFirstAttemptIsLinkedOnARetry() {
        // One socket is set to fail on the first attempt. The counter must be used up afterwards,
        // while serviceRequests still holds a single UUID, so only the retry reached the box.
        BluetoothBoxes.closedSockets = 1;
        connect();
        assertEquals(0, BluetoothBoxes.closedSockets);
        assertEquals(Collections.singletonList(UUID), box.serviceRequests);
        assertTrue(box.isLinked());
        assertEquals("bluetooth", AppConstant.Connection_Type);
    }
}
