/*
 * Wraps the reply to an OTP request with the same status, paging and data layout as the other
 * response classes, where data is a Data holding the data and otpkey strings.
 */
package com.lorrotec.smartremote.main_remote_module.ui.model.rtn_profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RTNOTPResponse {
    @SerializedName("data")
    @Expose
    public Data data;
    /**
     * Gson fills this Object with whatever JSON type arrives, or null.
     */
    @SerializedName("paging")
    @Expose
    public Object paging;
    @SerializedName("status")
    @Expose
    public Status status;

    public Data getData() {
        return data;
    }

    public Object getPaging() {
        return paging;
    }

    public Status getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setPaging(Object paging) {
        this.paging = paging;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
