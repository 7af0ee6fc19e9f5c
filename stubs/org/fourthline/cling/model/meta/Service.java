/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

/**
 * A service listed in a device description, known by its type and id.
 */
public class Service {

    private final ServiceType serviceType;
    private final String serviceId;

    public Service(ServiceType serviceType, String serviceId) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + serviceId + " " + serviceType;
    }
}
