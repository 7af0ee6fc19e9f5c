/*
 * Starts the app the way Android does. The test resolves the package's launch intent, builds that
 * activity class with Robolectric and waits for the splash to start its next activity. Each test
 * changes one input (stored profile flag, backend version code or sign-in availability) and then
 * checks the next screen, the stored values and the requests the backend received. print writes
 * the view tree of a screen to standard output, followed by the tree of any showing dialog that
 * screen owns. setUp creates the backend before reading the application, and tearDown resets the
 * database.
 */
package com.lorrotec.smartremote.main_remote_module.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.lorrotec.smartremote.SmartRemoteApplication;
import com.lorrotec.smartremote.app_database_module.DatabaseHelper;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendStandIn;

/**
 * The start: from the manifest's launcher intent through SplashActivity to the next screen, against the
 * back-end stand-in. Run alone, it is the README's start command and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendStandIn backend;
    private Application app;
    private AppPrefernce prefs;

    @Before
    public void setUp() {
        backend = StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    }

    @After
    public void tearDown() {
        StandIns.resetDatabase();
    }

    /** Starts the launcher activity as Android does and waits for the splash to hand on, or fails. */
    private ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher component's class is loaded by name and narrowed with asSubclass, which
        // throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() moves the activity through create, start and resume, so the splash's start-up
        // work begins here.
        ActivityController<? extends Activity> splash = Robolectric.buildActivity(type, launcher).setup();
        print("launcher " + type.getSimpleName(), splash.get());
        return splash;
    }

    private static Intent nextScreen(Activity splash) {
        // peekNextStartedActivity looks at the queue without taking from it, so the
        // getNextStartedActivity call below still returns the same intent and removes it.
        StandIns.idleUntil("the splash to hand on", 15000, () -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static void print(String title, Activity activity) {
        System.out.println("=== " + title + "\n" + StandIns.describe(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog is global, so the dialog is printed only if it is showing and owned by
        // this activity. Without this check a dialog left over from another screen would be
        // printed.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            System.out.println("=== " + title + ", dialog on top\n" + StandIns.describe(dialog.getWindow().getDecorView()));
        }
    }

    @Test
    public void firstRunStoresTheGuideAndOpensTheSignIn() throws Exception {
        assertTrue(app instanceof SmartRemoteApplication);
        ActivityController<? extends Activity> splash = launch();
        assertTrue(splash.get() instanceof SplashActivity);

        Intent next = nextScreen(splash.get());
        assertEquals(UserInformationActivity.class.getName(), next.getComponent().getClassName());
        DatabaseHelper db = DatabaseHelper.getDatabaseInstance(app);
        // fetchAllGenere is checked for null before its size is read. The wait ends only once five
        // genres and channel 108 are both stored.
        StandIns.idleUntil("the guide lists", 10000, () -> db.fetchAllGenere() != null && db.fetchAllGenere().size() == 5
                && db.fetchChannelByNumber("108") != null);
        assertEquals("Sports Two", db.fetchChannelByNumber("104").getChannelName());
        // A non-empty client secret shows that the start signed in and saved a token.
        assertFalse(prefs.getClientSecretToken().isEmpty());
        // The splash finishes itself after handing on.
        assertTrue(splash.get().isFinishing());
        print("next screen", Robolectric.buildActivity(UserInformationActivity.class, next).setup().get());
    }

    @Test
    public void aStoredProfileOpensTheMainScreen() throws Exception {
        prefs.setUserProfileSet(true);
        Intent next = nextScreen(launch().get());
        assertEquals(MyMainRemoteActivity.class.getName(), next.getComponent().getClassName());
        // After a start with a stored profile the IR flag reads true.
        assertTrue(prefs.getIrAvailable());
        print("main screen", Robolectric.buildActivity(MyMainRemoteActivity.class, next).setup().get());
    }

    @Test
    public void aNewerVersionHoldsTheSplashBehindTheUpdateDialog() throws Exception {
        // A version code above the app's own, going by the test's name, makes the splash show the
        // update dialog.
        backend.versionCode = 18;
        Activity splash = launch().get();
        StandIns.idleUntil("the update dialog", 10000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        // The dialog cannot be cancelled, so it cannot be dismissed without a choice.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        // The real-time sleep lets a timer based on the wall clock run out. The always-true wait
        // that follows gives pending work its turn before the test checks that no activity was
        // started.
        Thread.sleep(5000);
        StandIns.idleUntil("the timer", 1000, () -> true);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aRefusedSignInKeepsTheStoredToken() throws Exception {
        // The backend issues a token, which is stored as if from an earlier run, and then sign-in
        // is refused. The stored token must survive and be the one sent as the Bearer header on
        // the first channel-list request.
        String stored = backend.issueToken();
        prefs.setClientSecretToken(stored);
        backend.signInOpen = false;
        nextScreen(launch().get());
        StandIns.idleUntil("the channel list", 10000, () -> !backend.requestsTo("/entities/channels").isEmpty());
        assertEquals(stored, prefs.getClientSecretToken());
        assertEquals("Bearer " + stored, backend.requestsTo("/entities/channels").get(0).authorization);
    }
}
