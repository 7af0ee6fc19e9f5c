/*
 * Gson wrapper whose single field receives the object under the GetProgramGuideByServiceIDResult
 * key, and stays null when that key is absent.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpcomingProgram {

    @SerializedName("GetProgramGuideByServiceIDResult")
    @Expose
    public GetProgramGuideByServiceIDResult getProgramGuideByServiceIDResult;

    public GetProgramGuideByServiceIDResult getGetProgramGuideByServiceIDResult() {
        return getProgramGuideByServiceIDResult;
    }

    public void setGetProgramGuideByServiceIDResult(GetProgramGuideByServiceIDResult getProgramGuideByServiceIDResult) {
        this.getProgramGuideByServiceIDResult = getProgramGuideByServiceIDResult;
    }

}
