package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.upnpconnection.server.MyServer;
import com.lorrotec.smartremote.testsupport.WifiBoxes;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import standin.WifiBoxStandIn;

/**
 * The WiFi jobs from the main screen against the WiFi box stand-ins: finding boxes over UPnP,
 * connecting, keys, following the box's channel, losing the box, disconnecting.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiBoxTest {

    private WifiBoxes phone;

    @Before
    public void setUp() {
        phone = new WifiBoxes(200);
    }

    @After
    public void tearDown() {
        phone.tearDown();
    }

    private static int icon(MyMainRemoteActivity screen) {
        // The connection state is read from the resource the icon was made from, which is
        // ic_wifi_connected or ic_disconnected in these tests.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_connected)).getDrawable()).getCreatedFromResId();
    }

    /** The HTTP status of GET /message on the phone's media server, or -1 when nothing listens. */
    private static int phoneServer() {
        try {
            // Each timeout is 2 seconds, so a server that accepts but never answers also ends in
            // -1 instead of hanging the test.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppConstant.__SERVER_PORT + "/message").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode();
        } catch (IOException e) {
            return -1;
        }
    }

    private MyMainRemoteActivity connected(WifiBoxStandIn box) {
        // The stored "wifi" preference makes the screen start on the WiFi path instead of offering
        // a choice.
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.start();
        phone.connect(screen, 1, box.friendlyName);
        // Returns only after the box lists exactly one registration, so callers start from a
        // registered phone.
        WifiBoxes.idle("the phone registered on the box", () -> box.services.size() == 1);
        return screen;
    }

    @Test
    public void theWifiChoiceListsEveryBoxThatAnswers() throws Exception {
        phone.box("Living room", "STB-A100");
        phone.box("Bedroom", "STB-B200");
        MyMainRemoteActivity screen = phone.start();
        // With no stored preference a choice dialog opens first; its positive button is taken as
        // the WiFi choice, as the stored "wifi" below confirms.
        WifiBoxes.dialog().findViewById(R.id.btn_positive).performClick();

        RecyclerView rows = phone.stbRows(screen, 2);
        // The names are compared as a set because the order in which the two boxes answer is not
        // fixed.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_stb_item_title)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Living room", "Bedroom")), names);
        assertEquals("wifi", phone.prefs.getStbConnectionPrefernce());
    }

    @Test
    public void pickingABoxConnectsToItAndRegistersThePhone() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        phone.box("Bedroom", "STB-B200");
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.start();
        phone.connect(screen, 2, "Living room");

        // The key URL joins the box's base URL with the device id from discovery; prefs and the
        // static AppConstant value must both hold it.
        String keyUrl = box.baseUrl() + "ccs/devices/STB-A100/control/key";
        assertEquals(keyUrl, phone.prefs.getCurrentWIFIURL());
        assertEquals(keyUrl, AppConstant.Wifi_Connection_Uri);
        assertEquals("Living room", phone.prefs.getWifiConnectedDeviceName());
        assertEquals(R.drawable.ic_wifi_connected, icon(screen));
        assertFalse(screen.getSupportFragmentManager().findFragmentByTag("STB_LIST_FRAGMENT").isAdded());
        WifiBoxes.idle("the phone registered on the box", () -> box.services.size() == 1);
        JsonObject phoneEntry = box.services.values().iterator().next();
        // The phone registers its own media server address and port, and that server must answer
        // GET /message with 204.
        assertEquals("127.0.0.1", phoneEntry.get("address").getAsString());
        assertEquals(AppConstant.__SERVER_PORT, phoneEntry.get("port").getAsInt());
        assertEquals(204, phoneServer());
    }

    @Test
    public void theLastBoxConnectsByItselfOnTheNextStart() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        connected(box);
        // Destroying the screen must stop the media server and clear the static instance, or the
        // next start would find a stale server.
        phone.screen.pause().stop().destroy();
        assertTrue(phone.stoppedMediaServer());
        assertNull(MyServer.myServerInstance);

        MyMainRemoteActivity again = phone.start();
        // The clock is moved 2 seconds ahead so the delayed reconnect to the remembered box can
        // run.
        WifiBoxes.advance(2000);
        WifiBoxes.idle("the box connected again", () -> "wifi".equals(AppConstant.Connection_Type));
        assertTrue(phone.startedMediaServer());
        // On reconnecting the phone deletes its old registration "svc-1", leaving only the new
        // "svc-2".
        WifiBoxes.idle("the old registration replaced", () -> box.requests.contains("DELETE /cmaf/services/svc-1")
                && box.services.keySet().equals(new HashSet<>(Arrays.asList("svc-2"))));
        assertEquals(R.drawable.ic_wifi_connected, icon(again));
    }

    @Test
    public void aKeyReachesTheBoxAsPressThenRelease() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        MyMainRemoteActivity screen = connected(box);
        // Moves the clock 400 ms ahead before pressing Back; the key must then reach the box as
        // two bodies, down-flag 1 then 0, with the same key.
        WifiBoxes.advance(400);
        screen.findViewById(R.id.imgBtnBack).performClick();
        WifiBoxes.idle("press and release", () -> box.keyBodies.size() == 2);
        assertEquals(Arrays.asList("{\"messagetype\":4,\"down-flag\":1,\"padding\":\"\",\"key\":57346}",
                "{\"messagetype\":4,\"down-flag\":0,\"padding\":\"\",\"key\":57346}"), box.keyBodies);
    }

    @Test
    public void theScreenFollowsTheChannelTheBoxIsOn() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.startFromLauncher();
        phone.connect(screen, 1, "Living room");
        // The shown channel comes from the box: 101 at first, then 103 after two presses of the
        // same key on the box side.
        WifiBoxes.idle("the box's channel shown", () -> "101".contentEquals(((TextView) screen.findViewById(R.id.txtChannel)).getText()));
        box.press(0xE006);
        box.press(0xE006);
        WifiBoxes.idle("the new channel shown", () -> "103".contentEquals(((TextView) screen.findViewById(R.id.txtChannel)).getText()));
    }

    @Test
    public void aConfigurationOrKeyUrlGivenWholeIsUsedAsItIs() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        // These two flags make the box hand out a complete configuration URL and key URL, which
        // must be stored without changes.
        box.videoscapeNamesConfiguration = true;
        box.ccsGivesKeyUrl = true;
        phone.prefs.putStbConnectionPrefence("wifi");
        phone.connect(phone.start(), 1, "Living room");
        assertEquals(box.baseUrl() + "upm/configuration", phone.prefs.getConfigurationUrl());
        assertEquals(box.baseUrl() + "ccs/devices/STB-A100/control/key", phone.prefs.getCurrentWIFIURL());
    }

    @Test
    public void aChannelNumberGoesAsTheChannelKeyThenEachDigit() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.startFromLauncher();
        phone.connect(screen, 1, "Living room");
        SendChannelKeyUtil.getInstance(screen).sendChannelKey("Sports Two", "104");
        WifiBoxes.idle("the box tuned", () -> "104".contentEquals(((TextView) screen.findViewById(R.id.txtChannel)).getText()));
        // One channel key and three digits, each sent as press and release, make eight bodies, so
        // the wait is for at least eight.
        WifiBoxes.idle("the last release", () -> box.keyBodies.size() >= 8);
        StringBuilder keys = new StringBuilder();
        for (String body : box.keyBodies) {
            JsonObject key = new JsonParser().parse(body).getAsJsonObject();
            // Each body is reduced to "hexkey/down-flag" so the whole sequence and its order
            // compare as a single string.
            keys.append(Integer.toHexString(key.get("key").getAsInt())).append('/').append(key.get("down-flag").getAsInt()).append(' ');
        }
        assertEquals("e00d/1 e00d/0 e301/1 e301/0 e300/1 e300/0 e304/1 e304/0 ", keys.toString());
    }

    @Test
    public void aBoxThatStopsAnsweringIsDroppedAndTheRetryFindsItAgain() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        MyMainRemoteActivity screen = connected(box);
        box.stopAnswering();
        // After the box stops answering, both the cleared connection type and the disconnected
        // icon are required before going on.
        WifiBoxes.idle("the box dropped", () -> "".equals(AppConstant.Connection_Type) && icon(screen) == R.drawable.ic_disconnected);
        WifiBoxes.idle("the new search", () -> screen.getSupportFragmentManager().findFragmentByTag("STB_LIST_FRAGMENT") != null
                && screen.getSupportFragmentManager().findFragmentByTag("STB_LIST_FRAGMENT").isAdded());
        // Ten seconds of clock time let the new search give up and show the "No Device Found"
        // dialog.
        WifiBoxes.advance(10000);
        Dialog noBox = WifiBoxes.dialog();
        assertEquals("No Device Found", ((TextView) noBox.findViewById(R.id.tv_dialog_title)).getText().toString());

        // The box is restarted before Retry, so the search finds exactly one row again.
        box.start();
        noBox.findViewById(R.id.btn_positive).performClick();
        phone.stbRows(screen, 1);
    }

    @Test
    public void aBoxThatStopsAnsweringAfterTheScreenIsRecreatedIsDropped() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        connected(box);
        // The screen is recreated while connected, and the reconnect after 2 seconds has to take
        // over watching the box.
        phone.screen.recreate();
        WifiBoxes.advance(2000);
        WifiBoxes.idle("the box connected again", () -> "wifi".equals(AppConstant.Connection_Type));
        phone.startedMediaServer();
        // Twenty 404 playout answers are queued, and the box must then be dropped.
        for (int i = 0; i < 20; i++) {
            box.playoutStatuses.add(404);
        }
        WifiBoxes.idle("the box dropped", () -> "".equals(AppConstant.Connection_Type));
    }

    @Test
    public void theStatusButtonDisconnectsAfterConfirmation() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        MyMainRemoteActivity screen = connected(box);
        screen.findViewById(R.id.iv_connected).performClick();
        Dialog confirm = WifiBoxes.dialog();
        // The confirmation names the connected box, taken from the stored device name.
        assertEquals("Do you want to disconnect from Living room?", ((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
        confirm.findViewById(R.id.btn_positive).performClick();
        WifiBoxes.idle("disconnected", () -> icon(screen) == R.drawable.ic_disconnected);
        assertTrue(phone.stoppedMediaServer());
        assertNull(MyServer.myServerInstance);
        // Confirming must clear the stored key URL, the static connection type and the static
        // server instance, and close the dialog.
        assertEquals("", phone.prefs.getCurrentWIFIURL());
        assertEquals("", AppConstant.Connection_Type);
        assertFalse(confirm.isShowing());
    }
}
