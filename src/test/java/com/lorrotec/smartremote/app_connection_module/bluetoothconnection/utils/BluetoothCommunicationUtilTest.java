/*
 * Tests two rules of BluetoothCommunicationUtil: how a notification's XML is split into Bluetooth
 * writes behind a 4-byte size header, and how a HW_VERSION message sets the feature flags. The
 * send helper builds a NotificationBean whose message has a chosen length, drains earlier started
 * services, calls CreateNotificationXml, and returns the writes from the next started intent. The
 * writes are under "data" when there is one, under "dataArray" when there are several. setUp
 * clears the util's static instance before building the main activity that parseAllXml receives.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.model.NotificationBean;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.StandIns;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.XML;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the Bluetooth messages: the 512-character split with its size header, and the HW_VERSION match. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothCommunicationUtilTest {

    private Application app;
    private AppPrefernce prefs;
    private MyMainRemoteActivity activity;

    @Before
    public void setUp() {
        StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.userReadTutorial(true);
        // Cleared before the activity is built, so no instance from an earlier test is reused.
        BluetoothCommunicationUtil.mBluetoothCommunicationUtil = null;
        activity = Robolectric.buildActivity(MyMainRemoteActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    /** Sends a notification whose message has the given length; returns the writes handed to the sending service. */
    private byte[][] send(int messageLength) {
        NotificationBean bean = new NotificationBean();
        bean.setType("Notification");
        bean.setHeader("com.example.chat");
        bean.setTitle("Ravi");
        char[] text = new char[messageLength];
        Arrays.fill(text, 'm');
        bean.setMessage(new String(text));
        // Drains queued intents, so the next started service read below is the one
        // CreateNotificationXml starts.
        while (shadowOf(app).getNextStartedService() != null) {
            // only the sending service's intent is looked at
        }
        BluetoothCommunicationUtil.CreateNotificationXml(bean, true);
        Intent sent = shadowOf(app).getNextStartedService();
        Object one = sent.getExtras().get("data");
        return one instanceof byte[] ? new byte[][]{(byte[]) one} : (byte[][]) sent.getExtras().get("dataArray");
    }

    @Test
    public void messagesOver512CharactersGoIn512PiecesAfterOneSizeHeader() throws Exception {
        // The XML's length apart from the message: the first write of a 1-character message, minus
        // the 4 header bytes and that 1 character. For example, a 90-byte write gives base 85, and
        // send(512 - 85) makes the XML exactly 512 characters.
        int base = send(1)[0].length - 4 - 1;
        for (int length : new int[]{512, 513, 1024, 1025}) {
            byte[][] writes = send(length - base);
            int[] sizes = new int[writes.length];
            ByteArrayOutputStream xml = new ByteArrayOutputStream();
            for (int i = 0; i < writes.length; i++) {
                sizes[i] = writes[i].length;
                // Only the first write carries the 4-byte header, so it is skipped there before
                // the pieces are joined.
                xml.write(writes[i], i == 0 ? 4 : 0, writes[i].length - (i == 0 ? 4 : 0));
            }
            // The header is added to the first 512-character piece: 512 gives {516}, 513 gives
            // {516, 1}, 1024 gives {516, 512}, and 1025 gives {516, 512, 1}.
            int[] expected = length == 512 ? new int[]{516} : length == 513 ? new int[]{516, 1}
                    : length == 1024 ? new int[]{516, 512} : new int[]{516, 512, 1};
            assertArrayEquals("writes for " + length, expected, sizes);
            // Header: two zero bytes, then the XML length in the low two bytes, high byte first;
            // for 513 that is 0, 0, 2, 1.
            assertArrayEquals(new byte[]{0, 0, (byte) (length >> 8), (byte) length}, Arrays.copyOf(writes[0], 4));
            String text = xml.toString(StandardCharsets.UTF_8.name());
            // All characters are ASCII, so the byte count equals the character count.
            assertEquals(length, text.length());
            // org.json parsing checks that the joined pieces form valid XML whose Message keeps
            // its full length.
            assertEquals(length - base, XML.toJSONObject(text).getJSONObject("xml").getString("Message").length());
        }
    }

    @Test
    public void theBoxsVersionPicksItsFeaturesFromTheConfigAndAnyOtherVersionGetsThemAll() {
        BluetoothCommunicationUtil.getBluetoothConfigFile(prefs);
        // The config is fetched asynchronously; this waits up to 10000 ms for it to be stored.
        StandIns.idleUntil("the config", 10000, () -> !prefs.getBluetoothConfig().isEmpty());
        // Even positions repeat HW1_SW1.0, which takes its own features from the config, so all
        // three flags come out false. Odd positions (a lowercase form, another HW, another SW, and
        // "HW1" alone) count as other versions and turn all three flags on. The alternation checks
        // every switch in both directions.
        String[] versions = {"HW1_SW1.0", "hw1_sw2.0", "HW1_SW1.0", "HW2_SW1.0", "HW1_SW1.0", "HW1_SW3.0", "HW1_SW1.0", "HW1"};
        for (int i = 0; i < versions.length; i++) {
            BluetoothCommunicationUtil.parseAllXml("<xml><type>HW_VERSION</type><version>" + versions[i] + "</version></xml>", prefs, activity);
            shadowOf(Looper.getMainLooper()).idle();
            boolean all = i % 2 == 1;
            assertEquals(versions[i], Arrays.asList(all, all, all),
                    Arrays.asList(prefs.getAudioStreamEnabled(), prefs.getA2dpEnabled(), prefs.getLocalMediaSharing()));
        }
        // Left set after a version listed in the config has been parsed.
        assertEquals("Please upgrade your set-top box software for this feature.", prefs.getUpgradationMessage());
    }
}
