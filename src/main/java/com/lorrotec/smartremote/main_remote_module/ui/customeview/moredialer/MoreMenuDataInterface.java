/*
 * Declares an empty interface with no methods for the more-menu dialer.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.moredialer;

public interface MoreMenuDataInterface {

}
