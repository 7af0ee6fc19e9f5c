package com.lorrotec.smartremote.main_remote_module.ui.fragment.quickzap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity;
import com.lorrotec.smartremote.main_remote_module.ui.service.RemoteTrackerIntentService;
import com.lorrotec.smartremote.quickzap.ChannelCursorWheelLayout;
import com.lorrotec.smartremote.quickzap.QuickzapChannelBean;
import com.lorrotec.smartremote.quickzap.genredialer.GenreCursorWheelLayout;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.SendChannelKeyUtil;
import com.lorrotec.smartremote.utils.ShareUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

/**
 * Test support for the channel guide: starts the app over the IR link (profile, tutorial and IR set up
 * once before), lets the start store the EPG stand-in's guide, opens the main screen and swipes to its
 * quick-zap page; reads the wheels' items.
 */
final class QuickZapScreen {

    final Application app = RuntimeEnvironment.getApplication();
    final AppPrefernce prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    DatabaseHelper db;
    SplashActivity splash;
    MyMainRemoteActivity main;

    final BackendStandIn backend = StandIns.backend();

    QuickZapScreen() {
        // A fresh process: the singletons of an earlier test's app are gone.
        IrBlaster.freshState();
        SendChannelKeyUtil.irManager = null;
        ShareUtils.mShareUtils = null;
        QuickZapFragment.setAnimationRunning(false);
        // The phone's clock (Robolectric's starts in 1970) reads the time the EPG stand-in lays its day on.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.putStbConnectionPrefence("IR");
        prefs.setIrTutorialCompleted(true);
        prefs.setIrTutorialRead(true);
    }

    /** Runs the start until the guide is stored; returns the intent of the main screen. */
    Intent start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        StandIns.idleUntil("the main screen", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        db = DatabaseHelper.getDatabaseInstance(app);
        StandIns.idleUntil("the guide", 10000, () -> db.fetchAllGenere() != null && db.fetchAllGenere().size() == 5
                && db.fetchChannelByNumber("108") != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Opens the main screen from the start's intent and goes to its quick-zap page. */
    QuickZapFragment open(Intent mainIntent) {
        main = Robolectric.buildActivity(MyMainRemoteActivity.class, mainIntent).setup().get();
        main.openQuickZapFragment();
        settle();
        return page();
    }

    QuickZapFragment open() {
        return open(start());
    }

    /** The quick-zap page the pager shows. */
    QuickZapFragment page() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickZapFragment && f.getUserVisibleHint()) {
                return (QuickZapFragment) f;
            }
        }
        throw new AssertionError("no quick-zap page shown");
    }

    /** Lets the page's delayed work, animations and tap debounce run out. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The texts of the views with this id in a list's rows, in order. */
    static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Turns a wheel by hand the given number of slots (a slow drag around its centre that lets go on
     * the slot), then lets it settle.
     */
    static void turn(ViewGroup wheel, int slots) {
        float step = 360f / wheel.getChildCount();
        int moves = (int) Math.ceil(Math.abs(slots * step) / 5);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= moves + 1; i++) {
            double angle = Math.toRadians(180 - slots * step * Math.min(i, moves) / moves);
            float x = (float) (wheel.getWidth() / 2f + wheel.getWidth() / 4f * Math.cos(angle));
            float y = (float) (wheel.getHeight() / 2f + wheel.getHeight() / 4f * Math.sin(angle));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 500L, action, x, y, 0);
            wheel.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Runs the tracker service the last tune started, as the system would. */
    void runTracker() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(RemoteTrackerIntentService.class.getName())) {
                Robolectric.buildIntentService(RemoteTrackerIntentService.class, started).create().handleIntent();
                return;
            }
        }
        throw new AssertionError("no tracker started");
    }

    /** The wheel item (or other view) holding the text, for a tap. */
    static View item(ViewGroup wheel, String text) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (text(wheel.getChildAt(i), text) != null) {
                return wheel.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The genre wheel's items as shown (one line a genre). */
    static List<String> genres(GenreCursorWheelLayout wheel) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            out.add(((TextView) wheel.getChildAt(i).findViewById(com.lorrotec.smartremote.R.id.tv_genre_dialer))
                    .getText().toString().replace('\n', ' '));
        }
        return out;
    }

    /** The channel wheel's items: "one|two" a pair (the adapter's item of each view on the wheel). */
    static List<String> pairs(ChannelCursorWheelLayout wheel) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < wheel.getChildCount(); i++) {
            QuickzapChannelBean pair = (QuickzapChannelBean) wheel.mAdapter.getItem(i);
            out.add(pair.getChannelOneDisplayName() + "|" + pair.getChannelTwoDisplayName());
        }
        return out;
    }
}
