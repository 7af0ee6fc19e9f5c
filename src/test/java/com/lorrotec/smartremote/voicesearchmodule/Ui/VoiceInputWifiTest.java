/*
 * Uses TvApps to connect the main screen over WiFi to a box, waits for the smart-app list, then
 * opens VoiceInputActivity from the search button. tv.message(n) gives the n-th message the box
 * received. Tests check that an app named by voice is launched on the box. They also check the
 * Videos and Smart Apps result tabs: a video tap sends a media_share and an app tap sends a
 * launch.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.gson.JsonObject;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.testsupport.TvApps;
import com.lorrotec.smartremote.utils.constants.AppConstant;
import com.lorrotec.smartremote.voicesearchmodule.Ui.fragment.EpgDataListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.LanguageServiceStandIn;

/**
 * Voice search from the main screen's search button with the phone connected over WiFi to a box
 * stand-in: apps launched by voice, and the Videos and Smart Apps result tabs that only WiFi shows.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceInputWifiTest {

    private static LanguageServiceStandIn language;
    private TvApps tv;
    private VoiceInputActivity voice;

    @Before
    public void setUp() throws Exception {
        if (language == null) {
            // Started by the first setUp only and kept in the static field for later tests.
            language = new LanguageServiceStandIn(new File("stubs/standin/data")).start();
        }
        VoiceInputActivity.API_AI_SERVICE_URL = language.serviceUrl();
        tv = new TvApps();
        // the app list the main screen fetches once the box is connected (six apps and D2H Home)
        TvApps.run("the smart apps", () -> AppConstant.sSmartAppsList.size() == 7);
        shadowOf(tv.phone.app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tv.screen.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(tv.screen).getNextStartedActivity();
        voice = Robolectric.buildActivity(VoiceInputActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        // The voice screen is finished before the connection and box are torn down.
        voice.finish();
        tv.tearDown();
    }

    private void type(String text) {
        // Unlike the IR test's helper, this one taps the text view on every call.
        voice.findViewById(R.id.tv_voice_input).performClick();
        EditText field = voice.findViewById(R.id.actv_voice_input);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSpokenAppOrAppMenuOpensOnTheBox() {
        type("open movies");
        // The first message the box received is the launch, with the app's id and its app_url.
        JsonObject launch = tv.message(1).getAsJsonObject("data");
        assertEquals("Movies", launch.get("id").getAsString());
        assertEquals("movies", launch.get("app_url").getAsString());
        TvApps.run("the progress closed", () -> !TvApps.spinning());
        // Once the progress indicator closes, the box's web client shows Movies as its current
        // app.
        assertEquals("Movies", tv.box.webClient.currentApp);

        // the menu answer names the app's address itself
        type("music menu");
        JsonObject menu = tv.message(2).getAsJsonObject("data");
        assertEquals("Music", menu.get("id").getAsString());
        assertEquals("music", menu.get("app_url").getAsString());
    }

    /** The list on the result tab at index, once the pager shows it. */
    private RecyclerView tab(EpgDataListFragment results, int index) {
        results.pager.setCurrentItem(index);
        // Draining the main looper lets the pager create and attach the fragment for the chosen
        // tab.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = results.pagerAdapter.getItem(index).getView().findViewById(R.id.gv_list);
        // A RecyclerView only creates child views during layout, so the list is measured at 1080
        // wide and at most 1920 tall and then laid out. Only the rows that fit get children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads only the laid-out children, which is why the video test checks the adapter count
        // of 18 separately.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void theWifiTabsListVideosAndAppsAndATapSendsThemToTheBox() {
        type("news video 2");
        TvApps.run("the results", () -> voice.mFragment instanceof EpgDataListFragment);
        EpgDataListFragment results = (EpgDataListFragment) voice.mFragment;
        // The two WiFi-only tabs follow the TV tabs, so Videos is at index 2 and Smart Apps at
        // index 3.
        assertEquals(java.util.Arrays.asList("TV Channels", "TV Programs", "Videos", "Smart Apps"), results.mTitleList);

        RecyclerView videos = tab(results, 2);
        assertEquals(18, videos.getAdapter().getItemCount());
        assertEquals("Video 1.1", titles(videos).get(0));
        videos.getChildAt(0).findViewById(R.id.rl_data_view).performClick();
        JsonObject shared = tv.message(1).getAsJsonObject("data");
        assertEquals("media_share", shared.get("id").getAsString());
        assertEquals("https://videos.example/v/1_1", shared.get("video_url").getAsString());
        // app_url is the phone's WiFi address plus "/#mobileHome", the same form BoxMessageTest
        // checks.
        assertEquals("http://" + SmartRemoteApplication.wifiAddress + "/#mobileHome", shared.get("app_url").getAsString());
        TvApps.run("the progress closed", () -> !TvApps.spinning());

        RecyclerView apps = tab(results, 3);
        assertEquals(java.util.Collections.singletonList("NEWS"), titles(apps));
        // the service names the app's picture by a path on the smart-content server
        Request icon = (Request) apps.getChildAt(0).findViewById(R.id.iv_image).getTag();
        TvApps.run("the app's picture loaded", icon::isComplete);
        apps.getChildAt(0).findViewById(R.id.rl_data_view).performClick();
        // The app tap produces the second message the box received.
        JsonObject launch = tv.message(2).getAsJsonObject("data");
        assertEquals("News", launch.get("id").getAsString());
    }
}
