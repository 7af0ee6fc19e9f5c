/*
 * Connects the main screen over WiFi to a box whose playout endpoint answers from a queued list of
 * HTTP statuses. It then checks that polling survives two runs of five failures, each broken by a
 * 500 or 503, and that it stops on the sixth failure in a row. The drop shows as
 * AppConstant.Connection_Type becoming empty and the stored channel number becoming "---".
 */
package com.lorrotec.smartremote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.WifiBoxes;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.WifiBoxStandIn;

/**
 * The playout poll's error counts: a box is dropped after six failed polls in a row, and an HTTP
 * 500 or 503 (the box busy) is an answer that starts the count again.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayoutPollTest {

    private final WifiBoxes phone = new WifiBoxes(100);

    @After
    public void tearDown() {
        phone.tearDown();
    }

    private static long polls(WifiBoxStandIn box) {
        // Counts only the playout requests among everything the box received.
        return box.requests.stream().filter(r -> r.contains("/control/playout/main")).count();
    }

    @Test
    public void sixFailuresInARowDropTheBoxAndA500Or503StartsTheCountAgain() throws Exception {
        WifiBoxStandIn box = phone.box("Living room", "STB-A100");
        phone.prefs.putStbConnectionPrefence("wifi");
        MyMainRemoteActivity screen = phone.start();
        phone.connect(screen, 1, "Living room");
        // Trace: five 404s bring the count to 5 and the 500 resets it, then five more reach 5 and
        // the 503 resets it. The last six 404s reach six and drop the box. An earlier drop would
        // leave statuses unused, which the check below catches.
        box.playoutStatuses.addAll(Arrays.asList(404, 404, 404, 404, 404, 500, 404, 404, 404, 404, 404, 503,
                404, 404, 404, 404, 404, 404));

        WifiBoxes.idle("the box dropped", () -> "".equals(AppConstant.Connection_Type));
        assertTrue(box.playoutStatuses.isEmpty());
        // Records the poll count at the drop, waits 500 ms and drains the main looper; an
        // unchanged count proves no poll was still scheduled.
        long polled = polls(box);
        Thread.sleep(500);
        WifiBoxes.idle("the main looper", () -> true);
        assertEquals(polled, polls(box));
        assertEquals("---", phone.prefs.getChannelNo());
    }
}
