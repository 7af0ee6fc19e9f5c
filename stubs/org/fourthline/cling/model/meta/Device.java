/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.meta;

/**
 * A UPnP device: identity, details and services. Devices are equal when their UDNs are.
 */
public abstract class Device {

    private final DeviceIdentity identity;
    private final DeviceDetails details;
    private final Service[] services;

    protected Device(DeviceIdentity identity, DeviceDetails details, Service[] services) {
        this.identity = identity;
        this.details = details;
        this.services = services;
    }

    public DeviceIdentity getIdentity() {
        return identity;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /**
     * The services of the description; empty while the device is not fully known.
     */
    public Service[] getServices() {
        return services == null ? new Service[0] : services;
    }

    /**
     * True once the whole description, services included, has been read.
     */
    public boolean isFullyHydrated() {
        return services != null;
    }

    /**
     * Manufacturer, model name and model number, those present; else the friendly name; else the
     * UDN.
     */
    public String getDisplayString() {
        StringBuilder sb = new StringBuilder();
        if (details != null) {
            if (details.getManufacturerDetails() != null) {
                append(sb, details.getManufacturerDetails().getManufacturer());
            }
            append(sb, details.modelName());
            append(sb, details.modelNumber());
            if (sb.length() == 0) {
                append(sb, details.getFriendlyName());
            }
        }
        if (sb.length() == 0) {
            sb.append(identity.getUdn());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null && part.trim().length() > 0) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part.trim());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && identity.getUdn().equals(((Device) o).identity.getUdn());
    }

    @Override
    public int hashCode() {
        return identity.getUdn().hashCode();
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + identity + " " + getDisplayString();
    }
}
