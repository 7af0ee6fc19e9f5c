/*
 * Registers a PAN and an A2DP profile proxy on Robolectric's default Bluetooth adapter so the
 * adapter can hand them to the app, and keeps both in static fields for tests to inspect. The two
 * nested shadows, applied through @Config, give those proxies behaviour: the tethering switch
 * takes effect, and connect and disconnect record the device's new state. install builds fresh
 * proxies on every call.
 */
package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothPan;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.shadows.ShadowBluetoothPan;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone's Bluetooth profiles for the tests (use with @Config(shadows = {PhoneBluetooth.Tethering.class,
 * PhoneBluetooth.A2dp.class})): the tethering (PAN) proxy, whose switch the app can turn on, and the A2DP proxy,
 * which connects and disconnects a device when asked.
 */
public final class PhoneBluetooth {

    /**
     * Null until install runs; each call replaces both proxies, so a test should read them after
     * install.
     */
    public static BluetoothPan pan;
    public static BluetoothA2dp a2dp;

    private PhoneBluetooth() {
    }

    /** Hands both proxies to the adapter, tethering off. */
    public static void install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Context app = RuntimeEnvironment.getApplication();
        // The constructors are not public API, so ReflectionHelpers calls them with the
        // application context and the default adapter.
        pan = ReflectionHelpers.callConstructor(BluetoothPan.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(BluetoothAdapter.class, adapter));
        a2dp = ReflectionHelpers.callConstructor(BluetoothA2dp.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(BluetoothAdapter.class, adapter));
        shadowOf(adapter).setProfileProxy(BluetoothProfile.PAN, pan);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.A2DP, a2dp);
    }

    @Implements(BluetoothPan.class)
    public static class Tethering extends ShadowBluetoothPan {
        @Implementation
        protected void setBluetoothTethering(boolean on) {
            // Stores the switch in the parent shadow, so later tethering reads report what the app
            // set.
            setBluetoothTetheringOn(on);
        }
    }

    @Implements(BluetoothA2dp.class)
    public static class A2dp extends ShadowBluetoothA2dp {
        @Implementation
        protected boolean connect(BluetoothDevice device) {
            // Recording the device as connected lets later connection-state queries on the shadow
            // list it; true reports the request as accepted.
            addDevice(device, BluetoothProfile.STATE_CONNECTED);
            return true;
        }

        @Implementation
        protected boolean disconnect(BluetoothDevice device) {
            // The device is kept with a disconnected state rather than removed.
            addDevice(device, BluetoothProfile.STATE_DISCONNECTED);
            return true;
        }
    }
}
