/*
 * Empty FileProvider subclass whose file-sharing behaviour comes entirely from the support library
 * base class.
 */
package com.lorrotec.smartremote.utils;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
