/*
 * Finds a box over Wi-Fi while the phone shares a hotspot, using a WifiBoxes helper and the
 * hotspot WifiManager shadow. Each test registers a box, gives the hotspot its client table,
 * stores "wifi" as the connection preference, starts the main screen and connects by the box's
 * name. The tests then count the box's configuration requests and read the control URL and id
 * saved in preferences. tearDown releases what the helper set up.
 */
package com.lorrotec.smartremote.app_connection_module.upnpconnection;

import static org.junit.Assert.assertEquals;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.ShadowHotspotWifiManager;
import com.lorrotec.smartremote.testsupport.WifiBoxes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.WifiBoxStandIn;

/**
 * While the phone is a hotspot, the box is found by probing the hosts of the ARP table.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowHotspotWifiManager.class)
public class HotspotScanTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own WifiBoxes
     * and its own prefs.
     */
    private final WifiBoxes phone = new WifiBoxes(200);

    @After
    public void tearDown() {
        phone.tearDown();
    }

    @Test
    public void theArpProbeListsTheBoxOnceAndConnectsToIt() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        phone.hotspot(box);
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.start();
        phone.connect(screen, 1, "Living room");

        // probed once for each of the table's two lines, then read on connecting
        assertEquals(3, box.requests.stream().filter("GET /upm/configuration"::equals).count());
        // The stored control URL is the box's base URL followed by a device path that carries the
        // id given to phone.box.
        assertEquals(box.baseUrl() + "ccs/devices/STB-A100/control/key", phone.prefs.getCurrentWIFIURL());
        assertEquals("STB-A100", phone.prefs.getCiscoId());
    }

    @Test
    public void aHotspotClientThatRefusesTheProbeDoesNotHideTheBox() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        // the stand-in listens on 127.0.0.1 alone, so 127.0.0.2 refuses
        phone.hotspot(box, "127.0.0.2        0x1         0x2         02:00:00:00:00:02     *        lo",
                "127.0.0.1        0x1         0x2         02:00:00:00:00:01     *        lo");
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.start();
        phone.connect(screen, 1, "Living room");

        // The saved id proves that the scan reached the second line and connected.
        assertEquals("STB-A100", phone.prefs.getCiscoId());
    }
}
