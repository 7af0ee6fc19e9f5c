package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.app_connection_module.bluetoothconnection.bluetooth_manager.ConnectionManager;
import com.lorrotec.smartremote.main_remote_module.ui.activity.MyMainRemoteActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import standin.BluetoothBoxStandIn;

/**
 * Puts Bluetooth devices in the phone's range through Robolectric's Bluetooth shadows: paired ones
 * are the adapter's bonded devices, and all answer a running discovery. A device that is a
 * BluetoothBoxStandIn takes the RFCOMM sockets opened to it (tests use {@code @Config(shadows =
 * BluetoothBoxes.DeviceShadow.class)}). A test adds the box, starts the main screen with the
 * Bluetooth preference stored, answers the discovery, picks the box, and calls clear() after.
 */
public final class BluetoothBoxes {

    static final Map<String, BluetoothBoxStandIn> boxes = new ConcurrentHashMap<>();
    private static final Set<BluetoothDevice> inRange = new LinkedHashSet<>();
    private static final List<ConnectionManager> links = new ArrayList<>();

    private BluetoothBoxes() {
    }

    /** A device named name in range, paired or not; box (may be null) answers its sockets. */
    public static BluetoothDevice add(String name, String address, boolean paired, BluetoothBoxStandIn box) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        if (box != null) {
            boxes.put(address, box);
        }
        if (paired) {
            shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
            shadowOf(device).setCreatedBond(true);
            Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
            bonded.add(device);
            shadowOf(adapter).setBondedDevices(bonded);
        }
        inRange.add(device);
        return device;
    }

    public static BluetoothDevice add(BluetoothBoxStandIn box, boolean paired) {
        return add(box.name, box.address, paired, box);
    }

    /** The devices in range, paired or not, answer the discovery the phone runs, each with ACTION_FOUND. */
    public static void answerDiscovery(Context context) {
        for (BluetoothDevice device : inRange) {
            context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
    }

    /** Runs the main looper, its clock kept ahead of the box's threads, until condition holds. */
    public static void run(String what, BooleanSupplier condition) {
        StandIns.advanceUntil(what, 10000, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)), condition);
    }

    /** The names the main screen's STB list shows. */
    public static List<String> listed(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.rv_stb);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_stb_item_title)).getText().toString());
        }
        return names;
    }

    /** Taps the box in the main screen's STB list once it shows there, and waits for the link as {@link #awaitLink}. */
    public static void pick(Activity activity, BluetoothBoxStandIn box) {
        run("the box listed", () -> listed(activity).contains(box.name));
        RecyclerView list = activity.findViewById(R.id.rv_stb);
        list.getChildAt(listed(activity).indexOf(box.name)).performClick();
        awaitLink(box, 1);
    }

    /** Waits for the count-th link's greeting (sent twice) and version match (its toast) to be through. */
    public static void awaitLink(BluetoothBoxStandIn box, int count) {
        run("the greeting and the version", () -> Collections.frequency(box.decoded, "xml Connection") == 2 * count
                && Collections.frequency(box.decoded, "xml GET_HW_VERSION") == count && box.version.equals(ShadowToast.getTextOfLatestToast()));
        links.add(MyMainRemoteActivity.mBluetoothClient.mManager);
        ShadowToast.reset();
    }

    /**
     * Switches the boxes off, waits for the phone's links to end (so that no late "running_then_fail"
     * reaches the next test), and takes every device out of range.
     */
    public static void clear() throws InterruptedException {
        for (BluetoothBoxStandIn box : boxes.values()) {
            box.powerOff(2000);
        }
        for (ConnectionManager link : links) {
            run("the phone's link to end", () -> link.getStatus() == AsyncTask.Status.FINISHED);
        }
        links.clear();
        boxes.clear();
        inRange.clear();
        closedSockets = 0;
    }

    /** How many of the next sockets opened are handed out closed, as a failed connect leaves one on a phone. */
    public static int closedSockets;

    /** A new RFCOMM socket for each open, taken by the box at that address when it offers the service. */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice real;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            if (closedSockets > 0) {
                closedSockets--;
                socket.close();
                return socket;
            }
            ShadowBluetoothSocket ends = Shadow.extract(socket);
            BluetoothBoxStandIn box = boxes.get(real.getAddress());
            if (box == null || !box.accept(uuid.toString(), ends.getOutputStreamSink(), ends.getInputStreamFeeder(), socket.getInputStream())) {
                ends.setConnectException(new IOException("Service discovery failed"));
            }
            return socket;
        }
    }
}
