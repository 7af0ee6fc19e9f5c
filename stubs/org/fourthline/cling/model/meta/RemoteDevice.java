/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.meta;

/**
 * A device found on the network, described by the XML at its descriptor URL.
 */
public class RemoteDevice extends Device {

    public RemoteDevice(RemoteDeviceIdentity identity, DeviceDetails details, Service[] services) {
        super(identity, details, services);
    }

    @Override
    public RemoteDeviceIdentity getIdentity() {
        return (RemoteDeviceIdentity) super.getIdentity();
    }
}
