/*
 * Declares an empty public class with no fields or methods.
 */
package com.lorrotec.smartremote.main_remote_module.ui.adapter;

public class BaseAdapter {
}
