/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.types;

/**
 * A service type as the device description gives it, e.g.
 * "urn:schemas-upnp-org:service:ContentDirectory:1".
 */
public class ServiceType {

    private final String text;

    public ServiceType(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && text.equals(((ServiceType) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
