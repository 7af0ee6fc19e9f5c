/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.UDN;

import java.net.URL;

/**
 * Identity of a device on the network: its UDN, how many seconds its announcement stays valid,
 * and the URL of its description. toString() ends with that URL.
 */
public class RemoteDeviceIdentity extends DeviceIdentity {

    private final int maxAgeSeconds;
    private final URL descriptorURL;

    public RemoteDeviceIdentity(UDN udn, int maxAgeSeconds, URL descriptorURL) {
        super(udn);
        this.maxAgeSeconds = maxAgeSeconds;
        this.descriptorURL = descriptorURL;
    }

    public int getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public URL getDescriptorURL() {
        return descriptorURL;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") UDN: " + getUdn() + ", Descriptor: " + descriptorURL;
    }
}
