/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.android;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;

/**
 * What a client bound to AndroidUpnpServiceImpl gets: the device registry and the control point
 * that searches for devices.
 */
public interface AndroidUpnpService {

    Registry getRegistry();

    ControlPoint getControlPoint();
}
