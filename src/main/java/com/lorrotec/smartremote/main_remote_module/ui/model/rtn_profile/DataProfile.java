/*
 * Holds the data object of a profile reply: the boxes with their profiles, a Customer, a flag and
 * an OTP block, all filled by Gson by key. RTNProfileResponse wraps it.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DataProfile implements Serializable {
    @SerializedName("boxes")
    @Expose
    public List<Box> boxes = null;
    @SerializedName("customer")
    @Expose
    public Customer customer;
    /**
     * Read as one value from the JSON rather than computed from boxes here; an absent key reads as
     * false.
     */
    @SerializedName("isSupportProfileAtleastOneBox")
    @Expose
    public boolean isSupportProfileAtleastOneBox;
    /**
     * The JSON key is uppercase OTP, so the field name oTP depends on this annotation.
     */
    @SerializedName("OTP")
    @Expose
    public OTP oTP;

    public List<Box> getBoxes() {
        return boxes;
    }

    public Customer getCustomer() {
        return customer;
    }

    public OTP getOTP() {
        return oTP;
    }

    public boolean isIsSupportProfileAtleastOneBox() {
        return isSupportProfileAtleastOneBox;
    }

    public void setBoxes(List<Box> boxes) {
        this.boxes = boxes;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setIsSupportProfileAtleastOneBox(boolean isSupportProfileAtleastOneBox) {
        this.isSupportProfileAtleastOneBox = isSupportProfileAtleastOneBox;
    }

    public void setOTP(OTP oTP) {
        this.oTP = oTP;
    }

}
