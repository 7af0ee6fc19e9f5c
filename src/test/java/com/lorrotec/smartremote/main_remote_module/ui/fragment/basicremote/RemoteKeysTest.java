/*
 * Presses each key group of the remote page once per link, with one parameterized run each for IR,
 * WiFi and Bluetooth. It compares the keys that link's box received, by name, with the expected
 * list. setUp builds the screen and the box for the link, and received decodes that link's record
 * into key names. press, tilt and turn give the input and wait for each key to arrive before the
 * next. tearDown ends the Bluetooth link or the WiFi phone before the database is reset.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static com.lorrotec.smartremote.utils.AppKeycode.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.ConnectionManager;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.testsupport.WifiBoxes;
import com.lorrotec.smartremote.utils.constants.IRConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.BluetoothBoxStandIn;
import standin.ConsumerIrStandIn;
import standin.WifiBoxStandIn;

/**
 * Each key group of the remote page, pressed on the screen, as the box stand-in of each link receives it: the
 * IR blaster's transmits matched against the box's table, the WiFi box's key presses, the Bluetooth box's press
 * and release frames matched against AppKeycode's, each named by the key-name table ("0xE100" ...).
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(shadows = BluetoothBoxes.DeviceShadow.class)
public class RemoteKeysTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> links() {
        // Each string is both the test name shown by the runner and the value that setUp and
        // received switch on.
        return Arrays.asList(new Object[][]{{"IR"}, {"wifi"}, {"bluetooth"}});
    }

    private final String link;
    private RemoteScreen s;
    private WifiBoxes phone;
    private WifiBoxStandIn box;
    private BluetoothBoxStandIn btBox;
    private int btFirst;

    public RemoteKeysTest(String link) {
        this.link = link;
    }

    @Before
    public void setUp() throws Exception {
        if (link.equals("IR")) {
            s = RemoteScreen.ir(false);
        } else if (link.equals("bluetooth")) {
            btBox = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");
            s = RemoteScreen.bluetooth(btBox);
            // Frames decoded while the link was being set up are counted here, so received skips
            // them.
            btFirst = btBox.decoded.size();
        } else {
            phone = new WifiBoxes(60000);
            box = phone.box("Living room", "STB-A100");
            phone.prefs.putStbConnectionPrefence("wifi");
            phone.connect(phone.start(), 1, "Living room");
            WifiBoxes.idle("the phone registered on the box", () -> box.services.size() == 1);
            s = new RemoteScreen(phone.screen.get());
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        if (btBox != null) {
            // The manager is captured before BluetoothBoxes.clear. The test then waits for its
            // task to report FINISHED, so no link thread runs on into the next test.
            ConnectionManager manager = MyMainRemoteActivity.mBluetoothClient.mManager;
            BluetoothBoxes.clear();
            RemoteScreen.until("the phone's link to end", () -> manager.getStatus() == AsyncTask.Status.FINISHED);
        }
        if (phone != null) {
            phone.tearDown();
        }
        StandIns.resetDatabase();
    }

    /** The Bluetooth key codes (AppKeycode's frames) by key name. */
    private static final Map<Integer, String> BT_NAMES = new HashMap<>();

    static {
        String[] names = {"0xE000", "0xE001", "0xE002", "0xE003", "0xE004", "0xE005", "0xE006", "0xE007", "0xE009",
                "0xE00B", "0xE00C", "0xE00D", "0xE00E", "0xE015", "0xE100", "0xE101", "0xE102", "0xE103", "0xE200",
                "0xE201", "0xE202", "0xE203", "0xE402", "0xE403", "0xE405", "0xE406", "0xE40A", "0xEF00", "0xEF01",
                "0xEF02", "0xEF03", "0xEF04", "0xEF06"};
        byte[][] frames = {getStandByKeyPressedCode(), getOKKeyPressedCode(), getBackKeyPressedCode(),
                getVolumeUpKeyPressedCode(), getVolumeDownKeyPressedCode(), getMuteKeyPressedCode(),
                getNextChannelKeyPressedCode(), getPreviousChannelKeyPressedCode(), getHelpKeyPressedCode(),
                getGuideKeyPressedCode(), getMosaicKeyPressedCode(), getCancelKeyPressedCode(), getInfoKeyPressedCode(),
                getMenuKeyPressedCode(), getTopKeyPressedCode(), getBottomKeyPressedCode(), getLeftKeyPressedCode(),
                getRightKeyPressedCode(), getRedKeyPressedCode(), getGreenKeyPressedCode(), getYellowKeyPressedCode(),
                getBlueKeyPressedCode(), getStopKeyPressedCode(), getRecordKeyPressedCode(), getForwardKeyPressedCode(),
                getRewindKeyPressedCode(), getPlayPauseKeyPressedCode(), getFavKeyPressedCode(), getStarKeyPressedCode(),
                getHaskKeyPressedCode(), getActiveKeyPressedCode(), getVODKeyPressedCode(), getMediaKeyPressedCode()};
        for (int i = 0; i < names.length; i++) {
            // & 0xFF turns the signed byte into the range 0 to 255, the same range as the value
            // parsed from the frame text in received. Two frames that share byte 4 would overwrite
            // each other.
            BT_NAMES.put(frames[i][4] & 0xFF, names[i]);
        }
        for (int digit = 0; digit <= 9; digit++) {
            // Digit keys get the names "0xE300" to "0xE309" from their number frames.
            BT_NAMES.put(getNumberKeyPressedCode(digit)[4] & 0xFF, "0xE30" + digit);
        }
    }

    private static String name(int key) {
        // Formats the value as four upper-case hex digits, for example 57601 becomes "0xE101".
        return String.format("0x%04X", key);
    }

    /** The keys the box has received so far, by name. */
    private List<String> received() {
        List<String> keys = new ArrayList<>();
        // Each table entry is a string of hex words. The words from index 4 on are scaled into
        // microsecond slices, so a transmit's pattern can be matched by its text form.
        if (link.equals("IR")) {
            Map<String, String> byPattern = new HashMap<>();
            for (Map.Entry<String, String> e : new IRConstant().IRKeyMAP.entrySet()) {
                String[] words = e.getValue().split(" ");
                // The period is cut to an int before micro is found by integer division. For
                // example, a words[1] of 100 gives 24.1246, then 41451, then a micro of 24.
                // Patterns are compared as exact text, so this rounding decides whether they
                // match.
                int micro = 1000000 / (int) (1000000 / (Integer.parseInt(words[1], 16) * .241246));
                int[] pattern = new int[words.length - 4];
                for (int i = 4; i < words.length; i++) {
                    pattern[i - 4] = Integer.parseInt(words[i], 16) * micro;
                }
                byPattern.put(Arrays.toString(pattern), name(Integer.parseInt(e.getKey().substring(2), 16)));
            }
            for (ConsumerIrStandIn.Transmit t : ConsumerIrStandIn.transmits) {
                // A transmit that matches no pattern adds null, which then fails the list
                // comparison.
                keys.add(byPattern.get(Arrays.toString(t.pattern)));
            }
        } else if (link.equals("bluetooth")) {
            List<String> frames = btBox.decoded.stream().skip(btFirst).collect(Collectors.toList());
            // Frames that start with xml are left out before pairing.
            frames.removeIf(f -> f.startsWith("xml"));
            // The remaining frames are taken in press and release pairs, and a lone last frame
            // waits for its partner.
            for (int i = 0; i + 1 < frames.size(); i += 2) {
                String press = frames.get(i).substring(6), release = frames.get(i + 1).substring(8);
                // The press text from index 6 must equal the release text from index 8. On a
                // mismatch both raw frames are added, so the failure shows them.
                keys.add(press.equals(release) ? BT_NAMES.get(Integer.parseInt(press.substring(2), 16)) : frames.get(i) + " " + frames.get(i + 1));
            }
        } else {
            for (String body : box.keyBodies) {
                JsonObject key = new JsonParser().parse(body).getAsJsonObject();
                // Only bodies with down-flag 1 count, so each press is named once.
                if (key.get("down-flag").getAsInt() == 1) {
                    keys.add(name(key.get("key").getAsInt()));
                }
            }
        }
        return keys;
    }

    private void awaitKeys(int count) {
        // The decode is redone on every poll because the records keep growing while the test
        // waits.
        RemoteScreen.until(count + " keys at the box", () -> received().size() >= count);
    }

    /** Taps each view in turn, each once its key before it has reached the box. */
    private void press(View... views) {
        for (View view : views) {
            int before = received().size();
            // Waiting for each key before the next tap keeps the received order the same as the
            // tap order, even where keys are sent from separate threads.
            s.tap(view);
            awaitKeys(before + 1);
        }
    }

    private void press(int... ids) {
        for (int id : ids) {
            press(s.main.findViewById(id));
        }
    }

    private void assertReceived(String... keys) {
        assertEquals(Arrays.asList(keys), received());
    }

    /** Tilts the channel dial right (dx > 0) or left until its first key reaches the box, then lets go. */
    private void tilt(int dx) {
        View dial = s.remote.vNavChannel;
        int before = received().size();
        float x = dial.getWidth() / 2f, y = dial.getHeight() / 2f;
        RemoteScreen.touch(dial, MotionEvent.ACTION_DOWN, x, y);
        // The finger moves a quarter of the dial width to the side, and a dx of 1 or −1 picks
        // right or left.
        RemoteScreen.touch(dial, MotionEvent.ACTION_MOVE, x + dx * dial.getWidth() / 4f, y);
        awaitKeys(before + 1);
        RemoteScreen.touch(dial, MotionEvent.ACTION_UP, x + dx * dial.getWidth() / 4f, y);
        RemoteScreen.wait(300);
    }

    /** Turns the volume dial by moves steps of degrees each (negative: anticlockwise), as a finger on its rim. */
    static void turn(RemoteFragment remote, int moves, float degrees) {
        View dial = remote.rotateVolume;
        // The finger runs on a circle at 80% of the smaller half-size, starting straight above the
        // centre.
        float cx = dial.getWidth() / 2f, cy = dial.getHeight() / 2f, r = Math.min(cx, cy) * .8f;
        RemoteScreen.touch(dial, MotionEvent.ACTION_DOWN, cx, cy - r);
        float x = cx, y = cy - r;
        for (int i = 1; i <= moves; i++) {
            // Where the finger is, in the frame of the dial as it has turned so far.
            double local = Math.toRadians(i * degrees - dial.getRotation());
            // Taking away the rotation already applied keeps the finger on its true angle. For
            // example, after ten 3° moves with the dial turned to 27°, the local angle is 3°.
            x = cx + r * (float) Math.sin(local);
            y = cy - r * (float) Math.cos(local);
            RemoteScreen.touch(dial, MotionEvent.ACTION_MOVE, x, y);
        }
        RemoteScreen.touch(dial, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void navigationKeys() {
        // Channel mode is chosen first; in player mode the same arrow views send other keys, as
        // playerAndColourKeys shows.
        s.tap(R.id.txtChn);
        press(R.id.frameNavTop, R.id.frameNavBtm, R.id.frameNavleft, R.id.frameNavRight, R.id.ivOK,
                R.id.imgBtnBack, R.id.imgBtnCross, R.id.imgBtnInfo, R.id.imgBtnBack2, R.id.imgBtnCross2, R.id.imgBtnInfo2);
        // The second back, cross and info views send the same keys as the first ones.
        assertReceived("0xE100", "0xE101", "0xE102", "0xE103", "0xE001", "0xE002", "0xE00D", "0xE00E", "0xE002", "0xE00D", "0xE00E");
    }

    @Test
    public void channelPlayerAndVolumeDialsAndMute() {
        // Channel tilts give 0xE006 and 0xE007, and player tilts give 0xE405 and 0xE406.
        tilt(1);
        tilt(-1);
        s.tap(R.id.txtPlayer);
        tilt(1);
        tilt(-1);
        s.tap(R.id.txtVol);
        RemoteFragment.iteration = 0;
        turn(s.remote, 30, 3);
        // Five keys are the four tilts plus one volume-up from the 90° turn. The −90° turn adds
        // one volume-down, and mute makes seven.
        awaitKeys(5);
        turn(s.remote, 30, -3);
        awaitKeys(6);
        press(R.id.ivVolumeMute);
        assertReceived("0xE006", "0xE007", "0xE405", "0xE406", "0xE003", "0xE004", "0xE005");
    }

    @Test
    public void playerAndColourKeys() {
        s.tap(R.id.txtPlayer);
        press(R.id.ivPause, R.id.frameNavTop, R.id.frameNavBtm, R.id.frameNavRight, R.id.frameNavleft, R.id.ivRecordPlayer,
                R.id.ivStopPlayer);
        assertTrue(s.main.findViewById(R.id.ivArrowUp).getVisibility() == View.VISIBLE);
        s.tap(R.id.relativeLayout);
        // The 600 ms after tapping relativeLayout lets the colour keys appear before they are
        // pressed.
        RemoteScreen.wait(600);
        press(R.id.viewRed, R.id.viewGreen, R.id.viewYellow, R.id.viewBlue);
        s.tap(R.id.txtMore);
        s.tap(R.id.relativeLayoutBtm);
        RemoteScreen.wait(600);
        // The bottom blue key sends the same key as the top one.
        press(R.id.viewBlueBtm);
        assertReceived("0xE40A", "0xE100", "0xE101", "0xE405", "0xE406", "0xE403", "0xE402",
                "0xE200", "0xE201", "0xE202", "0xE203", "0xE203");
    }

    @Test
    public void numberPad() {
        s.tap(R.id.txtChannel);
        press(R.id.txtNum1, R.id.txtNum2, R.id.txtNum3, R.id.txtNum4, R.id.txtNum5, R.id.txtNum6, R.id.txtNum7,
                R.id.txtNum8, R.id.txtNum9, R.id.txtNum0, R.id.txtNum10, R.id.txtNum11);
        // 0 sends 0xE300 after 9. txtNum10 and txtNum11 send the names that BT_NAMES pairs with
        // the star and hash frames.
        assertReceived("0xE301", "0xE302", "0xE303", "0xE304", "0xE305", "0xE306", "0xE307", "0xE308", "0xE309", "0xE300",
                "0xEF01", "0xEF02");
    }

    @Test
    public void standbyAfterConfirmation() {
        s.tap(R.id.iv_standBy);
        // Cancelling the dialog sends nothing, so the only key received is the one sent after
        // confirming.
        s.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative));
        s.tap(R.id.iv_standBy);
        press(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertReceived("0xE000");
    }

    @Test
    public void moreMenuItems() {
        Map<Integer, String> keys = new HashMap<>();
        int[] ids = {R.id.layMoreGuide, R.id.layMoreMenu, R.id.layMoreSmart, R.id.layMoreMedia, R.id.layMoreFav,
                R.id.layMoreActive, R.id.layMoreVod, R.id.layMoreMosaic, R.id.layMoreHelp};
        // Smart and Media share one name. Items are matched by view id, so the expected list
        // follows the layout order of whichever items the link shows.
        String[] names = {"0xE00B", "0xE015", "0xEF06", "0xEF06", "0xEF00", "0xEF03", "0xEF04", "0xE00C", "0xE009"};
        for (int i = 0; i < ids.length; i++) {
            keys.put(ids[i], names[i]);
        }
        List<String> expected = new ArrayList<>();
        ViewGroup menu = s.main.findViewById(R.id.my_circular_list);
        s.tap(R.id.txtMore);
        int items = menu.getChildCount();
        for (int i = 0; i < items; i++) {
            View item = menu.getChildAt(i);
            expected.add(keys.get(item.getId()));
            int before = received().size();
            float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
            // Each item is hit by a down and an up at its centre, sent to the CircleLayout itself
            // in its own coordinates, instead of by performClick on the item.
            RemoteScreen.touch(menu, MotionEvent.ACTION_DOWN, x, y);
            RemoteScreen.touch(menu, MotionEvent.ACTION_UP, x, y);
            awaitKeys(before + 1);
            RemoteScreen.wait(350);
            // The menu closes after each item, so it is opened again before the next one.
            s.tap(R.id.txtMore);
        }
        press(R.id.layMoreLang);
        expected.add("0xEF02");
        // WiFi shows nine items and the other links seven, and only on WiFi does the container end
        // up holding SmartAppsListFragment.
        assertEquals(link.equals("wifi") ? 9 : 7, items);
        assertEquals(expected, received());
        assertEquals(link.equals("wifi"), s.main.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof SmartAppsListFragment);
    }
}
