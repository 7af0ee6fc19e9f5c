package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.genres;
import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.item;
import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.pairs;
import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.settle;
import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.ApiConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.BackendStandIn;

/**
 * The quick-zap page of the main screen, over the IR link, with the guide the start stored from the
 * EPG stand-in (genres News, Sports, Movies, Kids, Music; channels 101..108).
 */
@RunWith(RobolectricTestRunner.class)
public class QuickZapFragmentTest {

    /**
     * JUnit makes a new test instance for each test method, so this constructor clears the
     * singletons and sets the preferences again before every test.
     */
    private final QuickZapScreen screen = new QuickZapScreen();

    @After
    public void tearDown() {
        // Without this, view counts, favourites and genre changes from one test would reach the
        // next.
        StandIns.resetDatabase();
    }

    /**
     * Holds only an id and a name, which is all saveGenreBeanList needs here.
     */
    private static Genre genre(String id, String name) {
        Genre genre = new Genre();
        genre.setGenreID(id);
        genre.setGenreName(name);
        return genre;
    }

    /**
     * Sets the view count through the helper, then writes recentdateTime directly with an ORMLite
     * update on the rows whose lcn matches. An empty string leaves the channel with no recent
     * time.
     */
    private void viewed(String lcn, long count, String when) throws Exception {
        screen.db.updateMostViewChannel(lcn, count);
        UpdateBuilder<ChannelBean, Integer> update = screen.db.getChannelBeanDataDao().updateBuilder();
        update.updateColumnValue("recentdateTime", when).where().eq("lcn", lcn);
        update.update();
    }

    @Test
    public void pickingAGenreFillsTheChannelWheelTwoChannelsAnItem() {
        QuickZapFragment page = screen.open();
        assertEquals(Arrays.asList("News", "Sports", "Movies", "Kids", "Music"), genres(page.mGenreDialer));

        item(page.mGenreDialer, "News").performClick();
        // Lets the channel wheel fill after the tap's delayed work has run.
        settle();
        // News, World News and Sports Two (Sports,News): an odd count repeats the first; 18 items a window
        List<String> pairs = pairs(page.mChannelDIaler);
        assertEquals(18, pairs.size());
        assertEquals(Arrays.asList("News Today|World News", "Sports Two|News Today", "News Today|World News"), pairs.subList(0, 3));
        assertEquals(View.VISIBLE, page.layChannel.getVisibility());
        assertEquals(View.GONE, page.layGenre.getVisibility());
    }

    @Test
    public void theShortcutsListTheirChannelsInOrder() throws Exception {
        QuickZapFragment page = screen.open();
        // Most Viewed orders by count: 103, 101, 106. Three is an odd count, so the list repeats
        // 103, giving the pairs 103|101 and 106|103.
        viewed("103", 5, "");
        viewed("101", 3, "");
        viewed("106", 1, "");
        // Recently Viewed orders by time, newest first: 102, 107, 105. This gives the pairs World
        // News|Kids Club and Cinema Gold|World News.
        viewed("105", 0, "2024-04-30 22:00:00");
        viewed("107", 0, "2024-05-01 09:00:00");
        viewed("102", 0, "2024-05-02 08:00:00");
        // Favourites are flagged by a "c"-prefixed id, not by the bare lcn used for the view
        // counts.
        screen.db.updateFavoruiteViewChannel("c108", 1);
        screen.db.updateFavoruiteViewChannel("c105", 1);

        page.getView().findViewById(R.id.iv_mostly_view).performClick();
        settle();
        assertEquals(Arrays.asList("Sports One|News Today", "Movie Max|Sports One"), pairs(page.mChannelDIaler).subList(0, 2));
        page.ivQuizCircle.performClick();
        settle();
        page.getView().findViewById(R.id.iv_recently_view).performClick();
        settle();
        assertEquals(Arrays.asList("World News|Kids Club", "Cinema Gold|World News"), pairs(page.mChannelDIaler).subList(0, 2));
        page.ivQuizCircle.performClick();
        settle();
        page.getView().findViewById(R.id.iv_fav_view).performClick();
        settle();
        // Two favourites make a single pair, and that pair fills all 18 items of the window.
        assertEquals(Collections.nCopies(18, "Cinema Gold|Music Hits"), pairs(page.mChannelDIaler));
    }

