package com.lorrotec.smartremote.model;

/**
 * The app user's data object, one instance per app component (UserModule), injected into the
 * start-up screen. No screen reads any of its members yet.
 */
public class UserData {
}
