/*
 * Exercises the remote page through RemoteScreen, whose main, remote and prefs fields the tests
 * read through the single field s. Tests tap views and move time on with RemoteScreen.wait. They
 * then check visibility and label text through shown and text, or they check what reached
 * ConsumerIrStandIn, BackendStandIn or WifiBoxStandIn. Timing matters throughout: several checks
 * sit just before and just after the ten-second fall back to channel mode. The database is reset
 * after each test.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.KeyboardActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.circular_menu.CircleLayout;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.testsupport.WifiBoxes;
import com.lorrotec.smartremote.utils.ShareUtils;
import com.lorrotec.smartremote.utils.constants.IRConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import standin.BackendStandIn;
import standin.ConsumerIrStandIn;
import standin.WifiBoxStandIn;

/**
 * The remote page of the main screen: its modes, menu, keypad, labels, hints and sharing (its keys on each link:
 * RemoteKeysTest).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteFragmentTest {

    private RemoteScreen s;

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    /**
     * Only View.VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private boolean shown(int id) {
        return s.main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String text(int id) {
        return ((TextView) s.main.findViewById(id)).getText().toString();
    }

    private void assertMode(String chn, String player, String vol, int shownPad) {
        // The three mode labels are compared as one list, so a failure shows all three at once.
        assertEquals(Arrays.asList(chn, player, vol), Arrays.asList(text(R.id.txtChn), text(R.id.txtPlayer), text(R.id.txtVol)));
        // vNavChannel can also be visible in player mode, so channel mode is recognised by that
        // view being visible while the pause key is hidden. Each of the four checks passes only
        // when the expected pad is the one shown and the others are hidden.
        assertEquals(shownPad == R.id.frameNav, s.remote.vNavChannel.getVisibility() == View.VISIBLE && !shown(R.id.ivPause));
        assertEquals(shownPad == R.id.ivArrowUp, shown(R.id.ivArrowUp));
        assertEquals(shownPad == R.id.ivPause, shown(R.id.ivPause));
        assertEquals(shownPad == R.id.frameVol, shown(R.id.frameVol));
    }

    @Test
    public void modeButtonsSwitchTheDialAndFallBackToChannelsAfterTenSeconds() {
        s = RemoteScreen.ir(false);
        assertMode("NAV", "PLAYER", "VOL", R.id.frameNav);
        s.tap(R.id.txtChn);
        assertMode("CHN", "PLAYER", "VOL", R.id.ivArrowUp);
        s.tap(R.id.txtPlayer);
        assertMode("CHN", "NAV", "VOL", R.id.ivPause);
        s.tap(R.id.txtVol);
        assertMode("CHN", "PLAYER", "NAV", R.id.frameVol);
        // At 9000 ms the volume pad still shows. One more second reaches ten seconds, and the dial
        // returns to NAV mode with the channel pad.
        RemoteScreen.wait(9000);
        assertMode("CHN", "PLAYER", "NAV", R.id.frameVol);
        RemoteScreen.wait(1000);
        assertMode("NAV", "PLAYER", "VOL", R.id.frameNav);
    }

    @Test
    public void eachKeyPutsTheFallBackTenSecondsOffAndPlayerModeStays() {
        s = RemoteScreen.ir(false);
        s.tap(R.id.txtChn);
        RemoteScreen.wait(8500);
        // This key at 8.5 s restarts the ten-second count. Nine seconds later channel mode still
        // shows, and it falls back only after one more second.
        s.tap(R.id.frameNavTop);
        RemoteScreen.wait(9000);
        assertMode("CHN", "PLAYER", "VOL", R.id.ivArrowUp);
        RemoteScreen.wait(1000);
        assertMode("NAV", "PLAYER", "VOL", R.id.frameNav);
        s.tap(R.id.txtPlayer);
        // Player mode stays in place even after 30 s with no key.
        RemoteScreen.wait(30000);
        assertMode("CHN", "NAV", "VOL", R.id.ivPause);
    }

    /** A volume key is weighed every 27th move of the dial: it goes if the dial turned 40 degrees since the last. */
    @Test
    public void theVolumeDialSendsAKeyPerFortyDegreesWeighedEvery27Moves() {
        s = RemoteScreen.ir(false);
        s.tap(R.id.txtVol);
        // iteration is a static field of RemoteFragment. It is zeroed so that the weighing counts
        // from the first move of this turn.
        RemoteFragment.iteration = 0;
        // The 120 moves of 1° turn the dial 120° and must give two up keys. The 120 moves of −3°
        // turn it 360° and must give four down keys, six keys in all and in that order.
        RemoteKeysTest.turn(s.remote, 120, 1);
        RemoteKeysTest.turn(s.remote, 120, -3);
        RemoteScreen.until("six volume keys", () -> ConsumerIrStandIn.transmits.size() >= 6);
        // The extra 500 ms lets any further key arrive, so the equality check catches a surplus
        // instead of stopping at six.
        RemoteScreen.wait(500);
        assertEquals(6, ConsumerIrStandIn.transmits.size());
        for (int i = 0; i < 6; i++) {
            IrBlaster.assertSent(new IRConstant().IRKeyMAP.get(i < 2 ? "0xE003" : "0xE004"), ConsumerIrStandIn.transmits.get(i));
        }
    }

    /** Held tilted, the channel dial repeats its key every half second, and stops when let go. */
    @Test
    public void aHeldChannelDialRepeatsItsKeyUntilLetGo() throws InterruptedException {
        s = RemoteScreen.ir(false);
        View dial = s.remote.vNavChannel;
        // Moving to a quarter of the dial width right of the centre holds the dial tilted right.
        float x = dial.getWidth() / 2f, y = dial.getHeight() / 2f, right = x + dial.getWidth() / 4f;
        RemoteScreen.touch(dial, MotionEvent.ACTION_DOWN, x, y);
        RemoteScreen.touch(dial, MotionEvent.ACTION_MOVE, right, y);
        IrBlaster.awaitTransmit(1);
        // 200 ms after the first key is short of the half-second repeat, so exactly one transmit
        // is expected at this point.
        Thread.sleep(200);
        assertEquals(1, ConsumerIrStandIn.transmits.size());
        IrBlaster.awaitTransmit(3);
        RemoteScreen.touch(dial, MotionEvent.ACTION_UP, right, y);
        Thread.sleep(100);
        // The count is taken 100 ms after release, so a send already under way is included. 700 ms
        // later, longer than one repeat period, no more transmits may have arrived.
        int atRelease = ConsumerIrStandIn.transmits.size();
        Thread.sleep(700);
        assertEquals(atRelease, ConsumerIrStandIn.transmits.size());
        for (ConsumerIrStandIn.Transmit sent : ConsumerIrStandIn.transmits) {
            // Every transmit, the first one and the repeats alike, must be the "0xE006" pattern.
            IrBlaster.assertSent(new IRConstant().IRKeyMAP.get("0xE006"), sent);
        }
    }

    @Test
    public void theNumberPadOpensAndCloses() {
        s = RemoteScreen.ir(false);
        s.tap(R.id.txtChannel);
        // The number pad takes the place of the mode labels. The text key txtABC stays hidden on
        // the IR link, while the WiFi test below taps it.
        assertTrue(shown(R.id.frameKeypad) && shown(R.id.frameBottomActive) && !shown(R.id.txtChn));
        assertFalse(shown(R.id.txtABC));
        s.tap(R.id.frameBottomActive);
        assertFalse(shown(R.id.frameBottomActive));
        // iv_keyboard toggles the pad. The second toggle comes 1000 ms later, and the channel
        // label returns only after a further 500 ms.
        s.tap(R.id.iv_keyboard);
        assertTrue(shown(R.id.frameBottomActive));
        RemoteScreen.wait(1000);
        s.tap(R.id.iv_keyboard);
        assertFalse(shown(R.id.frameBottomActive));
        RemoteScreen.wait(500);
        assertTrue(shown(R.id.txtChn));
    }

    @Test
    public void theMoreMenuOpensWithTheLinksItemsClosesAndLeadsToQuickZap() {
        s = RemoteScreen.ir(false);
        s.tap(R.id.txtMore);
        CircleLayout menu = s.main.findViewById(R.id.my_circular_list);
        assertTrue(shown(R.id.my_circular_list) && shown(R.id.layMoreLang) && shown(R.id.layMoreQuickZap));
        // On the IR link the circular menu has seven items, with help present and guide left out;
        // RemoteKeysTest counts nine items on WiFi.
        assertEquals(7, menu.getChildCount());
        assertTrue(menu.findViewById(R.id.layMoreGuide) == null && menu.findViewById(R.id.layMoreHelp) != null);
        // A tap on rl_remote, outside the menu, closes the menu and brings back the More key.
        s.tap(R.id.rl_remote);
        assertFalse(shown(R.id.my_circular_list));
        assertTrue(shown(R.id.txtMore));
        s.tap(R.id.txtMore);
        s.tap(R.id.layMoreQuickZap);
        // Quick zap moves the activity's pager to page 59.
        assertEquals(59, s.main.mPager.getCurrentItem());
    }

    @Test
    public void theLabelFollowsTheBoxAndAResetBringsBackTheChannelDial() {
        s = RemoteScreen.ir(false);
        assertEquals("IR", text(R.id.txtChannel));
        s.prefs.setChannelNo("104");
        // When this broadcast arrives the label is read again from the stored channel number, so
        // it changes from the link name "IR" to "104".
        LocalBroadcastManager.getInstance(s.main).sendBroadcast(new Intent("response_from_play_out_service"));
        RemoteScreen.wait(10);
        assertEquals("104", text(R.id.txtChannel));

        s.tap(R.id.txtVol);
        s.tap(R.id.txtChannel);
        // RESET_REMOTE is sent while the keypad is open and volume mode is chosen. Within 500 ms
        // it must close the pad and bring back NAV mode.
        LocalBroadcastManager.getInstance(s.main).sendBroadcast(new Intent("RESET_REMOTE"));
        RemoteScreen.wait(500);
        assertFalse(shown(R.id.frameBottomActive));
        assertMode("NAV", "PLAYER", "VOL", R.id.frameNav);
    }

    @Test
    public void theDialHintsShowUntilFirstUsed() {
        s = RemoteScreen.ir(false);
        // In channel mode the shimmer hint shows and the channel arrow does not.
        assertTrue(shown(R.id.shimmer_view_container1) && !shown(R.id.ivChannelArrow));
        s.tap(R.id.txtPlayer);
        assertTrue(shown(R.id.shimmer_view_container1) && !shown(R.id.ivChannelArrow));
        // In player mode txtPlayer reads NAV, so these two taps leave player mode and enter it
        // again. After that the hint gives way to the arrow, and it stays that way in channel
        // mode.
        s.tap(R.id.txtPlayer);
        s.tap(R.id.txtPlayer);
        assertTrue(!shown(R.id.shimmer_view_container1) && shown(R.id.ivChannelArrow));
        s.tap(R.id.txtChn);
        assertTrue(!shown(R.id.shimmer_view_container1) && shown(R.id.ivChannelArrow));
        s.tap(R.id.txtVol);
        // The volume dial carries a hint animation until it is turned. Three moves of 3° clear it,
        // and leaving and re-entering volume mode does not bring it back.
        assertNotNull(s.remote.rotateVolume.getAnimation());
        RemoteKeysTest.turn(s.remote, 3, 3);
        assertNull(s.remote.rotateVolume.getAnimation());
        s.tap(R.id.txtVol);
        s.tap(R.id.txtVol);
        assertNull(s.remote.rotateVolume.getAnimation());
    }

    @Test
    public void shareHandsTheProgrammeOnAirToTheChooser() throws Exception {
        s = RemoteScreen.ir(true);
        BackendStandIn backend = StandIns.backend();
        ShareUtils.mShareUtils = null;
        s.prefs.setChannelNo("104");
        s.tap(R.id.imgBtnShareInfo);
        // The chooser starts only after the programme lookup returns, so the test polls for up to
        // 10 s.
        StandIns.idleUntil("the chooser", 10000, () -> shadowOf(s.main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(s.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Sports Two", chooser.getStringExtra(Intent.EXTRA_TITLE));
        BackendStandIn.Request asked = backend.requestsTo("/programmes/current").get(0);
        assertEquals("c104", asked.query.get("channelid"));
        // Rather than fixing the title in the test, it repeats the app's request with the same
        // path, channel id and authorization header, and takes the first programme's title from
        // the reply.
        HttpURLConnection again = (HttpURLConnection) new URL(backend.baseUrl() + asked.path.substring(1) + "?channelid=c104").openConnection();
        again.setRequestProperty("Authorization", asked.authorization);
        String onAir = new com.google.gson.JsonParser().parse(new InputStreamReader(again.getInputStream()))
                .getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The message must begin with the title on air followed straight away by the channel's
        // display name in brackets. The failure message shows the whole text.
        assertTrue(text, text.startsWith("Hi, watching " + onAir + "(Sports Two)"));
    }

    @Test
    public void typedOrSpokenTextReachesTheBoxThroughThePhonesMediaServer() throws Exception {
        // tearDown in the finally block runs even when an assertion fails, so the phone and its
        // box do not outlive the test.
        WifiBoxes phone = new WifiBoxes(60000);
        try {
            WifiBoxStandIn box = phone.box("Living room", "STB-A100");
            phone.prefs.putStbConnectionPrefence("wifi");
            phone.connect(phone.start(), 1, "Living room");
            // The screen is wrapped only after the box lists the phone as a registered service.
            WifiBoxes.idle("the phone registered on the box", () -> box.services.size() == 1);
            s = new RemoteScreen(phone.screen.get());
            s.tap(R.id.txtChannel);
            s.tap(R.id.txtABC);
            // txtABC starts KeyboardActivity. Robolectric only records the start, so the activity
            // is built from the recorded intent.
            Intent started = shadowOf(s.main).getNextStartedActivity();
            assertEquals(KeyboardActivity.class.getName(), started.getComponent().getClassName());
            KeyboardActivity keyboard = Robolectric.buildActivity(KeyboardActivity.class, started).setup().get();
            EditText field = keyboard.findViewById(R.id.et_share_text);
            ViewGroup buttons = keyboard.findViewById(R.id.lv_button);

            field.setText("News tonight ");
            // Enter sends the text trimmed, so "News tonight " arrives as "News tonight", and the
            // field is emptied.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertEquals("", field.getText().toString());
            assertTextAtTheBox(box, "News tonight");

            shadowOf(keyboard.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            keyboard.findViewById(R.id.iv_voice_input).performClick();
            Bundle heard = new Bundle();
            heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("Cricket Live", "Cricket")));
            // Of the results "Cricket Live" and "Cricket", the first is taken and put into the
            // field in lower case. It is sent only when button 2 is clicked.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
            assertEquals("cricket live", field.getText().toString());
            buttons.getChildAt(2).performClick();
            assertTextAtTheBox(box, "cricket live");

            keyboard.findViewById(R.id.iv_voice_input).performClick();
            // A no-match error leaves the buttons and the voice panel visible, so input can go on.
            shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
            assertEquals(View.VISIBLE, buttons.getVisibility());
            assertEquals(View.VISIBLE, keyboard.findViewById(R.id.rl_voice_input).getVisibility());

            field.setText("typo");
            // Button 0 clears the field and button 1 closes the keyboard.
            buttons.getChildAt(0).performClick();
            assertEquals("", field.getText().toString());
            buttons.getChildAt(1).performClick();
            assertTrue(keyboard.isFinishing());
        } finally {
            phone.tearDown();
        }
    }

    private static void assertTextAtTheBox(WifiBoxStandIn box, String text) {
        // The message count is taken first, so only a message sent after this point is checked.
        // The first new message must be a manual_keyboard message whose data.id is the text.
        int before = box.webClient.messages.size();
        RemoteScreen.until("the text at the box", () -> box.webClient.messages.size() > before);
        JsonObject sent = box.webClient.messages.get(before);
        assertEquals("manual_keyboard", sent.get("media_id").getAsString());
        assertEquals(text, sent.getAsJsonObject("data").get("id").getAsString());
    }
}
