/*
 * Wraps the profile fetch reply: Gson fills status, paging and a DataProfile, which leads on to
 * boxes, profiles and the OTP block. Because it is Serializable, Java serialization of the whole
 * tree works only if every nested type, including Status and Customer, is serializable too.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RTNProfileResponse implements Serializable {
    @SerializedName("data")
    @Expose
    public DataProfile data;
    @SerializedName("paging")
    @Expose
    public Object paging;
    @SerializedName("status")
    @Expose
    public Status status;

    public DataProfile getData() {
        return data;
    }

    public Object getPaging() {
        return paging;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(DataProfile data) {
        this.data = data;
    }

    public void setPaging(Object paging) {
        this.paging = paging;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
