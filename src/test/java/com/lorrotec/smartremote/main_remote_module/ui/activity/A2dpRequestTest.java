/*
 * Drives the A2DP path from the box's side. A BluetoothBoxStandIn with a fixed name and address is
 * linked through BoxLink and sends a2dp connect messages. The test polls the A2DP profile state
 * that PhoneBluetooth's shadow keeps for that address. setUp starts the backend and installs
 * PhoneBluetooth before any link exists. tearDown closes the link, clears the registered boxes and
 * resets the database.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.BoxLink;
import com.lorrotec.smartremote.testsupport.PhoneBluetooth;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.BluetoothBoxStandIn;

/** The box asks the phone to connect or drop its A2DP audio to the box. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothBoxes.DeviceShadow.class, PhoneBluetooth.A2dp.class, PhoneBluetooth.Tethering.class})
public class A2dpRequestTest {

    private final BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");

    @Before
    public void setUp() {
        StandIns.backend();
        PhoneBluetooth.install();
    }

    @After
    public void tearDown() throws Exception {
        BoxLink.close();
        BluetoothBoxes.clear();
        StandIns.resetDatabase();
    }

    // Resolves the box's address through the default adapter and reads its state from
    // PhoneBluetooth.a2dp. The idleUntil conditions poll this value.
    private int a2dpState() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(box.address);
        return PhoneBluetooth.a2dp.getConnectionState(device);
    }

    @Test
    public void theBoxsRequestsConnectAndDropThePhonesA2dp() {
        BoxLink.connect(box);
        box.send("a2dp", "connect", "on");
        // Each request is awaited before the next one is sent, so "off" is checked only after "on"
        // has taken effect.
        StandIns.idleUntil("A2DP connected", 5000, () -> a2dpState() == BluetoothProfile.STATE_CONNECTED);
        box.send("a2dp", "connect", "off");
        StandIns.idleUntil("A2DP dropped", 5000, () -> a2dpState() == BluetoothProfile.STATE_DISCONNECTED);
    }

    /** A box whose software the Bluetooth config marks as without A2DP gets the upgrade message instead. */
    @Test
    public void anOlderBoxGetsTheUpgradeMessage() {
        // With this version string the fetched Bluetooth config turns A2DP off for the box.
        box.version = "HW1_SW1.0";
        BoxLink.connect(box);
        // The request is sent only once the A2DP preference reads false, so the answer depends on
        // the version and not on whether the config fetch has finished yet.
        StandIns.idleUntil("the box's version", 10000, () -> !BoxLink.prefs().getA2dpEnabled());
        box.send("a2dp", "connect", "on");
        StandIns.idleUntil("the upgrade dialog", 5000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        assertEquals("Please upgrade your set-top box software for this feature.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
        // The phone's A2DP to the box must not have connected.
        assertTrue(a2dpState() != BluetoothProfile.STATE_CONNECTED);
    }
}
