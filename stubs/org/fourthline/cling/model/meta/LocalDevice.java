/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.meta;

/**
 * A device this app itself hosts; it is always fully known.
 */
public class LocalDevice extends Device {

    public LocalDevice(DeviceIdentity identity, DeviceDetails details, Service[] services) {
        super(identity, details, services == null ? new Service[0] : services);
    }
}
