package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.customeview.circular_menu.CircleLayout;
import com.lorrotec.smartremote.utils.FileFlingUtils;
import com.lorrotec.smartremote.utils.SmartAppKeyUtils;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.BackendStandIn;
import standin.WifiBoxStandIn;

/**
 * Test support for the smart apps and casting: the main screen connected over WiFi to a box stand-in,
 * whose web client reads the phone's media server, and the main looper's clock moved on while the app
 * waits for the box (its delays and the media server's polls run on that clock).
 */
public final class TvApps {

    public final WifiBoxes phone;
    public final BackendStandIn backend = StandIns.backend();
    private RecyclerView wall;
    public final WifiBoxStandIn box;
    public final MyMainRemoteActivity screen;

    /** A fresh process's smart-app and cast state, the phone connected to the box. */
    public TvApps() throws IOException {
        this(10000);
    }

    /** The same, with the app asking the box what it plays every pollMs. */
    public TvApps(long pollMs) throws IOException {
        phone = new WifiBoxes(pollMs);
        IrBlaster.freshState();
        AppConstant.sSmartAppsList.clear();
        AppConstant.isSharing = false;
        SmartAppKeyUtils.smartAppKeyUtils = null;
        FileFlingUtils.fileFlingUtils = null;
        box = phone.box("Living room", "STB-A100");
        phone.prefs.putStbConnectionPrefence("wifi");
        screen = phone.start();
        phone.connect(screen, 1, box.friendlyName);
        run("the phone registered on the box", () -> box.services.size() == 1);
    }

    /** Stops the box, the screen and the services; the remote's tutorial hints shown again, as in a new process. */
    public void tearDown() {
        phone.tearDown();
        AppConstant.CHANNEL_TUTORIAL_ANIMATION = AppConstant.PLAYER_TUTORIAL_ANIMATION = AppConstant.VIDEO_TUTORIAL_ANIMATION = true;
    }

    /** Runs the main looper, its clock 50 ms on every 10 ms, until condition holds (20 s at most). */
    public static void run(String what, BooleanSupplier condition) {
        StandIns.advanceUntil(what, 20000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)), condition);
    }

    /** Waits for the box to have taken count messages from the phone, and returns the last. */
    public JsonObject message(int count) {
        run(count + " messages on the box", () -> box.webClient.messages.size() >= count);
        return box.webClient.messages.get(count - 1);
    }

    /** Whether the app's progress spinner is showing. */
    public static boolean spinning() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Swipes to the video wall and returns its list once it shows rows. */
    public RecyclerView videoWall() {
        screen.mPager.setCurrentItem(61);
        run("the video wall shown", () -> {
            View page = screen.mAdapter.getFragment(1).getView();
            wall = page == null ? null : page.findViewById(R.id.my_recycler_view);
            return wall != null && wall.getChildCount() > 0;
        });
        return wall;
    }

    /** The video wall's row at position, scrolled onto the screen. */
    public View row(int position) {
        wall.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return wall.getLayoutManager().findViewByPosition(position);
    }

    /** Opens the remote's More ring and taps its item id as a finger would. */
    public void more(int id) {
        screen.findViewById(R.id.txtMore).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CircleLayout ring = screen.findViewById(R.id.my_circular_list);
        View item = ring.findViewById(id);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