    @Test
    public void tappingAChannelTunesTheBoxAndCountsTheView() {
        QuickZapFragment page = screen.open();
        item(page.mGenreDialer, "Sports").performClick();
        settle();
        // The Sports wheel's first pair is Sports One|Sports Two, so its second channel, 104, is
        // the one tuned.
        page.mChannelDIaler.getChildAt(0).findViewById(R.id.tv_channelTwo).performClick();

        assertEquals("104", IrBlaster.digits());
        // The visit count, the recent list and the report only change once the tracker service the
        // tune started has run.
        screen.runTracker();
        assertEquals(1, screen.db.fetchVisitCount("104"));
        assertEquals("104", screen.db.fetchRecentViewChannel().get(0).getChannelNumber());
        List<BackendStandIn.Request> reports = screen.backend.requestsTo("/remoteTracker");
        // Only the latest report is checked, because earlier tracker requests may also be in the
        // list.
        assertTrue(reports.get(reports.size() - 1).body.contains("\"ChannelNumber\":\"104\""));
    }

    @Test
    public void listModeShowsTheGridOfAGenreOrSubGenreAndATileTunes() {
        QuickZapFragment page = screen.open();
        // Favourites 101 and 105 show in list mode in that order, so tile 1 below is Cinema Gold,
        // channel 105.
        screen.db.updateFavoruiteViewChannel("c105", 1);
        screen.db.updateFavoruiteViewChannel("c101", 1);
        page.mtvList.performClick();
        settle();
        assertEquals(Arrays.asList("News", "Sports", "Movies", "Kids", "Music"), texts(page.mGenreRecylerView, R.id.tv_genre_item));
        assertEquals(Arrays.asList("Most Viewed", "Recently Viewed", "Favourites"), texts(page.mSubGenreRecylerView, R.id.tv_genre_item));
        // the default selection, "Devotional", has no channels here
        assertEquals(View.VISIBLE, page.mTvNoDataFound.getVisibility());

        QuickZapScreen.text(page.mGenreRecylerView, "Sports").performClick();
        settle();
        // Only channels in the chosen genre show, here the two Sports channels.
        assertEquals(Arrays.asList("Sports One", "Sports Two"), texts(page.mChannelRecylerView, R.id.tv_title));
        QuickZapScreen.text(page.mSubGenreRecylerView, "Favourites").performClick();
        settle();
        assertEquals("Favourites", page.mTvSelectedGenre.getText().toString());
        assertEquals(Arrays.asList("News Today", "Cinema Gold"), texts(page.mChannelRecylerView, R.id.tv_title));

        page.mChannelRecylerView.getChildAt(1).performClick();
        assertEquals("105", IrBlaster.digits());
    }

    @Test
    public void theResetsReloadTheGenreWheelFromTheDatabase() {
        // The guide is stored before the genre table is emptied, so the page builds with no genres
        // and the wheel has no items.
        Intent main = screen.start();
        screen.db.deleteGenreBean();
        QuickZapFragment page = screen.open(main);
        assertEquals(0, page.mGenreDialer.getChildCount());

        // the start's genre download ending after the page was built
        screen.splash.onNetworkResponseResult("[{\"_id\":\"g7\",\"channelgenre\":\"Drama\"},"
                + "{\"_id\":\"g8\",\"channelgenre\":\"Kids Movies\"}]", ApiConstants.ApiName.GET_GENRE);
        // The page is not reopened; the wheel must refill by itself once the late response is
        // stored.
        StandIns.idleUntil("the genre wheel", 5000, () -> page.mGenreDialer.getChildCount() == 2);
        assertEquals(Arrays.asList("Drama", "Kids Movies"), genres(page.mGenreDialer));

        LocalBroadcastManager.getInstance(screen.main).sendBroadcast(new Intent("RESET_QUICKZAP"));
        settle();
        // After the reset the page is looked up again, because the broadcast rebuilds its view.
        // The genres still come from the database, not from the first download.
        assertEquals(Arrays.asList("Drama", "Kids Movies"), genres(screen.page().mGenreDialer));
    }

