/*
 * Receives channel up and down steps that carry the dial's angle, plus a stop signal;
 * RemoteNavFramlayout calls it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.customeview.channel_nav;

public interface RemoteChannelNavInterface {
    void channelIncrement(float angle);
    void channelDecrement(float angle);
    void channelStopNav();
}
