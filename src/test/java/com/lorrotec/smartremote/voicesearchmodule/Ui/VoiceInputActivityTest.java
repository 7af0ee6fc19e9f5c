/*
 * Sets up a returning user on IR with a D2h_Cisco box, then goes from the launcher activity
 * through the main screen's search button into VoiceInputActivity. Each test types or speaks a
 * query and checks the IR keys transmitted, in order, against IRConstant's key map. Tests also
 * check the queries the language service received, the result lists, calendar inserts or the
 * search history. The language service is started once and shared, with its query list cleared in
 * each setUp. Waits go through StandIns.idleUntil, which polls a condition up to a timeout.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.speech.SpeechRecognizer;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.IRConstant;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDataListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import standin.ConsumerIrStandIn;
import standin.LanguageServiceStandIn;

/**
 * Voice search from the main screen's search button, over IR to a D2h_Cisco box (the keys are read
 * from what the blaster stand-in sent), with the natural-language stand-in answering the queries.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputActivityTest {

    /**
     * Key names for the volume tests; boxGets looks them up in IRConstant.IRKeyMAP.
     */
    private static final String UP = "0xE003", DOWN = "0xE004";
    /**
     * Static so the service is started by the first setUp only and reused by every later test.
     */
    private static LanguageServiceStandIn language;
    private AppPrefernce prefs;
    private VoiceInputActivity voice;

    @Before
    public void setUp() throws Exception {
        StandIns.backend();
        if (language == null) {
            language = new LanguageServiceStandIn(new File("stubs/standin/data")).start();
        }
        // Cleared so a test's exact comparison on queries sees only its own.
        language.queries.clear();
        // Points the activity at the local service before any query is sent;
        // anUnreachableServiceShowsTheNoDataView overrides it afterwards.
        VoiceInputActivity.API_AI_SERVICE_URL = language.serviceUrl();
        // boxGets compares the exact number of transmits, so none may remain from an earlier test
        // by the time a test starts sending keys.
        IrBlaster.freshState();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A returning user whose box is on IR.
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrTutorialRead(true);
        prefs.putStbConnectionPrefence("IR");
        prefs.setIrTutorialCompleted(true);
        prefs.putIRConnectionBox("D2h_Cisco");
        // Builds whichever activity the manifest names as the launcher, so the test starts where a
        // user would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns it.
        StandIns.idleUntil("the main screen", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        MyMainRemoteActivity main = Robolectric.buildActivity(MyMainRemoteActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        DatabaseHelper db = DatabaseHelper.getDatabaseInstance(app);
        // Later tests rely on the "mute" voice key and channel 105 being loaded, so setUp waits
        // for both.
        StandIns.idleUntil("the voice keys and channels", 15000,
                () -> db.getVoiceKey("mute") != null && db.fetchChannelByNumber("105") != null);
        main.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The search button must start VoiceInputActivity; its intent is then used to build the
        // screen under test.
        assertEquals(VoiceInputActivity.class.getName(), next.getComponent().getClassName());
        voice = Robolectric.buildActivity(VoiceInputActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    /** Types text in the search field (switching it to edit mode as a tap does) and presses Search. */
    private void type(String text) {
        EditText field = voice.findViewById(R.id.actv_voice_input);
        // The edit field only appears after tapping the text view, so the tap is made only while
        // it is hidden, letting a second type() reuse the open field.
        if (field.getVisibility() != View.VISIBLE) {
            voice.findViewById(R.id.tv_voice_input).performClick();
        }
        field.setText(text);
        // IME_ACTION_SEARCH stands for the keyboard's search key, which submits the text.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the mic and lets the recogniser hear words. */
    private void say(String words) {
        voice.findViewById(R.id.iv_voice_input).performClick();
        Bundle results = new Bundle();
        // Two candidates are given; spokenVolumeUpThreePressesVolumeUpThreeTimes expects only the
        // first, lowercased, to reach the service.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words, "other")));
        // Delivers the words to the recogniser created most recently, the one the mic tap started.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    private static void boxGets(String... keys) {
        // Waits until at least as many transmits as expected, then the exact size check fails if
        // extra keys were sent by then.
        StandIns.idleUntil("the keys " + Arrays.toString(keys), 15000, () -> ConsumerIrStandIn.transmits.size() >= keys.length);
        assertEquals(keys.length, ConsumerIrStandIn.transmits.size());
        for (int i = 0; i < keys.length; i++) {
            // Compares the i-th expected key's code with the i-th transmit, so order matters.
            IrBlaster.assertSent(new IRConstant().IRKeyMAP.get(keys[i]), ConsumerIrStandIn.transmits.get(i));
        }
    }

    /** The shown texts of a view and its children, joined by " | ". */
    private static String texts(View view) {
        // Hidden views contribute nothing, so the result is what a user would see.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Checked before ViewGroup, so a TextView's text is taken whole and its children are never
        // walked.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        List<String> out = new ArrayList<>();
        // A view that is neither a TextView nor a ViewGroup skips the loop and yields "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String t = texts(((ViewGroup) view).getChildAt(i));
            // Empty children are skipped so no empty entries appear between separators, giving
            // e.g. "TV Channels | TV Programs".
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return String.join(" | ", out);
    }

    /** Each row of a list as its adapter draws it. */
    private static List<View> rowViews(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Creates and binds a holder for every item straight from the adapter, so rows that no
            // layout has placed on screen are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(holder.itemView);
        }
        return out;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (View row : rowViews(list)) {
            out.add(texts(row));
        }
        return out;
    }

    @Test
    public void spokenVolumeUpThreePressesVolumeUpThreeTimes() {
        say("Volume up three");
        boxGets(UP, UP, UP);
        // The spoken "Volume up three" reached the service lowercased; the count three became
        // three UP presses.
        assertEquals(Collections.singletonList("volume up three"), language.queries);
    }

    @Test
    public void typedChannelNumberTunesTheBox() {
        type("channel 105");
        // A three-digit channel is sent as three keys, and the channel's name from the database is
        // stored as the display name.
        boxGets("0xE301", "0xE300", "0xE305");
        assertEquals("Cinema Gold", prefs.getChannelDisplayName());
    }

    @Test
    public void typedMuteGoesStraightToTheBox() {
        type("mute");
        boxGets("0xE005");
        // Mute is answered from the voice-key table, so the service is never queried.
        assertTrue(language.queries.isEmpty());
    }

    @Test
    public void aKeyTheServiceNamesGoesToTheBox() {
        type("press the red button");
        // Here the key comes from the service's answer rather than from the voice-key table.
        boxGets("0xE200");
    }

    @Test
    public void aGuideQuestionShowsTabbedResultsAndAChannelTapTunesIt() {
        type("news");
        // The activity swaps mFragment to the results fragment once the answer arrives; the field
        // is read directly.
        StandIns.idleUntil("the results", 10000, () -> voice.mFragment instanceof EpgDataListFragment);
        EpgDataListFragment results = (EpgDataListFragment) voice.mFragment;
        assertEquals("Search Results : news", results.tv_search_query.getText().toString());
        assertEquals("TV Channels | TV Programs", texts(results.tabs));

        RecyclerView channels = results.mView.findViewById(R.id.gv_list);
        assertEquals(Arrays.asList("News Today", "World News"), rows(channels));
        List<String> programmes = rows(results.mView.findViewById(R.id.lv_list));
        // The eight rows include the "Now" and "Later" section headers, with the current
        // programmes between them.
        assertEquals(8, programmes.size());
        assertEquals("Now", programmes.get(0));
        assertTrue(programmes.get(1), programmes.get(1).contains("Ch. 101 - News Today"));
        assertTrue(programmes.get(2), programmes.get(2).contains("Ch. 102 - World News"));
        assertEquals("Later", programmes.get(3));

        // getChildAt works because setup laid the grid out; child 1 is "World News", whose number
        // goes to the box as three keys.
        channels.getChildAt(1).performClick();
        boxGets("0xE301", "0xE300", "0xE302");
    }

    @Test
    public void anUpcomingProgrammeGoesInTheCalendarWithAReminder() {
        // Calendar permissions are granted before the reminder tap so the calendar inserts can be
        // checked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        type("tell me about cricket live");
        StandIns.idleUntil("the programme list", 10000, () -> voice.findViewById(R.id.lv_list) != null);
        List<View> rows = rowViews(voice.findViewById(R.id.lv_list));
        // Current ones come first; the last is tomorrow's.
        TextView more = rows.get(rows.size() - 1).findViewById(R.id.tv_synopsis);
        ((Spanned) more.getText()).getSpans(0, more.length(), ClickableSpan.class)[0].onClick(more);
        StandIns.idleUntil("the programme page", 5000, () -> voice.findViewById(R.id.tv_setReminder) != null);
        TextView reminder = voice.findViewById(R.id.tv_setReminder);
        assertEquals("SET REMINDER", reminder.getText().toString());
        // The time shown next to the reminder button, read for comparison with the event's start.
        String shownTime = ((TextView) ((View) reminder.getParent()).findViewById(R.id.tv_time)).getText().toString();

        reminder.performClick();
        ContentValues calendar = null, event = null, alert = null;
        // Sorts the inserts by URI path; if a path is inserted twice, the last values win.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(voice.getContentResolver()).getInsertStatements()) {
            String path = insert.getUri().getPath();
            if (path.equals("/calendars")) {
                calendar = insert.getContentValues();
            } else if (path.equals("/events")) {
                event = insert.getContentValues();
            } else if (path.equals("/reminders")) {
                alert = insert.getContentValues();
            }
        }
        assertEquals("Lorrotec_Calender", calendar.getAsString(CalendarContract.Calendars.ACCOUNT_NAME));
        assertEquals("Cricket Live", event.getAsString(CalendarContract.Events.TITLE));
        // The event goes into the calendar whose id the app saved in preferences.
        assertEquals(prefs.getLorrotecCalenderId(), event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        long start = event.getAsLong(CalendarContract.Events.DTSTART);
        // For a start of 21:30 on 5 March, the expected text is "09:30 PM  05 Mar", with two
        // spaces between time and date.
        assertEquals(shownTime, new SimpleDateFormat("hh:mm a").format(new Date(start)) + "  "
                + new SimpleDateFormat("dd MMM").format(new Date(start)));
        assertTrue(start > System.currentTimeMillis());
        // The alert is set 10 minutes before the start.
        assertEquals(10, (int) alert.getAsInteger(CalendarContract.Reminders.MINUTES));
    }

    @Test
    public void theHistoryListsNewKeywordsAndFiltersAsOneTypes() {
        type("kids");
        StandIns.idleUntil("the results", 10000, () -> voice.mFragment instanceof EpgDataListFragment);
        type("zebra");
        StandIns.idleUntil("the no-data view", 10000, () -> voice.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        RecyclerView history = voice.findViewById(R.id.rv_hint);
        ((EditText) voice.findViewById(R.id.actv_voice_input)).setText("");
        // With the field empty, the history lists every keyword with the newest first.
        StandIns.idleUntil("the whole history", 5000, () -> texts(history).equals("zebra | kids"));
        ((EditText) voice.findViewById(R.id.actv_voice_input)).setText("K");
        // "K" keeps "kids", so the filter matches regardless of letter case.
        StandIns.idleUntil("the filtered history", 5000, () -> texts(history).equals("kids"));
    }

    private void queried(String... queries) {
        StandIns.idleUntil("the queries " + Arrays.toString(queries), 10000, () -> language.queries.size() >= queries.length);
        // Queries accumulate within a test, so each call lists all queries so far.
        assertEquals(Arrays.asList(queries), language.queries);
    }

    @Test
    public void speechAndTypingAreNormalisedBeforeTheService() {
        say("Colours: 50%");
        // British spellings become American, punctuation is dropped, and "%" becomes "percent".
        queried("colors 50 percent");
        type("ten 2 colour");
        // The word and digit "ten 2" are joined as "ten-two" and "colour" becomes "colors".
        queried("colors 50 percent", "ten-two colors");
    }

    @Test
    public void smallNumbersGoAsWordsAndChannelNumbersTuneWithTheirName() {
        type("five");
        queried("@@five");
        type("7");
        // "five" and the digit "7" both reach the service as words prefixed with "@@".
        queried("@@five", "@@seven");
        type("107");
        // 107 is tuned directly as a channel number instead.
        boxGets("0xE301", "0xE300", "0xE307");
        assertEquals("Kids Club", prefs.getChannelDisplayName());
    }

    @Test
    public void volumeCountsAreCappedAndDefaultToOne() {
        type("volume down 40");
        String[] down = new String[25];
        Arrays.fill(down, DOWN);
        // "40" is capped, so only 25 DOWN presses are sent.
        boxGets(down);
        type("raise the volume");
        List<String> all = new ArrayList<>(Arrays.asList(down));
        all.add(UP);
        // With no number, one UP press is sent; transmits accumulate, so 26 keys are expected in
        // all.
        boxGets(all.toArray(new String[0]));
    }

    @Test
    public void anUnreachableServiceShowsTheNoDataView() {
        // Nothing listens on port 1 of the loopback address, so the request fails and the no-data
        // view must appear.
        VoiceInputActivity.API_AI_SERVICE_URL = "http://127.0.0.1:1/";
        type("news");
        StandIns.idleUntil("the no-data view", 10000, () -> voice.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
