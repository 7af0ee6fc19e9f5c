/*
 * Drives the smart-apps grid, reached through the More menu's Smart entry, through a TvApps helper
 * that holds the phone, the box and the box's logs of messages, key bodies and HTTP requests.
 * setUp waits until the grid has seven rows. The private tap finds a row by its title and clicks
 * it, and keys counts the key presses the box logged. Each test taps an app, then checks what the
 * box logged, the toast, the progress spinner, or the activity started on the phone; tearDown
 * hands cleanup to TvApps.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.testsupport.TvApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The smart-apps page (More, Smart on the WiFi remote) against the back-end and WiFi box stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SmartAppsListFragmentTest {

    private TvApps tv;
    private RecyclerView grid;

    @Before
    public void setUp() throws IOException {
        tv = new TvApps();
        tv.more(R.id.layMoreSmart);
        // The wait ends only when the grid has laid out all seven rows, because the first test
        // reads every title from the visible children and tap only searches those children.
        TvApps.run("the smart apps listed", () -> {
            grid = tv.screen.findViewById(R.id.rv_smart_apps);
            return grid != null && grid.getChildCount() == 7;
        });
    }

    @After
    public void tearDown() {
        tv.tearDown();
    }

    /**
     * Matches a row on its tv_title text but clicks rl_data_view inside that row. If no laid-out
     * row has the title it throws an AssertionError naming it, so a missing app fails the test
     * instead of tapping nothing.
     */
    private void tap(String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                row.findViewById(R.id.rl_data_view).performClick();
                return;
            }
        }
        throw new AssertionError("no app " + title);
    }

    /**
     * Counts the logged key bodies that hold both this key code, written in decimal (0xEF06 is
     * matched as "key":61190), and a down flag of 1, so only presses are counted and releases are
     * not.
     */
    private int keys(int key) {
        int n = 0;
        for (String body : tv.box.keyBodies) {
            n += body.contains("\"key\":" + key) && body.contains("\"down-flag\":1") ? 1 : 0;
        }
        return n;
    }

    private static JsonObject data(JsonObject message) {
        return message.getAsJsonObject("data");
    }

    @Test
    public void everyAppIsListedAndATapLaunchesItOnTheTv() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(Arrays.asList("D2h Home", "Home", "Movies", "Music", "Games", "News", "Mirrorcast"), titles);

        // The press count is taken before the tap, because earlier activity may already have sent
        // this key; the check below expects exactly one more press.
        int activeKeys = keys(0xEF06);
        tap("Movies");
        assertTrue(TvApps.spinning());
        JsonObject launch = tv.message(1);
        assertEquals("app_launch", launch.get("media_id").getAsString());
        assertEquals("request", launch.get("message_type").getAsString());
        assertEquals("Movies", data(launch).get("id").getAsString());
        assertEquals("movies", data(launch).get("app_url").getAsString());
        // Besides the launch message, the tap must send one press, make the box log a DELETE for
        // service svc-1, and leave the box with a single service.
        assertEquals(activeKeys + 1, keys(0xEF06));
        assertTrue(tv.box.requests.contains("DELETE /cmaf/services/svc-1"));
        assertEquals(1, tv.box.services.size());
        // The app the box's web client runs is only checked once the spinner has closed.
        TvApps.run("the progress closed", () -> !TvApps.spinning());
        assertEquals("Movies", tv.box.webClient.currentApp);
    }

    @Test
    public void aLaunchTheBoxNeverTakesAsksToTryAgainAndRestartsTheMediaServer() {
        // With the box's web client not reading, the launch is never answered. The test expects
        // the "Please try again." toast, no spinner, and the phone's media server stopped and then
        // started again.
        tv.box.webClient.reading = false;
        tap("Music");
        TvApps.run("the failure shown", () -> "Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TvApps.spinning());
        assertTrue(tv.phone.stoppedMediaServer());
        TvApps.run("the media server started again", tv.phone::startedMediaServer);
    }

    @Test
    public void theLaunchFollowsTheBoxsPlayoutAnswer() {
        // The request log size before the taps, so the stream checks below skip earlier requests
        // and look only at this test's requests.
        int requests = tv.box.requests.size();
        // Queues a 503 for the box's next playout answer; after it the launch must not be followed
        // by a GET /cmaf/services.
        tv.box.playoutStatuses.add(503);
        tap("News");
        TvApps.run("the progress closed", () -> !TvApps.spinning());
        assertFalse(tv.box.requests.stream().skip(requests).anyMatch("GET /cmaf/services"::equals));

        int activeKeys = keys(0xEF06);
        // With a 500 playout answer the Games launch message is still sent, but no extra press is
        // counted and the services are still not fetched.
        tv.box.playoutStatuses.add(500);
        tap("Games");
        assertEquals("Games", data(tv.message(1)).get("id").getAsString());
        assertFalse(tv.box.requests.stream().skip(requests).anyMatch("GET /cmaf/services"::equals));
        assertEquals(activeKeys, keys(0xEF06));
        TvApps.run("the progress closed", () -> !TvApps.spinning());
    }

    @Test
    public void anAppTappedWhileTheBoxIsInStandbyIsLaunched() {
        // in standby the box's playout answers STOPPED
        tv.box.press(0xE000);
        tap("Movies");
        assertEquals("Movies", data(tv.message(1)).get("id").getAsString());
        TvApps.run("the progress closed", () -> !TvApps.spinning());
    }

    @Test
    public void theMirrorcastAppOpensThePhonesCastSettingsOnceTheBoxTakesIt() throws Exception {
        // Installs a system settings package whose activity handles android.settings.CAST_SETTINGS
        // in the default category, so the cast-settings intent the app starts resolves to
        // castSettings.
        ShadowPackageManager packages = shadowOf(tv.phone.app.getPackageManager());
        PackageInfo settings = new PackageInfo();
        settings.packageName = "com.android.settings";
        settings.applicationInfo = new ApplicationInfo();
        settings.applicationInfo.packageName = settings.packageName;
        settings.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        packages.installPackage(settings);
        ComponentName castSettings = new ComponentName(settings.packageName, "com.android.settings.CastSettings");
        packages.addActivityIfNotPresent(castSettings);
        IntentFilter filter = new IntentFilter("android.settings.CAST_SETTINGS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(castSettings, filter);

        // The launch carries app_url "#mirrorcast". The cast settings are looked for only while
        // the app runs on, since they open once the box takes the launch.
        tap("Mirrorcast");
        assertEquals("#mirrorcast", data(tv.message(1)).get("app_url").getAsString());
        TvApps.run("the cast settings opened", () -> {
            Intent started = shadowOf(tv.phone.app).getNextStartedActivity();
            return started != null && castSettings.equals(started.getComponent());
        });
    }
}
