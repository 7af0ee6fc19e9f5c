/*
 * Callback contract that passes one program guide entry to whatever class implements it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.interfaces;

import com.lorrotec.smartremote.main_remote_module.ui.model.ProgramGuideList;

public interface ProgramDataHandlingInterface {

    void sendProgramData(ProgramGuideList programGuideList);
}
