/*
 * Gson wrapper for a JSON object whose one key, GetCurrentProgramByServiceIDResult, holds the
 * actual response; the field stays null when that key is missing.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrentProgram {

    @SerializedName("GetCurrentProgramByServiceIDResult")
    @Expose
    public GetCurrentProgramByServiceIDResult getCurrentProgramByServiceIDResult;

    public GetCurrentProgramByServiceIDResult getGetCurrentProgramByServiceIDResult() {
        return getCurrentProgramByServiceIDResult;
    }

    public void setGetCurrentProgramByServiceIDResult(GetCurrentProgramByServiceIDResult getCurrentProgramByServiceIDResult) {
        this.getCurrentProgramByServiceIDResult = getCurrentProgramByServiceIDResult;
    }

}
