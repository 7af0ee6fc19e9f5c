/*
 * Callback that receives one channel's id, lcn, name and image URL as separate strings.
 */
package com.lorrotec.smartremote.main_remote_module.ui.interfaces;

public interface QuikzapDataHandlingInterface {
    void onHandleData(String channelID,String channelLcn,String channelName,String channelImageURL);
}
