/*
 * Checks that the title BluetoothCommunicationUtil builds for a "Connection" message changes with
 * the local hour. The test stores a user name, then, for each listed hour, moves the JVM default
 * time zone so that the local clock reads that hour and compares the title. The default zone is
 * shared by the whole process, so the field keeps the zone found at construction and tearDown puts
 * it back before later tests run.
 */
package com.lorrotec.smartremote.app_connection_module.bluetoothconnection.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.lorrotec.smartremote.app_database_module.preference.AppPrefernce;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/** The greeting the box shows on connect changes at noon and at three. */
@RunWith(RobolectricTestRunner.class)
public class GreetingTest {

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Moves the phone's clock to the given hour of the day by its time zone. */
    private static void clockAt(int hour) {
        // The shift is the number of hours from the current UTC hour to the wanted hour, taken
        // modulo 24. For example, at UTC 20 a wanted hour of 0 gives floorMod(-20, 24) = 4.
        int shift = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
        // Shifts above 14 become negative because GMT offsets stop at +14, so a shift of 20 gives
        // "GMT-04:00". %+03d always writes a sign and two digits, for example "+04".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", shift > 14 ? shift - 24 : shift)));
    }

    @Test
    public void theGreetingFollowsTheHour() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new AppPrefernce(screen.getSharedPreferences("PrefName", Context.MODE_PRIVATE)).setUserName("Asha");
        BluetoothCommunicationUtil util = new BluetoothCommunicationUtil(screen);
        // The pairs 11/12 and 14/15 sit on either side of a switch, and 0 and 23 test the two ends
        // of the day.
        int[] hours = {0, 11, 12, 14, 15, 23};
        String[] greetings = {"Good Morning", "Good Morning", "Good AfterNoon", "Good AfterNoon", "Good Evening", "Good Evening"};
        for (int i = 0; i < hours.length; i++) {
            clockAt(hours[i]);
            assertEquals(greetings[i] + ", Asha", util.getDefaultBeanData("Connection", "Connection").getTitle());
        }
    }
}
