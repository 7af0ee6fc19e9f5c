/*
 * Callback contract for stepping a channel up or down by a rotation angle, and for stopping.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav;

public interface RemoteChannelNavIRInterface {
    void channelIncrement(float angle);
    void channelDecrement(float angle);
    void channelStopNav();
}
