/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.registry;

import android.util.Log;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.UDN;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The devices known now, and the listeners told when that changes. A remote device stays until it
 * says goodbye or its announcement's max-age passes without being renewed (checked every second).
 * An exception thrown by a listener is logged and does not stop the others.
 */
public class Registry {

    private static final String TAG = "Registry";

    private final Map<UDN, RemoteDevice> remoteDevices = new LinkedHashMap<>();
    private final Map<UDN, Long> expiresAt = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService maintenance = Executors.newSingleThreadScheduledExecutor();

    /**
     * Cling's Registry is an interface implemented by a registry that the UPnP service builds.
     * This stub is a plain class whose constructor starts the one-second expiry check itself.
     */
    public Registry() {
        maintenance.scheduleWithFixedDelay(this::removeExpired, 1, 1, TimeUnit.SECONDS);
    }

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Only remote devices are kept here, so the result never includes local ones. Cling's registry
     * also holds the local devices the app hosts.
     */
    public synchronized Collection<Device> getDevices() {
        return Collections.unmodifiableList(new ArrayList<Device>(remoteDevices.values()));
    }

    public synchronized boolean hasRemoteDevice(UDN udn) {
        return remoteDevices.containsKey(udn);
    }

    /**
     * Renews a known device's announcement; false when the device is not known.
     */
    public synchronized boolean renew(UDN udn, int maxAgeSeconds) {
        if (!remoteDevices.containsKey(udn)) {
            return false;
        }
        expiresAt.put(udn, System.currentTimeMillis() + maxAgeSeconds * 1000L);
        return true;
    }

    public void discoveryStarted(RemoteDevice device) {
        for (RegistryListener listener : listeners) {
            try {
                listener.remoteDeviceDiscoveryStarted(this, device);
            } catch (RuntimeException e) {
                Log.e(TAG, "listener failed on discovery start", e);
            }
        }
    }

    public void discoveryFailed(RemoteDevice device, Exception ex) {
        for (RegistryListener listener : listeners) {
            try {
                listener.remoteDeviceDiscoveryFailed(this, device, ex);
            } catch (RuntimeException e) {
                Log.e(TAG, "listener failed on discovery failure", e);
            }
        }
    }

    public void addDevice(RemoteDevice device) {
        UDN udn = device.getIdentity().getUdn();
        synchronized (this) {
            remoteDevices.put(udn, device);
            expiresAt.put(udn, System.currentTimeMillis() + device.getIdentity().getMaxAgeSeconds() * 1000L);
        }
        // Listeners run on the calling thread before this method returns. Cling instead passes
        // registry notifications to its listener executor.
        for (RegistryListener listener : listeners) {
            try {
                listener.remoteDeviceAdded(this, device);
            } catch (RuntimeException e) {
                Log.e(TAG, "listener failed on device added", e);
            }
        }
    }

    public void removeDevice(UDN udn) {
        RemoteDevice device;
        synchronized (this) {
            device = remoteDevices.remove(udn);
            expiresAt.remove(udn);
        }
        if (device != null) {
            notifyRemoved(device);
        }
    }

    /**
     * Stops the expiry checks and forgets every device and listener.
     */
    public void shutdown() {
        maintenance.shutdownNow();
        synchronized (this) {
            remoteDevices.clear();
            expiresAt.clear();
        }
        listeners.clear();
    }

    private void removeExpired() {
        List<RemoteDevice> expired = new ArrayList<>();
        long now = System.currentTimeMillis();
        synchronized (this) {
            Iterator<Map.Entry<UDN, Long>> it = expiresAt.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<UDN, Long> entry = it.next();
                if (entry.getValue() <= now) {
                    it.remove();
                    RemoteDevice device = remoteDevices.remove(entry.getKey());
                    if (device != null) {
                        expired.add(device);
                    }
                }
            }
        }
        for (RemoteDevice device : expired) {
            Log.d(TAG, "announcement expired: " + device.getIdentity().getUdn());
            notifyRemoved(device);
        }
    }

    private void notifyRemoved(RemoteDevice device) {
        for (RegistryListener listener : listeners) {
            try {
                listener.remoteDeviceRemoved(this, device);
            } catch (RuntimeException e) {
                Log.e(TAG, "listener failed on device removed", e);
            }
        }
    }
}
