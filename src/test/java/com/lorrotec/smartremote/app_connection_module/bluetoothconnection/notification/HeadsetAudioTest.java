package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.PhoneBluetooth;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.BoxAudioStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneBluetooth.Tethering.class, PhoneBluetooth.A2dp.class})
public class HeadsetAudioTest {

    private Application app;
    private AppPrefernce prefs;
    private final BoxAudioStandIn boxAudio = new BoxAudioStandIn(AsyncAudioStreamClient.AUDIO_PORT);
    private final List<Integer> writes = Collections.synchronizedList(new ArrayList<>());
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> writes.add(data.length);

    @Before
    public void setUp() {
        StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        PhoneBluetooth.install();
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void tearDown() throws InterruptedException {
        ShadowAudioTrack.removeAudioDataListener(listener);
        MusicIntentReceiver.isPlugged = false;
        AsyncAudioStreamClient client = MyMainRemoteActivity.mAudioStreameClient;
        if (client != null && client.sock != null) {
            client.sock.close();
            client.recvThread.join(2000);
        }
        boxAudio.stop();
        StandIns.resetDatabase();
    }

    @Test
    public void onlyDatagramsOfWholeFramesArePlayed() {
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
        boxAudio.start(2 * BoxAudioStandIn.FRAME_BYTES, 3 * BoxAudioStandIn.FRAME_BYTES + 1);
        main.updater.useData("<xml><type>pvr</type><connect>false</connect></xml>");
        StandIns.idleUntil("audio written", 10000, () -> writes.size() >= 6);
        assertTrue(PhoneBluetooth.pan.isTetheringOn());
        for (int length : new ArrayList<>(writes)) {
            assertEquals(2 * 512, length);
        }
    }
}
