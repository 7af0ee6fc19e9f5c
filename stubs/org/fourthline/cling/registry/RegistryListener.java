/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;

/**
 * Told about devices coming and going. Calls come from the registry's worker threads.
 */
public interface RegistryListener {

    /**
     * A device's description has been read and it is about to be added.
     */
    void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device);

    /**
     * A device announced itself but its description could not be read; the device carries only
     * its identity.
     */
    void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex);

    void remoteDeviceAdded(Registry registry, RemoteDevice device);

    void remoteDeviceRemoved(Registry registry, RemoteDevice device);

    void localDeviceAdded(Registry registry, LocalDevice device);

    void localDeviceRemoved(Registry registry, LocalDevice device);
}
