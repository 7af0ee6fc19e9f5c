/*
 * Checks the cast-app screen opened from the video wall's More button. The test opens the screen
 * with the intent the wall started and checks the titles and the grid of videos. It taps the
 * second video and expects a media_share message carrying that video's URL. It then stops the box,
 * waits for the connection type to clear and checks that a further tap only shows a toast and
 * sends nothing.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.testsupport.TvApps;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The cast-app screen, opened by the video wall's More for an app without a partner app, against the WiFi box stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VDLCastAppImagesActivityTest {

    private TvApps tv;

    @After
    public void tearDown() {
        tv.tearDown();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCastScreenShowsTheAppsVideosAndCastsTheTappedOneWhileOnWifi() throws Exception {
        tv = new TvApps(200);
        tv.videoWall();
        // The More tap does not open the screen in the test; the started intent is taken and
        // replayed into a real activity below.
        tv.row(1).findViewById(R.id.btnMore).performClick();
        Intent opened = shadowOf(tv.phone.app).getNextStartedActivity();
        ActivityController<VDLCastAppImagesActivity> screen = Robolectric.buildActivity(VDLCastAppImagesActivity.class, opened).setup();
        View cast = screen.get().getWindow().getDecorView();
        assertEquals("App2", text(cast, R.id.tv_title));
        assertEquals("Video 2.1", text(cast, R.id.tv_title_header));
        GridView grid = cast.findViewById(R.id.rv_items);
        // The grid holds two entries, and the second is "Video 2.3", the one tapped below.
        assertEquals(2, grid.getChildCount());
        assertEquals("Video 2.3", text(grid.getChildAt(1), R.id.tv_title));
        assertEquals(View.GONE, cast.findViewById(R.id.tv_more).getVisibility());

        // Clicks grid position 1, the second entry, which is why its URL is the one expected in
        // the message.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        JsonObject data = tv.message(1).getAsJsonObject("data");
        assertEquals("media_share", data.get("id").getAsString());
        assertEquals("https://videos.example/v/2_3", data.get("video_url").getAsString());
        // The progress shown while sending must close before the box is stopped.
        TvApps.run("the progress closed", () -> !TvApps.spinning());

        tv.box.stopAnswering();
        // An empty Connection_Type marks the box as dropped; until then a tap could still be sent.
        TvApps.run("the box dropped", () -> "".equals(AppConstant.Connection_Type));
        cast.findViewById(R.id.ll_header).performClick();
        assertEquals("Please Connect to the STB.", ShadowToast.getTextOfLatestToast());
        // The message count is still 1, so the tap made without a connection sent nothing.
        assertEquals(1, tv.box.webClient.messages.size());
        screen.pause().stop().destroy();
    }
}
