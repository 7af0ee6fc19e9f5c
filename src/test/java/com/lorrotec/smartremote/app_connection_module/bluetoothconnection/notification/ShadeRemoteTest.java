/*
 * Tests the remote control that the app shows in the notification shade as notification 111, and
 * on older releases as a lock-screen overlay. setUp stores an IR connection to the "D2h_Cisco" box
 * and sets the keyguard into restricted input mode, so screen-on events happen on a locked phone.
 * The first test clicks the shade panel's buttons over a Bluetooth link. The second checks that
 * turning the screen on posts the panel again. The third lowers SDK_INT to 19, so LockSevice
 * starts and sends IR keys until a ringing call stops it.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.BoxLink;
import com.lorrotec.smartremote.testsupport.IrBlaster;
import com.lorrotec.smartremote.testsupport.StandIns;
import com.lorrotec.smartremote.utils.constants.IRConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import standin.BluetoothBoxStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothBoxes.DeviceShadow.class)
public class ShadeRemoteTest {

    private Application app;
    private AppPrefernce prefs;

    private NotificationManager nm;

    @Before
    public void setUp() {
        StandIns.backend();
        IrBlaster.freshState();
        app = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(app.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        prefs.setIrAvailable(true);
        prefs.setIrTutorialCompleted(true);
        prefs.putStbConnectionPrefence("IR");
        prefs.putIRConnectionBox("D2h_Cisco");
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With restricted input mode on, KeyguardManager reports the keyguard as active for the
        // screen-on broadcasts below.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
    }

    @After
    public void tearDown() throws Exception {
        BoxLink.close();
        BluetoothBoxes.clear();
        StandIns.resetDatabase();
    }

    /**
     * Builds the main screen through its full lifecycle; doing so posts notification 111.
     */
    private MyMainRemoteActivity mainScreen() {
        return Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup().get();
    }

    /** Each of the shade remote's five buttons, over the Bluetooth link, changes the box's state as its key does. */
    @Test
    public void eachShadeButtonSendsItsKeyToTheBox() {
        BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");
        BoxLink.connect(box);
        // Applies notification 111's RemoteViews into a real view tree, so its buttons can be
        // clicked like views.
        View panel = shadowOf(nm).getNotification(111).contentView.apply(app, new FrameLayout(app));
        int[] buttons = {R.id.channel_increase, R.id.channel_decrease, R.id.volume_mute, R.id.volume_increase, R.id.volume_decrease};
        // keys[i] is the command the box must decode after clicking buttons[i]; both arrays are in
        // the same order.
        String[] keys = {"press 0x4b", "press 0x4e", "press 0x2a", "press 0x2e", "press 0x2d"};
        for (int i = 0; i < buttons.length; i++) {
            // Only commands decoded after this click count, so a key seen earlier cannot satisfy
            // the wait.
            int before = box.decoded.size();
            panel.findViewById(buttons[i]).performClick();
            // Copied into a local so the lambda can capture it.
            String key = keys[i];
            StandIns.idleUntil(key, 5000, () -> box.decoded.subList(before, box.decoded.size()).contains(key));
        }
        // The box's state after the five presses in order.
        assertEquals(101, box.channel);
        assertEquals(20, box.volume);
        assertTrue(box.muted);
    }

    @Test
    public void theScreenTurningOnUnderTheKeyguardPutsTheRemoteBackInTheShade() {
        mainScreen();
        // Cancelled first, so finding notification 111 afterwards proves screen-on posted it
        // again.
        nm.cancel(111);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        // The new notification must use the activity_lock_widget layout.
        assertEquals(R.layout.activity_lock_widget, shadowOf(nm).getNotification(111).contentView.getLayoutId());
    }

    /** Below API 20 the lock screen gets LockSevice's overlay instead; a ringing call takes it away. */
    @Test
    public void onAnOldReleaseTheLockScreenOverlaySendsKeysUntilACallRings() {
        mainScreen();
        // SDK_INT is static and would leak into other tests, so the real value is restored in the
        // finally block.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = shadowOf(app).getNextStartedService();
            // Skips other started services until LockSevice's intent; if none was started,
            // getNextStartedService returns null and this throws.
            while (!start.getComponent().getClassName().equals(LockSevice.class.getName())) {
                start = shadowOf(app).getNextStartedService();
            }
            // create runs onCreate, which fills the static LockSevice.mView that is clicked below.
            Robolectric.buildService(LockSevice.class, start).create();
            LockSevice.mView.findViewById(R.id.volume_mute).performClick();
            // Waits for one IR transmission and checks that it carries the IRKeyMAP entry for
            // "0xE005".
            IrBlaster.assertSent(new IRConstant().IRKeyMAP.get("0xE005"), IrBlaster.awaitTransmit(1));

            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
            // Before the ringing broadcast, ActivityManager is made to list LockSevice among the
            // running services.
            ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
            running.service = start.getComponent();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
            shadowOf(Looper.getMainLooper()).idle();
            // The ringing broadcast must stop LockSevice, and it must be the next stopped service.
            assertEquals(start.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
