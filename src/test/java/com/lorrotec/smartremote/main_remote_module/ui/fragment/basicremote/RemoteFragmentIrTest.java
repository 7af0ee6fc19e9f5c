/*
 * Drives the main screen under Robolectric with the IR link and checks what reaches the blaster
 * and the tracker service. Each test stores preferences, builds MyMainRemoteActivity with
 * mainScreen, taps views with tap, and then reads IrBlaster's record of transmits or the queue of
 * started services. Typed channel numbers are followed past the fragment into
 * RemoteTrackerIntentService, which the tests start by hand, and then on to BackendStandIn and the
 * database. IrBlaster and the backend are made fresh before each test, and the database is reset
 * after it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static com.lorrotec.smartremote.testsupport.IrBlaster.assertSent;
import static com.lorrotec.smartremote.testsupport.IrBlaster.awaitTransmit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.utils.constants.IRHandanConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.BackendStandIn;
import standin.ConsumerIrStandIn;

/** The remote's keys over the IR blaster, and the tracking of a typed channel. */
@RunWith(RobolectricTestRunner.class)
public class RemoteFragmentIrTest {

    private BackendStandIn backend;
    private Application app;
    private AppPrefernce prefs;

    @Before
    public void setUp() {
        // The backend and IrBlaster are reset before the preferences are written. All four flags
        // are stored before any test builds a screen, so every screen below is built with them
        // already in place.
        backend = StandIns.backend();
        IrBlaster.freshState();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrAvailable(true);
        prefs.setIrTutorialCompleted(true);
    }

    @After
    public void tearDown() {
        // The database is reached through DatabaseHelper.getDatabaseInstance, so without this
        // reset the channels saved by one test would still be there in the next.
        StandIns.resetDatabase();
    }

    /** The main screen as SplashActivity starts it, with the IR box the wizard stored earlier. */
    private MyMainRemoteActivity mainScreen(String preference, String box) {
        // Both values go in before buildActivity, so the screen has them from its first setup. An
        // empty preference, as in the first test, leaves a dialog open that the test then cancels.
        prefs.putStbConnectionPrefence(preference);
        prefs.putIRConnectionBox(box);
        return Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
    }

    private static void tap(MyMainRemoteActivity main, int id) {
        main.findViewById(id).performClick();
        // Each tap moves the main looper 350 ms ahead, so anything the click posted with a short
        // delay has run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    /** The tracker start that the app asked for, if any (other services started meanwhile are passed over). */
    private Intent trackerStart() {
        Intent started;
        // getNextStartedService removes each intent it returns, so the loop drains the queue.
        // Starts of other services are lost, and a later call sees only starts made after this
        // one. The method returns null once the queue is empty.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(RemoteTrackerIntentService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    private Intent awaitTrackerStart() {
        // A one-cell array carries the result out because the lambda can only capture effectively
        // final locals. It is polled for up to 5000 ms.
        Intent[] found = new Intent[1];
        StandIns.idleUntil("the tracker start", 5000, () -> (found[0] = trackerStart()) != null);
        return found[0];
    }

    @Test
    public void aKeyEnteredThroughTheSettingsMenuGoesOutWithTheStoredBoxTable() {
        MyMainRemoteActivity main = mainScreen("", "D2h_Handan");
        ShadowDialog.getLatestDialog().cancel();
        // The menu row is found by its title text rather than by position. Clicking its switch
        // must set the static AppConstant.Connection_Type to "IR".
        tap(main, R.id.iv_menu_item);
        RecyclerView rows = main.findViewById(R.id.rv_menu_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_menu_item_title)).getText().toString().equals("IR")) {
                row.findViewById(R.id.sw_menuItems).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IR", AppConstant.Connection_Type);

        tap(main, R.id.ivOK);
        // The expected pattern is the "0xE001" entry of the Handan table, which matches the box
        // name stored by mainScreen.
        assertSent(new IRHandanConstant().IRKeyMAP.get("0xE001"), awaitTransmit(1));
    }

