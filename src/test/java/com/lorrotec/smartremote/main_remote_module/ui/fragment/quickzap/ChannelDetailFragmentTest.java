/*
 * Tests the channel details page and the page for one programme, with programme data laid out in
 * four-hour slots on today and tomorrow. The private details method starts ProgramDetailActivity,
 * either with the intent the quick-zap page started or with an intent built from a channel id,
 * name and number. It then waits until the ChannelDetailFragment in fl_container has loaded its
 * programmes or shows that there are none. The tests then read the current and upcoming titles,
 * switch between the today and tomorrow tabs, share, toggle the favourite, and open a programme's
 * page. tearDown resets the database, because favourites are stored there.
 */
package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.item;
import static com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap.QuickZapScreen.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.ProgramDetailActivity;
import com.lorrotec.smartremote.main_remote_module.ui.adapter.UpcomingProgramAdapter;
import com.lorrotec.smartremote.main_remote_module.ui.model.ProgramGuideList;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The channel details (ProgramDetailActivity with ChannelDetailFragment) and a programme's own page,
 * with the programmes the EPG stand-in lays on today and tomorrow in four-hour slots.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChannelDetailFragmentTest {

    /**
     * Six titles, one for each four-hour slot of the day in start order; tomorrow's list is
     * expected to repeat them all.
     */
    private static final List<String> NEWS_TODAY = Arrays.asList("Morning Briefing", "Midday Report", "Business Hour",
            "Evening Bulletin", "World Tonight", "Night Desk");

    private final QuickZapScreen screen = new QuickZapScreen();

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    /** Opens the details as the quick-zap page does for a channel, and waits for the EPG's answers. */
    private ProgramDetailActivity details(Intent intent) {
        // The wait ends in one of two ways. With no current programme it ends once the no-data
        // text is visible; otherwise it ends once today's list is filled. settle then lets the
        // views catch up.
        ProgramDetailActivity activity = Robolectric.buildActivity(ProgramDetailActivity.class, intent).setup().get();
        StandIns.idleUntil("the programmes", 10000, () -> {
            ChannelDetailFragment channel = channel(activity);
            return channel.mCurrentPrpgram == null ? channel.tv_no_dataAvailableCurrent.getVisibility() == View.VISIBLE
                    : channel.todayProgramList != null;
        });
        settle();
        return activity;
    }

    private ProgramDetailActivity details(String id, String name, String number) {
        Intent intent = new Intent(screen.app, ProgramDetailActivity.class);
        intent.putExtra("PROGRAM_KEY", id);
        intent.putExtra("CHANNEL_NAME", name);
        intent.putExtra("CHANNEL_NUMBER", number);
        return details(intent);
    }

    private static ChannelDetailFragment channel(ProgramDetailActivity activity) {
        return (ChannelDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The programmes the upcoming list shows. */
    private static List<String> titles(ChannelDetailFragment channel) {
        // An empty list when the upcoming view has no adapter yet; otherwise the names from the
        // adapter's data, in list order.
        List<String> out = new ArrayList<>();
        if (channel.upcomingView.getAdapter() != null) {
            for (ProgramGuideList programme : ((UpcomingProgramAdapter) channel.upcomingView.getAdapter()).dataList) {
                out.add(programme.getSEPGNAME());
            }
        }
        return out;
    }

    private static String sharedText(ProgramDetailActivity activity) {
        // The share goes out wrapped in a chooser, so the action is checked and the text is read
        // from the intent inside it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aLongPressOpensTheChannelWithItsProgrammesOnTodayAndTomorrow() {
        // Picks the News genre and long-presses the first channel. The details then open with the
        // exact intent the quick-zap page started.
        QuickZapFragment page = screen.open();
        item(page.mGenreDialer, "News").performClick();
        settle();
        page.mChannelDIaler.getChildAt(0).findViewById(R.id.tv_channelOne).performLongClick();
        ProgramDetailActivity activity = details(shadowOf(screen.main).getNextStartedActivity());

        // programmes split by start time: the one on air now, the later ones today, all of tomorrow's
        Calendar now = Calendar.getInstance();
        // The slot is minutes since midnight divided by 240. At 09:30 that is 570 / 240 = 2, so
        // "Business Hour" is on air and the upcoming list holds the three titles after it; from
        // 20:00 the slot is 5 and the list is empty.
        int slot = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 240;
        assertEquals("News Today", activity.tv_channel_title.getText().toString());
        ChannelDetailFragment channel = channel(activity);
        assertEquals(NEWS_TODAY.get(slot), channel.tvProgramTitle.getText().toString());
        // Switching to tomorrow shows all six titles, and switching back to today shows only the
        // ones after the current slot again.
        assertEquals(NEWS_TODAY.subList(slot + 1, 6), titles(channel));
        channel.tvTomorrow.performClick();
        settle();
        assertEquals(NEWS_TODAY, titles(channel));
        channel.tvToday.performClick();
        settle();
        assertEquals(NEWS_TODAY.subList(slot + 1, 6), titles(channel));

        channel.getView().findViewById(R.id.ivShare).performClick();
        settle();
        // The share text names the programme on air now, with the channel name in brackets.
        assertTrue(sharedText(activity).startsWith("Hi, watching " + NEWS_TODAY.get(slot) + "(News Today)"));
    }

    @Test
    public void anUpcomingProgrammeOpensItsOwnPageAndBackReturnsToTheChannel() {
        // Starts the screen without opening the quick-zap page; the details are opened directly
        // with channel c103's id, name and number.
        screen.start();
        ProgramDetailActivity activity = details("c103", "Sports One", "103");
        channel(activity).tvTomorrow.performClick();
        settle();
        // Opens the first of tomorrow's programmes, which replaces the channel fragment in
        // fl_container with the programme's own page.
        channel(activity).upcomingView.getChildAt(0).performClick();
        settle();

        View program = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals("Match Day", ((TextView) program.findViewById(R.id.tv_program_title)).getText().toString());
        program.findViewById(R.id.ivShare).performClick();
        settle();
        assertTrue(sharedText(activity).startsWith("Hi, I like Match Day(Sports One)"));

        // Back from a programme's page returns to the channel fragment instead of finishing the
        // activity.
        activity.findViewById(R.id.iv_back).performClick();
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof ChannelDetailFragment);
    }

    @Test
    public void theFavouriteToggleIsStored() {
        screen.start();
        ChannelDetailFragment channel = channel(details("c105", "Cinema Gold", "105"));
        // Each tap flips the stored favourite and the icon's selected state together: the first
        // stores c105 as the first favourite, and the second leaves no favourites.
        channel.ivFavorite.performClick();
        settle();
        assertEquals("c105", screen.db.fetchFavouriteChannel().get(0).getChannelID());
        assertTrue(channel.ivFavorite.isSelected());

        channel.ivFavorite.performClick();
        settle();
        assertTrue(screen.db.fetchFavouriteChannel().isEmpty());
        assertFalse(channel.ivFavorite.isSelected());
    }

    @Test
    public void aChannelWithoutProgrammesShowsNoCurrentProgramme() {
        screen.start();
        // Channel c108 has no programmes, so the no-data text shows and the current-programme
        // block is INVISIBLE, not GONE.
        ChannelDetailFragment channel = channel(details("c108", "Music Hits", "108"));
        assertEquals(View.VISIBLE, channel.tv_no_dataAvailableCurrent.getVisibility());
        assertEquals(View.INVISIBLE, channel.rlCurrentProgram.getVisibility());
    }

    @Test
    public void aProgrammeWithoutAnEndOpensItsPageWithoutTimes() {
        screen.start();
        ProgramDetailActivity activity = details("c103", "Sports One", "103");
        // A programme with an empty duration is handed straight to sendProgramData. Its page still
        // opens with the title, and the time text stays empty.
        ProgramGuideList programme = new ProgramGuideList();
        programme.setSEPGNAME("Match Day");
        programme.setDTSTARTDATE("2024-05-01T10:00:00");
        programme.setSDURATION("");
        channel(activity).sendProgramData(programme);
        settle();
        View program = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView();
        assertEquals("Match Day", ((TextView) program.findViewById(R.id.tv_program_title)).getText().toString());
        assertEquals("", ((TextView) program.findViewById(R.id.tv_time)).getText().toString());
    }
}
