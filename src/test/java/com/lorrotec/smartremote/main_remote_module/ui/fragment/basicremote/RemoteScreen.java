package com.lorrotec.smartremote.main_remote_module.ui.fragment.basicremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Test support: the main screen started the way the app starts it (launcher, splash, then the main screen)
 * with a stored profile and a stored link, so that no dialog blocks, and its remote page.
 */
final class RemoteScreen {

    final AppPrefernce prefs;
    final MyMainRemoteActivity main;
    final RemoteFragment remote;

    /**
     * link: "IR" (box type D2h_Cisco), "wifi" or "bluetooth", stored as the connection preference. viaSplash:
     * from the launcher (the splash fills the channel list); otherwise with the intent the splash starts.
     */
    RemoteScreen(String link, boolean viaSplash) {
        StandIns.backend();
        // Frames come due with the clock, so the volume hint's endless rotation can't hold up idling.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AppConstant.Connection_Type = "";
        Context app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrTutorialRead(true);
        prefs.setIrTutorialCompleted(true);
        prefs.putIRConnectionBox("D2h_Cisco");
        prefs.putStbConnectionPrefence(link);
        Intent next = new Intent(app, MyMainRemoteActivity.class);
        if (viaSplash) {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity splash;
            try {
                splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                        .asSubclass(Activity.class), launcher).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            StandIns.idleUntil("the splash to hand on", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
            next = shadowOf(splash).getNextStartedActivity();
        }
        main = Robolectric.buildActivity(MyMainRemoteActivity.class, next).setup().get();
        wait(1000);
        RemoteFragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RemoteFragment) {
                found = (RemoteFragment) f;
            }
        }
        remote = found;
    }

    /** Taps a view as a user does, then lets the app's 300 ms tap guard pass. */
    void tap(View view) {
        view.performClick();
        wait(350);
    }

    void tap(int id) {
        tap(main.findViewById(id));
    }

    /** Lets ms of the app's clock pass a frame at a time, running what falls due. */
    static void wait(int ms) {
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
        }
    }
}