    @Test
    public void threeTypedDigitsCountTheChannelAsViewed() {
        DatabaseHelper db = DatabaseHelper.getDatabaseInstance(app);
        ChannelBean channel = new ChannelBean();
        channel.setChannelName("Sports Two");
        channel.setDisplayName("Sports Two");
        channel.setChannelNumber("104");
        // The channel is saved before the screen is built, so 104 is a known channel by the time
        // it is typed.
        db.saveChannelBeanList(Collections.singletonList(channel));
        MyMainRemoteActivity main = mainScreen("IR", "D2h_Cisco");
        tap(main, R.id.txtChannel);
        tap(main, R.id.txtNum1);
        tap(main, R.id.txtNum0);
        tap(main, R.id.txtNum4);
        awaitTransmit(3);
        // each press is sent from its own thread, so the digits may reach the blaster in any order
        char[] digits = IrBlaster.digits().toCharArray();
        Arrays.sort(digits);
        assertEquals("014", new String(digits));

        // Typing 1, 0 and 4 must end in a single tracker start that carries the number "104" and
        // the search source "Remote".
        Intent started = awaitTrackerStart();
        assertEquals("104", started.getStringExtra("ChannelNumber"));
        assertEquals("Remote", started.getStringExtra("SearchBy"));
        // Robolectric only records a service start, so the test builds the IntentService from the
        // recorded intent and runs its command itself.
        Robolectric.buildIntentService(RemoteTrackerIntentService.class, started).create().startCommand(0, 1);
        StandIns.idleUntil("the tracker call", 5000, () -> !backend.requestsTo("/remoteTracker").isEmpty());
        assertTrue(backend.requestsTo("/remoteTracker").get(0).body.contains("\"ChannelNumber\":\"104\""));
        List<ChannelBean> mostViewed = db.fetchMostViewedChannel();
        // One view of 104 gives it a recent count of 1 and puts it first in both the most-viewed
        // list and the recent list.
        assertEquals("104", mostViewed.get(0).getChannelNumber());
        assertEquals(1, mostViewed.get(0).getRecentCount());
        assertEquals("104", db.fetchRecentViewChannel().get(0).getChannelNumber());
    }

    @Test
    public void digitsTypedAcrossTheWaitStillMakeOneThreeDigitChannel() {
        MyMainRemoteActivity main = mainScreen("IR", "D2h_Cisco");
        tap(main, R.id.txtChannel);
        tap(main, R.id.txtNum1);
        tap(main, R.id.txtNum0);
        // The digits 1 and 0 are left through the whole wait. Finding no tracker start after it
        // shows that a pause after two digits does not end the number, and the third digit then
        // completes "104".
        StandIns.idleUntil("the 1.5 s wait", 5000, () -> !RemoteFragment.RUNNINGTOGETCHANNELNUM);
        assertNull(trackerStart());
        tap(main, R.id.txtNum4);
        assertEquals("104", awaitTrackerStart().getStringExtra("ChannelNumber"));
    }

    @Test
    public void aFourthDigitIsDroppedAndTheNextThreeDigitsStillCount() throws Exception {
        MyMainRemoteActivity main = mainScreen("IR", "D2h_Cisco");
        tap(main, R.id.txtChannel);
        tap(main, R.id.txtNum1);
        tap(main, R.id.txtNum0);
        tap(main, R.id.txtNum4);
        tap(main, R.id.txtNum5);
        // 1700 ms is past the 1.5 s wait, so the four digits 1045 have been given up before the
        // next three are typed. The null check shows that they started no tracking.
        Thread.sleep(1700);
        StandIns.idleUntil("the 1.5 s wait", 5000, () -> !RemoteFragment.RUNNINGTOGETCHANNELNUM);
        assertNull(trackerStart());
        tap(main, R.id.txtNum1);
        tap(main, R.id.txtNum0);
        tap(main, R.id.txtNum4);
        assertEquals("104", awaitTrackerStart().getStringExtra("ChannelNumber"));
    }

    /** The carrier, first mark and frame length each box's protocol gives a channel digit, as sent. */
    @Test
    public void aChannelNumberGoesOutInTheChosenBoxsProtocolTiming() {
        MyMainRemoteActivity main = mainScreen("IR", "D2h_Cisco");
        String[] boxes = {"D2h_Cisco", "D2h_AndroidBox", "D2h_Handan"};
        // Rows match the boxes by index and hold the carrier, the first pattern slice and the sum
        // of all slices. The carrier must match exactly, while the slice and the sum may be off by
        // 5%: for the first box that is 9000 ± 450 and 108000 ± 5400.
        int[][] nominal = {{38028, 9000, 108000}, {36044, 889, 113778}, {39857, 2400, 135000}};
        for (int b = 0; b < 3; b++) {
            // boxType is a static field written straight into the activity, so the next
            // sendChannelKey uses that box's protocol without the screen being rebuilt.
            MyMainRemoteActivity.boxType = boxes[b];
            SendChannelKeyUtil.getInstance(main).sendChannelKey("Sports Two", "104");
            // Transmits pile up over the loop and each number sends three digits. Box b's digits
            // are therefore transmits 3b+1 to 3b+3, and the wait count grows by three for each
            // box.
            ConsumerIrStandIn.Transmit digit = awaitTransmit(3 * b + 3);
            assertEquals(nominal[b][0], digit.carrier);
            assertEquals(nominal[b][1], digit.pattern[0], nominal[b][1] * 0.05);
            int total = 0;
            for (int slice : digit.pattern) {
                total += slice;
            }
            assertEquals(nominal[b][2], total, nominal[b][2] * 0.05);
        }
    }
}
