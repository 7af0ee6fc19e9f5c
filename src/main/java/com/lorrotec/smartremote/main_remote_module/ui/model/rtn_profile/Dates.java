/*
 * Holds the two date values nested in a Profile under dates, read by Gson as raw strings.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dates implements Serializable {
    /**
     * Kept as String with no parsing here, so any format check or conversion to a date type
     * happens in the caller.
     */
    @SerializedName("dateofanniversary")
    @Expose
    public String dateofanniversary;
    @SerializedName("dateofbirth")
    @Expose
    public String dateofbirth;

    public String getDateofanniversary() {
        return dateofanniversary;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public void setDateofanniversary(String dateofanniversary) {
        this.dateofanniversary = dateofanniversary;
    }

    public void setDateofbirth(String dateofbirth) {
        this.dateofbirth = dateofbirth;
    }
}
