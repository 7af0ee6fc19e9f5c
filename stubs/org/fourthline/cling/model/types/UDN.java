/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.types;

/**
 * Unique device name, "uuid:" followed by the identifier; two UDNs are equal when their
 * identifiers are.
 */
public class UDN {

    private static final String PREFIX = "uuid:";
    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    /**
     * Reads "uuid:abc", or the "uuid:abc" part of a USN such as "uuid:abc::upnp:rootdevice".
     */
    public static UDN valueOf(String text) {
        String value = text.trim();
        int types = value.indexOf("::");
        if (types >= 0) {
            value = value.substring(0, types);
        }
        if (value.regionMatches(true, 0, PREFIX, 0, PREFIX.length())) {
            value = value.substring(PREFIX.length());
        }
        return new UDN(value);
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return PREFIX + identifierString;
    }
}
