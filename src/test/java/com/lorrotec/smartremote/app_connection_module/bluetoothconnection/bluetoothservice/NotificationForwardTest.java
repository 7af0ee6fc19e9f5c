/*
 * Checks that notifications posted by other apps reach a connected box as Notification messages,
 * and when they do not. The notify helper hands a StatusBarNotification straight to a lazily
 * created NotificationService. The post helper does the same, then waits until the main screen's
 * oldBean holds the text and runs every NotificationSendIntentServer intent the app started. The
 * atTheBox helper polls the box's received messages for Notification titles. Each test gets its
 * own box and listener, and the main screen is reached through the static
 * MyMainRemoteActivity.mActivity, so post needs a main screen set up first.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetoothservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.lorrotec.smartremote.R;

import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;
import com.lorrotec.smartremote.testsupport.BluetoothBoxes;
import com.lorrotec.smartremote.testsupport.BoxLink;
import com.lorrotec.smartremote.testsupport.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BluetoothBoxStandIn;

/** Phone notifications forwarded to the box, as the notification listener hears of them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BluetoothBoxes.DeviceShadow.class)
public class NotificationForwardTest {

    private Application app;
    /**
     * The box's messages list is what atTheBox and the first test read back; JUnit makes a new
     * instance per test, so it starts empty each time.
     */
    private final BluetoothBoxStandIn box = new BluetoothBoxStandIn("d2h.STB@Hall", "00:11:22:33:44:55");
    /**
     * Null until the first notify, which then reuses the same service for the rest of the test.
     */
    private NotificationService listener;

    @Before
    public void setUp() {
        StandIns.backend();
        app = RuntimeEnvironment.getApplication();
        // A new process's broadcast manager: no receivers of screens from earlier tests.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @After
    public void tearDown() throws Exception {
        // Closes the link, the registered boxes and the database changes so the next test starts
        // without them.
        BoxLink.close();
        BluetoothBoxes.clear();
        StandIns.resetDatabase();
    }

    /** The system hands a notification another app posted to the listener. */
    private void notify(String pkg, String title, String text) {
        if (listener == null) {
            // setupService creates the service and runs onCreate before any notification is posted
            // to it.
            listener = Robolectric.setupService(NotificationService.class);
        }
        Notification n = new Notification.Builder(listener, "chat").setContentTitle(title).setContentText(text)
                .setSmallIcon(android.R.drawable.stat_notify_chat).build();
        // The package goes in as both the posting and the operating package; the first test sees
        // it again as the "header" field at the box.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 7, null, 10123, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** A notification the app passes on: once the main screen has handled it, the sends it asked for are run. */
    private int post(String pkg, String title, String text) {
        notify(pkg, title, text);
        // Static field: null unless BoxLink.connect or a built activity has created the main
        // screen, and the wait below would then fail.
        MyMainRemoteActivity main = MyMainRemoteActivity.mActivity;
        // The wait compares only the message text, so each post must carry a text different from
        // the notice handled before it; otherwise the condition is already true and the sends are
        // counted too early.
        StandIns.idleUntil("the notice handled", 5000, () -> main.oldBean != null && main.oldBean.getMessage().equals(text));
        int sends = 0;
        Intent started;
        // Drains every started-service intent, dropping those of other services, so a later call
        // never counts a send from an earlier one.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(NotificationSendIntentServer.class.getName())) {
                // Each send intent is run through a freshly built NotificationSendIntentServer,
                // which is what writes to the box.
                Robolectric.buildIntentService(NotificationSendIntentServer.class, started).create().startCommand(0, 1);
                sends++;
            }
        }
        // The count of send intents; aReopenedMainScreenSendsANoticeOnce expects exactly 1.
        return sends;
    }

    /** The titles of the Notification messages the box has read, waiting for count of them. */
    private List<String> atTheBox(int count) {
        List<String> titles = new ArrayList<>();
        StandIns.idleUntil(count + " notifications at the box", 5000, () -> {
            // The list is rebuilt on each poll because box.messages can grow between polls.
            titles.clear();
            for (Map<String, String> m : box.messages) {
                if ("Notification".equals(m.get("type"))) {
                    titles.add(m.get("title"));
                }
            }
            // Stops at count or more, so extra notices still come back and make the callers'
            // equality checks fail.
            return titles.size() >= count;
        });
        return titles;
    }

    /** With listener access granted, the settings menu's "Set Notification" switch turns forwarding on. */
    @Test
    public void aPostedNotificationReachesTheBoxAsXml() {
        MyMainRemoteActivity main = BoxLink.connect(box);
        // Writes the secure setting that lists enabled notification listeners, naming this app's
        // NotificationService by its flattened component name, as granting access does.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationService.class).flattenToString());
        main.findViewById(R.id.iv_menu_item).performClick();
        // Lets the RecyclerView lay out its rows; only laid-out children are searched below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = main.findViewById(R.id.rv_menu_items);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_menu_item_title)).getText().toString().equals("Set Notification")) {
                row.findViewById(R.id.sw_menuItems).performClick();
            }
        }
        // The switch click stored the toggle in the preferences that BoxLink.prefs exposes.
        assertTrue(BoxLink.prefs().getNotificationToggleState());
        post("com.example.chat", "Dinner", "At eight?");
        atTheBox(1);
        // Takes the newest message, which holds only if nothing else reached the box after the
        // notification.
        Map<String, String> sent = box.messages.get(box.messages.size() - 1);
        assertEquals("com.example.chat", sent.get("header"));
        assertEquals("Dinner", sent.get("title"));
        assertEquals("At eight?", sent.get("Message"));
        // The "image" field carries the picture Base64-encoded; it must decode to a bitmap of the
        // checked width.
        byte[] picture = Base64.decode(sent.get("image"), Base64.DEFAULT);
        assertEquals(55, BitmapFactory.decodeByteArray(picture, 0, picture.length).getWidth());
    }

    /** The box turns forwarding off and on again with its "notification status" message. */
    @Test
    public void nothingIsForwardedWhileTheBoxHasTurnedItOff() {
        // The switch's toggle is on before connecting, so only the box's own status message can
        // turn forwarding off here.
        BoxLink.prefs().saveNotificationToggleState(true);
        BoxLink.connect(box);
        box.send("notification status", "connect", "off");
        // The box's message changes getNotificationState, a flag separate from the switch's toggle
        // state.
        StandIns.idleUntil("forwarding off", 5000, () -> !BoxLink.prefs().getNotificationState());
        // notify rather than post, since nothing is meant to be sent; the single "Lunch" title at
        // the end proves this "Dinner" never reached the box.
        notify("com.example.chat", "Dinner", "At eight?");
        box.send("notification status", "connect", "on");
        StandIns.idleUntil("forwarding on", 5000, () -> BoxLink.prefs().getNotificationState());
        post("com.example.chat", "Lunch", "At one?");
        assertEquals(List.of("Lunch"), atTheBox(1));
    }

    /** A second download notice in a row is not sent; other apps' notices always are. */
    @Test
    public void repeatedDownloadNoticesAreSentOnce() {
        BoxLink.prefs().saveNotificationToggleState(true);
        BoxLink.connect(box);
        post("com.android.providers.downloads", "video.mp4", "40%");
        // Second download notice in a row from the same package, so it is dropped.
        post("com.android.providers.downloads", "video.mp4", "80%");
        post("com.example.chat", "Dinner", "At eight?");
        // Repeats from other packages are kept: both "Dinner" notices arrive.
        post("com.example.chat", "Dinner", "At nine?");
        // Sent because the notice before it came from the chat package.
        post("com.android.providers.downloads", "song.mp3", "10%");
        assertEquals(List.of("video.mp4", "Dinner", "Dinner", "song.mp3"), atTheBox(4));
    }

    /** Accented text is counted in bytes, so the notice arrives whole and the next one is still read. */
    @Test
    public void aNoticeWithAccentsArrivesWholeAndTheNextOneToo() {
        BoxLink.prefs().saveNotificationToggleState(true);
        BoxLink.connect(box);
        post("com.example.chat", "Caf\u00e9", "\u00c0 huit heures?");
        post("com.example.chat", "Dinner", "At eight?");
        assertEquals(List.of("Caf\u00e9", "Dinner"), atTheBox(2));
        // The accented message must arrive unchanged in the "Message" field.
        assertTrue(box.messages.stream().anyMatch(m -> "\u00c0 huit heures?".equals(m.get("Message"))));
    }

    /** After the main screen is closed and opened again, a notice is sent once, not once per screen opened. */
    @Test
    public void aReopenedMainScreenSendsANoticeOnce() {
        BoxLink.prefs().saveNotificationToggleState(true);
        ActivityController<MyMainRemoteActivity> first = Robolectric.buildActivity(MyMainRemoteActivity.class,
                new Intent(app, MyMainRemoteActivity.class)).setup();
        // The first screen runs its full teardown; a receiver it left registered would make the
        // notice below start two sends.
        first.pause().stop().destroy();
        Robolectric.buildActivity(MyMainRemoteActivity.class, new Intent(app, MyMainRemoteActivity.class)).setup();
        assertEquals(1, post("com.example.chat", "Dinner", "At eight?"));
    }
}
