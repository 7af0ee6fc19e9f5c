package com.lorrotec.smartremote.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import standin.BluetoothBoxStandIn;

/**
 * Puts Bluetooth devices in the phone's range through Robolectric's Bluetooth shadows: paired ones
 * are the adapter's bonded devices, the others answer a running discovery. A device that is a
 * BluetoothBoxStandIn takes the RFCOMM sockets opened to it (tests use {@code @Config(shadows =
 * BluetoothBoxes.DeviceShadow.class)}).
 */
public final class BluetoothBoxes {

    static final Map<String, BluetoothBoxStandIn> boxes = new ConcurrentHashMap<>();
    private static final Set<BluetoothDevice> inRange = new LinkedHashSet<>();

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

    /** Switches the boxes off, waits for the phone to close their links, and takes every device out of range. */
    public static void clear() throws InterruptedException {
        for (BluetoothBoxStandIn box : boxes.values()) {
            box.powerOff(2000);
        }
        boxes.clear();
        inRange.clear();
    }

    /** A new RFCOMM socket for each open, taken by the box at that address when it offers the service. */
    @Implements(BluetoothDevice.class)
    public static class DeviceShadow extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice real;

        @Implementation
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ShadowBluetoothSocket ends = Shadow.extract(socket);
            BluetoothBoxStandIn box = boxes.get(real.getAddress());
            if (box == null || !box.accept(uuid.toString(), ends.getOutputStreamSink(), ends.getInputStreamFeeder(), socket.getInputStream())) {
                ends.setConnectException(new IOException("Service discovery failed"));
            }
            return socket;
        }
    }
}
