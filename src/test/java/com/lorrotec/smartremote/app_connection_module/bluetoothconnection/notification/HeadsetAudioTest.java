/*
 * Tests streaming the box's audio to the phone's wired headset: plugging in over a Bluetooth link,
 * muting during calls, and refusing on a WiFi link. A ShadowAudioTrack listener records the length
 * of every AudioTrack write into writes, which the tests poll. boxAudio serves audio on
 * AsyncAudioStreamClient.AUDIO_PORT. tearDown undoes static state that outlives a test: the audio
 * listener, MusicIntentReceiver.isPlugged, the client's socket and receive thread, and
 * AppConstant.Connection_Type.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.BoxLink;
import com.lorrotec.smartremote.testsupport.PhoneBluetooth;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.BluetoothBoxStandIn;
import standin.BoxAudioStandIn;

/** The box's audio in the phone's wired headset, over Bluetooth tethering. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothBoxes.DeviceShadow.class, PhoneBluetooth.Tethering.class, PhoneBluetooth.A2dp.class})
public class HeadsetAudioTest {

    private Application app;
    private AppPrefernce prefs;
    private final BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");
    private final BoxAudioStandIn boxAudio = new BoxAudioStandIn(AsyncAudioStreamClient.AUDIO_PORT);
    // Synchronized so the audio listener and the polling test thread can touch it at the same
    // time.
    private final List<Integer> writes = Collections.synchronizedList(new ArrayList<>());
    // Keeps only the byte count of each write.
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> writes.add(data.length);

    @Before
    public void setUp() {
        StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        // Drops the LocalBroadcastManager singleton so no receivers of screens from earlier tests
        // remain.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        PhoneBluetooth.install();
        // The listener is registered statically, so tearDown must remove it or it would keep
        // recording in later tests.
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioTrack.removeAudioDataListener(listener);
        MusicIntentReceiver.isPlugged = false;
        AsyncAudioStreamClient client = MyMainRemoteActivity.mAudioStreameClient;
        // Closing the socket unblocks the receive thread; join then waits at most 2000 ms for it
        // to end.
        if (client != null && client.sock != null) {
            client.sock.close();
            client.recvThread.join(2000);
        }
        boxAudio.stop();
        BoxLink.close();
        BluetoothBoxes.clear();
        // Reset because aHeadsetPluggedDuringAWifiSessionIsRefusedWithAToast sets it to "wifi".
        AppConstant.Connection_Type = "";
        StandIns.resetDatabase();
    }

    /**
     * The headset broadcast as Android delivers it to receivers registered by an activity: with the activity as
     * their context (Robolectric would hand them its base context).
     */
    private static void plugHeadset(MyMainRemoteActivity main, int state) {
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state);
        // Finds every receiver registered for ACTION_HEADSET_PLUG and calls each one directly; the
        // idle then runs whatever they posted to the main looper.
        for (BroadcastReceiver receiver : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(plug)) {
            receiver.onReceive(main, plug);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone call's state as the system broadcasts it. */
    private void callState(String state) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        // Delivers the broadcast and what its receivers post before the volume is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBoxsAudioPlaysInTheHeadsetAndIsMutedDuringACall() {
        MyMainRemoteActivity main = BoxLink.connect(box);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        plugHeadset(main, 1);
        // Waits up to 15000 ms for at least five writes.
        StandIns.idleUntil("the box's audio played", 15000, () -> writes.size() >= 5);
        // The box must have decoded both the PVR query and the plugged notice, and the app must
        // have turned Bluetooth tethering on.
        assertTrue(box.decoded.containsAll(List.of("pvr query", "audio plugged")));
        assertTrue(PhoneBluetooth.pan.isTetheringOn());
        // Taken before the calls so volume is read on the same track.
        AudioTrack track = MyMainRemoteActivity.mAudioStreameClient.track;
        callState(TelephonyManager.EXTRA_STATE_RINGING);
        // mLeftVolume is read reflectively: 0 while ringing, back to 1 once the call is idle.
        assertEquals(0f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0f);
        callState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(1f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0f);

        plugHeadset(main, 0);
        StandIns.idleUntil("the box told", 5000, () -> box.decoded.contains("audio unplugged"));
        // Unplugging (state 0) tells the box and clears the static plug flag.
        assertFalse(MusicIntentReceiver.isPlugged);
    }

    /** Datagrams of whole 76-byte frames are played, others dropped: the stream starts on the box's PVR reply. */
    @Test
    public void onlyDatagramsOfWholeFramesArePlayed() {
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
        // The box sends datagrams of two sizes: two whole frames, and three frames plus one byte.
        boxAudio.start(2 * BoxAudioStandIn.FRAME_BYTES, 3 * BoxAudioStandIn.FRAME_BYTES + 1);
        // The PVR reply goes straight to updater.useData, which starts the stream; this test sets
        // up no Bluetooth link.
        main.updater.useData("<xml><type>pvr</type><connect>false</connect></xml>");
        StandIns.idleUntil("audio written", 10000, () -> writes.size() >= 6);
        // Copied first, since the list can still grow while it is being iterated.
        for (int length : new ArrayList<>(writes)) {
            // Only the two-frame datagrams are played, each as one write of 2 * 512 bytes; a 3 *
            // FRAME_BYTES + 1 datagram adding any other length would fail here.
            assertEquals(2 * 512, length);
        }
    }

    /** Audio goes only over Bluetooth: on a WiFi link, plugging a headset in shows the error toast. */
    @Test
    public void aHeadsetPluggedDuringAWifiSessionIsRefusedWithAToast() {
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
        // Set after the screen is built and before the plug broadcast.
        AppConstant.Connection_Type = "wifi";
        plugHeadset(main, 1);
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses a custom view, so its text is read from tv_custom_toast_message.
        assertEquals(app.getString(R.string.err_audio_stream), ((TextView) toast.getView().findViewById(R.id.tv_custom_toast_message)).getText().toString());
    }
}
