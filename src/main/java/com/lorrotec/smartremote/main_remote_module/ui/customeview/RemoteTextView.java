/*
 * An empty class with no fields or methods, extending only Object.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview;

public class RemoteTextView {
}
