package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.main_remote_module.ui.activity.SplashActivity;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Test support: the started main screen and its remote page, tapped and touched as a user does. */
final class RemoteScreen {

    final AppPrefernce prefs;
    final MyMainRemoteActivity main;
    RemoteFragment remote;

    RemoteScreen(MyMainRemoteActivity main) {
        this.main = main;
        prefs = main.appPrefernce;
        wait(1000);
        refind();
    }

    /** The remote page now in the pager (connecting to WiFi builds new pages). */
    void refind() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoteFragment && f.isAdded()) {
                remote = (RemoteFragment) f;
            }
        }
    }

    /**
     * The main screen in IR mode (box type D2h_Cisco), a profile stored; viaSplash: started from the launcher
     * (the splash stores the channel list), otherwise with the intent the splash starts it with.
     */
    static RemoteScreen ir(boolean viaSplash) {
        StandIns.backend();
        IrBlaster.freshState();
        AppConstant.CHANNEL_TUTORIAL_ANIMATION = AppConstant.PLAYER_TUTORIAL_ANIMATION = AppConstant.VIDEO_TUTORIAL_ANIMATION = true;
        Context app = RuntimeEnvironment.getApplication();
        AppPrefernce prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrTutorialRead(true);
        prefs.setIrTutorialCompleted(true);
        prefs.putIRConnectionBox("D2h_Cisco");
        prefs.putStbConnectionPrefence("IR");
        Intent next = new Intent(app, MyMainRemoteActivity.class);
        if (viaSplash) {
            Activity splash = Robolectric.buildActivity(SplashActivity.class,
                    app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
            StandIns.idleUntil("the splash to hand on", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return new RemoteScreen(Robolectric.buildActivity(MyMainRemoteActivity.class, next).setup().get());
    }

    /** Taps a view as a user does, then lets the app's 300 ms tap guard pass. */
    void tap(View view) {
        view.performClick();
        wait(350);
    }

    void tap(int id) {
        tap(main.findViewById(id));
    }

    /** A touch on view at (x, y) of its own frame; action is a MotionEvent action. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets ms of the app's clock pass a frame at a time, running what falls due. */
    static void wait(int ms) {
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }
}
