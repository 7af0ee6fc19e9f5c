/*
 * Stand-in for the Cling UPnP library (org.fourthline.cling), which is not on Maven Central: only
 * the classes and members the app uses, plus what they need to find devices for real.
 */
package org.fourthline.cling.registry;

/**
 * Base class for the app's registry listeners; a subclass implements the RegistryListener calls.
 */
public abstract class DefaultRegistryListener implements RegistryListener {
}