    @Test
    public void backOnTheDialerAnEmptyGuideIsDownloaded() {
        Intent main = screen.start();
        screen.db.deleteGenreBean();
        QuickZapFragment page = screen.open(main);
        // Switching to list mode and back to the dial is what starts the download here; the page's
        // first build alone did not.
        page.mtvList.performClick();
        settle();
        page.mtvDial.performClick();

        StandIns.idleUntil("the genre wheel", 10000, () -> page.mGenreDialer.getChildCount() == 5);
        assertEquals(Arrays.asList("News", "Sports", "Movies", "Kids", "Music"), genres(page.mGenreDialer));
        // The progress dialog shown for the download has to be closed once the wheel is filled.
        assertFalse("the progress dialog closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void turningTheGenreWheelSlidesItsWindowOnThroughTheGenres() {
        Intent main = screen.start();
        List<Genre> more = new ArrayList<>();
        // Adds seven genres, g6 to g12, making twelve in all; the wheel shows a window of ten.
        for (int i = 6; i <= 12; i++) {
            more.add(genre("g" + i, "G" + i));
        }
        screen.db.saveGenreBeanList(more);
        QuickZapFragment page = screen.open(main);
        assertEquals(Arrays.asList("News", "Sports", "Movies", "Kids", "Music", "G6", "G7", "G8", "G9", "G10"),
                genres(page.mGenreDialer));

        // settling on slot 4 moves the window on by 4, taking the next genres and wrapping to the first
        QuickZapScreen.turn(page.mGenreDialer, 4);
        // The window starts at index 0 + 4 = 4 and covers indexes 4 to 13. Indexes 12 and 13 wrap
        // to 0 and 1, News and Sports.
        assertEquals(Arrays.asList("Music", "G6", "G7", "G8", "G9", "G10", "G11", "G12", "News", "Sports"),
                genres(page.mGenreDialer));
        // slots 1..3 leave it
        QuickZapScreen.turn(page.mGenreDialer, 2);
        assertEquals("Music", genres(page.mGenreDialer).get(0));
    }

    @Test
    public void eachResetRebuildsThePageOnce() {
        QuickZapFragment page = screen.open();
        // A one-element array, so the anonymous callback can change the count.
        int[] built = {0};
        // Registered after open(), so the first build is not counted. The false flag leaves out
        // child fragments.
        screen.main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f == page) {
                    built[0]++;
                }
            }
        }, false);
        for (int i = 1; i <= 3; i++) {
            LocalBroadcastManager.getInstance(screen.main).sendBroadcast(new Intent("RESET_QUICKZAP"));
            settle();
            // The count must equal i after each broadcast: exactly one rebuild, with none skipped
            // or doubled.
            assertEquals(i, built[0]);
        }
    }

    @Test
    public void aFailedGenreDownloadClosesTheProgressDialog() {
        Intent main = screen.start();
        screen.db.deleteGenreBean();
        QuickZapFragment page = screen.open(main);
        // Points the guide download at an endpoint that cannot be reached, so the request fails.
        ApiConstants.EPG_GUIDE_URL = "http://127.0.0.1:1/";
        page.mtvList.performClick();
        settle();
        page.mtvDial.performClick();
        // The wait ends when the dialog closes; the toast then tells the user why.
        StandIns.idleUntil("the failed download", 10000, () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unable to load genres", ShadowToast.getTextOfLatestToast());
    }
}
