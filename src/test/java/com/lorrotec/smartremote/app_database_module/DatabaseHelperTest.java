/*
 * Exercises DatabaseHelper's channel, genre, favourite, view-history and voice-key storage through
 * the Robolectric application context. setUp fetches the shared helper and seeds three channels,
 * numbered 101 to 103, with the genre strings "5", "3,5,7" and "15,7". The lookups and orderings
 * the tests assert depend on that seed. lcns turns a result list into its channel numbers, keeping
 * their order, so an ordering can be compared as a plain list. tearDown closes the helper and then
 * calls NullDb on it.
 */
package com.lorrotec.smartremote.app_database_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lorrotec.smartremote.app_database_module.bean.VoiceInputCollectionDB;
import com.lorrotec.smartremote.main_remote_module.ui.model.ChannelBean;
import com.lorrotec.smartremote.main_remote_module.ui.model.Genre;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private DatabaseHelper db;

    /**
     * The DVB triplet is built from the channel number, so "103" becomes "1.103.1". The DVB lookup
     * test depends on this.
     */
    static ChannelBean channel(String id, String lcn, String name, String genres) {
        ChannelBean bean = new ChannelBean();
        bean.setChannelID(id);
        bean.setChannelNumber(lcn);
        bean.setChannelName(name);
        bean.setChannelgenre(genres);
        bean.setDvbtriplet("1." + lcn + ".1");
        return bean;
    }

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = DatabaseHelper.getDatabaseInstance(context);
        db.saveChannelBeanList(Arrays.asList(channel("c1", "101", "News One", "5"),
                channel("c2", "102", "Sports Two", "3,5,7"), channel("c3", "103", "Movies", "15,7")));
    }

    @After
    public void tearDown() {
        db.close();
        db.NullDb();
    }

    private static List<String> lcns(List<ChannelBean> beans) {
        List<String> out = new ArrayList<>();
        for (ChannelBean bean : beans) {
            out.add(bean.getChannelNumber());
        }
        return out;
    }

    @Test
    public void channelsAreFoundByNumberDvbAndGenreList() {
        assertEquals("Sports Two", db.fetchChannelByNumber("102").getChannelName());
        assertEquals("c3", db.fetchChannelByDvb("1.103.1").getChannelID());
        // An unknown number gives null rather than an exception.
        assertNull(db.fetchChannelByNumber("999"));
        // "5" matches a whole value and an entry in a list, but not "15"
        assertEquals(Arrays.asList("101", "102"), lcns(db.fetchChannelById("5")));
    }

    @Test
    public void mostViewedIsOrderedByCountAndSkipsUnviewed() {
        // After these calls the visit counts are 2 for 101, 7 for 103 and 0 for 102, which was
        // never viewed. The most-viewed list must put 103 before 101 and leave out 102.
        db.updateMostViewChannel("101", 2);
        db.updateMostViewChannel("103", 7);
        assertEquals(7, db.fetchVisitCount("103"));
        assertEquals(0, db.fetchVisitCount("102"));
        assertEquals(Arrays.asList("103", "101"), lcns(db.fetchMostViewedChannel()));
    }

    @Test
    public void favouritesFollowTheToggle() {
        db.updateFavoruiteViewChannel("c2", 1);
        db.updateFavoruiteViewChannel("c3", 1);
        // c3 is set to favourite and then back to 0, so only c2 (number 102) stays in the
        // favourites.
        db.updateFavoruiteViewChannel("c3", 0);
        assertEquals(Arrays.asList("102"), lcns(db.fetchFavouriteChannel()));
    }

    @Test
    public void recentlyViewedListsOnlyViewedChannels() {
        // Only 102 gets a view time, so 101 and 103 must stay out of the recent list.
        db.updateRecentViewChannel("102");
        assertEquals(Arrays.asList("102"), lcns(db.fetchRecentViewChannel()));
    }

    @Test
    public void recentlyViewedIsNewestFirstByDateAndTime() {
        // viewed on the last evening of last year: a later day of month than today's view, yet older
        ChannelBean old = channel("c4", "104", "Old View", "5");
        Calendar lastYear = Calendar.getInstance();
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.DECEMBER, 31, 23, 59, 0);
        // The stored time uses the yyyy-MM-dd HH:mm:ss text form. If today were the 5th, sorting
        // on "31 23:59" against "05 …" would put 104 first, so the expected order holds only when
        // the full date decides.
        old.setRecentdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(lastYear.getTime()));
        db.saveChannelBeanList(Arrays.asList(old));
        db.updateRecentViewChannel("102");
        assertEquals(Arrays.asList("102", "104"), lcns(db.fetchRecentViewChannel()));
    }

    @Test
    public void aSecondDownloadUpdatesStoredRowsAndAddsNewOnes() throws Exception {
        db.updateFavoruiteViewChannel("c1", 1);
        // c1 comes back with number 111 and c4 is new. The expected list has 111 in first place
        // and 104 last, so the c1 row was updated where it stood, not added again at the end.
        db.saveChannelBeanList(Arrays.asList(channel("c1", "111", "News One", "5"), channel("c4", "104", "Kids", "9")));
        assertEquals(Arrays.asList("111", "102", "103", "104"), lcns(db.getChannelBeanDataDao().queryForAll()));
        // The favourite flag set before the second download survives the update of the row.
        assertEquals(1, db.fetchChannelByNumber("111").getIsFavourite());

        db.saveGenreBeanList(Arrays.asList(genre("g1", "News"), genre("g2", "Sports")));
        // g1 is renamed, g3 is added and g2 is missing from the second list but kept, giving
        // "World News", "Sports", "Movies" in that order.
        db.saveGenreBeanList(Arrays.asList(genre("g1", "World News"), genre("g3", "Movies")));
        List<String> names = new ArrayList<>();
        for (Genre genre : db.fetchAllGenere()) {
            names.add(genre.getGenreName());
        }
        assertEquals(Arrays.asList("World News", "Sports", "Movies"), names);
    }

    private static Genre genre(String id, String name) {
        Genre genre = new Genre();
        genre.setGenreID(id);
        genre.setGenreName(name);
        return genre;
    }

    @Test
    public void voiceKeysAreStoredAndLookedUpByKey() {
        // The voice table is empty until the first save.
        assertFalse(db.isVoiceDataAvailable());
        VoiceInputCollectionDB mute = new VoiceInputCollectionDB();
        mute.key = "mute";
        mute.value = "0xE00B";
        db.saveVoiceInputData(Arrays.asList(mute));
        assertTrue(db.isVoiceDataAvailable());
        assertEquals("0xE00B", db.getVoiceKey("mute"));
        // A key that was never saved gives null.
        assertNull(db.getVoiceKey("unknown"));
    }
}
