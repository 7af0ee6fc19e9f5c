/*
 * Drives the video wall, the WiFi remote's second page, through a TvApps helper that holds the
 * phone, the box and a back-end whose requests are logged. pagesAsked reads the page and limit
 * from each logged /pagingContent request, so the tests can check which pages a scroll fetched.
 * The tests scroll the wall and check those pages and the row texts, cast a row's first video and
 * read the box's message, cut the network during a scroll, and follow a row's More button to a
 * store page or an installed app.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.testsupport.TvApps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import standin.BackendStandIn;

/** The video wall (the WiFi remote's second page) against the back-end and WiFi box stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideowallFragmentTest {

    private TvApps tv;
    private RecyclerView wall;

    @Before
    public void setUp() throws IOException {
        tv = new TvApps();
        wall = tv.videoWall();
    }

    @After
    public void tearDown() {
        tv.tearDown();
    }

    /**
     * Each logged /pagingContent request becomes "page/limit", in the order sent; repeats are
     * kept, so callers remove duplicates when they only care which pages were asked.
     */
    private List<String> pagesAsked() {
        List<String> out = new ArrayList<>();
        for (BackendStandIn.Request r : tv.backend.requestsTo("/pagingContent")) {
            out.add(r.query.get("page") + "/" + r.query.get("limit"));
        }
        return out;
    }

    /**
     * Clicks the first video tile in the given wall row and returns the data object of
     * tv.message(count); callers pass 1 for the first cast and 2 for the second.
     */
    private JsonObject castFirstVideo(int row, int count) {
        RecyclerView videos = tv.row(row).findViewById(R.id.recycler_view_list);
        videos.getChildAt(0).findViewById(R.id.lv_videos).performClick();
        return tv.message(count).getAsJsonObject("data");
    }

    @Test
    public void pagesLoadAsOneScrollsAndATappedVideoPlaysOnTheTv() {
        // Page 1 fills four rows; a scroll to the end fetches page 2 and the wall grows to six
        // rows.
        assertEquals(4, wall.getAdapter().getItemCount());
        wall.scrollBy(0, 10000);
        TvApps.run("page 2 shown", () -> wall.getAdapter().getItemCount() == 6);
        wall.scrollBy(0, 10000);
        // Uses a condition that always holds, so it only lets the wall settle after the second
        // scroll before the log is read.
        TvApps.run("the wall settled", () -> true);
        List<String> pages = pagesAsked();
        assertEquals("2/4", pages.get(pages.size() - 1));
        // The last request must be page 2 with limit 4. Read in order without duplicates, the
        // pages asked are exactly 1 and 2: a scroll past the end may ask for page 2 again but
        // never for page 3.
        assertEquals(Arrays.asList("1/4", "2/4"), new ArrayList<>(new LinkedHashSet<>(pages)));

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            TextView header = tv.row(i).findViewById(R.id.itemHeader);
            // A row reads "header: title" when its header is visible and just the title otherwise;
            // only the first row shows a header here.
            rows.add((header.getVisibility() == View.VISIBLE ? header.getText() + ": " : "")
                    + ((TextView) tv.row(i).findViewById(R.id.itemTitle)).getText());
        }
        assertEquals(Arrays.asList("Movies: Action Films", "Drama", "App3", "App4", "App5", "App6"), rows);

        // Row 0's first video goes out as media_share to the mobileHome page at the box's WiFi
        // address. Row 2's goes out as youtube to the youtube!Home page, with a video URL ending
        // in /live.
        JsonObject shared = castFirstVideo(0, 1);
        assertEquals("media_share", shared.get("id").getAsString());
        assertEquals("http://" + SmartRemoteApplication.wifiAddress + "/#mobileHome", shared.get("app_url").getAsString());
        assertEquals("https://videos.example/v/1_1", shared.get("video_url").getAsString());
        // The second cast happens only after the first one's spinner has closed.
        TvApps.run("the progress closed", () -> !TvApps.spinning());
        JsonObject site = castFirstVideo(2, 2);
        assertEquals("youtube", site.get("id").getAsString());
        assertEquals("http://" + SmartRemoteApplication.wifiAddress + "/#youtube!Home", site.get("app_url").getAsString());
        assertEquals("https://youtube.example/watch?v=v3_1/live", site.get("video_url").getAsString());
    }

    @Test
    public void aScrollWithoutNetworkDoesNotStopLaterPages() {
        ConnectivityManager cm = (ConnectivityManager) tv.phone.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The WiFi info is kept so it can be put back once the scroll without a network is done.
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        wall.scrollBy(0, 10000);
        TvApps.run("the wall settled", () -> true);
        // With no active network the scroll asks for no page beyond page 1.
        assertEquals(Arrays.asList("1/4"), new ArrayList<>(new LinkedHashSet<>(pagesAsked())));
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // Scrolling up and down again triggers loading once more; page 2 arriving shows that the
        // earlier failed attempt did not stop paging.
        wall.scrollBy(0, -10000);
        wall.scrollBy(0, 10000);
        TvApps.run("page 2 shown", () -> wall.getAdapter().getItemCount() == 6);
        List<String> pages = pagesAsked();
        assertEquals("2/4", pages.get(pages.size() - 1));
    }

    @Test
    public void moreOpensThePartnerAppOrItsStorePageWhenItIsNotInstalled() throws Exception {
        // Clears earlier starts so the next started activity is the one this click opens.
        shadowOf(tv.phone.app).clearNextStartedActivities();
        tv.row(0).findViewById(R.id.btnMore).performClick();
        // With the partner package absent, More opens its market details page with a URL-encoded
        // referrer.
        assertEquals("market://details?id=com.example.videos&referrer=utm_source%3Dvdl%26utm_medium%3Dd2h-remote-app%26utm_term%3Dmobile-app",
                shadowOf(tv.phone.app).getNextStartedActivity().getDataString());

        // Installing the partner package with a MAIN/LAUNCHER activity gives it a launch intent,
        // and More then starts that activity instead of the store.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.example.videos";
        partner.applicationInfo = new ApplicationInfo();
        partner.applicationInfo.packageName = partner.packageName;
        ShadowPackageManager packages = shadowOf(tv.phone.app.getPackageManager());
        packages.installPackage(partner);
        ComponentName main = new ComponentName(partner.packageName, partner.packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        tv.row(0).findViewById(R.id.btnMore).performClick();
        assertEquals(main, shadowOf(tv.phone.app).getNextStartedActivity().getComponent());
    }
}
